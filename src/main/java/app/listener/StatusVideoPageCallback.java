package app.listener;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.retrifit.VideoList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one page of status videos. first is true for the first page and false for each page
 * after it.
 */
public class StatusVideoPageCallback implements Callback<VideoList> {
    public final StatusVideoPlayActivity activity;
    public final boolean first;

    public StatusVideoPageCallback(StatusVideoPlayActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public void onResponse(Call<VideoList> call, Response<VideoList> response) {
            VideoList dataResponse = response.body();
            // A null body, as an error status gives, counts as a failed load (loadFailed).
            if (dataResponse != null) {

                activity.totalCount = dataResponse.totalRecords;
                Integer current_page = dataResponse.currentPage;
                // lastTotalCount receives the total page count, and pageThreshold receives the
                // current page number.
                activity.lastTotalCount = dataResponse.totalPages;
                activity.tempVideoList = dataResponse.data;
                activity.pageThreshold = current_page;

                if (!first) {
                    // On later pages the adapter and the activity share one list instance.
                    // Items added to videoList therefore also reach the adapter.
                    activity.adapter.videos = activity.videoList;
                    activity.adapter.notifyDataSetChanged();
                    activity.videoList.addAll(activity.tempVideoList);
                } else {
                    List<VideoList.Videodata_model> newItems = activity.videoList;
                    int start = activity.adapter.videos.size();
                    activity.adapter.videos.addAll(newItems);
                    int count = newItems.size();
                    activity.adapter.notifyItemRangeInserted(start, count);
                    activity.recyclerView.scrollToPosition(activity.position);
                }

                activity.fetching = false;
                // paging becomes true once the activity's page equals the last page, e.g. page 5
                // with 5 total pages.
                activity.paging = activity.page == activity.lastTotalCount;
            } else {
                activity.loadFailed();
            }
    }

    @Override
    public void onFailure(Call<VideoList> call, Throwable t) {
        // The call is cancelled and the page may be asked for again.
        call.cancel();
        activity.loadFailed();
    }
}

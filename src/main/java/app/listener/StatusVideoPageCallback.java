package app.listener;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.retrifit.VideoList;

import java.util.List;

/**
 * Handles one page of status videos. loadMore is false for the first page and true for each page
 * after it.
 */
public class StatusVideoPageCallback implements hd.d_2<VideoList> {
    public final StatusVideoPlayActivity activity;
    public final boolean loadMore;

    public StatusVideoPageCallback(StatusVideoPlayActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void a(hd.b_2<VideoList> call, hd.n_2<VideoList> response) {
        new StringBuilder().append(".................2222...........response :: ").append(response);
            VideoList dataResponse = response.b;
            // A null body leaves all activity state unchanged, including fetching.
            if (dataResponse != null) {

                activity.totalCount = dataResponse.totalRecords;
                new StringBuilder().append(".Load_data.......total111 :: ").append(activity.totalCount);
                Integer current_page = dataResponse.currentPage;
                // lastTotalCount receives the total page count, and pageThreshold receives the
                // current page number.
                activity.lastTotalCount = dataResponse.totalPages;
                activity.tempVideoList = dataResponse.data;
                activity.pageThreshold = current_page;

                if (!loadMore) {
                    // On the first load the adapter and the activity share one list instance.
                    // Items added to videoList therefore also reach the adapter.
                    activity.adapter.videos = activity.videoList;
                    activity.adapter.a.b();
                    activity.videoList.addAll(activity.tempVideoList);
                } else {
                    List<VideoList.Videodata_model> newItems = activity.videoList;
                    int start = newItems.size();
                    activity.adapter.videos.addAll(newItems);
                    int count = newItems.size();
                    activity.adapter.a.d(start, count);
                    activity.recyclerView.e0(activity.position);
                }

                activity.fetching = false;
                // paging becomes true once the activity's page equals the last page, e.g. page 5
                // with 5 total pages.
                activity.paging = activity.page == activity.lastTotalCount;
            }
    }

    @Override
    public void b(hd.b_2<VideoList> call, Throwable t) {
        // On failure only the call is cancelled. fetching and paging keep their current values.
        call.cancel();
    }
}

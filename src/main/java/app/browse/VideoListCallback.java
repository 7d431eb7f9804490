package app.browse;

import android.app.Dialog;
import android.view.View;

import com.renrano.hdvideo.downloader.retrifit.VideoList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes one page of the online video list and writes it into the fragment's lists, adapter and
 * views.
 */
public class VideoListCallback implements Callback<VideoList> {

    public final OnlineVideoFragment fragment;
    public final boolean isFirstRequest;


    public VideoListCallback(OnlineVideoFragment fragment, boolean isFirstRequest) {
        this.fragment = fragment;
        this.isFirstRequest = isFirstRequest;
    }


    @Override
    public void onResponse(Call<VideoList> call, Response<VideoList> response) {
        VideoList videoList;
        videoList = response.body();
        // A null body, which Retrofit returns for unsuccessful responses, leaves every fragment
        // field and view as they are, except that it counts as a failed load (loadFailed).
        if (videoList != null) {
            Integer totalRecords = videoList.getTotalRecords();
            Integer recordsPage = videoList.getRecordsPage();
            Integer pages = videoList.getTotalPages();
            fragment.maxPage = pages;

             fragment.pendingList= videoList.getData();
            fragment.visibleThreshold=recordsPage;
            // The page goes into tempList and allVideos before the empty check, so an empty page
            // has already been appended there.
            fragment.tempList.addAll(fragment.pendingList);
            fragment.allVideos.addAll(fragment.pendingList);



            OnlineVideoFragment.VideoAdapter adapter = fragment.adapter;
            List<VideoList.Videodata_model> page = fragment.pendingList;
            // Without the flag the page is added to the adapter's list, with it the list is replaced
            if (fragment.pendingList.isEmpty()) {
                // An empty page shows the no-data text and ends the load: isLoading is cleared and
                // the progress views and the loading dialog are closed.
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.isLoading = false;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.lottieView.setVisibility(View.GONE);
                fragment.loadingDialog.dismiss();
                return;
            } else if (! isFirstRequest) {
                int start = adapter.videos.size();
                adapter.videos.addAll(page);
                adapter.notifyItemRangeInserted(start, page.size());
            } else {
                adapter.videos.clear();
                // After this the adapter holds the same list object as pendingList.
                adapter.videos = page;
                adapter.notifyDataSetChanged();
            }
            fragment.isLoading=false;
            // Paging stops once the current page number equals the total page count, for example
            // page 5 of 5.
            fragment.isLastPage = fragment.pageNumber == pages;
            fragment.noDataView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.lottieView.setVisibility(View.GONE);
            if (fragment.pageNumber == pages) {
                fragment.isLastPage = true;
            }
            Dialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null){
                if (loadingDialog.isShowing()){
                    fragment.loadingDialog.dismiss();
                }
            }

        } else {
            fragment.loadFailed();
        }

    }

    @Override
    public void onFailure(Call<VideoList> call, Throwable t) {
        // A failure cancels the call and lets the fragment load the page again.
        call.cancel();
        fragment.loadFailed();
    }


}

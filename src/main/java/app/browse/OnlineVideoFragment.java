/*
 * Shows a two-column staggered grid of online status videos for one category. Pages come from a
 * remote API as the user scrolls, and the host activity's search field filters them as the user
 * types. Tapping a row stores the whole list in preferences and opens the player, sometimes after
 * an interstitial whose frequency AppConfig and Counters share with other screens. Each row can
 * download its video into AppConfig.downloadFolder or share the downloaded file, and
 * videoFileName's name rule ties those steps to the row's button state. isLoading, isLastPage and
 * pageNumber coordinate the scroll listener with loadVideos and loadFailed.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.retrifit.APIClient;
import com.renrano.hdvideo.downloader.retrifit.APIInterface;
import com.renrano.hdvideo.downloader.retrifit.Token;
import com.renrano.hdvideo.downloader.retrifit.UrlResponse;
import com.renrano.hdvideo.downloader.retrifit.VideoList;

import app.cache.VideoPreloader;
import app.core.AppConfig;
import app.core.Counters;
import app.core.RateDialog;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Must be created with an arguments Bundle that holds the category id under "someInt", and must be
 * hosted by a Video_Status_Activity, because onCreateView reads both without checks.
 */
public class OnlineVideoFragment extends Fragment {

    /**
     * videoApi serves the token and the video pages, while statusApi only supplies the link list
     * that each page request waits for.
     */
    public APIInterface videoApi;
    public APIInterface statusApi;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public androidx.recyclerview.widget.StaggeredGridLayoutManager layoutManager;

    public ProgressBar progressBar;
    public VideoAdapter adapter;
    /**
     * Category sent with each video list request; the value "1" is sent as "0".
     */
    public String categoryId;
    /**
     * loadVideos sets this, and the scroll listener requests no page while it or isLastPage is true.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Upper page bound that the scroll listener compares with pageNumber before loading. It is
     * unboxed there, so it needs a value before the user first scrolls far enough to trigger a
     * load.
     */
    public Integer maxPage;
    /**
     * Last page requested. loadVideos increments it before sending, so from 0 the first request
     * asks for page 1, and loadFailed steps it back.
     */
    public int pageNumber = 0;
    public LottieAnimationView lottieView;
    public TextView noDataView;
    public android.app.Dialog loadingDialog;
    /**
     * The search filter draws its results only from this list, which onCreateView starts empty.
     */
    public List<VideoList.Videodata_model> allVideos;
    public List<VideoList.Videodata_model> pendingList = new ArrayList<>();
    public List<VideoList.Videodata_model> tempList = new ArrayList<>();
    /**
     * loadVideos sets it, and onCreateView resets it to false before its own check.
     */
    public boolean hasLoaded = false;
    /**
     * Minimum item count for a scroll load; at 0 that part of the check in onScrolled passes for
     * any list size.
     */
    public int visibleThreshold = 0;
    /**
     * onPause() sets this to 2. onResume() considers the rating prompt only when it is 3, and resets any other
     * value to 1.
     */
    public int launchCount = 1;
    public RefreshReceiver refreshReceiver;
    /**
     * Kept so that onDestroyView can remove the same watcher instance that onCreateView added.
     */
    public TextWatcher searchWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.online_video_fragment, container, false);
        getLayoutInflater();
        categoryId = getArguments().getString("someInt");
        recyclerView = view.findViewById(com.renrano.hdvideo.downloader.R.id.onlinesong);
        noDataView = view.findViewById(com.renrano.hdvideo.downloader.R.id.tv_nodata);
        progressBar = view.findViewById(com.renrano.hdvideo.downloader.R.id.progressBar1);
        lottieView = view.findViewById(com.renrano.hdvideo.downloader.R.id.progrss_anim_lotie1);

        // The dialog is non-cancelable, 350 pixels wide, with a transparent window. The scroll
        // listener shows it before a page load, and loadFailed dismisses it.
        loadingDialog = new android.app.Dialog(getActivity(), com.renrano.hdvideo.downloader.R.style.DialogTheme);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.setContentView(com.renrano.hdvideo.downloader.R.layout.loaddata_dialog);
        loadingDialog.setCancelable(false);

        // Each APIClient factory supplies its own Retrofit instance, and create() builds an
        // APIInterface proxy on it.
        videoApi = APIClient.getClient_video().create(APIInterface.class);
        statusApi = APIClient.getClient_status_video().create(APIInterface.class);

        // The fragment instance keeps its fields when only its view is recreated, so paging state
        // is reset here and a new view starts again from page 1.
        pageNumber = 0;
        isLoading = false;
        isLastPage = false;
        hasLoaded = false;
        adapter = new VideoAdapter(getActivity());
        // Two vertical spans; the scroll listener's spans = 2 must match this, because
        // findFirstVisibleItemPositions throws if its array is shorter than the span count.
        layoutManager = new androidx.recyclerview.widget.StaggeredGridLayoutManager(2, androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // With no item animator, the full rebinds after a search or a refresh broadcast happen
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        allVideos = new ArrayList<>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getChildCount counts the laid-out rows across both columns, and getItemCount is
                // the adapter's total.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                int spans = 2;
                int[] firstVisibleItemPositions = new int[spans];
                // first visible position of every span, walking the span's views in layout order
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                // Only the first span's position is used for the end-of-list test.
                int firstVisibleItemPosition = firstVisibleItemPositions[0];
                // Example: with first visible position 16, 6 children and 22 items, 22 >= 22
                // holds, so a load starts unless one is running or the last page was reached. The
                // first visible position is -1 while the grid is empty, which blocks the load.
                boolean loadMore = !isLoading &&
                        !isLastPage && ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount &&
                        (firstVisibleItemPosition >= 0) &&
                        (totalItemCount >= visibleThreshold));
                // This runs on every onScrolled call, so scrolling while offline raises a toast
                // for each scroll event.
                if (AppConfig.isNetworkAvailable(getContext())) {
                    // loadVideos sets isLoading synchronously, so later scroll events in the same
                    // gesture fail the loadMore test until the request chain finishes.
                    if (loadMore && maxPage >= pageNumber) {
                        loadingDialog.show();
                        loadVideos(false);
                    }
                } else {
                    Toast.makeText(getContext(), "Please check your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getActiveNetworkInfo returns null when no network is active; the view then shows the
        // no-internet text and requests nothing.
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        boolean isNetworkAvailable = netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
        if (isNetworkAvailable) {
            if (!hasLoaded) {
                loadVideos(true);
            } else {
                progressBar.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                Collections.shuffle(adapter.videos);
                adapter.notifyDataSetChanged();
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(com.renrano.hdvideo.downloader.R.string.no_internet);
        }

        // Adds a watcher to the activity's search field each time this view is created;
        // onDestroyView takes it off again.
        ((Video_Status_Activity) getActivity()).searchField.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query and the titles are both lowercased and trimmed, so matching is a
                // case-insensitive substring test. An empty query matches every title and brings
                // back all of allVideos.
                String query = String.valueOf(s).toLowerCase().trim();
                final List<VideoList.Videodata_model> filteredList = new ArrayList<>();
                // Each keystroke filters from allVideos rather than from the adapter's current
                // list, so deleting characters widens the results again.
                for (VideoList.Videodata_model model : allVideos) {
                    if (model.title.toLowerCase().trim().contains(query)) {
                        filteredList.add(model);
                    }
                }
                // A leading space only raises a toast and leaves the grid as it is, while trailing
                // spaces are trimmed before matching. Example: " love" is refused, and "love "
                // matches like "love".
                if (String.valueOf(s).startsWith(" ")) {
                    Toast.makeText(getContext(), "WhiteSpace not allowed !!", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.videos.clear();
                    // The adapter now indexes into the filtered list, so taps, downloads and
                    // shares use positions within it.
                    adapter.videos = filteredList;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingList.size();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        ((Video_Status_Activity) getActivity()).searchField.removeTextChangedListener(searchWatcher);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        launchCount = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver for TAG_REFRESH_VIDEO serves the fragment's life: it stays registered while
        // the player that sends it is on top, and onDestroy unregisters it.
        if (refreshReceiver == null) {
            refreshReceiver = new OnlineVideoFragment.RefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                    new IntentFilter("TAG_REFRESH_VIDEO"));
        }

        // The rating prompt needs launchCount 3, rate_pref unset, an even roll from 1 to 10 (5 out
        // of 10, so 50%), and rateDialogAnswered false.
        if (launchCount == 3) {
            Random random = new Random();
            int roll = random.nextInt(10) + 1;
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("rate_pref", false)) {
                if (roll % 2 == 0) {
                    if (!MyApplication.rateDialogAnswered) {
                        RateDialog.showRateDialog(getContext());
                    }
                }
            }
        } else {
            launchCount = 1;
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Three chained requests: a token, the link list from statusApi, then the video page sent with
     * the bearer value. A failed or non-200 step calls loadFailed; a pending one keeps isLoading true
     * and blocks further scroll loads.
     */
    public void loadVideos(final boolean isfirstRequest) {
        hasLoaded = true;
        isLoading = true;
        // Starting from 0, the first call sends page "1"; loadFailed undoes this step if any
        // request in the chain fails.
        pageNumber++;

        Call<Token> call = videoApi.gettoken();
        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                // Each step compares the raw HTTP status with exactly 200, so any other code,
                // including other 2xx codes, goes to loadFailed.
                if (response.raw().code() == 200) {
                    Token token = response.body();
                    final String bearer = "Bearer " + token.token;
                    Call<UrlResponse> linkCall = statusApi.URL_RESPONSE_CALL();
                    linkCall.enqueue(new Callback<UrlResponse>() {
                        @Override
                        public void onResponse(Call<UrlResponse> linkCall, Response<UrlResponse> linkResponse) {
                            if (linkResponse.raw().code() == 200) {
                                if (linkResponse.body() != null) {
                                    UrlResponse urlResponse = linkResponse.body();
                                    // Only the first entry of aPIlinks is read, so the list needs
                                    // at least one entry.
                                    String videoUrl = urlResponse.aPIlinks.get(0).videoStatusAPI;
                                    Call<VideoList> videoListCall;

                                    // Category "1" is requested as "0", and every other id is sent
                                    // unchanged.
                                    if (categoryId.equals("1")) {
                                        videoListCall = videoApi.getvideolist(bearer, "0", String.valueOf(pageNumber));
                                    } else {
                                        videoListCall = videoApi.getvideolist(bearer, categoryId, String.valueOf(pageNumber));
                                    }
                                    // pageNumber is read here, when the link response arrives. One
                                    // load runs at a time, so it still holds the value loadVideos
                                    // set. The result and the first-request flag go to
                                    // VideoListCallback.
                                    videoListCall.enqueue(new VideoListCallback(OnlineVideoFragment.this, isfirstRequest));
                                }

                            } else {
                                loadFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<UrlResponse> linkCall, Throwable t) {
                            loadFailed();
                        }
                    });
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                loadFailed();
            }
        });
    }

    /**
     * Undoes loadVideos' page step and loading flag and closes the progress views and the loading
     * dialog, so the user can go on and the next scroll asks for the same page again.
     */
    public void loadFailed() {
        // Example: a failed request for page 3 returns pageNumber to 2, so the next loadVideos
        // increments it to 3 and asks for that page again.
        pageNumber--;
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        lottieView.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    /**
     * Binds each video to a row with a title, a thumbnail and a download or share button, and
     * handles taps for playback, download and share. The search watcher replaces the videos list
     * as a whole and notifies the adapter, which rebinds every row with positions in the new list.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<VideoList.Videodata_model> videos;
        /**
         * Position of the row whose download or share button was tapped last.
         */
        public int selectedIndex = 0;
        /**
         * Used as the size threshold and the returned view type in getItemViewType(); the modulus there is a
         * literal 9 and does not follow this field.
         */
        public int pageSize = 9;
        /**
         * A new manager replaces this one on each download tap.
         */
        public DownloadManager downloadManager;
        /**
         * Both are rebuilt on every bind, so they hold the dialog and progress text of the most
         * recently bound row. The download tap shows this dialog, and DownloadCallback receives
         * the adapter that owns them.
         */
        public android.app.Dialog progressDialog;
        public TextView progressText;
        public final OnlineVideoFragment fragment = OnlineVideoFragment.this;

        public VideoAdapter(Context context) {
            this.context = context;
            videos = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * With more than 9 videos, positions 8, 17, 26 and so on get type 9 and all others get 0;
         * onCreateViewHolder() inflates the same layout for both.
         */
        @Override
        public int getItemViewType(int position) {
            if (videos.size() <= pageSize || videos.size() <= 0
                    || (position + 1) % 9 != 0) {
                return 0;
            } else {
                return pageSize;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VideoViewHolder(LayoutInflater
                    .from(context).inflate(com.renrano.hdvideo.downloader.R.layout.video_list_adapter1, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
            ((VideoViewHolder) viewHolder).titleView.setText(videos.get(position).title);

            // A fresh non-cancelable dialog with the download layout is built on every bind, even
            // for rows whose download is never tapped.
            progressDialog = new android.app.Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = OnlineVideoFragment.this.getLayoutInflater();
            View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.dialog_download, null);
            progressDialog.setContentView(view);
            progressDialog.setCancelable(false);
            LottieAnimationView progress_anim_lotie = view.findViewById(com.renrano.hdvideo.downloader.R.id.progress1);
            progressText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_progress);
            TextView dialogtext = progressDialog.findViewById(com.renrano.hdvideo.downloader.R.id.tvDialogText);
            dialogtext.setText("Downloading...");

            // Glide.with(context) ties the thumbnail request to the host activity's lifecycle.
            RequestBuilder<Drawable> request = Glide.with(context).load(videos.get(position).thumb);
            request.into(((VideoViewHolder) viewHolder).thumbView);

            try {
                // The buttons are set only when the folder lists at least one file. If the folder
                // does not exist, listFiles returns null, and the resulting exception is caught by
                // the empty catch below.
                File folder = new File(AppConfig.downloadFolder.getAbsolutePath());
                File[] files = folder.listFiles();

                for (int j = 0; j < files.length; j++) {
                    // The same name rule is used by the download and share handlers: the download
                    // folder, then videoFileName(title), then ".mp4".
                    String path = AppConfig.downloadFolder.getAbsolutePath() + "/" + videoFileName(videos.get(position).title) + ".mp4";
                    if (new File(path).exists()) {
                        ((VideoViewHolder) viewHolder).downloadButton.setVisibility(View.GONE);
                        ((VideoViewHolder) viewHolder).shareButton.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoViewHolder) viewHolder).downloadButton.setVisibility(View.VISIBLE);
                        ((VideoViewHolder) viewHolder).shareButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

            ((VideoViewHolder) viewHolder).clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole current list, filtered or not, is written synchronously with
                    // commit() before the player starts, and position is an index into that same
                    // stored list.
                    String videosJson = new Gson().toJson(videos);
                    SharedPreferences.Editor yourPrefsEditor = OnlineVideoFragment.this.getActivity().getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                    yourPrefsEditor.putString("MyObject", videosJson);
                    yourPrefsEditor.commit();
                    Intent intent;
                    if (AppConfig.isNetworkAvailable(OnlineVideoFragment.this.getActivity())) {
                        // When interstitialShowCount equals maxInterstitialShows, the player opens without any
                        // interstitial attempt.
                        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                            // All four player launches send the same extras: the row position, the
                            // category id and frag "user".
                            intent = new Intent(OnlineVideoFragment.this.getActivity(), StatusVideoPlayActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("cat_id", categoryId);
                            intent.putExtra("frag", "user");
                            startActivity(intent);
                        } else {
                            // Before any interstitial has shown, the counter jumps to adShowLimit,
                            // so the first tap tries an ad. After that, each tap adds 1 until the
                            // limit is reached. Example: with a limit of 3 and the counter at 0,
                            // the third tap tries an ad.
                            if (AppConfig.interstitialShown) {
                                Counters.counter += 1;
                            } else {
                                Counters.counter = AppConfig.adShowLimit;
                            }
                            AdRequest.Builder builder = new AdRequest.Builder();
                            final AdRequest request = builder.build();
                            if (Counters.counter >= AppConfig.adShowLimit) {
                                // An indeterminate, blocking dialog stays up while the ad loads,
                                // and both load outcomes dismiss it.
                                final ProgressDialog dialog = ProgressDialog.show(
                                        OnlineVideoFragment.this.getActivity(),
                                        OnlineVideoFragment.this.getActivity().getString(com.renrano.hdvideo.downloader.R.string.app_name),
                                        OnlineVideoFragment.this.getActivity().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);
                                InterstitialAd.load(OnlineVideoFragment.this.getActivity(), AppConfig.interstitialAdUnit, request, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // show() runs before setFullScreenContentCallback, so the callback is
                                        // attached only after showing has started.
                                        interstitialAd.show(OnlineVideoFragment.this.getActivity());
                                        dialog.dismiss();
                                        interstitialAd.setFullScreenContentCallback(new StatusVideoAdCallback(OnlineVideoFragment.this, position, dialog));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        // A load failure opens the player straight away, so the
                                        // tap always ends in playback.
                                        Intent intent = new Intent(OnlineVideoFragment.this.getActivity(), StatusVideoPlayActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("cat_id", categoryId);
                                        intent.putExtra("frag", "user");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // While the counter is below the limit, the player opens at once
                                // and no ad is requested.
                                intent = new Intent(OnlineVideoFragment.this.getActivity(), StatusVideoPlayActivity.class);
                                intent.putExtra("position", position);
                                intent.putExtra("cat_id", categoryId);
                                intent.putExtra("frag", "user");
                                startActivity(intent);
                            }
                        }
                    } else {
                        intent = new Intent(OnlineVideoFragment.this.getActivity(), StatusVideoPlayActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("cat_id", categoryId);
                        intent.putExtra("frag", "user");
                        startActivity(intent);
                    }
                }
            });

            ((VideoViewHolder) viewHolder).downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound.
                    selectedIndex = position;
                    String videoPath = videos.get(selectedIndex).video;
                    // This .mp4 target matches savePath below and the existence check in
                    // onBindViewHolder.
                    File filepath = new File(AppConfig.downloadFolder, "" + videoFileName(videos.get(selectedIndex).title) + ".mp4");
                    File file2underFolder = new File(AppConfig.downloadFolder, "" + videoFileName(videos.get(selectedIndex).title));
                    // If the file already exists, the tap only shows a toast and no download
                    // starts.
                    if (!filepath.exists()) {
                        if (AppConfig.isNetworkAvailable(context)) {
                            // A new Downloader with up to 3 concurrent downloads is built per
                            // click and replaces the downloadManager field.
                            DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
                            managerBuilder.context(context);
                            OkHttpClient okhttpclient = new OkHttpClient.Builder().build();
                            managerBuilder.downloader(OkHttpDownloader.create(okhttpclient));
                            managerBuilder.threadPoolSize(3);
                            downloadManager = managerBuilder.build();
                            // shared preloader instance, created on first use
                            if (VideoPreloader.instance == null) {
                                VideoPreloader.instance = new VideoPreloader(context);
                            }
                            VideoPreloader.instance.preload(videoPath, null);
                            // The adapter's context is the activity passed to its constructor, so
                            // the cast holds. A finishing activity or a BadTokenException only
                            // skips the dialog, and the download is still queued.
                            if (!((Activity) context).isFinishing()) {
                                try {
                                    if (progressDialog != null) {
                                        progressDialog.show();
                                    }
                                } catch (android.view.WindowManager.BadTokenException e) {
                                }
                            }

                            String videonewName = videoFileName(videos.get(selectedIndex).title);
                            TimeUnit seconds = TimeUnit.SECONDS;
                            // mkdirs creates the folder on the first download and just returns
                            // false when the folder already exists.
                            AppConfig.downloadFolder.mkdirs();
                            file2underFolder = new File(AppConfig.downloadFolder, videonewName + "");
                            if (file2underFolder.exists()) {
                                try {
                                    file2underFolder.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The path is the extensionless name plus ".mp4", the same file as
                            // filepath above.
                            String savePath = file2underFolder.getAbsolutePath() + ".mp4";
                            DownloadRequest.Builder builder = new DownloadRequest.Builder();
                            builder.url(videoPath);
                            builder.retryTime(5);
                            // 5 retries 2 seconds apart, progress every second, high priority,
                            // on mobile and Wi-Fi networks (3).
                            builder.retryInterval(2L, seconds);
                            builder.progressInterval(1L, seconds);
                            builder.priority(Priority.HIGH);
                            builder.allowedNetworkTypes(3);
                            builder.destinationFilePath(savePath);
                            builder.downloadCallback(new DownloadCallback(VideoAdapter.this, savePath));
                            // The manager runs the queued request on its own thread pool rather
                            // than on the UI thread.
                            downloadManager.add(builder.build());
                        } else {
                            Toast.makeText(context, "Please Check your internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "already downloaled video", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ((VideoViewHolder) viewHolder).shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = position;
                    // The share button is visible only when the bind-time check found this file,
                    // so the file is expected to exist.
                    File share_file = new File(AppConfig.downloadFolder + "/" + videoFileName(videos.get(position).title) + ".mp4");
                    // The app must declare a FileProvider with the authority package name +
                    // ".provider" whose paths cover downloadFolder; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", share_file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                            + context.getPackageName());
                    startActivity(Intent.createChooser(intent, "Share Video"));
                }
            });
        }

        /**
         * Looks up the row's views once per holder, so each bind reuses them.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView downloadButton;
            public ImageView shareButton;
            public ImageView thumbView;
            public RelativeLayout clickArea;

            public VideoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(com.renrano.hdvideo.downloader.R.id.tv_audio_title);
                downloadButton = itemView.findViewById(com.renrano.hdvideo.downloader.R.id.small_down_v);
                shareButton = itemView.findViewById(com.renrano.hdvideo.downloader.R.id.small_share_v);
                thumbView = itemView.findViewById(com.renrano.hdvideo.downloader.R.id.profile_image);
                clickArea = itemView.findViewById(com.renrano.hdvideo.downloader.R.id.list_item_video_clicker1);
            }
        }

    }

    /**
     * Replaces '/' and the platform separator with '_' so a title becomes a single file name.
     * Example: "Love/Song" becomes "Love_Song", and a null title becomes "null".
     */
    private static String videoFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace(File.separatorChar, '_');
    }

    /**
     * Rebinding every row reruns the file check in onBindViewHolder, so a row whose download has
     * finished switches to the share button.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

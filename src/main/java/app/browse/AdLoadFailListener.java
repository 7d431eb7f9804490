package app.browse;

import android.view.View;

public class AdLoadFailListener extends m6.b_2 {

    public final DownloadedFragment fragment;

    public AdLoadFailListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(m6.k_2 loadAdError) {
        // After a failure, both the frame and the placeholder text are visible.
        fragment.adFrame.setVisibility(View.VISIBLE);
        fragment.adSpaceText.setVisibility(View.VISIBLE);

    }

}

package app.browse;

import android.view.View;

public class AdFailureListener extends m6.b_2 {

    public final ChooseTabsFragment fragment;

    public AdFailureListener(ChooseTabsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void c(m6.k_2 adError) {
        // After a failure both the frame and the placeholder text are visible.
        fragment.googleAdFrame.setVisibility(View.VISIBLE);
        fragment.adSpaceText.setVisibility(View.VISIBLE);
    }
}

package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import app.adapters.BrowserTabsAdapter;
import app.core.AppConfig;
import app.tabs.BrowserTab;
import u7.ak;
import u7.en;
import u7.fn;
import u7.fw;
import u7.ik;
import u7.ky;
import u7.ln;
import u7.ly;
import u7.mn;
import u7.ol;
import u7.uk;
import u7.wk;
import u7.yk;

/**
 * Shows all tabs in a grid with an optional native ad. It swaps back to BrowseFragment on a
 * "tabChoosed" broadcast or after a tab menu action.
 */
public class ChooseTabsFragment extends Fragment {

    // the resource class is written out in full here because Fragment has a field named R
    public TextView adSpaceText;
    public FrameLayout googleAdFrame;

    public RecyclerView tabRecycler;

    public BroadcastReceiver tabReceiver;

    @Override
    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_choose_tabs, container, false);

        f0(true);

        f0(true);

        g.a_2 toolbar = ((g.f_2) d()).N();
        if (!toolbar.c()){
            toolbar.g();
        }
        toolbar.e(false);
        toolbar.f(true);
        toolbar.d(false);
        g.s_2 barWithTitle = (g.s_2) toolbar;
        barWithTitle.e.setTitle("Choose Tab");

        adSpaceText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        googleAdFrame = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);

        // Both branches start with the placeholder visible and the frame hidden; only a loaded ad
        // swaps them.
        if (AppConfig.isNetworkAvailable(j())) {

            googleAdFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);

            // Any exception during ad setup is swallowed, leaving the placeholder in place.
            try {
                Context context = j();
                String adUnits = AppConfig.nativeAdUnit2;

                com.google.android.gms.common.internal.d_2.j(context, "context cannot be null");
                wk clientFactory = yk.f.b;
                fw adapterCreator = new fw();
                Objects.requireNonNull(clientFactory);

                ol adLoaderBuilder = (ol) new uk(clientFactory, context, adUnits, adapterCreator).d(context, false);

                try {
                    // Each listener is added in its own try, so a RemoteException in one does not
                    // stop the other.
                    adLoaderBuilder.g3(new ly(new NativeAdLoadListener(this)));
                } catch (RemoteException e) {
                    r.a_2.f("Failed to add google native ad listener", e);
                }

                try {
                    adLoaderBuilder.z2(new ak(new AdFailureListener(this)));
                } catch (RemoteException e) {
                    r.a_2.f("Failed to set AdListener.", e);
                }

                m6.d_2 loader;
                try {
                    // If building the loader fails, a loader from an empty builder is used so the
                    // request below still has a target.
                    loader = new m6.d_2(context, adLoaderBuilder.h(), ik.a);
                } catch (RemoteException e) {
                    mn emptyBuilder = new mn();
                    loader = new m6.d_2(context, new ln(emptyBuilder), ik.a);
                }

                en requestBuilder = new en();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                try {

                    loader.c.Z(loader.a.a(loader.b, new fn(requestBuilder)));

                } catch (RemoteException e) {
                    // the ad is optional, failures are ignored
                }

            } catch (Exception e) {
                // the ad is optional, failures are ignored
            }

        } else {
            googleAdFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);
        }

        tabRecycler = view.findViewById(com.renrano.hdvideo.downloader.R.id.rv_tab_chooser);

        // The grid has two columns despite the variable name.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(d(), 2);

        tabRecycler.setItemAnimator(new androidx.recyclerview.widget.k_2());
        tabRecycler.setLayoutManager(linearLayoutManager);

        tabRecycler.setAdapter(new BrowserTabsAdapter(MainActivity.mediaList));
        // Scrolls to the current tab; loadCounter is used as a position in mediaList.
        tabRecycler.h0(MainActivity.loadCounter);

        // A receiver is registered on every inflate and unregistered in J(), so each must pair
        // with one call there.
        tabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                androidx.fragment.app.i_2 fragmentManager2 = ChooseTabsFragment.this.d().J();
                androidx.fragment.app.l_2 ff = new androidx.fragment.app.a_2(fragmentManager2);
                ff.h(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                ff.c();
            }
        };

        d().registerReceiver(tabReceiver, new IntentFilter("tabChoosed"));


        return view;
    }

    /**
     * The layout must hold a TextView headline and body, a Button call to action and an ImageView
     * icon; other types fail the casts below.
     */
    public static void populateNativeAdView(y6.b_2 nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        ky nativeAdImpl = (ky) nativeAd;

        // the icon is hidden when the ad has none
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Set last, after every view is registered and filled.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void J() {
        d().unregisterReceiver(tabReceiver);
        R = true;
    }

    @Override
    public boolean O(MenuItem item) {

        // Each handled item replaces the fragment with a new BrowseFragment; the method returns
        // false even then.
        switch (item.getItemId()) {
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_new_tab:

                final Fragment f = new BrowseFragment();
                Bundle args = new Bundle();
                // The request for a new tab travels in the fragment arguments under "addNewTab".
                args.putBoolean("addNewTab", true);
                f.e0(args);
                androidx.fragment.app.i_2 fragmentManager2 = d().J();
                androidx.fragment.app.l_2 ff = new androidx.fragment.app.a_2(fragmentManager2);
                ff.h(com.renrano.hdvideo.downloader.R.id.fragment_container, f);
                ff.c();
                break;
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_close_all_except_current:

                // If loadCounter is out of range, the lookup throws and currentTab stays null, so
                // the list ends empty as with close-all. With 3 tabs and loadCounter 1, only that
                // tab remains.
                BrowserTab currentTab = null;
                try {
                    currentTab = MainActivity.mediaList.get(MainActivity.loadCounter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity.mediaList.clear();
                if (currentTab != null) {
                    MainActivity.mediaList.add(currentTab);
                }
                // Zero, because the kept tab, if any, is now the only entry.
                MainActivity.loadCounter = 0;
                androidx.fragment.app.i_2 fragmentManager = d().J();
                androidx.fragment.app.l_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                fragmentTransaction.h(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                fragmentTransaction.c();
                Toast.makeText(j(), "Close Tab Successfully..", Toast.LENGTH_SHORT).show();

                break;
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_close_all:

                // This leaves an empty list with loadCounter 0, pointing at no tab.
                MainActivity.mediaList.clear();
                MainActivity.loadCounter = 0;
                androidx.fragment.app.i_2 fragmentManager1 = d().J();
                androidx.fragment.app.l_2 fragmentTransaction1 = new androidx.fragment.app.a_2(fragmentManager1);
                fragmentTransaction1.h(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                fragmentTransaction1.c();
                Toast.makeText(j(), "Close All Tab Successfully..", Toast.LENGTH_SHORT).show();

                break;
            default:
                return false;
        }

        // Reached only by handled items; the default case returns before it.
        MainActivity.instance.resetTabIcons();

        MainActivity.instance.homeIcon.setImageResource(com.renrano.hdvideo.downloader.R.drawable.d_ic_home1_sel);
        MainActivity.instance.nameText.setTextColor(r().getColor(com.renrano.hdvideo.downloader.R.color.text_slec));

        return false;
    }

    @Override
    public void H(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.renrano.hdvideo.downloader.R.menu.choose_tabs_options_menu, menu);
    }
}

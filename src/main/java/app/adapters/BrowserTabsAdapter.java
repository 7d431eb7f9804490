/*
 * Binds a list of open browser tabs to cards in a RecyclerView. Each bind picks the card colour
 * from the static MainActivity.currentTabIndex and fills in the title and favicon, using fallbacks
 * when they are missing. It then attaches a select listener and a close listener, each carrying
 * the bound position. The context used for colours and broadcasts is captured when a holder is
 * created, so onCreateViewHolder has to run before any bind reads it.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.webview.BrowserTab;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;

import java.util.ArrayList;

/**
 * Shows open browser tabs as cards. The card whose index equals MainActivity.currentTabIndex is
 * highlighted.
 */
public class BrowserTabsAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent view in onCreateViewHolder; the click listeners read it through the
     * adapter to send their broadcasts.
     */
    public Context context;
    /**
     * The same list object the constructor received, so removals made by TabCloseClickListener
     * show up directly in getItemCount.
     */
    public ArrayList<BrowserTab> tabs;

    public class BrowserTabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout container;
        public ImageView closeButton;
        public ImageView faviconView;
        public CardView cardView;

        /**
         * Looks up the card's views once, so each bind only sets their content.
         */
        public BrowserTabViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.et_tabs_chooser_item_title);
            this.container = view.findViewById(R.id.tabs_chooser_list_item_container);
            this.closeButton = view.findViewById(R.id.ib_tabs_chooser_close_tab);
            this.faviconView = view.findViewById(R.id.iv_tabs_chooser_item_favicon);
            this.cardView = view.findViewById(R.id.card_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BrowserTabViewHolder browserTabViewHolder = (BrowserTabViewHolder) viewHolder;
        BrowserTab browserTab = tabs.get(position);
        if (position == MainActivity.currentTabIndex) {
            browserTabViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.slect_crad));
        } else {
            browserTabViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        String title = browserTab.getTitle();
        if (title == null || TextUtils.isEmpty(title)) {
            browserTabViewHolder.titleText.setText("New Tab");
        } else {
            browserTabViewHolder.titleText.setText(title);
        }
        Bitmap favicon = browserTab.getFavicon();
        // A blank page keeps the default icon even when a bitmap is present, so "about:blank"
        // never shows a stale favicon.
        if (favicon == null || "about:blank".equals(title)) {
            browserTabViewHolder.faviconView.setImageResource(R.drawable.ic_new_tab_default_favicon);
        } else {
            browserTabViewHolder.faviconView.setImageBitmap(favicon);
        }
        // The listeners are rebuilt on every bind because they capture the position; a recycled
        // holder would otherwise act on the tab it showed before.
        browserTabViewHolder.container.setOnClickListener(new TabSelectClickListener(this, position));
        browserTabViewHolder.closeButton.setOnClickListener(new TabCloseClickListener(this, position));
        // A View can have only one parent, so the tab's view is detached from its current
        // container here, leaving it free to be attached again elsewhere.
        if (browserTab.getParent() != null) {
            ((ViewGroup) browserTab.getParent()).removeView(browserTab);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BrowserTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tabs_chooser_list_item, parent, false));
    }

    /**
     * The list is kept by reference, not copied.
     */
    public BrowserTabsAdapter(ArrayList<BrowserTab> openTabs) {
        tabs = openTabs;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}

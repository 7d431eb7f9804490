/*
 * Removes the tab at its bound position from the adapter's list. When no tabs remain, it
 * broadcasts "tabChoosed" with Key 2; otherwise it moves the current index to the last tab. It
 * then reports the removal to the RecyclerView and refreshes the tab counter from
 * MainActivity.browserTabs.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

import java.util.Objects;

public class TabCloseClickListener implements View.OnClickListener {

    public final BrowserTabsAdapter adapter;
    public final int position;

    public TabCloseClickListener(BrowserTabsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(adapter);
        MainActivity.currentTabIndex = position;
        adapter.tabs.remove(position);
        // Example: closing index 1 of three tabs leaves two, so currentTabIndex becomes 1.
        if (adapter.tabs.size() == 0) {
            Intent intent = new Intent("tabChoosed");
            intent.putExtra("Key", 2);
            adapter.context.sendBroadcast(intent);
        } else {
            MainActivity.currentTabIndex = adapter.tabs.size() - 1;
        }
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.tabs.size());
        Toast.makeText(view.getContext(), "Close Tab Successfully", Toast.LENGTH_SHORT).show();
        if (MainActivity.browserTabs != null) {
            // The counter text shows the size of browserTabs, not of tabs.
            MainActivity.tabCountText.setText(MainActivity.browserTabs.size() + "");
        }
    }
}

package app.adapters;

import android.content.Intent;
import android.view.View;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

import java.util.Objects;

/**
 * Selects a tab. It stores the index in MainActivity.currentTabIndex, which the adapter highlights,
 * and broadcasts "tabChoosed" with Key 1 and the position.
 */
public class TabSelectClickListener implements View.OnClickListener {
    public final BrowserTabsAdapter adapter;
    public final int position;

    public TabSelectClickListener(BrowserTabsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(adapter);
        Intent intent = new Intent("tabChoosed");
        intent.putExtra("Key", 1);
        intent.putExtra("position", position);
        MainActivity.currentTabIndex = position;
        adapter.context.sendBroadcast(intent);
    }
}

/*
 * Opens the overflow popup menu for one row at its bound position. Each tap first gives the
 * adapter a fresh urisToDelete list. It then passes itself to MoreMenuItemListener, which reads
 * the adapter and position back through this object. On Android 11 and later the hide and rename
 * items are hidden; on earlier versions they are shown.
 */
package app.adapters;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import java.util.ArrayList;

public class MoreClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    /**
     * Captured when the row was bound; notifyDataSetChanged rebinds rows and gives them new
     * listeners with current positions.
     */
    public final int position;

    public MoreClickListener(VideoListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new list per tap means a later delete request carries only this row's URI.
        adapter.urisToDelete = new ArrayList<>();
        final PopupMenu popupMenu = new PopupMenu(MyApplication.instance.getApplicationContext(), view);
        // PopupMenu.setForceShowIcon exists only from API 29, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(this));
        popupMenu.inflate(R.menu.more_menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            popupMenu.getMenu().findItem(R.id.menu_hide).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menu_rename).setVisible(false);
        }
        else{
            popupMenu.getMenu().findItem(R.id.menu_hide).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menu_rename).setVisible(true);
        }
        popupMenu.show();
    }
}

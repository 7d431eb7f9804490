/*
 * Sets a TextView's text colour from a colour resource id, resolved through the given activity's
 * resources.
 */
package app.listener;

import android.widget.TextView;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

public final class ColorUtils {
    public static void setTextColorRes(MainActivity activity, int id, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(id));
    }
}

/*
 * Cancels the dialog, then opens the system app-details screen for this package through
 * startActivityForResult, so MainActivity is told when the user comes back.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

/**
 * Button of MainActivity's "Take Me To SETTINGS" dialog: opens this app's settings screen, whose
 * result (code 101) makes MainActivity ask for the storage permissions again.
 */
public class MainSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's name is what makes ACTION_APPLICATION_DETAILS_SETTINGS
        // open this app's own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // 101 has to match the request code MainActivity checks; changing only one side would stop
        // the permissions from being asked for again.
        activity.startActivityForResult(intent, 101);
    }
}

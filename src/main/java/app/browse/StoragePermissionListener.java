/*
 * When the dialog button is clicked, this asks for read and write external storage with request
 * code 1000. The answer comes back to the fragment's onRequestPermissionsResult under that code.
 */
package app.browse;

import android.content.DialogInterface;

/*
    Asks for the storage permissions
 */

public class StoragePermissionListener implements DialogInterface.OnClickListener {

    /**
     * The fragment that makes the permission request and receives its result.
     */
    public final BrowseFragment browser;

    public StoragePermissionListener(BrowseFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String [] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        this.browser.requestPermissions(permissions,1000);

    }
}

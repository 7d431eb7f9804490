/*
 * Click handler for the quality sheet's download button. It passes BrowseFragment.startDownload
 * the URL held in the static selectedQualityUrl together with the sheet's text field, then closes
 * the bottom sheet.
 */
package app.browse;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/*
    Starts the download with the name typed in the dialog
 */

public class QualityDownloadClickListener implements View.OnClickListener {


    public final BottomSheetDialog dialog;
    public final EditText inputField;
    public final BrowseFragment browser;

    /**
     * The field's text is read only at click time, so edits made after construction are what gets
     * used.
     */
    public QualityDownloadClickListener(BrowseFragment browser, EditText inputField, BottomSheetDialog dialog) {
        this.browser = browser;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The shared selectedQualityUrl goes first and the typed text, possibly empty, second; the dialog
        // closes afterwards.
        browser.startDownload(BrowseFragment.selectedQualityUrl, inputField.getText().toString());
        dialog.dismiss();
    }
}

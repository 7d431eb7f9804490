package app.browse;

import android.view.View;
import android.widget.EditText;

/*
    Starts the download with the name typed in the dialog
 */

public class TabRenameClickListener implements View.OnClickListener {


    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final EditText inputField;
    public final BrowseFragment.TabRenameOwner owner;

    public TabRenameClickListener(BrowseFragment.TabRenameOwner owner, EditText inputField, com.google.android.material.bottomsheet.a_2 dialog) {
        this.owner = owner;
        this.inputField = inputField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The shared searchQuery goes first and the typed text, possibly empty, second; the dialog
        // closes afterwards.
        String firstName = BrowseFragment.searchQuery;
        String lastName = inputField.getText().toString();
        owner.browser.startDownload(BrowseFragment.searchQuery, inputField.getText().toString());
        dialog.dismiss();
    }
}

/*
 * Reveals the stored PIN when the typed name matches the name saved in the activity's shared
 * preferences. Otherwise it toasts an error and puts a retry hint in the PIN view.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;

public class PinRevealClickListener implements View.OnClickListener {
    public final PrivateVideoActivity activity;
    public final EditText nameInput;
    public final TextView pinView;

    public PinRevealClickListener(PrivateVideoActivity activity, EditText nameInput, TextView pinView) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.pinView = pinView;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.equals is an exact, case-sensitive match, so typing abc against a saved ABC
        // takes the error branch.
        if (TextUtils.equals(this.activity.preferences.sharedPreferences.getString("FName", ""), nameInput.getText().toString())) {
            // Both values come from the same sharedPreferences, under the keys FName and myPIN.
            this.pinView.setText("PIN: " + this.activity.preferences.sharedPreferences.getString("myPIN", ""));
        } else {
            Toast.makeText(this.activity, "Incorrect Name", Toast.LENGTH_SHORT).show();
            this.pinView.setText("Please Type Correct name.");
        }
    }
}

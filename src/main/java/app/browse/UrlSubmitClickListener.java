/*
 * Validates the title and address typed into the add-bookmark dialog when the submit button is
 * clicked. The button first plays a 200 ms fade-in, and the checks run only when it ends. A
 * non-empty title and a well-formed URL start a FaviconFetcher task and close the dialog;
 * otherwise a toast explains the problem and the dialog stays open.
 */
package app.browse;

import android.animation.Animator;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.core.FaviconFetcher;

public class UrlSubmitClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;
    public final EditText titleInput;
    public final EditText urlInput;
    public final AlertDialog dialog;

    public UrlSubmitClickListener(BrowseFragment fragment, EditText titleInput, EditText urlInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        YoYo.with(Techniques.FadeIn)
                .duration(200)
                .delay(0)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        String title = titleInput.getText().toString();
                        String rawUrl = urlInput.getText().toString().trim();
                        String url;
                        // Without a scheme the address is taken as http
                        if (!rawUrl.startsWith("http://") && !rawUrl.startsWith("https://")) {
                            url = "http://".concat(rawUrl);
                        } else {
                            url = rawUrl;
                        }
                        if (!Patterns.WEB_URL.matcher(url).matches()) {
                            url = "invalid" + rawUrl;
                        }
                        // The title is checked before the URL and is not trimmed, so an empty
                        // title is reported even when the URL is bad, and a title of only spaces
                        // counts as filled.
                        if (TextUtils.equals(title, "")) {
                            Toast.makeText(fragment.context, "Empty Title", Toast.LENGTH_SHORT).show();
                        } else if (!url.contains("invalid")) {
                            // The fetch gets the normalised URL, and the dialog is dismissed only
                            // on this path.
                            FaviconFetcher fetcher = new FaviconFetcher(fragment.getActivity(), url, title);
                            fetcher.new FaviconTask().execute(fetcher.url);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(fragment.context, "Invalid URL", Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .playOn(v);
    }
}

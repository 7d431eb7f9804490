/*
 * Shows a rating dialog with a rating bar and close, share and rate buttons, which only those
 * buttons can close. Each button plays a 200 ms fade-in on the tapped view and acts only when that
 * animation ends. The bar keeps its last value in the static rating field, which the rate button
 * reads to pick its thanks message; the rate button also stores rate_pref in the "mypref"
 * preferences and opens the app's store page. The context passed in must be an Activity, since it
 * is cast to one throughout.
 */
package app.core;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

public class RateDialog
{
    public static SharedPreferences prefs;
    /**
     * Starts at 3.5 and, being static, keeps the last value set in any dialog; left untouched it
     * counts as a good rating, since 3.5 > 3.0.
     */
    public static float rating = 3.5f;

    public static void showRateDialog(final Context context) {
        final Dialog rateDialog = new Dialog((Activity)context, R.style.AppCompatAlert_lite111);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stores the "mypref" preferences in the static field and takes one editor from them,
        // which the rate button uses later.
        final SharedPreferences.Editor editor = (RateDialog.prefs = ((Activity)context).getSharedPreferences("mypref", Context.MODE_PRIVATE)).edit();
        // Not cancelable, so Back and outside taps leave it open and only the three buttons close
        // it.
        rateDialog.setCancelable(false);
        rateDialog.show();
        final Button shareButton = rateDialog.findViewById(R.id.btn_share);
        final Button rateButton = rateDialog.findViewById(R.id.btn_ratenow);
        final ImageView closeButton = rateDialog.findViewById(R.id.ic_close);
        ((RatingBar)rateDialog.findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
                RateDialog.rating = rating;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Each button follows this pattern: the action sits in onEnd, so it waits out the
                // 200 ms animation instead of running on the tap.
                YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
                request.delay(0L);
                request.duration(200);
                final YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {


                    @Override
                    public void call(Animator animator) {
                        // Closing, sharing and rating all set rateDialogAnswered before the dialog goes
                        // away.
                        MyApplication.rateDialogAnswered = true;
                        rateDialog.dismiss();
                    }


                };
                request.onEnd(listener);
                request.playOn(view);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
                request.delay(0L);
                request.duration(200);
                final YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {


                    @Override
                    public void call(Animator animator) {


                        MyApplication.rateDialogAnswered = true;

                        // If building or starting the share chooser throws, the exception is
                        // dropped and the dialog stays open, with the answered flag already set.
                        try {
                            final Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, ((Activity) context).getResources().getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "\nDownload this best Video Downloader App.Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.renrano.hdvideo.downloader\n\n");
                            ((Activity) context).startActivity(Intent.createChooser(intent, "choose one"));
                            rateDialog.dismiss();
                        }
                        catch (Exception ex){
                            return;
                        }
                    }


                };
                request.onEnd(listener);
                request.playOn(view);

            }
        });
        final int rateValue = RateDialog.prefs.getInt("rate_value", 0);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
                request.delay(0L);
                request.duration(200L);
                final YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {

                    @Override
                    public void call(Animator animator) {
                        // rate_pref is saved before the store page opens, whatever the rating.
                        editor.putBoolean("rate_pref", true);
                        editor.apply();
                        MyApplication.rateDialogAnswered = true;
                        // Both branches open the same store page and differ only in the toast; a
                        // rating of 3.0 or lower takes the plain thanks message.
                        if (rating > 3.0) {
                            try {
                                final String packageName = MyApplication.instance.getPackageName();
                                // The market scheme needs an app that handles it; without one,
                                // startActivity throws ActivityNotFoundException and the catch
                                // opens the https store page in its place.
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                ((Activity)context).startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex) {
                                ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ((Activity) context).getPackageName())));
                            }
                            Toast.makeText(context, "Thanks for good Rating..", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                final String packageName = MyApplication.instance.getPackageName();
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                ((Activity)context).startActivity(intent);

                            }
                            catch (ActivityNotFoundException ex) {
                                ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ((Activity) context).getPackageName())));
                            }
                            Toast.makeText(context, "Thanks for Rating..", Toast.LENGTH_SHORT).show();


                        }
                        // The dialog closes only after the store page has been started and the
                        // toast shown.
                        rateDialog.dismiss();


                    }
                };
                request.onEnd(listener);
                request.playOn(view);
            }
        });
    }
}

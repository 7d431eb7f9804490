/*
 * Lists status pictures in a RecyclerView, with each row showing the image at getFull_path and the
 * getPath text as its title. A tap goes to ItemClickListener, which checks the shared AppConfig
 * and Counters state and either opens Wp_image_Activity at once or first loads an interstitial.
 * AdDialogHandler receives the load result, and StatusImageOpenCallback finishes once the ad ends,
 * so the viewer opens on every path. Listeners are built on each bind with the bound position, and
 * the items list is shared with the caller.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.R;

import app.core.AppConfig;
import app.core.Counters;

import java.util.ArrayList;

/**
 * Grid of status pictures, the image twin of StatusAdapter. A tap opens Wp_image_Activity at that
 * position, after an interstitial when the ad counters ask for one.
 */
public class StatusPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, used live, so the adapter must be notified after it changes.
     */
    public ArrayList<ModelStatus> items;
    public Context context;

    public StatusPicsAdapter(Context context, ArrayList<ModelStatus> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        PicHolder holder = (PicHolder) recyclerViewHolder;
        Glide.with(this.context).load(this.items.get(position).getFull_path()).into(holder.thumbView);
        holder.titleView.setText(this.items.get(position).getPath());
        // Marking the title selected lets it scroll as a marquee when its layout uses marquee
        // ellipsizing.
        holder.titleView.setSelected(true);
        // A new listener is made on every bind and captures the position at bind time.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row keeps the layout params from
        // its XML.
        return new PicHolder(LayoutInflater.from(this.context).inflate(R.layout.item_status_pics, parent, false));
    }

    public class PicHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;

        public PicHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.imageView);
            this.titleView = view.findViewById(R.id.txt_title);
        }
    }

    /**
     * Tap on one picture. Offline, or once interstitialShowCount has reached maxInterstitialShows, the viewer opens at
     * once; otherwise the counter decides whether an interstitial is loaded first.
     */
    public static class ItemClickListener implements View.OnClickListener {
        /**
         * The adapter supplies the context and items, and position is the index at bind time.
         */
        public final StatusPicsAdapter adapter;
        public final int position;

        public ItemClickListener(StatusPicsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Context context = adapter.context;
            // With no network, or once the show count equals maxInterstitialShows, the tap skips
            // all ad logic and leaves the counters untouched.
            if (!AppConfig.isNetworkAvailable(context) || AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                openViewer();
                return;
            }
            // Until an ad has been shown the counter jumps to the limit, so an ad is requested.
            if (AppConfig.interstitialShown) {
                Counters.counter++;
            } else {
                Counters.counter = AppConfig.adShowLimit;
            }
            // Example with adShowLimit 3 after an ad has been shown: the counter goes 1 and 2 and
            // the viewer opens, then it reaches 3 and an ad is loaded. StatusImageOpenCallback
            // then sets it back to 0.
            if (Counters.counter >= AppConfig.adShowLimit) {
                // An indeterminate dialog is shown while the ad loads. AdDialogHandler or
                // StatusImageOpenCallback dismisses it.
                ProgressDialog dialog = ProgressDialog.show(context, context.getString(R.string.app_name), context.getString(R.string.ads_loader), true);
                // The load is asynchronous, and its outcome arrives in AdDialogHandler together
                // with this listener and the dialog.
                InterstitialAd.load(context, AppConfig.interstitialAdUnit, new AdRequest.Builder().build(), new AdDialogHandler(this, dialog));
            } else {
                openViewer();
            }
        }

        /**
         * The extras are the ones StatusImageOpenCallback puts, so the viewer opens the same way after
         * an ad.
         */
        public void openViewer() {
            // The item is looked up at click time, so it is whatever sits at position then.
            ModelStatus item = adapter.items.get(position);
            Intent intent = new Intent(adapter.context, Wp_image_Activity.class);
            intent.putExtra("positionnn", position);
            intent.putExtra("image", item.getFull_path());
            intent.putExtra("type", "" + item.getType());
            intent.putExtra("atype", "1");
            adapter.context.startActivity(intent);
        }

        /**
         * Load result of the interstitial. A loaded ad is shown and StatusImageOpenCallback opens the
         * viewer when it ends; a failed load dismisses the dialog and opens the viewer.
         */
        public static class AdDialogHandler extends InterstitialAdLoadCallback {
            /**
             * Gives the callbacks the tapped position and adapter.
             */
            public final ItemClickListener outer;
            public final ProgressDialog dialog;

            public AdDialogHandler(ItemClickListener outer, ProgressDialog dialog) {
                this.outer = outer;
                this.dialog = dialog;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The adapter's context must be an Activity, or this cast throws.
                interstitialAd.show((Activity) outer.adapter.context);
                // StatusImageOpenCallback gets this handler so it can reach both the tap and the
                // dialog.
                interstitialAd.setFullScreenContentCallback(new StatusImageOpenCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The dialog is closed before the viewer opens, and the ad counters are left
                // unchanged.
                dialog.dismiss();
                outer.openViewer();
            }
        }
    }
}

/*
 * Lists saved images from a list of ModelStatus items, each row showing a Glide thumbnail, the
 * item's path as its title and a formatted file size. Tapping a .jpg row opens
 * Downloded_image_Activity, possibly after an interstitial ad governed by shared counters in
 * AppConfig and Counters. A per-row menu either shares the file through a FileProvider URI or
 * deletes it. On API 30 and above, deletion goes through a MediaStore delete request started from
 * the activity; below that, the file and the list entry are deleted directly. Both delete paths
 * check items afterwards and switch SavedImagesFragment's static views to the empty state when
 * none remain.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.SavedImagesFragment;
import app.core.AppConfig;
import app.core.Counters;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for strings, dialogs and starting activities. Ad display and the delete request cast it
     * to Activity, so it must be one for those paths.
     */
    public Context context;
    public ArrayList<ModelStatus> items;
    /**
     * Content URIs collected for the MediaStore delete request; replaced with a new empty list
     * each time a row's menu is opened.
     */
    public List<Uri> pendingUris = new ArrayList<>();
    /**
     * Base collection from which the query and each per-image URI are built.
     */
    public Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public SavedImageAdapter(Context context, ArrayList<ModelStatus> gridViewItems) {
        this.items = gridViewItems;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        // Glide loads the thumbnail from the file path using the application context, not the
        // row's activity.
        Glide.with(MyApplication.instance.getApplicationContext()).load(items.get(position).getFull_path()).into(viewHolder.thumbnail);
        viewHolder.titleView.setText(items.get(position).getPath());
        viewHolder.titleView.setSelected(true);

        // Size text stays empty when context is null.
        String sizeText = "";
        // File.length() returns 0 for a missing file, so such rows show the byte format with 0.
        long fileSize = new File(items.get(position).getFull_path()).length();
        if (context != null) {
            // Units step by powers of 1024. Under 1024 bytes shows bytes. 1536 bytes uses the KiB
            // branch, where fileSize / 1024 is integer division and gives 1.0. 3,145,728 bytes is
            // below 1024 cubed and gives 3.0 in MiB. Anything larger is divided by 1024 cubed for
            // GiB.
            if (fileSize < 1024) {
                sizeText = String.format(context.getString(R.string.app_size_b), Double.valueOf((double) fileSize));
            } else {
                double sizeInDouble = (double) fileSize;
                if (sizeInDouble < Math.pow(1024.0d, 2.0d)) {
                    sizeText = String.format(context.getString(R.string.app_size_kib), Double.valueOf((double) (fileSize / 1024)));
                } else if (sizeInDouble < Math.pow(1024.0d, 3.0d)) {
                    sizeText = String.format(context.getString(R.string.app_size_mib), Double.valueOf(sizeInDouble / Math.pow(1024.0d, 2.0d)));
                } else {
                    sizeText = String.format(context.getString(R.string.app_size_gib), Double.valueOf(sizeInDouble / Math.pow(1024.0d, 3.0d)));
                }
            }
        }
        viewHolder.sizeView.setText(sizeText);
        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Reads the item at the position captured when the row was bound.
                ModelStatus item = items.get(position);
                // Only paths ending in lowercase ".jpg" react. Other rows do nothing.
                if (item.getFull_path().endsWith(".jpg")) {

                    // Without a network connection, the viewer opens directly with no ad attempt.
                    if (AppConfig.isNetworkAvailable(MyApplication.instance.getApplicationContext())) {
                        // Once interstitialShowCount equals maxInterstitialShows, the viewer opens with no ad step.
                        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                            openViewer(position, item);
                        } else {
                            // If interstitialShown is false, counter jumps to adShowLimit so the
                            // check below loads an ad; if it is true, counter grows by one per
                            // tap. With adShowLimit 3 and counter 1, this tap makes 2 and opens
                            // the viewer, and the next tap makes 3 and loads an ad.
                            if (AppConfig.interstitialShown) {
                                Counters.counter++;
                            } else {
                                Counters.counter = AppConfig.adShowLimit;
                            }
                            AdRequest adRequest = new AdRequest.Builder().build();
                            if (Counters.counter >= AppConfig.adShowLimit) {
                                // A non-cancelable, indeterminate progress dialog covers the ad
                                // load; it is dismissed on both load outcomes.
                                final ProgressDialog dialog = ProgressDialog.show(context, MyApplication.instance.getApplicationContext().getString(R.string.app_name), MyApplication.instance.getApplicationContext().getString(R.string.ads_loader), true);
                                InterstitialAd.load(MyApplication.instance.getApplicationContext(), AppConfig.interstitialAdUnit, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        dialog.dismiss();
                                        // show needs an Activity, hence the cast of context.
                                        interstitialAd.show((Activity) context);
                                        // The full-screen callback receives the adapter, position,
                                        // item and the already dismissed dialog; the viewer is not
                                        // opened here in the load callback.
                                        interstitialAd.setFullScreenContentCallback(new SavedImageOpenCallback(SavedImageAdapter.this, position, item, dialog));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadError) {
                                        dialog.dismiss();
                                        // A failed load still opens the viewer, so a missing ad
                                        // does not swallow the tap.
                                        openViewer(position, item);
                                    }
                                });
                            } else {
                                openViewer(position, item);
                            }
                        }
                    } else {
                        openViewer(position, item);
                    }
                }
            }
        });

    }

    /** Opens the viewer on the tapped item with the whole list, as every tap path does. */
    public void openViewer(int position, ModelStatus item) {
        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), Downloded_image_Activity.class);
        intent.putExtra("arraylist_d", items);
        intent.putExtra("positionnn", position);
        intent.putExtra("image", item.getFull_path());
        // type is passed as a String by concatenating it with an empty string; atype is always "0"
        // from here.
        intent.putExtra("type", item.getType() + "");
        intent.putExtra("atype", "0");
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with the application context rather than the
        // parent's.
        return new ImageViewHolder(LayoutInflater.from(MyApplication.instance.getApplicationContext()).inflate(R.layout.item_saved_pictures, parent, false));
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Menu actions look up their item through getAdapterPosition() when chosen, not when the row is bound.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout clickArea;
        public TextView sizeView;
        public ImageView thumbnail;
        public TextView titleView;

        public ImageViewHolder(View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.imageView);
            this.titleView = view.findViewById(R.id.txt_title);
            this.sizeView = view.findViewById(R.id.video_size);
            this.clickArea = view.findViewById(R.id.list_item_video_clicker1);
            ImageView moreButton = view.findViewById(R.id.lin_more );
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pendingUris gets a fresh list each time the menu opens, so a delete request
                    // carries only the URI added after this tap.
                    SavedImageAdapter.this.pendingUris = new ArrayList<>();
                    PopupMenu popupMenu = new PopupMenu(MyApplication.instance.getApplicationContext(), view);
                    // setForceShowIcon exists from API 29, hence the Q check; it makes the menu
                    // icons appear.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popupMenu.setForceShowIcon(true);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            int itemId = menuItem.getItemId();
                            // Any item other than delete or share returns false, leaving the click
                            // unhandled.
                            if (itemId != R.id.menu_del) {
                                if (itemId != R.id.menu_share) {
                                    return false;
                                }
                                // The authority is the package name plus ".provider", which must
                                // match a FileProvider declared for this app. The file comes from
                                // the holder's current adapter position.
                                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(outerAdapter().items.get(ImageViewHolder.this.getAdapterPosition()).getFull_path()));
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // The send intent carries the image URI as EXTRA_STREAM,
                                // downloadDirName as the subject and promotional text built with
                                // the package name, and is shown through a chooser.
                                intent.setType("image/jpg");
                                intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                SavedImageAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Image"));
                                return true;
                            }
                            AlertDialog.Builder builder = null;
                            try {
                                builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            builder.setMessage("Are you sure you want to delete Image?");
                            DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    try {
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        // On API 30 and above the app asks MediaStore to delete
                                        // the image instead of deleting the file itself;
                                        // isScanning is set before the lookup.
                                        if (sdkInt >= 30) {
                                            AppConfig.isScanning = true;
                                            String fullPath = outerAdapter().items.get(getAdapterPosition()).getFull_path();
                                            String[] projection = {"_id"};
                                            String[] selectionArgs = {fullPath};
                                            Cursor cursor = null;
                                            try {
                                                // Finds the image's MediaStore _id by matching the
                                                // _data column against the full file path; only the
                                                // first match is used.
                                                cursor = MyApplication.instance.getContentResolver().query(mediaUri, projection, "_data= ?", selectionArgs, null);
                                                int columnIndex = cursor.getColumnIndex("_id");
                                                if (cursor.moveToFirst()) {
                                                    // Appending the id to the images collection URI
                                                    // gives the content URI of that one image; for
                                                    // example, an id of 42 yields the collection URI
                                                    // followed by /42.
                                                    Uri imageUri = Uri.withAppendedPath(mediaUri, String.valueOf(cursor.getInt(columnIndex)));
                                                    pendingUris.add(imageUri);
                                                    Activity activity = (Activity) context;
                                                    List<Uri> uris = pendingUris;
                                                    if (sdkInt >= 30) {
                                                        // createDeleteRequest returns a PendingIntent for a
                                                        // system confirmation. Its IntentSender is started
                                                        // for a result with request code 12311, so the
                                                        // outcome arrives in the activity's
                                                        // onActivityResult.
                                                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                                                        try {
                                                            activity.startIntentSenderForResult(deleteRequest.getIntentSender(), 12311, null, 0, 0, 0);
                                                        } catch (IntentSender.SendIntentException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // The cursor is closed whether or not the lookup
                                                // throws.
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                            }
                                            // This branch leaves items as they are, so the empty
                                            // state shows only if the list was already empty; 8
                                            // and 0 are View.GONE and View.VISIBLE.
                                            if (items.size() == 0) {
                                                SavedImagesFragment.recyclerView.setVisibility(8);
                                                SavedImagesFragment.emptyText.setVisibility(0);
                                                SavedImagesFragment.emptyLayout.setVisibility(0);
                                            }
                                        } else if (items.size() != 0) {
                                            // Below API 30 the file is deleted directly, and the
                                            // current adapter position supplies both the path and
                                            // the index to remove.
                                            SavedImageAdapter.this.deleteFile(outerAdapter().items.get(getAdapterPosition()).getFull_path(), getAdapterPosition());
                                            // A full refresh follows deleteFile's range
                                            // notifications, and isScanning is set afterwards.
                                            SavedImageAdapter.this.notifyDataSetChanged();
                                            AppConfig.isScanning = true;
                                            // Switches to the empty state once the last image is
                                            // gone.
                                            if (items.size() == 0) {
                                                SavedImagesFragment.recyclerView.setVisibility(8);
                                                SavedImagesFragment.emptyText.setVisibility(0);
                                                SavedImagesFragment.emptyLayout.setVisibility(0);
                                            }
                                        }
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                    }
                                }
                            };
                            builder.setPositiveButton("Delete", deleteListener);
                            // The negative button, labelled with the platform's "no" string, only
                            // cancels the dialog.
                            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.show();
                            // Returning true marks the delete item as handled; the actual delete
                            // waits for confirmation in the dialog.
                            return true;
                        }
                    });
                    popupMenu.inflate(R.menu.more_menu_image);
                    popupMenu.show();
                }
            });


        }

        /**
         * Gives the nested anonymous listeners a direct handle on the enclosing adapter.
         */
        final SavedImageAdapter outerAdapter() {
            return SavedImageAdapter.this;
        }
    }

    /**
     * Deletes the file at path and removes index position from items only if the delete succeeds. A
     * missing file leaves the list untouched and shows no message.
     */
    @SuppressLint("WrongConstant")
    public void deleteFile(String path, int position) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            this.items.remove(position);
            notifyItemRangeRemoved(position, 1);
            int size = this.items.size();
            // Rows after the removed one are rebound so their click listeners capture new
            // positions. Removing index 2 from 6 items leaves 5 and rebinds 5 - 2 = 3 rows.
            notifyItemRangeChanged(position, size - position);
            // A toast and a console line report success; the failure branch below does the same
            // with a failure message.
            Toast.makeText(this.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            System.out.println("file Deleted :" + path);
            return;
        }
        Toast.makeText(this.context, "Delete Failed", Toast.LENGTH_SHORT).show();
        System.out.println("file not Deleted :" + path);
    }
}

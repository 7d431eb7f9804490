/*
 * Lists sites in a RecyclerView from three parallel lists of titles, icon keys and URLs that share
 * one index. The constructor adds a version-dependent set of default sites once per install,
 * guarded by a preference flag, and then reverses all three lists together. Each bind moves an
 * "Add More" entry to the end, saves the three lists under fixed keys, attaches
 * RemoveLongClickListener and fills the row. RemoveLongClickListener changes these same public
 * lists and this storage, so both classes rely on the lists keeping equal length.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import app.core.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;

public class SiteListAdapter extends RecyclerView.Adapter {

    public ArrayList<String> titles;
    public ArrayList<String> iconKeys;
    public ArrayList<String> urls;
    /**
     * Assigned anew on each bind, so it stays null until the first row is bound;
     * RemoveLongClickListener can only run after a bind has set it.
     */
    public PreferenceStore storage;
    public SharedPreferences prefs;
    /**
     * Field initializers run before the constructor body, so prefs is already set when the
     * constructor reads the flag; MyApplication.instance must exist before construction.
     */
    public SharedPreferences.Editor editor = (prefs = MyApplication.instance.getSharedPreferences("myfirst_pref", Context.MODE_PRIVATE)).edit();
    public final SiteActionListener listener;

    public SiteListAdapter(ArrayList<String> titles, ArrayList<String> iconKeys, ArrayList<String> urls, SiteActionListener listener) {
        // The flag defaults to true, so the defaults are added only while it has never been
        // written.
        boolean firstRun = prefs.getBoolean("first_time11", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.iconKeys = iconKeys;
                this.titles = titles;
                this.urls = urls;
                this.listener = listener;
                // The flag is cleared with apply, which writes in the background, before the
                // defaults are added to the caller's own list objects.
                if (firstRun) {
                    editor.putBoolean("first_time11", false);
                    editor.apply();
                    titles.add("Vimeo");
                    titles.add("Dailymotion");
                    titles.add("Instagram");
                    titles.add("Facebook");
                    titles.add("Video status");
                    this.urls.add("https://www.vimeo.com/watch");
                    this.urls.add("https://www.dailymotion.com/");
                    this.urls.add("https://www.instagram.com");
                    this.urls.add("https://www.facebook.com");
                    this.urls.add("VS");
                    this.iconKeys.add("vm");
                    this.iconKeys.add("Dm");
                    this.iconKeys.add("in");
                    this.iconKeys.add("fb");
                    this.iconKeys.add("VS");
                }
        } else {
                this.iconKeys = iconKeys;
                this.titles = titles;
                this.urls = urls;
                this.listener = listener;
                if (firstRun) {
                    editor.putBoolean("first_time11", false);
                    editor.apply();
                    titles.add("Whatsapp");
                    titles.add("Vimeo");
                    titles.add("Dailymotion");
                    titles.add("Instagram");
                    titles.add("Facebook");
                    titles.add("Video status");
                    this.urls.add("WA");
                    this.urls.add("https://www.vimeo.com/watch");
                    this.urls.add("https://www.dailymotion.com/");
                    this.urls.add("https://www.instagram.com");
                    this.urls.add("https://www.facebook.com");
                    this.urls.add("VS");
                    this.iconKeys.add("WA");
                    this.iconKeys.add("vm");
                    this.iconKeys.add("Dm");
                    this.iconKeys.add("in");
                    this.iconKeys.add("fb");
                    this.iconKeys.add("VS");
                }
        }
        // Every construction reverses all three lists, not just the first run, and they are
        // reversed together so indexes stay aligned. On a first run on API R with empty lists, the
        // titles become Video status, Facebook, Instagram, Dailymotion, Vimeo.
        Collections.reverse(this.titles);
        Collections.reverse(this.urls);
        Collections.reverse(this.iconKeys);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        SiteViewHolder holder = (SiteViewHolder) viewHolder;
        // A new PreferenceStore is created on each bind, and the lists are written back on every
        // bind, so scrolling also rewrites storage.
        storage = new PreferenceStore(MyApplication.instance);
        // "Add More" is always moved to the last position
        if (titles.get(position).equals("Add More")) {
            // indexOf returns the first equal entry, so each swap moves that position only when no
            // earlier entry has the same value. The three lists need unique values for the swaps
            // to stay aligned.
            int lastIndex = titles.size() - 1;
            Collections.swap(titles, titles.indexOf(titles.get(position)), lastIndex);
            Collections.swap(iconKeys, iconKeys.indexOf(iconKeys.get(position)), lastIndex);
            Collections.swap(urls, urls.indexOf(urls.get(position)), lastIndex);
        }
        storage.saveList("getTitle", titles);
        storage.saveList("getBitmap", this.iconKeys);
        storage.saveList("getArray", urls);
        // Taken after any swap, so the row now last is the one RemoveLongClickListener refuses to
        // remove.
        int lastPosition = titles.size() - 1;
        holder.itemView.setOnLongClickListener(new RemoveLongClickListener(this, position, lastPosition));

        // This reads after the swap, so that position may now show the entry that was last.
        holder.bind(position, titles.get(position), iconKeys.get(position), urls.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Has no methods; it is only passed through to each row's click listener.
     */
    public interface SiteActionListener {
    }

    public class SiteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public SiteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.img);
        }

        public void bind(int position, String title, String iconKey, String url, final SiteActionListener listener) {
            nameView.setText(title);
            // Keys are matched exactly and with case, so "dm" would not match "Dm" and would be
            // decoded as Base64 instead.
            if (TextUtils.equals(iconKey, "vm"))
                iconView.setImageResource(R.drawable.d_ic_vimeo);
            else if (TextUtils.equals(iconKey, "fb"))
                iconView.setImageResource(R.drawable.d_ic_facebook);
            else if (TextUtils.equals(iconKey, "in"))
                iconView.setImageResource(R.drawable.d_ic_instagram);
            else if (TextUtils.equals(iconKey, "Dm"))
                iconView.setImageResource(R.drawable.v_ic_daiymotion);
            else if (TextUtils.equals(iconKey, "VS"))
                iconView.setImageResource(R.drawable.d_ic_video_status);
            else if (TextUtils.equals(iconKey, "WA"))
                iconView.setImageResource(R.drawable.d_ic_whatsapp);
            else if (TextUtils.equals(iconKey, "ad"))
                iconView.setImageResource(R.drawable.d_ic_add);
            else {
                // user-added sites store their icon as a Base64 encoded bitmap
                byte[] decode = Base64.decode(iconKey, Base64.DEFAULT);
                // If the Base64 text is malformed, decode throws IllegalArgumentException. If the
                // bytes are not an image, decodeByteArray returns null and the icon is cleared.
                iconView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            }
            // The click listener gets this holder, the shared listener and this row's URL.
            itemView.setOnClickListener(new ActionClickListener(this, listener, url));
        }
    }
}

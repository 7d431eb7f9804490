/*
 * Pages over status images for a ViewPager. instantiateItem inflates item_image_wp, loads the
 * item's full path with Glide and adds the page to the container. destroyItem removes the page,
 * and isViewFromObject matches a page to its key by identity. items is the caller's list, read
 * live by getCount and instantiateItem.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.R;

import java.util.ArrayList;

/**
 * Each page is inflated from item_image_wp and shows the item's full-path image through Glide.
 */
public class StatusImagePagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<ModelStatus> items;
    public LayoutInflater inflater;

    public StatusImagePagerAdapter(Context context, ArrayList<ModelStatus> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // This throws on a null list, whereas the saved-image pager reports zero.
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the page root to be a RelativeLayout, which destroyItem also assumes.
        return view == ((RelativeLayout) object);
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflating against the parent keeps its layout params. attachToRoot is false because the
        // view is added explicitly below.
        View itemView = this.inflater.inflate(R.layout.item_image_wp, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        // Glide ties the load to the context's lifecycle and fills imageView asynchronously.
        Glide.with(context).load(this.items.get(position).getFull_path()).into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast matches the root of the
        // layout.
        container.removeView((RelativeLayout) object);
    }
}

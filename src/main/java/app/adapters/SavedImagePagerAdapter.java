/*
 * Supplies ViewPager pages for saved status images. instantiateItem inflates item_image_download,
 * loads the item's full path into its imageView with Glide and attaches the page. destroyItem
 * removes the page, and isViewFromObject matches pages by identity. The items list is the caller's
 * and getCount reads it live, so callers must call notifyDataSetChanged after changing it.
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
 * Pages over status images, one page per item, each inflated from item_image_download.
 */
public class SavedImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ModelStatus> items;

    public SavedImagePagerAdapter(Context context, ArrayList<ModelStatus> items) {
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every
        // page.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This method and isViewFromObject both cast to RelativeLayout, so the layout's root must
        // be one.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        try {
            return this.items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = this.inflater.inflate(R.layout.item_image_download, container, false);
        // Glide fills the image asynchronously, so the page is attached before its picture
        // appears. position must be below items.size(), or get throws.
        Glide.with(this.context).load(this.items.get(position).getFull_path()).into((ImageView) itemView.findViewById(R.id.imageView));
        // The page is attached here and removed again in destroyItem. The returned view is the key
        // that isViewFromObject compares.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }
}

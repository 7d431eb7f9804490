package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
        new ArrayList<ModelStatus>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The cast requires the page root to be a RelativeLayout, which destroyItem also assumes.
        return view == ((RelativeLayout) obj);
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup ViewGroup, final int i) {
        // Inflating against the parent keeps its layout params. attachToRoot is false because the
        // view is added explicitly below.
        View ItemView = this.inflater.inflate(R.layout.item_image_wp, ViewGroup, false);
        ImageView imageView = (ImageView) ItemView.findViewById(R.id.imageView);
        TextView name = (TextView) ItemView.findViewById(R.id.txt_name);
        Glide.with(context).load(this.items.get(i).getFull_path()).into(imageView);

        ViewGroup.addView(ItemView);

        imageView = (ImageView) ItemView.findViewById(R.id.imageView);
        return ItemView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
}

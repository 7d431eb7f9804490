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

    public SavedImagePagerAdapter(Context context2, ArrayList<ModelStatus> arrayList) {
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = arrayList;
        new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // This method and isViewFromObject both cast to RelativeLayout, so the layout's root must
        // be one.
        viewGroup.removeView((RelativeLayout) obj);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        try {
            return this.items.size();
        } catch (Exception unused) {
            return 0;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_image_download, viewGroup, false);
        Glide.with(this.context).load(this.items.get(i).getFull_path()).into((ImageView) inflate.findViewById(R.id.imageView));
        // The page is attached here and removed again in destroyItem. The returned view is the key
        // that isViewFromObject compares.
        viewGroup.addView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((RelativeLayout) obj);
    }
}

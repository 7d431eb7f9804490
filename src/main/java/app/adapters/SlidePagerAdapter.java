package app.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrano.hdvideo.downloader.R;

/**
 * Shows one page per drawable id. The activity argument is not kept.
 */
public class SlidePagerAdapter extends PagerAdapter {
    public int[] imageIds;

    public SlidePagerAdapter(Activity activity, int[] iArr) {
        this.imageIds = iArr;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page state is saved or restored across recreation.
        return null;
    }

    /**
     * The container is cast to ViewPager, so this adapter works only when attached directly to
     * one.
     */
    @Override
    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }


    @Override
    public Object instantiateItem(View view, int i) {
        View inflate = ((LayoutInflater) view.getContext().getSystemService("layout_inflater")).inflate(R.layout.custom_pager, null);
        ((ImageView) inflate.findViewById(R.id.myimage)).setImageResource(this.imageIds[i]);
        TextView textView = (TextView) inflate.findViewById(R.id.image_text);
        ((ViewPager) view).addView(inflate, 0);
        return inflate;
    }
}

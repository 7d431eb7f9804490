/*
 * Shows one image per ViewPager page, using drawable ids from imageIds, and getCount equals that
 * array's length. instantiateItem inflates custom_pager, sets the image and adds the page to the
 * container. destroyItem removes that same view, and isViewFromObject compares by identity because
 * the page view itself is the key. saveState returns null, so the adapter saves no state of its
 * own.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrano.hdvideo.downloader.R;

public class SlidePagerAdapter extends PagerAdapter {
    public int[] imageIds;

    public SlidePagerAdapter(Activity activity, int[] imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View page = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_pager, null);
        ((ImageView) page.findViewById(R.id.myimage)).setImageResource(this.imageIds[position]);
        ((ViewPager) container).addView(page, 0);
        return page;
    }
}

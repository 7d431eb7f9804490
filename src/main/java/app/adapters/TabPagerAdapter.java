/*
 * Creates a new fragment for each tab: videos at position 0, pictures at 1, and null for any other
 * position. getCount returns the count given to the constructor, so a count above 2 would ask for
 * positions that have no fragment.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.browse.StatusPicsFragment;
import app.browse.StatusVideosFragment;

public class TabPagerAdapter  extends FragmentStatePagerAdapter {

    public int count = 0;



    public TabPagerAdapter(FragmentManager fm, int count)
    {
        super(fm);

        this.count=count;
    }

    @Override
    public Fragment getItem(int position)
    {

        switch (position)
        {
            case 0:
                return new StatusVideosFragment();
            case 1:
                return new StatusPicsFragment();

            default:
                return null;
        }


    }

    @Override
    public int getCount() {
        return count;
    }
}

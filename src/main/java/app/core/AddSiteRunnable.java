package app.core;

import android.widget.Toast;

import app.browse.BrowseFragment;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import com.renrano.hdvideo.downloader.R;

/**
 * Runs on the main thread after a site is saved. It shows a toast and replaces the fragment
 * container with a new BrowseFragment, added to the back stack.
 */
public class AddSiteRunnable implements Runnable
{
    public final  FaviconFetcher.FaviconTask task;
    @Override
    public void run() {
        Toast.makeText(task.fetcher.context, "Add site successfully..", Toast.LENGTH_SHORT).show();


        // The cast requires the fetcher's context to be a g.f_2.
        FragmentManager mFragmentManager = ((g.f_2)  task.fetcher.context).J();
        BackStackRecord mFragmentTransaction = new BackStackRecord(mFragmentManager);
        mFragmentTransaction.h(R.id.fragment_container, new BrowseFragment());
        if (!mFragmentTransaction.mAllowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        mFragmentTransaction.mAddToBackStack = true;
        mFragmentTransaction.mName = null;
        mFragmentTransaction.c();
    }

    public AddSiteRunnable(final FaviconFetcher.FaviconTask task) {
        this.task = task;
    }
}

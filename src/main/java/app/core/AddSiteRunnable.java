/*
 * Runs on the main thread after a favicon task has saved a new site. It shows a confirmation
 * toast, then swaps the fragment in fragment_container for a new BrowseFragment and puts that
 * change on the back stack, so Back returns to the screen that added the site.
 */
package app.core;

import android.widget.Toast;

import app.browse.BrowseFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.renrano.hdvideo.downloader.R;

public class AddSiteRunnable implements Runnable
{
    public final  FaviconFetcher.FaviconTask task;
    @Override
    public void run() {
        Toast.makeText(task.fetcher.context, "Add site successfully..", Toast.LENGTH_SHORT).show();


        // The cast requires the fetcher's context to be an AppCompatActivity.
        FragmentManager mFragmentManager = ((AppCompatActivity)  task.fetcher.context).getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.fragment_container, new BrowseFragment());
        // addToBackStack would throw anyway on a transaction that forbids it; checking first gives
        // the failure its own message.
        if (!mFragmentTransaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    public AddSiteRunnable(final FaviconFetcher.FaviconTask task) {
        this.task = task;
    }
}

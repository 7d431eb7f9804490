/*
 * Ties a BrowseFragment to SiteListAdapter.SiteActionListener; the class only keeps the fragment
 * it was built with.
 */
package app.browse;

import app.adapters.SiteListAdapter;

/**
 * The action of the home-grid tiles. ActionClickListener casts the adapter's listener to this type
 * and reaches the fragment through browse: "Add" opens the add-site dialog, "WA" WhatsAppActivity,
 * "VS" Video_Status_Activity, and any other value is loaded as a page.
 */
public class BrowseActionListener implements SiteListAdapter.SiteActionListener {

    /**
     * Final and public, so other classes read the fragment straight from this field.
     */
    public final BrowseFragment browse;

    public BrowseActionListener(BrowseFragment browse) {
        this.browse = browse;
    }
}

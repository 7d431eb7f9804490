// Stand-in for PRDownloader's com.downloader.internal.ComponentHolder (the library is not served
// here): the one set of settings every download reads.
package com.downloader.internal;

import com.downloader.database.DbHelper;
import com.downloader.database.NoOpsDbHelper;
import com.downloader.httpclient.DefaultHttpClient;

public class ComponentHolder {
    private static final ComponentHolder INSTANCE = new ComponentHolder();

    public int readTimeout = 20000;
    public int connectTimeout = 20000;
    public String userAgent = "PRDownloader";
    public DefaultHttpClient httpClient = new DefaultHttpClient();
    /**
     * The default is always NoOpsDbHelper, because there is no init here, whereas PRDownloader's
     * init picks AppDbHelper when the database is enabled in its config.
     */
    public DbHelper dbHelper = new NoOpsDbHelper();

    private ComponentHolder() {
    }

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }
}

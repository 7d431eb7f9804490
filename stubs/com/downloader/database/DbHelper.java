// Stand-in for PRDownloader's com.downloader.database.DbHelper (the library is not served here):
// where started downloads are recorded, so the clean-up can find their stale temp files.
package com.downloader.database;

import java.util.List;

/**
 * There are only insert, remove and getUnwantedModels here, while PRDownloader's DbHelper also has
 * find, update, updateProgress and clear.
 */
public interface DbHelper {
    void insert(DownloadModel model);

    void remove(int id);

    /** Records last touched more than days ago. */
    List<DownloadModel> getUnwantedModels(int days);
}

// Stand-in for PRDownloader's com.downloader.database.NoOpsDbHelper (the library is not served
// here): records nothing.
package com.downloader.database;

import java.util.ArrayList;
import java.util.List;

public class NoOpsDbHelper implements DbHelper {
    @Override
    public void insert(DownloadModel model) {
    }

    @Override
    public void remove(int id) {
    }

    @Override
    public List<DownloadModel> getUnwantedModels(int days) {
        return new ArrayList<>();
    }
}

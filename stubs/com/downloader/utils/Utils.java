// Stand-in for PRDownloader's com.downloader.utils.Utils (the library is not served here): temp
// paths and the removal of temp files.
package com.downloader.utils;

import com.downloader.core.Core;
import com.downloader.database.DbHelper;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    /** dirPath/fileName + ".temp": where the bytes go until the download is complete. */
    public static String getTempPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName + ".temp";
    }

    /** On the background executor: deletes the temp file and forgets the download. */
    public static void deleteTempFileAndDatabaseEntryInBackground(final String path, final int downloadId) {
        Core.getInstance().getExecutorSupplier().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                ComponentHolder.getInstance().dbHelper.remove(downloadId);
                new File(path).delete();
            }
        });
    }

    /** Deletes the temp files of downloads started more than days ago that never ended. */
    public static void deleteUnwantedModelsAndTempFiles(int days) {
        DbHelper dbHelper = ComponentHolder.getInstance().dbHelper;
        for (DownloadModel model : dbHelper.getUnwantedModels(days)) {
            new File(getTempPath(model.dirPath, model.fileName)).delete();
            dbHelper.remove(model.id);
        }
    }
}

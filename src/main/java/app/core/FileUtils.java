package app.core;

import java.io.File;
import java.text.Collator;

public class FileUtils {


    static {
        Collator.getInstance();
    }


    /**
     * Deletes a file, or a directory together with its contents. Returns 0 on success, and -1 when
     * the path is missing, unreadable or not deleted.
     */
    public static int deletePath(String path) {
        File f = new File(path);
        if (f.exists() && f.isFile() && f.canWrite()) {
            f.delete();
            return 0;
        } else if (f.exists() && f.isDirectory() && f.canRead()) {
            String[] list = f.list();
            if (list != null && list.length == 0) {
                f.delete();
                return 0;
            } else if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    File file = new File(f.getAbsolutePath() + "/" + list[i]);
                    if (file.isDirectory()) {
                        deletePath(file.getAbsolutePath());
                    } else if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            // Children are removed first, since a directory deletes only once it is empty.
            if (f.exists() && f.delete()) {
                return 0;
            }
        }
        return -1;
    }
}

package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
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

    /**
     * Copies the whole of in, from its start, to out. One transfer call may copy fewer bytes than
     * asked (one call moves at most 2 GB), so each call goes on where the last one stopped. A call
     * that copies nothing before the end throws, so no caller takes a short copy for the whole file.
     */
    public static void transferAll(FileChannel in, FileChannel out) throws IOException {
        long size = in.size();
        for (long copied = 0; copied < size; ) {
            long count = in.transferTo(copied, size - copied, out);
            if (count <= 0) {
                throw new IOException("Copied " + copied + " of " + size + " bytes");
            }
            copied += count;
        }
    }
}

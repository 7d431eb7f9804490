// Part of the stand-in servers (stubs.servers): the videos of a folder as numbered entries, each
// with its quality files. "<title>.720p.mp4" / "<title>_720p.mp4" are qualities of "<title>"; any
// other video file is one entry with one file. Entry ids: 1, 2, ... in file order; an entry whose
// title is all digits (a Vimeo-style id) can also be asked for by that title.
package stubs.servers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoCatalog {
    private static final Pattern QUALITY = Pattern.compile("(.+?)[._-](\\d{3,4}p)");

    static final class Entry {
        final int number;
        final String title;
        /** quality label ("720p", or "" when the name has none) → file */
        final Map<String, File> files = new LinkedHashMap<>();

        Entry(int number, String title) {
            this.number = number;
            this.title = title;
        }
    }

    static List<Entry> entries(MediaFolder folder) {
        Map<String, Entry> byTitle = new LinkedHashMap<>();
        for (File video : folder.allVideos()) {
            String base = MediaFolder.baseName(video.getName());
            String title = base;
            String quality = "";
            Matcher m = QUALITY.matcher(base);
            if (m.matches()) {
                title = m.group(1);
                quality = m.group(2);
            }
            String key = video.getParentFile().getAbsolutePath() + File.separator + title;
            Entry entry = byTitle.get(key);
            if (entry == null) {
                entry = new Entry(byTitle.size() + 1, title);
                byTitle.put(key, entry);
            }
            entry.files.put(quality, video);
        }
        return new ArrayList<>(byTitle.values());
    }

    /** The entry asked for by its number, its title, or null. */
    static Entry find(MediaFolder folder, String id) {
        List<Entry> entries = entries(folder);
        for (Entry e : entries) {
            if (e.title.equals(id)) {
                return e;
            }
        }
        for (Entry e : entries) {
            if (String.valueOf(e.number).equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** Height in pixels from a "720p" label, or null. */
    static Integer height(String quality) {
        return quality.endsWith("p") ? Integer.valueOf(quality.substring(0, quality.length() - 1)) : null;
    }
}

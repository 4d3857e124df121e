/*
 * Static, process-wide maps of checked entries, keyed by path, one for files and one for
 * directories, each in insertion order. Putting a path that is already present replaces its entry.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The checked entries of RecordAdapter, by path: files and directories apart.
 */
public final class SelectionUtils {

    static final Map<String, FileEntry> files = new LinkedHashMap<>();
    static final Map<String, FileEntry> directories = new LinkedHashMap<>();

    public static boolean isSelected(String path) {
        return files.containsKey(path) || directories.containsKey(path);
    }

    public static void addFile(FileEntry entry) {
        files.put(entry.getPath(), entry);
    }

    public static void addDirectory(FileEntry entry) {
        directories.put(entry.getPath(), entry);
    }

    /**
     * Removes the path from both maps, so it works for either kind of entry.
     */
    public static void removeFile(String path) {
        files.remove(path);
        directories.remove(path);
    }
}

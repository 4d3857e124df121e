/*
 * One listed entry: path, name, date and the directory flag are fixed at construction, and
 * selected is the only mutable field, starting false.
 */
package unnamed;

/**
 * One row of RecordAdapter: a file or directory with its path, name, date and selection.
 */
public class FileEntry {

    private final String path;
    private final String name;
    private final long date;
    private final boolean directory;
    /**
     * SelectionUtils tracks checked entries by path in its own maps, apart from this flag.
     */
    private boolean selected;

    public FileEntry(String path, String name, long date, boolean directory) {
        this.path = path;
        this.name = name;
        this.date = date;
        this.directory = directory;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package unnamed;

/**
 * How RecordAdapter shows rows: viewMode 0 hides directories' checkboxes and 1 hides files';
 * selectMode 1 records checked entries as files, any other value as directories.
 */
public class DisplaySettings {

    public int viewMode;
    public int selectMode;
}

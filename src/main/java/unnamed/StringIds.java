package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class StringIds {
    public static final int rootDirName = R.string.label_parent_dir;
    public static final int parentLabel = R.string.label_parent_directory;
    public static final int dateLabel = R.string.last_edit;
}

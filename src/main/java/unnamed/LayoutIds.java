package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class LayoutIds {
    public static final int recordLayout = R.layout.dialog_file_list_item;
}

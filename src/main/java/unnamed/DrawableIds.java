package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class DrawableIds {
    public static final int folderIcon = R.mipmap.ic_type_folder;
    public static final int fileIcon = R.mipmap.ic_type_file;
}

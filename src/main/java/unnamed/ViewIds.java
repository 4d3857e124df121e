package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class ViewIds {
    public static final int titleId = R.id.fname;
    public static final int dateId = R.id.ftype;
    public static final int iconId = R.id.image_type;
    public static final int checkBoxId = R.id.file_mark;
}

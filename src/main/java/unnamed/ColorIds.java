package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class ColorIds {
    public static final int accentColor = R.color.colorAccent;
    public static final int defaultColor = R.color.colorPrimary;
}

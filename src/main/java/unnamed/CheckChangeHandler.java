package unnamed;

import com.github.angads25.filepicker.widget.OnCheckedChangeListener;

/**
 * The checkbox listener that RecordAdapter sets on each row's MaterialCheckbox.
 */
public interface CheckChangeHandler extends OnCheckedChangeListener {
}

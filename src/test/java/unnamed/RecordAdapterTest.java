/*
 * Runs RecordAdapter under Robolectric over a fixed list of a parent entry, a folder and a file.
 * It checks which rows show a checkbox for each view mode and select mode pair, and how checkbox
 * clicks update the shared SelectionUtils maps. The adapter() helper gives every adapter a
 * callback that bumps one counter, so the counts asserted add up over every click in a test.
 * Selection lives in static SelectionUtils fields, so the click test unchecks both entries again
 * before it ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.angads25.filepicker.R;
import com.github.angads25.filepicker.widget.MaterialCheckbox;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application context and lets the adapter inflate real row views on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * Named with label_parent_dir, yet the row test expects this entry's type field to show the
     * label_parent_directory string.
     */
    private final FileEntry root = new FileEntry("/sdcard", context.getString(R.string.label_parent_dir), 0, true);
    private final FileEntry folder = new FileEntry("/sdcard/configs", "configs", 0, true);
    private final FileEntry file = new FileEntry("/sdcard/client.ovpn", "client.ovpn", 0, false);
    /**
     * JUnit makes a new instance for each test, so this counter starts at zero in each test and
     * sums callbacks from every adapter built in it.
     */
    private int changes;

    /**
     * Positions 0, 1 and 2 are the parent, folder and file entries, handed over in a mutable
     * ArrayList.
     */
    private RecordAdapter adapter(int viewMode, int selectMode) {
        DisplaySettings settings = new DisplaySettings();
        settings.viewMode = viewMode;
        settings.selectMode = selectMode;
        RecordAdapter adapter = new RecordAdapter(new ArrayList<>(Arrays.asList(root, folder, file)), context, settings);
        adapter.setCallback(new AdapterCallback() {
            @Override
            public void onSelectionChanged() {
                changes++;
            }
        });
        return adapter;
    }

    /**
     * file_mark is the row's selection checkbox; visibility and clicks are read from it.
     */
    private static MaterialCheckbox box(View row) {
        return row.findViewById(R.id.file_mark);
    }

    @Test
    public void rowsFollowTheViewMode() {
        // With view mode 0 and select mode 1 only the file row gets a visible box; the parent and
        // folder boxes stay invisible.
        RecordAdapter files = adapter(0, 1);
        View rootRow = files.getView(0, null, parent);
        assertEquals(context.getString(R.string.label_parent_directory), ((TextView) rootRow.findViewById(R.id.ftype)).getText());
        assertEquals(View.INVISIBLE, box(rootRow).getVisibility());
        View folderRow = files.getView(1, null, parent);
        assertEquals(View.INVISIBLE, box(folderRow).getVisibility());
        assertEquals("configs", ((TextView) folderRow.findViewById(R.id.fname)).getText());
        View fileRow = files.getView(2, null, parent);
        assertEquals(View.VISIBLE, box(fileRow).getVisibility());
        // A file row's type field starts with the last_edit label rather than a fixed type name.
        assertTrue(((TextView) fileRow.findViewById(R.id.ftype)).getText().toString()
                .startsWith(context.getString(R.string.last_edit)));

        // View mode 1 with select mode 0 flips it: the folder box shows, while the file and parent
        // boxes stay invisible.
        RecordAdapter directories = adapter(1, 0);
        assertEquals(View.VISIBLE, box(directories.getView(1, null, parent)).getVisibility());
        assertEquals(View.INVISIBLE, box(directories.getView(2, null, parent)).getVisibility());
        assertEquals(View.INVISIBLE, box(directories.getView(0, null, parent)).getVisibility());
    }

    @Test
    public void checksRecordFilesOrDirectoriesAndUncheckRemoves() {
        // With view mode 2 and select mode 1 a click on the file box puts the file path in
        // SelectionUtils.files and fires the callback once.
        MaterialCheckbox fileBox = box(adapter(2, 1).getView(2, null, parent));
        fileBox.performClick();
        assertTrue(SelectionUtils.files.containsKey(file.getPath()));
        assertEquals(1, changes);

        // Select mode 0 records the folder under SelectionUtils.directories instead.
        MaterialCheckbox folderBox = box(adapter(2, 0).getView(1, null, parent));
        folderBox.performClick();
        assertTrue(SelectionUtils.directories.containsKey(folder.getPath()));
        // A freshly built adapter shows the folder checked, so rows take their checked state from
        // SelectionUtils, not from the adapter that was clicked.
        assertTrue(box(adapter(2, 0).getView(1, null, parent)).isChecked());

        // Second clicks uncheck and remove both paths, and each uncheck calls back too, so the
        // count is 1 + 1 + 2 = 4.
        fileBox.performClick();
        folderBox.performClick();
        assertFalse(SelectionUtils.isSelected(file.getPath()));
        assertFalse(SelectionUtils.isSelected(folder.getPath()));
        assertEquals(4, changes);
    }
}

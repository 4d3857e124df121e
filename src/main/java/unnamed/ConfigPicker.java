/*
 * Opens the file picker library's dialog in single-file mode and, once a file is chosen, reads it
 * whole as UTF-8 into the given EditText, showing a toast if reading fails. The static read also
 * loads the servers.json asset for MainActivity.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user choose one file with the file picker and puts the file's text into the field.
 */
public class ConfigPicker {

    private final Context context;
    private final EditText field;

    public ConfigPicker(Context context, EditText field) {
        this.context = context;
        this.field = field;
    }

    public void pick() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        FilePickerDialog dialog = new FilePickerDialog(context, properties);
        dialog.setTitle("OpenVPN Config");
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // An empty selection changes nothing; if several paths arrive, only the first is
                // read.
                if (files.length > 0) {
                    try {
                        field.setText(read(new FileInputStream(files[0])));
                    } catch (IOException e) {
                        Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /** Reads the stream to its end as UTF-8 text, and closes it. */
    public static String read(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Each pass appends up to 8192 bytes and the loop ends when read stops returning
            // bytes, so file size has no fixed limit.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is in, so a multi-byte UTF-8 character split across
            // two reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}

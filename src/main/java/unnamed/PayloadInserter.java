/*
 * Shows a list dialog of the payload templates and inserts the chosen one into the EditText at the
 * cursor. Placeholders such as [host] and [crlf] are inserted as literal text.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Offers payload templates and puts the chosen one into the field, at its cursor.
 */
public class PayloadInserter {

    static final String[] payloads = {
            "CONNECT [host_port] HTTP/1.1[crlf]Host: [host][crlf][crlf]",
            "GET http://[host]/ HTTP/1.1[crlf]Host: [host][crlf]Upgrade: websocket[crlf][crlf]",
    };
    private final Context context;
    private final EditText field;

    public PayloadInserter(Context context, EditText field) {
        this.context = context;
        this.field = field;
    }

    public void insertPayload() {
        new AlertDialog.Builder(context)
                .setTitle("Payload")
                .setItems(payloads, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getSelectionStart is -1 when the field has no cursor, and Math.max turns
                        // that into 0. Inserting at the selection start keeps any selected text
                        // instead of replacing it.
                        field.getText().insert(Math.max(field.getSelectionStart(), 0), payloads[which]);
                    }
                })
                .show();
    }
}

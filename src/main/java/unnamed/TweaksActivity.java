/*
 * Builds a screen with an ADD button and a list of tweak names read from the CustomNetwork
 * TweakStorage. ADD opens TweakEditorDialog with (0, 0), and tapping row p opens it with (p, 1).
 * Because refresh adds names in array order, the list position p is also the index into the stored
 * array.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the stored "CustomNetwork" tweaks by name. ADD opens the editor for a new tweak and a tap
 * on a row opens it for that entry; the editor's save calls refresh through tweaksDialog.
 */
public class TweaksActivity extends AppCompatActivity {

    public static TweaksActivity tweaksDialog;
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tweaksDialog = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText("ADD");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(0, 0);
            }
        });
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEditor(position, 1);
            }
        });
        layout.addView(add);
        layout.addView(list);
        setContentView(layout);
        refresh();
    }

    private void openEditor(int p, int m) {
        try {
            // TweakEditorDialog's constructor can throw JSONException; it is shown as a toast and
            // no dialog opens.
            new TweakEditorDialog(this, p, m).showDialog();
        } catch (JSONException e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Reloads the names from storage. */
    public void refresh() {
        // Cleared first, so a refresh after a save lists each name once rather than twice.
        names.clear();
        try {
            JSONArray tweaks = new JSONArray(new TweakStorage(this, "CustomNetwork").readAll());
            for (int i = 0; i < tweaks.length(); i++) {
                // Each element must be an object with a string Name. The first element that fails
                // this ends the loop, keeping the names already added, and shows the error.
                names.add(tweaks.getJSONObject(i).getString("Name"));
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** The keys and values of a URI query, decoded; a key without "=" maps to "". */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        // Example: "tfo=1&remarks=a%20b&flag" gives tfo → "1", remarks → "a b", flag → "". A
        // repeated key keeps its last value, and an empty query yields one entry with an empty key
        // and an empty value.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Splits only at the first '=', so "a=b=c" gives key a and value b=c.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Uri.decode turns %20 into a space but leaves '+' unchanged.
            values.put(Uri.decode(key), Uri.decode(value));
        }
        return values;
    }
}

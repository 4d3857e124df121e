/*
 * Builds the launcher screen in code: a server spinner, a status label, a state label and three
 * buttons. Two buttons send start and stop actions to InjectorService, and the third opens
 * TweaksActivity. Every row of the servers.json asset feeds the spinner, and the rows after the
 * first form the JSON text handed to the app component, so spinner position p matches array index
 * p - 1. A StateListener added in onCreate and removed in onDestroy writes the tunnel's state into
 * the state label.
 */
package dv.isvsoft.coderph;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dv.isvsoft.coderph.service.InjectorService;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigPicker;
import unnamed.ServerSpinnerAdapter;
import unnamed.StateListener;
import unnamed.StringDecoder;
import unnamed.TweaksActivity;

/**
 * The launcher: the server spinner (row 0 of servers.json is the auto slot, the rest are the
 * servers), the chosen entry's status label, the tunnel's state, start and stop of InjectorService,
 * and the way to the tweaks.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-private; MainActivityTest reads these three fields directly.
     */
    Spinner servers;
    TextView status, state;
    StateListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        servers = new Spinner(this);
        status = new TextView(this);
        state = new TextView(this);
        layout.addView(servers);
        layout.addView(status);
        layout.addView(state);
        // Both service buttons target InjectorService and differ only in the action string;
        // InjectorServiceTest starts and stops the service with these same two actions.
        layout.addView(button("START", new Intent(this, InjectorService.class).setAction(StringDecoder.decode((-218438068919518L))), true));
        layout.addView(button("STOP", new Intent(this, InjectorService.class).setAction(StringDecoder.decode((-218493903494366L))), true));
        layout.addView(button("TWEAKS", new Intent(this, TweaksActivity.class), false));
        setContentView(layout);

        try {
            // ConfigPicker.read closes the asset stream. A missing asset or malformed JSON ends in
            // the catch below as a toast, leaving the spinner empty while the buttons still work.
            JSONArray rows = new JSONArray(ConfigPicker.read(getAssets().open("servers.json")));
            ArrayList<JSONObject> items = new ArrayList<>();
            JSONArray entries = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                items.add(rows.getJSONObject(i));
                // Row 0 goes only to the spinner: with rows [auto, A, B, C] the spinner shows four
                // items and entries is [A, B, C].
                if (i > 0) entries.put(rows.getJSONObject(i));
            }
            // Final so the anonymous listener can capture it; the same text is passed on every
            // selection.
            final String json = entries.toString();
            servers.setAdapter(new ServerSpinnerAdapter(this, items));
            servers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // selectEntry gets the spinner position unshifted, 0 included.
                        MainApplication.getAppComponent().selectEntry(position, json);
                        if (position > 0) {
                            // Shifted by one past the auto slot, so choosing spinner row 2 applies
                            // entries[1].
                            MainApplication.getAppComponent().applyConfigEntry(position - 1, json, status);
                        }
                    } catch (JSONException e) {
                        // A JSONException from a malformed entry is shown as a toast, and the
                        // selection stays as it is.
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (IOException | JSONException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        listener = new StateListener() {
            @Override
            public void onStarting() {
                state.setText("Starting");
            }

            @Override
            public void onStopped() {
                state.setText("Stopped");
            }

            @Override
            public void onIdle() {
                state.setText("Idle");
            }

            @Override
            public void onError() {
                state.setText("Error");
            }
        };
        // Registered on InjectorService as a whole, not on one instance; onDestroy removes it, and
        // MainActivityTest checks that a destroyed screen's label no longer changes.
        InjectorService.addListener(listener);
    }

    @Override
    protected void onDestroy() {
        InjectorService.removeListener(listener);
        super.onDestroy();
    }

    /**
     * When service is true the intent goes to startService, otherwise to startActivity; the same
     * intent object is reused on every click.
     */
    private Button button(String text, final Intent intent, final boolean service) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (service) {
                    startService(intent);
                } else {
                    startActivity(intent);
                }
            }
        });
        return button;
    }
}

/*
 * Drives TweaksActivity's tweak editor dialog as a user would, through Robolectric. open() clicks
 * ADD or a list row, runs the main looper and takes the newest dialog, and the helpers reach form
 * rows by their child index in the dialog's scroll view. Each test fills fields, presses the
 * positive button and checks toasts, whether the dialog stayed open, and the JSON array
 * TweakStorage keeps under "CustomNetwork". Row indexes follow the constants at the top of the
 * class, so any change to the form's child order must be mirrored there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the real activity, dialogs, looper and toasts on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TweakEditorDialogTest {

    // Rows of the editor form, in the order TweakEditorDialog adds them.
    static final int PROTOCOLS = 0, VPN_MOD = 1, CONFIG_TYPE = 2, SUB_MODE = 3, NAME = 4, FRONT_QUERY = 6,
            HTTP = 8, SSL = 9, SNI = 10, OPENVPN = 11, V2RAY = 12, DEFAULT_PROXY = 13, CUSTOM_PROXY = 14, WSS = 15;

    private TweaksActivity activity;
    /**
     * dialog and form point at the editor opened most recently by open(), and the helpers below
     * read rows from form.
     */
    private AlertDialog dialog;
    private LinearLayout form;

    @Before
    public void setUp() {
        // setupActivity takes the activity through create, start and resume, so its ADD button and
        // tweak list exist before each test.
        activity = Robolectric.setupActivity(TweaksActivity.class);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match of the
     * type, or null when there is none; open() therefore takes the first Button in tree order as
     * ADD.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the editor as TweaksActivity does: ADD (position -1) or a tap on a listed tweak. */
    private void open(int position) {
        ViewGroup screen = (ViewGroup) activity.findViewById(android.R.id.content);
        if (position < 0) {
            find(screen, Button.class).performClick();
        } else {
            ListView list = find(screen, ListView.class);
            // The row view is passed as null and the position doubles as the item id.
            list.performItemClick(null, position, position);
        }
        // Running queued main-looper work lets the dialog show before it is fetched as the latest
        // one.
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Form rows are the children of the one LinearLayout inside the dialog's ScrollView, which
        // is what the row constants index.
        form = (LinearLayout) find(dialog.getWindow().getDecorView(), ScrollView.class).getChildAt(0);
    }

    private View row(int index) {
        return form.getChildAt(index);
    }

    /**
     * The add icon is taken to be the row's last child.
     */
    private View addIcon(int index) {
        ViewGroup row = (ViewGroup) row(index);
        return row.getChildAt(row.getChildCount() - 1);
    }

    /**
     * Only text rows are TextInputLayouts; calling this on another row throws ClassCastException.
     */
    private EditText field(int index) {
        return ((TextInputLayout) row(index)).getEditText();
    }

    /**
     * Radio button order gives the protocol: index 0 saves ProtoMod 0 and index 2 saves ProtoMod
     * 2, as the first test shows.
     */
    private void check(int protocol) {
        ((RadioButton) ((RadioGroup) row(PROTOCOLS)).getChildAt(protocol)).setChecked(true);
    }

    private void save() {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the CustomNetwork storage fresh and parses it as a JSON array, so assertions see what
     * save() wrote.
     */
    private JSONArray stored() throws Exception {
        return new JSONArray(new TweakStorage(activity, "CustomNetwork").readAll());
    }

    @Test
    public void addsOvpnAndV2rayTweaks() throws Exception {
        // A new tweak with only a name and a front query saves with the default protocol, and the
        // dialog closes after the success toast.
        open(-1);
        field(NAME).setText("Ovpn tweak");
        field(FRONT_QUERY).setText("front.example.net");
        save();
        assertEquals("Tweaks Added Successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        open(-1);
        check(2);
        field(NAME).setText("V2ray tweak");
        field(V2RAY).setText("vless://id@host:443");
        save();

        // Tweaks are stored in the order added; the first keeps DefaultProxy true because its
        // switch was left at the default, and the activity's list now shows both.
        JSONArray tweaks = stored();
        assertEquals(2, tweaks.length());
        JSONObject ovpn = tweaks.getJSONObject(0);
        assertEquals(0, ovpn.getInt("ProtoMod"));
        assertEquals("front.example.net", ovpn.getJSONObject("OVPNSettings").getString("FrontQuery"));
        assertTrue(ovpn.getJSONObject("OVPNSettings").getBoolean("DefaultProxy"));
        JSONObject v2ray = tweaks.getJSONObject(1);
        assertEquals(2, v2ray.getInt("ProtoMod"));
        assertEquals("vless://id@host:443", v2ray.getJSONObject("V2raySettings").getString("V2rayConf"));
        assertEquals(2, ((ListView) find(activity.findViewById(android.R.id.content), ListView.class)).getCount());
    }

    @Test
    public void editReplacesTheEntry() throws Exception {
        open(-1);
        field(NAME).setText("First");
        ((SwitchCompat) row(DEFAULT_PROXY)).setChecked(false);
        // With the default proxy switch off, the custom proxy value becomes required.
        field(CUSTOM_PROXY).setText("proxy.example.net:8080");
        save();

        // Reopening row 0 loads the saved values, and the custom proxy field is enabled because
        // the saved tweak has the default proxy off.
        open(0);
        assertEquals("First", field(NAME).getText().toString());
        assertEquals("proxy.example.net:8080", field(CUSTOM_PROXY).getText().toString());
        assertTrue(field(CUSTOM_PROXY).isEnabled());
        field(NAME).setText("Renamed");
        save();

        // Saving an opened entry overwrites it in place, so there is still one tweak.
        JSONArray tweaks = stored();
        assertEquals(1, tweaks.length());
        assertEquals("Renamed", tweaks.getJSONObject(0).getString("Name"));
    }

    @Test
    public void refusesAnEmptyNameOrAnEmptyCustomProxy() throws Exception {
        open(-1);
        // The name check runs first; a failed check keeps the dialog open and stores nothing.
        save();
        assertEquals("Tweak Name is empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        field(NAME).setText("No proxy");
        ((SwitchCompat) row(DEFAULT_PROXY)).setChecked(false);
        // With a name but the default proxy off and no custom value, the proxy check fails next.
        save();
        assertEquals("Custom Squid is empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, stored().length());
    }

    @Test
    public void protocolsAndModesSwitchTheRows() {
        open(-1);
        // By default the OpenVPN row shows, the HTTP row is gone and the custom proxy row stays
        // disabled while the default proxy switch is on.
        assertEquals(View.VISIBLE, row(OPENVPN).getVisibility());
        assertEquals(View.GONE, row(HTTP).getVisibility());
        assertFalse(row(CUSTOM_PROXY).isEnabled());

        check(1);
        for (int index : new int[]{VPN_MOD, CONFIG_TYPE, SUB_MODE, FRONT_QUERY, OPENVPN, V2RAY, DEFAULT_PROXY}) {
            // For the VPN mode and config type rows the Spinner inside is hidden, not the row, so
            // the check targets the Spinner.
            View target = index == VPN_MOD || index == CONFIG_TYPE ? find(row(index), Spinner.class) : row(index);
            assertEquals("row " + index, View.GONE, target.getVisibility());
        }

        // Protocol 2 swaps the VPN mode spinner for the config type spinner and brings back the
        // V2ray row.
        check(2);
        assertEquals(View.VISIBLE, find(row(CONFIG_TYPE), Spinner.class).getVisibility());
        assertEquals(View.GONE, find(row(VPN_MOD), Spinner.class).getVisibility());
        assertEquals(View.VISIBLE, row(V2RAY).getVisibility());

        check(0);
        Spinner vpnMod = find(row(VPN_MOD), Spinner.class);
        assertEquals(View.VISIBLE, vpnMod.getVisibility());
        vpnMod.setSelection(5);
        // Spinner selection callbacks are posted to the main looper, so it runs for 100 ms before
        // the rows are checked.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // VPN mode 5 shows the HTTP, SSL, SNI and WSS rows and hides the OpenVPN and V2ray rows.
        for (int index : new int[]{HTTP, SSL, SNI, WSS}) {
            assertEquals("row " + index, View.VISIBLE, row(index).getVisibility());
        }
        assertEquals(View.GONE, row(OPENVPN).getVisibility());
        assertEquals(View.GONE, row(V2RAY).getVisibility());
    }

    @Test
    public void payloadAndPickedFileLandInTheirFields() throws Exception {
        open(-1);
        addIcon(HTTP).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog payloads = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 0 in the payload list writes PayloadInserter.payloads[0] into the HTTP
        // field.
        payloads.getListView().performItemClick(null, 0, 0);
        assertEquals(PayloadInserter.payloads[0], field(HTTP).getText().toString());

        // A real temporary file gives the picker something to read; its text is expected back
        // unchanged, newlines included.
        File config = File.createTempFile("client", ".ovpn");
        try (FileOutputStream out = new FileOutputStream(config)) {
            out.write("client\nremote vpn.example.net 1194\n".getBytes("UTF-8"));
        }
        // Read permission is granted before the OpenVPN add icon is clicked, and the picker dialog
        // is then expected to be showing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addIcon(OPENVPN).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        FileListItem item = new FileListItem();
        item.setLocation(config.getAbsolutePath());
        // The file is marked as the picker's selection directly, and pressing its select button
        // loads the file's contents into the OpenVPN field.
        MarkedItemList.addSingleFile(item);
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        assertEquals("client\nremote vpn.example.net 1194\n", field(OPENVPN).getText().toString());
    }

    /**
     * Fills and submits the generator, asserts it closed on success and returns the V2ray field
     * that received the link.
     */
    private EditText generate(int protocol, String... values) {
        assertFalse(fill(protocol, values).isShowing());
        return field(V2RAY);
    }

    /**
     * Opens the generator from the V2ray row's add icon; child 0 holds the protocol Spinner and
     * values[i] goes into text row i + 1, in the order id, address, port, host, SNI, path. The
     * generator is returned so callers can test whether it stayed open.
     */
    private AlertDialog fill(int protocol, String... values) {
        addIcon(V2RAY).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog generator = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout fields = (LinearLayout) find(generator.getWindow().getDecorView(), ScrollView.class).getChildAt(0);
        find(fields.getChildAt(0), Spinner.class).setSelection(protocol);
        for (int i = 0; i < values.length; i++) {
            ((TextInputLayout) fields.getChildAt(i + 1)).getEditText().setText(values[i]);
        }
        generator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return generator;
    }

    @Test
    public void generatesVmessAndVlessLinks() throws Exception {
        open(-1);
        check(2);
        String[] values = {"uuid-1", "edge.example.net", "443", "cdn.example.net", "sni.example.net", "/ws"};
        String vmess = generate(0, values).getText().toString();
        assertTrue(vmess.startsWith("vmess://"));
        JSONObject link = new JSONObject(new String(Base64.decode(vmess.substring(8), Base64.DEFAULT), "UTF-8"));
        assertEquals("uuid-1", link.getString("id"));
        assertEquals("edge.example.net", link.getString("add"));
        assertEquals("443", link.getString("port"));
        assertEquals("cdn.example.net", link.getString("host"));
        assertEquals("sni.example.net", link.getString("sni"));
        assertEquals("/ws", link.getString("path"));

        // Protocol 1 builds a vless link as id@address:port, with path, TLS security, no
        // encryption, host, ws type and SNI as query parameters and a fixed fragment.
        assertEquals("vless://uuid-1@edge.example.net:443?path=/ws&security=tls&encryption=none&host=cdn.example.net"
                + "&type=ws&sni=sni.example.net#Samplesoft-v2ray", generate(1, values).getText().toString());
        // A vless link with no port, or no address, is refused with a toast and the dialog stays open.
        values[2] = "";
        assertTrue(fill(1, values).isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        values[2] = "443";
        values[1] = "";
        assertTrue(fill(1, values).isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));

        // Config type 1 blocks the generator: the add icon shows a toast instead of opening it.
        Spinner configType = find(row(CONFIG_TYPE), Spinner.class);
        configType.setSelection(1);
        addIcon(V2RAY).performClick();
        assertEquals("Custom config not possible to generate", ShadowToast.getTextOfLatestToast());
    }
}

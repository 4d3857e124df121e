/*
 * Checks PrefsConfigSource, reached as MainApplication's app component, against the default
 * preferences. store clears the preferences and writes typed pairs whose keys are long ids that k
 * passes to StringDecoder.decode, while server and entry build JSON fixtures. The tests cover
 * selectEntry, applyConfigEntry with its nested blocks and status labels, the branching getters,
 * and resolveUrl's handling of links, URIs and plain text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import dv.isvsoft.coderph.MainApplication;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsConfigSourceTest {

    private AppComponent config;
    private SharedPreferences prefs;

    /**
     * Short alias so fixtures can name preference and JSON keys by their long ids.
     */
    static String k(long key) {
        return StringDecoder.decode(key);
    }

    @Before
    public void setUp() {
        config = MainApplication.getAppComponent();
        prefs = MainApplication.getPreferences();
    }

    /** Clears the preferences, then stores key/value pairs: ints, booleans or strings. */
    private void store(Object... pairs) {
        // Android applies clear() before the puts of the same editor, so only the given pairs
        // remain, and store() with no arguments empties the preferences.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (int i = 0; i < pairs.length; i += 2) {
            // Arguments alternate key and value, and each key must be a Long.
            String key = k((Long) pairs[i]);
            Object value = pairs[i + 1];
            // The value's type picks the put method; any value that is neither Integer nor Boolean
            // must be a String.
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private static JSONObject server(String tag) throws JSONException {
        JSONObject entry = new JSONObject();
        long[] strings = {-284185428286686L, -284262737698014L, -284374406847710L, -284486075997406L,
                -284606335081694L, -284730889133278L, -285040126778590L, -285126026124510L};
        // Each of the eight string fields gets the tag plus its index, so server("a") holds a0 to
        // a7, which the selectEntry assertions look for.
        for (int i = 0; i < strings.length; i++) entry.put(k(strings[i]), tag + i);
        // These three boolean fields are true in every fixture.
        for (long key : new long[]{-284825378413790L, -284894097890526L, -284962817367262L}) entry.put(k(key), true);
        return entry;
    }

    @Test
    public void selectEntryStoresTheChosenServerAndPosition() throws JSONException {
        String json = new JSONArray().put(server("a")).put(server("b")).toString();
        // Position 1 stores values from json[0], server a, since position p maps to index p - 1;
        // the position itself is stored as 1.
        config.selectEntry(1, json);
        assertEquals("a0", prefs.getString(k(-284138183646430L), null));
        assertEquals("a7", prefs.getString(k(-285083076451550L), null));
        assertTrue(prefs.getBoolean(k(-284791018675422L), false));
        assertEquals(1, prefs.getInt(k(-285168975797470L), -1));
        // Auto draws from every entry, the first included, so a single entry is always taken.
        config.selectEntry(0, new JSONArray().put(server("c")).toString());
        // c0 is the only candidate, and position 0 is stored as given.
        assertEquals("c0", prefs.getString(k(-284138183646430L), null));
        assertEquals(0, prefs.getInt(k(-285168975797470L), -1));
    }

    private static JSONObject entry(int status) throws JSONException {
        // Minimal entry with host, port, a status code and one flag set true; callers add the
        // optional blocks.
        return new JSONObject().put(k(-285267760045278L), "host").put(k(-285310709718238L), "443")
                .put(k(-286676509318366L), status).put(k(-286938502323422L), true);
    }

    @Test
    public void applyConfigEntryStoresTheEntryItsBlocksAndStatus() throws JSONException {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        JSONObject serverBlock = new JSONObject();
        long[] strings = {-285491098344670L, -285581292657886L, -285675781938398L, -285774566186206L,
                -285838990695646L, -285886235335902L, -286122458537182L, -286208357883102L};
        for (long key : strings) serverBlock.put(k(key), "v" + key);
        serverBlock.put(k(-285972134681822L), true).put(k(-286058034027742L), false)
                .put(k(-286311437098206L), 7).put(k(-286362976705758L), 9);
        // Proxy block: an address string and an int port.
        JSONObject proxyBlock = new JSONObject().put(k(-286556250234078L), "proxy").put(k(-286637854612702L), 8080);
        // Entry 0 has status 1 and a server block behind its flag; entry 1 has status 2 and a
        // proxy block behind another flag.
        JSONArray entries = new JSONArray()
                .put(entry(1).put(k(-285332184554718L), true).put(k(-285388019129566L), serverBlock))
                .put(entry(2).put(k(-286393041476830L), true).put(k(-286453171018974L), proxyBlock));

        // With this preference true, applying entry 0 writes the flag asserted further down; once
        // store() empties the preferences, applying entry 1 leaves that flag absent.
        store(-286805358337246L, true);
        config.applyConfigEntry(0, entries.toString(), label);
        assertEquals("host", prefs.getString(k(-285216220437726L), null));
        // Server-block strings are copied under their own keys, for example the value
        // v-285491098344670 built from its key id.
        assertEquals("v-285491098344670", prefs.getString(k(-285443853704414L), null));
        assertEquals(7, prefs.getInt(k(-286259897490654L), 0));
        assertTrue(prefs.getBoolean(k(-285916300106974L), false));
        assertEquals(1, prefs.getInt(k(-286715164024030L), -1));
        // The applied index is stored: 0 here, then 1 after applying the second entry.
        assertEquals(0, prefs.getInt(k(-286753818729694L), -1));
        assertTrue(prefs.getBoolean(k(-286886962715870L), false));
        // Status 1 gives the same label MainActivityTest expects after choosing spinner row 2.
        assertEquals(k(-287398063824094L), label.getText().toString());

        store();
        config.applyConfigEntry(1, entries.toString(), label);
        assertEquals("proxy", prefs.getString(k(-286513300561118L), null));
        assertEquals(8080, prefs.getInt(k(-286599199907038L), 0));
        // store() cleared the server-block keys, and applying a proxy entry does not write them
        // back.
        assertFalse(prefs.contains(k(-285443853704414L)));
        assertFalse(prefs.contains(k(-286886962715870L)));
        assertEquals(1, prefs.getInt(k(-286753818729694L), -1));
        assertEquals(k(-287415243693278L), label.getText().toString());

        // Index 2 is past the two entries, so the call must end in JSONException.
        try {
            config.applyConfigEntry(2, entries.toString(), label);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void statusLabels() throws JSONException {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // One label per code 0 to 6 of the block's field; code 6's label is also what the two
        // cases without that block give below.
        long[] labels = {-287136070819038L, -287166135590110L, -287200495328478L, -287230560099550L,
                -287282099707102L, -287325049380062L, -286990041930974L};
        for (int code = 0; code < labels.length; code++) {
            JSONObject air = new JSONObject().put(k(-287106006047966L), code);
            // Status 0 with the block present, so the label follows the block's code.
            JSONObject entry = entry(0).put(k(-286994336898270L), true).put(k(-287050171473118L), air);
            config.applyConfigEntry(0, new JSONArray().put(entry).toString(), label);
            assertEquals(k(labels[code]), label.getText().toString());
        }
        // Without the block, status 0 and status 3 both give the same label.
        config.applyConfigEntry(0, new JSONArray().put(entry(0)).toString(), label);
        assertEquals(k(-286990041930974L), label.getText().toString());
        config.applyConfigEntry(0, new JSONArray().put(entry(3)).toString(), label);
        assertEquals(k(-286990041930974L), label.getText().toString());
    }

    @Test
    public void gettersFollowTheirBranches() {
        // Int 4 plus a true boolean returns the "flagged" string, int 5 without the boolean
        // returns "plain", and int 2 returns the value under a third key.
        store(-269775813008606L, 4, -269805877779678L, true, -269835942550750L, "flagged", -269883187191006L, "plain");
        assertEquals("flagged", config.getActiveServer());
        store(-269775813008606L, 5, -269835942550750L, "flagged", -269883187191006L, "plain");
        assertEquals("plain", config.getActiveServer());
        store(-269775813008606L, 2, -269835942550750L, "flagged", -269964791569630L, "other");
        assertEquals("other", config.getActiveServer());

        Object[] servers = {-269195992423646L, "d0", -269307661573342L, "d1", -269419330723038L, "d2",
                -269530999872734L, "d3", -269651258957022L, "d4", -269715683466462L, "d5"};
        // With only the six strings stored, the first, d0, is returned.
        store(servers);
        assertEquals("d0", config.getDefaultServer());
        long[] selectors = {-269256121965790L, -269367791115486L, -269479460265182L, -269599719349470L};
        for (int i = 0; i < selectors.length; i++) {
            store(servers);
            // Int 9 under one key plus i + 1 under selector i picks d(i + 1): selector 0 set to 1
            // gives d1, up to selector 3 set to 4 giving d4.
            prefs.edit().putInt(k(-269144452816094L), 9).putInt(k(selectors[i]), i + 1).commit();
            assertEquals("d" + (i + 1), config.getDefaultServer());
        }
        // With 9 set but no selector stored, d5 is returned.
        prefs.edit().clear().putInt(k(-269144452816094L), 9).putString(k(-269715683466462L), "d5").commit();
        assertEquals("d5", config.getDefaultServer());

        // A true flag or an empty string returns the default server; a non-empty string returns
        // the host key's part before the separator, "host".
        store(-270046395948254L, true, -269195992423646L, "default", -270166655032542L, "h");
        assertEquals("default", config.getHostUrl());
        store(-270102230523102L, "", -269195992423646L, "default");
        assertEquals("default", config.getHostUrl());
        store(-270102230523102L, "x", -270166655032542L, "host" + k(-270222489607390L) + "8080");
        assertEquals("host", config.getHostUrl());

        store(-270231079541982L, true, -270286914116830L, "custom");
        assertEquals("custom", config.getProxyAddress());
        String sep = k(-270402878233822L);
        // A doubled separator falls back; a single one returns the part after the separator in the
        // other host key, 3128. Empty text, text without a separator and a trailing separator also
        // fall back.
        store(-270347043658974L, "a" + sep + sep + "b", -270411468168414L, "fallback");
        assertEquals("fallback", config.getProxyAddress());
        store(-270347043658974L, "a" + sep + "b", -270471597710558L, "host" + k(-270527432285406L) + "3128");
        assertEquals("3128", config.getProxyAddress());
        for (String nothingAfter : new String[]{"", "a", "a" + sep}) {
            store(-270347043658974L, nothingAfter, -270411468168414L, "fallback");
            assertEquals("fallback", config.getProxyAddress());
        }

        // The ad and backup getters share the same three branches: flag true, empty string, or a
        // non-empty string.
        store(-270772245421278L, true, -270806605159646L, "ad-flag");
        assertEquals("ad-flag", config.getAdUrl());
        store(-270853849799902L, "", -270909684374750L, "ad-empty");
        assertEquals("ad-empty", config.getAdUrl());
        store(-270853849799902L, "x", -270952634047710L, "ad-set");
        assertEquals("ad-set", config.getAdUrl());

        store(-270536022219998L, true, -270570381958366L, "backup-flag");
        assertEquals("backup-flag", config.getBackupUrl());
        store(-270617626598622L, "", -270673461173470L, "backup-empty");
        assertEquals("backup-empty", config.getBackupUrl());
        store(-270617626598622L, "x", -270716410846430L, "backup-set");
        assertEquals("backup-set", config.getBackupUrl());
    }

    private String link(JSONObject payload) {
        // A link is two fixed prefixes followed by Base64 of the JSON payload, without line
        // breaks.
        return k(-271373540842718L) + k(-271356360973534L) + Base64.encodeToString(payload.toString().getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void resolveUrlBuildsFormatsOrPassesThrough() throws JSONException {
        JSONObject payload = new JSONObject();
        for (long key : new long[]{-272666325998814L, -272687800835294L, -272700685737182L, -272717865606366L,
                -272876779396318L}) payload.put(k(key), "f" + key);
        payload.put(k(-272631966260446L), "vpn.example.net").put(k(-272649146129630L), "443")
                .put(k(-272739340442846L), "80").put(k(-272760815279326L), "name");
        store(-271309116333278L, link(payload));
        // The link's JSON becomes an outbound whose server has address vpn.example.net, port 80
        // and a nested port 443; ports given as strings come out as ints.
        JSONObject outbound = new JSONObject(config.resolveUrl()).getJSONArray(k(-274809514679518L)).getJSONObject(0);
        JSONObject server = outbound.getJSONObject(k(-273834557103326L)).getJSONArray(k(-273710003051742L)).getJSONObject(0);
        assertEquals("vpn.example.net", server.getString(k(-273147362335966L)));
        assertEquals(80, server.getInt(k(-273181722074334L)));
        assertEquals(443, server.getJSONArray(k(-273203196910814L)).getJSONObject(0).getInt(k(-272962678742238L)));
        assertEquals("name", outbound.getJSONObject(k(-273873211808990L)).getString(k(-273284801289438L)));

        // One particular name value moves the user object to another field and drops the name
        // field.
        payload.put(k(-272760815279326L), k(-273263326452958L));
        store(-271309116333278L, link(payload));
        JSONObject users = new JSONObject(config.resolveUrl()).getJSONArray(k(-274809514679518L)).getJSONObject(0)
                .getJSONObject(k(-273873211808990L));
        assertEquals(k(-273362110700766L), users.getString(k(-273323455995102L)));
        assertFalse(users.has(k(-273284801289438L)));

        // A port that is not a number makes resolveUrl return null instead of throwing.
        payload.put(k(-272649146129630L), "443a");
        store(-271309116333278L, link(payload));
        assertNull(config.resolveUrl());

        // A URI with this scheme and a query resolves to one fixed string; a space inside the URI
        // makes it return null.
        String uri = k(-274886824090846L) + "://user@host.example.net:8388/" + k(-271356360973534L) + "?tfo=1&remarks=a%20b";
        store(-271309116333278L, uri);
        assertEquals(k(-274925478796510L), config.resolveUrl());
        store(-271309116333278L, k(-274886824090846L) + "://host/ " + k(-271356360973534L) + "x");
        assertNull(config.resolveUrl());

        // Text in no recognised form comes back unchanged, and with the int key set to 1 even a
        // valid link is returned as stored.
        String plain = "plain" + k(-271356360973534L) + "x";
        store(-271309116333278L, plain);
        assertEquals(plain, config.resolveUrl());
        store(-271270461627614L, 1, -271309116333278L, link(payload));
        assertEquals(link(payload), config.resolveUrl());
        store(-271270461627614L, 1, -271309116333278L, "plain");
        assertEquals("plain", config.resolveUrl());

        // The same query as in the URI above, parsed directly.
        Map<String, String> query = TweaksActivity.parseQuery("tfo=1&remarks=a%20b&flag");
        assertEquals("1", query.get("tfo"));
        assertEquals("a b", query.get("remarks"));
        assertEquals("", query.get("flag"));
    }
}

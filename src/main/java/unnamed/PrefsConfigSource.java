/*
 * Keeps one set of connection settings in the application's SharedPreferences and hands them back
 * through the AppComponent methods. Two writers, applyConfigEntry and selectEntry, parse a JSON
 * array, pick one object from it and copy its members into preferences, one edit at a time. The
 * readers then choose among stored values by flags, stored ints and emptiness checks, and
 * getHostUrl falls back to getDefaultServer. resolveUrl turns the stored link into a generated
 * JSON document, a formatted string or the link itself. Every key and default comes from
 * StringDecoder.decode, and until a writer has run each reader returns its default.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import dv.isvsoft.coderph.MainApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefsConfigSource implements AppComponent {

    /**
     * Taken once when the object is built and shared by every method. Because apply() updates the
     * in-memory store at once and writes to disk later, a read right after one of the writers
     * already sees the new value.
     */
    private SharedPreferences prefs = MainApplication.getPreferences();

    /**
     * Sets the view's text from the status that applyConfigEntry just stored and, for status 0,
     * from an int inside a nested object of the entry. The view always gets a string: a status
     * other than 0, 1 or 2, a missing nested object, an int outside 0 to 5 or a JSON error all
     * leave the starting text.
     */
    private void showStatus(JSONObject data, TextView view, int status) {

        // Starting text, kept whenever no branch below replaces it.
        String str = StringDecoder.decode(-286990041930974L);

        if (status == 0) {

            // Without this member a status of 0 shows the starting text.
            if (data.has(StringDecoder.decode(-286994336898270L))) {

                try {

                    // getJSONObject and getInt throw JSONException when the member is missing or
                    // has the wrong type, and the catch below then keeps the starting text.
                    JSONObject air = data.getJSONObject(StringDecoder.decode(-287050171473118L));

                    // The values 0 to 5 map to six texts. There is no default case, so a value
                    // such as 7 falls through and the starting text stays.
                    switch (air.getInt(StringDecoder.decode(-287106006047966L))) {

                        case 0:
                            str = StringDecoder.decode(-287136070819038L);
                            break;
                        case 1:
                            str = StringDecoder.decode(-287166135590110L);
                            break;
                        case 2:
                            str = StringDecoder.decode(-287200495328478L);
                            break;
                        case 3:
                            str = StringDecoder.decode(-287230560099550L);
                            break;
                        case 4:
                            str = StringDecoder.decode(-287282099707102L);
                            break;
                        case 5:
                            str = StringDecoder.decode(-287325049380062L);
                            break;
                    }

                } catch (Exception e) {

                    // The error is only printed, not rethrown, so the view is still updated below.
                    e.printStackTrace();
                }
            }

        } else if (status == 1) {

            str = StringDecoder.decode(-287398063824094L);

        } else if (status == 2) {

            str = StringDecoder.decode(-287415243693278L);
        }

        // Runs on every path, so the caller has to be on the thread that may touch this view.
        view.setText(str);
    }

    @Override
    public String getActiveServer() {

        // Mode value, 0 when never stored. 3, 4 and 5 form one group, and every other value, 0
        // included, takes the last branch.
        int ret = prefs.getInt(StringDecoder.decode(-269775813008606L), 0);
        String host;

        if (ret == 3 || ret == 4 || ret == 5) {

            // Within that group a boolean flag chooses between two stored hosts. It defaults to
            // false, so an unset flag takes the second one.
            if (prefs.getBoolean(StringDecoder.decode(-269805877779678L), false)) {

                host = prefs.getString(StringDecoder.decode(-269835942550750L), StringDecoder.decode(-269870302289118L));
            } else {

                host = prefs.getString(StringDecoder.decode(-269883187191006L), StringDecoder.decode(-269947611700446L));
            }

        } else {

            host = prefs.getString(StringDecoder.decode(-269964791569630L), StringDecoder.decode(-270029216079070L));
        }

        return host;
    }

    /**
     * Applies the element at index id of the given array: copies its members into preferences,
     * then shows its status on textView.
     */
    @Override
    public void applyConfigEntry(int id, String server, TextView textView) throws JSONException {

        // The whole array is parsed on every call. Invalid text, or an id outside 0 to length - 1,
        // throws JSONException before anything is written; for example, id 2 takes the third
        // object.
        JSONArray ja = new JSONArray(server);
        JSONObject jo = ja.getJSONObject(id);

        // Each edit is applied on its own, so a JSONException from a later required member leaves
        // the values already applied in place. These two members are required and are read before
        // the optional blocks.
        prefs.edit().putString(StringDecoder.decode(-285216220437726L), jo.getString(StringDecoder.decode(-285267760045278L))).apply();
        prefs.edit().putString(StringDecoder.decode(-285289234881758L), jo.getString(StringDecoder.decode(-285310709718238L))).apply();

        // Only one of the two optional blocks is copied. When both are present the first wins, and
        // when neither is present both groups of keys keep their earlier values.
        if (jo.has(StringDecoder.decode(-285332184554718L))) {

            JSONObject server_vo = jo.getJSONObject(StringDecoder.decode(-285388019129566L));

            // All twelve members of this block are required. getString, getBoolean and getInt
            // throw on a missing or mistyped member, and strings are stored as they are, empty
            // ones included.
            prefs.edit().putString(StringDecoder.decode(-285443853704414L), server_vo.getString(StringDecoder.decode(-285491098344670L))).apply();
            prefs.edit().putString(StringDecoder.decode(-285538342984926L), server_vo.getString(StringDecoder.decode(-285581292657886L))).apply();
            prefs.edit().putString(StringDecoder.decode(-285624242330846L), server_vo.getString(StringDecoder.decode(-285675781938398L))).apply();
            prefs.edit().putString(StringDecoder.decode(-285727321545950L), server_vo.getString(StringDecoder.decode(-285774566186206L))).apply();
            prefs.edit().putString(StringDecoder.decode(-285821810826462L), server_vo.getString(StringDecoder.decode(-285838990695646L))).apply();
            prefs.edit().putString(StringDecoder.decode(-285856170564830L), server_vo.getString(StringDecoder.decode(-285886235335902L))).apply();
            prefs.edit().putBoolean(StringDecoder.decode(-285916300106974L), server_vo.getBoolean(StringDecoder.decode(-285972134681822L))).apply();
            prefs.edit().putBoolean(StringDecoder.decode(-286027969256670L), server_vo.getBoolean(StringDecoder.decode(-286058034027742L))).apply();
            prefs.edit().putString(StringDecoder.decode(-286088098798814L), server_vo.getString(StringDecoder.decode(-286122458537182L))).apply();
            prefs.edit().putString(StringDecoder.decode(-286156818275550L), server_vo.getString(StringDecoder.decode(-286208357883102L))).apply();
            prefs.edit().putInt(StringDecoder.decode(-286259897490654L), server_vo.getInt(StringDecoder.decode(-286311437098206L))).apply();
            prefs.edit().putInt(StringDecoder.decode(-286332911934686L), server_vo.getInt(StringDecoder.decode(-286362976705758L))).apply();

        } else if (jo.has(StringDecoder.decode(-286393041476830L))) {

            // One string and one int are copied from this block; both are required once the block
            // exists.
            JSONObject proxy_vo = jo.getJSONObject(StringDecoder.decode(-286453171018974L));

            prefs.edit().putString(StringDecoder.decode(-286513300561118L), proxy_vo.getString(StringDecoder.decode(-286556250234078L))).apply();
            prefs.edit().putInt(StringDecoder.decode(-286599199907038L), proxy_vo.getInt(StringDecoder.decode(-286637854612702L))).apply();
        }

        // Required. It is stored and then passed to showStatus, so the view shows the same value
        // that later readers find.
        int status = jo.getInt(StringDecoder.decode(-286676509318366L));
        prefs.edit().putInt(StringDecoder.decode(-286715164024030L), status).apply();
        // The array index is stored as given. selectEntry stores its position instead, which is
        // one more than the index for a non-auto choice.
        prefs.edit().putInt(StringDecoder.decode(-286753818729694L), id).apply();

        // A boolean member of the entry is read and stored only when this flag is already set.
        // Otherwise that member need not exist, and its key keeps its old value.
        if (prefs.getBoolean(StringDecoder.decode(-286805358337246L), false)) {

            prefs.edit().putBoolean(StringDecoder.decode(-286886962715870L), jo.getBoolean(StringDecoder.decode(-286938502323422L))).apply();
        }

        // Reached only after every write above has succeeded, so on a JSONException the view is
        // left unchanged.
        showStatus(jo, textView, status);
    }

    @Override
    public String getAccountName() {

        return prefs.getString(StringDecoder.decode(-271223216987358L), StringDecoder.decode(-271266166660318L));
    }

    /**
     * A flag picks one stored value outright. Otherwise privacy_url is split to decide between a
     * fallback key and a piece of another preference.
     */
    @Override
    public String getProxyAddress() {

        String proxy;

        // When this flag is set, the stored value is returned as is and the split below is
        // skipped.
        if (prefs.getBoolean(StringDecoder.decode(-270231079541982L), false)) {

            proxy = prefs.getString(StringDecoder.decode(-270286914116830L), StringDecoder.decode(-270342748691678L));

        } else {

            String privacy_url = prefs.getString(StringDecoder.decode(-270347043658974L), StringDecoder.decode(-270398583266526L));

            // split takes a regex and drops trailing empty pieces, so index 1 exists only when
            // something non-empty follows the separator. An empty value, or one with nothing
            // after the separator, takes the fallback.
            String[] privacy_parts = privacy_url.split(StringDecoder.decode(-270402878233822L));
            if (privacy_parts.length < 2 || privacy_parts[1].isEmpty()) {

                proxy = prefs.getString(StringDecoder.decode(-270411468168414L), StringDecoder.decode(-270467302743262L));

            } else {

                // A second preference is read and split, and its piece at index 1 is returned;
                // anything after a further separator is dropped.
                proxy = prefs.getString(StringDecoder.decode(-270471597710558L), StringDecoder.decode(-270523137318110L)).split(StringDecoder.decode(-270527432285406L))[1];
            }
        }

        return proxy;
    }

    public String decodeBase64(String data) {

        // Base64.DEFAULT decodes the standard alphabet, and input that is not valid Base64 throws
        // IllegalArgumentException. The bytes become a String in the platform's default charset,
        // which is UTF-8 on Android.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return new String(bytes);
    }

    @Override
    public String getDefaultServer() {

        // Only the first test uses the int read here. Each later branch reads an int preference
        // again and compares it with 1, 2, 3 and 4 in turn, and the first match decides. When none
        // matches, the last stored value is returned.
        int ret = prefs.getInt(StringDecoder.decode(-269144452816094L), 0);
        String apiUrl;

        if (ret == 0) {

            apiUrl = prefs.getString(StringDecoder.decode(-269195992423646L), StringDecoder.decode(-269251826998494L));

        } else if (prefs.getInt(StringDecoder.decode(-269256121965790L), 0) == 1) {

            apiUrl = prefs.getString(StringDecoder.decode(-269307661573342L), StringDecoder.decode(-269363496148190L));

        } else if (prefs.getInt(StringDecoder.decode(-269367791115486L), 0) == 2) {

            apiUrl = prefs.getString(StringDecoder.decode(-269419330723038L), StringDecoder.decode(-269475165297886L));

        } else if (prefs.getInt(StringDecoder.decode(-269479460265182L), 0) == 3) {

            apiUrl = prefs.getString(StringDecoder.decode(-269530999872734L), StringDecoder.decode(-269595424382174L));

        } else if (prefs.getInt(StringDecoder.decode(-269599719349470L), 0) == 4) {

            apiUrl = prefs.getString(StringDecoder.decode(-269651258957022L), StringDecoder.decode(-269711388499166L));

        } else {

            apiUrl = prefs.getString(StringDecoder.decode(-269715683466462L), StringDecoder.decode(-269771518041310L));
        }

        return apiUrl;
    }

    /**
     * Produces the text the caller uses from the stored link. Under protocol 0 the link's prefix
     * picks one of three outcomes; any other protocol returns the raw link. A failed build returns
     * null.
     */
    @Override
    public String resolveUrl() {

        String resolved_str;
        // Any stored value other than 0 returns the stored link unchanged, with no parsing.
        int protocol = prefs.getInt(StringDecoder.decode(-271270461627614L), 0);

        String url = prefs.getString(StringDecoder.decode(-271309116333278L), StringDecoder.decode(-271352066006238L));
        // The part after the separator, or null when nothing follows it. Only the Base64 branch
        // reads it, and there a null fails like any other bad payload.
        String[] url_parts = url.split(StringDecoder.decode(-271356360973534L));
        String uuid = url_parts.length > 1 ? url_parts[1] : null;

        if (protocol == 0) {

            // Links with this prefix are rebuilt into a JSON document made of fixed parts plus
            // values read from the Base64 payload after the separator.
            if (url.startsWith(StringDecoder.decode(-271373540842718L))) {

                try {

                    // At the end the top level gets five members in this order: _auth,
                    // inbounds_ary, _log, outbounds_ary and routing.
                    JSONObject rootObject = new JSONObject();

                    JSONObject _credentials = new JSONObject();
                    _credentials.put(StringDecoder.decode(-271412195548382L), StringDecoder.decode(-271502389861598L));

                    JSONArray _decoys = new JSONArray();
                    _decoys.put(StringDecoder.decode(-271566814371038L));

                    JSONObject _auth = new JSONObject();
                    _auth.put(StringDecoder.decode(-271601174109406L), _credentials);
                    _auth.put(StringDecoder.decode(-271626943913182L), _decoys);

                    JSONObject _server = new JSONObject();
                    _server.put(StringDecoder.decode(-271661303651550L), StringDecoder.decode(-271682778488030L));
                    _server.put(StringDecoder.decode(-271712843259102L), true);
                    _server.put(StringDecoder.decode(-271730023128286L), 8);

                    JSONObject _rule = new JSONObject();
                    _rule.put(StringDecoder.decode(-271772972801246L), new JSONArray().put(StringDecoder.decode(-271828807376094L)).put(StringDecoder.decode(-271850282212574L)));
                    _rule.put(StringDecoder.decode(-271867462081758L), true);

                    // Both _outbound and _inbound end up in inbounds_ary, in that order. Their
                    // ports are the fixed values 10808 and 10809.
                    JSONObject _outbound = new JSONObject();
                    _outbound.put(StringDecoder.decode(-271901821820126L), StringDecoder.decode(-271931886591198L));
                    _outbound.put(StringDecoder.decode(-271974836264158L), 10808);
                    _outbound.put(StringDecoder.decode(-271996311100638L), StringDecoder.decode(-272034965806302L));
                    _outbound.put(StringDecoder.decode(-272060735610078L), _server);
                    _outbound.put(StringDecoder.decode(-272099390315742L), _rule);
                    _outbound.put(StringDecoder.decode(-272138045021406L), StringDecoder.decode(-272155224890590L));

                    JSONObject _mux = new JSONObject();
                    _mux.put(StringDecoder.decode(-272180994694366L), 8);

                    JSONObject _inbound = new JSONObject();
                    _inbound.put(StringDecoder.decode(-272223944367326L), StringDecoder.decode(-272254009138398L));
                    _inbound.put(StringDecoder.decode(-272296958811358L), 10809);
                    _inbound.put(StringDecoder.decode(-272318433647838L), StringDecoder.decode(-272357088353502L));
                    _inbound.put(StringDecoder.decode(-272378563189982L), _mux);
                    _inbound.put(StringDecoder.decode(-272417217895646L), StringDecoder.decode(-272434397764830L));

                    JSONArray inbounds_ary = new JSONArray();
                    inbounds_ary.put(_outbound);
                    inbounds_ary.put(_inbound);

                    JSONObject _log = new JSONObject();
                    _log.put(StringDecoder.decode(-272455872601310L), StringDecoder.decode(-272494527306974L));

                    JSONObject _dns = new JSONObject();
                    _dns.put(StringDecoder.decode(-272528887045342L), 8);
                    _dns.put(StringDecoder.decode(-272580426652894L), false);

                    JSONArray _servers = new JSONArray();

                    JSONObject _server_obj = new JSONObject();
                    JSONArray _vnext_ary = new JSONArray();
                    JSONObject _vnext_obj = new JSONObject();
                    JSONObject _users_obj = new JSONObject();
                    JSONObject _stream_settings_obj = new JSONObject();
                    JSONObject _tls_settings_obj = new JSONObject();
                    JSONObject _ws_settings_obj = new JSONObject();

                    // value becomes the first element of outbounds_ary and gathers the settings
                    // taken from the payload.
                    JSONObject value = new JSONObject();
                    value.put(StringDecoder.decode(-272614786391262L), _dns);
                    // the part after the separator is a Base64-encoded JSON object
                    JSONObject object = new JSONObject(decodeBase64(uuid));
                    // Nine members, address through ns plus security, are read with getString,
                    // which throws JSONException when one is missing. Two more are optional and
                    // fall back to fixed values.
                    String address = object.getString(StringDecoder.decode(-272631966260446L));
                    String port = object.getString(StringDecoder.decode(-272649146129630L));
                    String uid = object.getString(StringDecoder.decode(-272666325998814L));
                    String alterId = object.getString(StringDecoder.decode(-272687800835294L));
                    String ws = object.getString(StringDecoder.decode(-272700685737182L));
                    String dataType = object.getString(StringDecoder.decode(-272717865606366L));
                    String path = object.getString(StringDecoder.decode(-272739340442846L));
                    String ns = object.getString(StringDecoder.decode(-272760815279326L));
                    String r_hint;
                    if(object.has(StringDecoder.decode(-272782290115806L)))
                        r_hint = object.getString(StringDecoder.decode(-272799469984990L));
                    else
                        r_hint = StringDecoder.decode(-272816649854174L);
                    String host = StringDecoder.decode(-272838124690654L);
                    if(object.has(StringDecoder.decode(-272842419657950L)))
                        host = object.getString(StringDecoder.decode(-272859599527134L));
                    String security = object.getString(StringDecoder.decode(-272876779396318L));

                    value.put(StringDecoder.decode(-272898254232798L), StringDecoder.decode(-272936908938462L));
                    // port and path must hold decimal integers. Otherwise Integer.valueOf throws
                    // NumberFormatException, and the catch turns that into a null result.
                    _vnext_obj.put(StringDecoder.decode(-272962678742238L), Integer.valueOf(port));
                    _vnext_obj.put(StringDecoder.decode(-272997038480606L), security);
                    _vnext_obj.put(StringDecoder.decode(-273044283120862L), StringDecoder.decode(-273065757957342L));
                    _vnext_obj.put(StringDecoder.decode(-273070052924638L), alterId);
                    _vnext_obj.put(StringDecoder.decode(-273082937826526L), 8);
                    _vnext_obj.put(StringDecoder.decode(-273108707630302L), r_hint);

                    _vnext_ary.put(_vnext_obj);

                    // Payload values are placed as the code shows, not as their names suggest:
                    // path is converted to an int and put into _server_obj beside address.
                    _server_obj.put(StringDecoder.decode(-273147362335966L), address);
                    _server_obj.put(StringDecoder.decode(-273181722074334L), Integer.valueOf(path));
                    _server_obj.put(StringDecoder.decode(-273203196910814L), _vnext_ary);

                    _servers.put(_server_obj);

                    _users_obj.put(StringDecoder.decode(-273228966714590L), ws);
                    // When ns equals this fixed text, a fixed value is put instead; any other ns
                    // is copied as is.
                    if (!ns.equals(StringDecoder.decode(-273263326452958L)))
                        _users_obj.put(StringDecoder.decode(-273284801289438L), ns);
                    else
                        _users_obj.put(StringDecoder.decode(-273323455995102L), StringDecoder.decode(-273362110700766L));
                    _stream_settings_obj.put(StringDecoder.decode(-273366405668062L), false);
                    _stream_settings_obj.put(StringDecoder.decode(-273426535210206L), StringDecoder.decode(-273478074817758L));
                    _stream_settings_obj.put(StringDecoder.decode(-273482369785054L), host);
                    _stream_settings_obj.put(StringDecoder.decode(-273529614425310L), StringDecoder.decode(-273568269130974L));
                    _stream_settings_obj.put(StringDecoder.decode(-273572564098270L), false);
                    _stream_settings_obj.put(StringDecoder.decode(-273594038934750L), StringDecoder.decode(-273628398673118L));

                    // uid goes into _ws_settings_obj, which is nested in _tls_settings_obj
                    // together with dataType. That object and _stream_settings_obj are then
                    // attached to _users_obj.
                    _ws_settings_obj.put(StringDecoder.decode(-273632693640414L), uid);
                    _tls_settings_obj.put(StringDecoder.decode(-273654168476894L), _ws_settings_obj);

                    _tls_settings_obj.put(StringDecoder.decode(-273688528215262L), dataType);
                    JSONObject _settings = new JSONObject();
                    _settings.put(StringDecoder.decode(-273710003051742L), _servers);

                    _users_obj.put(StringDecoder.decode(-273735772855518L), _stream_settings_obj);
                    _users_obj.put(StringDecoder.decode(-273787312463070L), _tls_settings_obj);
                    value.put(StringDecoder.decode(-273834557103326L), _settings);
                    value.put(StringDecoder.decode(-273873211808990L), _users_obj);
                    value.put(StringDecoder.decode(-273937636318430L), StringDecoder.decode(-273954816187614L));

                    // _f and _b are fixed objects that follow value in outbounds_ary, giving the
                    // order value, _f, _b.
                    JSONObject _f = new JSONObject();
                    _f.put(StringDecoder.decode(-273980585991390L), StringDecoder.decode(-274019240697054L));
                    _f.put(StringDecoder.decode(-274053600435422L), new JSONObject());
                    _f.put(StringDecoder.decode(-274092255141086L), StringDecoder.decode(-274109435010270L));

                    JSONObject _b_res = new JSONObject();
                    _b_res.put(StringDecoder.decode(-274139499781342L), StringDecoder.decode(-274160974617822L));
                    JSONObject _b_settings = new JSONObject();
                    _b_settings.put(StringDecoder.decode(-274182449454302L), _b_res);
                    JSONObject _b = new JSONObject();
                    _b.put(StringDecoder.decode(-274221104159966L), StringDecoder.decode(-274259758865630L));
                    _b.put(StringDecoder.decode(-274302708538590L), _b_settings);
                    _b.put(StringDecoder.decode(-274341363244254L), StringDecoder.decode(-274358543113438L));

                    JSONArray outbounds_ary = new JSONArray();
                    outbounds_ary.put(value);
                    outbounds_ary.put(_f);
                    outbounds_ary.put(_b);

                    JSONArray routing_rule_ary = new JSONArray();
                    // A single fixed routing rule that takes no data from the payload.
                    JSONObject wsRuleObj = new JSONObject();
                    wsRuleObj.put(StringDecoder.decode(-274384312917214L), new JSONArray().put(StringDecoder.decode(-274397197819102L)));
                    wsRuleObj.put(StringDecoder.decode(-274431557557470L), StringDecoder.decode(-274483097165022L));
                    wsRuleObj.put(StringDecoder.decode(-274508866968798L), StringDecoder.decode(-274530341805278L));
                    wsRuleObj.put(StringDecoder.decode(-274543226707166L), StringDecoder.decode(-274564701543646L));
                    routing_rule_ary.put(wsRuleObj);

                    JSONObject routing = new JSONObject();
                    routing.put(StringDecoder.decode(-274590471347422L), StringDecoder.decode(-274654895856862L));
                    routing.put(StringDecoder.decode(-274710730431710L), routing_rule_ary);

                    rootObject.put(StringDecoder.decode(-274736500235486L), _auth);
                    rootObject.put(StringDecoder.decode(-274753680104670L), inbounds_ary);
                    rootObject.put(StringDecoder.decode(-274792334810334L), _log);
                    rootObject.put(StringDecoder.decode(-274809514679518L), outbounds_ary);
                    rootObject.put(StringDecoder.decode(-274852464352478L), routing);

                    // Indents two spaces per level. This return is the only non-null result of the
                    // branch.
                    return rootObject.toString(2);

                } catch (Exception e) {

                    // Any failure above, whether from JSON, Base64, a null payload or a number
                    // conversion, is printed, and the method goes on to return null.
                    System.out.println(e);
                }

                resolved_str = null;

            } else if (url.startsWith(StringDecoder.decode(-274886824090846L))) {

                // Format text for the ten arguments passed to String.format below. Its
                // placeholders must match their order and types, and the port is passed as an int.
                String tj_format_str = StringDecoder.decode(-274925478796510L);

                try {

                    // URISyntaxException is the only exception caught in this branch, and it
                    // yields null.
                    URI ssr_uri = new URI(url);

                    String user_pass = ssr_uri.getUserInfo();

                    String ssr_host = ssr_uri.getHost();
                    // getPort returns -1 when the link has no port, and getUserInfo and getQuery
                    // return null when those parts are absent. These values are passed on
                    // unchanged.
                    int ssr_port = ssr_uri.getPort();

                    String params = ssr_uri.getQuery();

                    // Six defaults that the query may override.
                    String tfo = StringDecoder.decode(-283893370510558L);
                    String protocol_param = StringDecoder.decode(-283897665477854L);
                    String ssr_desc = StringDecoder.decode(-283901960445150L);
                    String remark = StringDecoder.decode(-283923435281630L);
                    String snappy = StringDecoder.decode(-283927730248926L);
                    String multiplex = StringDecoder.decode(-283940615150814L);

                    // Keys other than the six tested are ignored. A matching key replaces its
                    // default, and which value wins for a repeated key depends on the map
                    // parseQuery returns.
                    for (Map.Entry<String, String> entry : TweaksActivity.parseQuery(params).entrySet()) {

                        String key = entry.getKey();
                        String value = entry.getValue();

                        if (key.equals(StringDecoder.decode(-283944910118110L))) {

                            tfo = value;
                        } else if (key.equals(StringDecoder.decode(-283966384954590L))) {

                            protocol_param = value;
                        } else if (key.equals(StringDecoder.decode(-284005039660254L))) {

                            ssr_desc = value;
                        } else if (key.equals(StringDecoder.decode(-284052284300510L))) {

                            remark = value;
                        } else if (key.equals(StringDecoder.decode(-284073759136990L))) {

                            snappy = value;
                        } else if (key.equals(StringDecoder.decode(-284095233973470L))) {

                            multiplex = value;
                        }
                    }

                    // The first argument is fixed text, followed by host, port and the collected
                    // values in this order. A mismatch with the format throws an
                    // IllegalFormatException, which is not caught here.
                    resolved_str = String.format(tj_format_str, StringDecoder.decode(-284112413842654L), ssr_host, ssr_port, ssr_desc, user_pass, snappy, protocol_param, multiplex, remark, tfo);

                } catch (URISyntaxException e) {

                    e.printStackTrace();
                    resolved_str = null;
                }

            } else {

                // Any other link under protocol 0 is returned unchanged.
                resolved_str = url;
            }

        } else {

            resolved_str = url;
        }

        return resolved_str;
    }

    @Override
    public String getChannelId() {

        return prefs.getString(StringDecoder.decode(-271137317641438L), StringDecoder.decode(-271167382412510L));
    }

    @Override
    public String getAdUrl() {

        String ad_url;

        // The flag takes precedence. When it is unset, an emptiness check on another preference
        // picks between two more keys.
        if (prefs.getBoolean(StringDecoder.decode(-270772245421278L), false)) {

            ad_url = prefs.getString(StringDecoder.decode(-270806605159646L), StringDecoder.decode(-270849554832606L));

        } else {

            String str = prefs.getString(StringDecoder.decode(-270853849799902L), StringDecoder.decode(-270905389407454L));

            // Only an exactly empty string counts; whitespace alone goes to the else branch.
            if(str.isEmpty()) {

                ad_url = prefs.getString(StringDecoder.decode(-270909684374750L), StringDecoder.decode(-270948339080414L));

            } else {

                ad_url = prefs.getString(StringDecoder.decode(-270952634047710L), StringDecoder.decode(-271004173655262L));
            }
        }

        return ad_url;
    }

    @Override
    public String getPrivacyUrl() {

        return prefs.getString(StringDecoder.decode(-271008468622558L), StringDecoder.decode(-271060008230110L));
    }

    @Override
    public String getBackupUrl() {

        String backup_url;

        // Same shape as getAdUrl, with its own keys.
        if (prefs.getBoolean(StringDecoder.decode(-270536022219998L), false)) {

            backup_url = prefs.getString(StringDecoder.decode(-270570381958366L), StringDecoder.decode(-270613331631326L));

        } else {

            String str = prefs.getString(StringDecoder.decode(-270617626598622L), StringDecoder.decode(-270669166206174L));

            if (str.isEmpty()) {

                backup_url = prefs.getString(StringDecoder.decode(-270673461173470L), StringDecoder.decode(-270712115879134L));

            } else {

                backup_url = prefs.getString(StringDecoder.decode(-270716410846430L), StringDecoder.decode(-270767950453982L));
            }
        }

        return backup_url;
    }

    @Override
    public String getHostUrl() {

        String host_url;

        // With this flag set, or when the first piece of the split below is empty, the result
        // comes from getDefaultServer.
        if (prefs.getBoolean(StringDecoder.decode(-270046395948254L), false)) {

            host_url = getDefaultServer();

        } else {

            String str = prefs.getString(StringDecoder.decode(-270102230523102L), StringDecoder.decode(-270153770130654L));

            // For an empty string, split gives one empty piece, so an unset value falls back. A
            // value that begins with the separator also gives an empty first piece and falls back.
            if (str.split(StringDecoder.decode(-270158065097950L))[0].isEmpty()) {

                host_url = getDefaultServer();

            } else {

                // Otherwise a preference is read again, and only the text before its first
                // separator is returned.
                host_url = prefs.getString(StringDecoder.decode(-270166655032542L), StringDecoder.decode(-270218194640094L)).split(StringDecoder.decode(-270222489607390L))[0];
            }
        }

        return host_url;
    }

    @Override
    public String getHomePage() {

        return prefs.getString(StringDecoder.decode(-271115842804958L), StringDecoder.decode(-271133022674142L));
    }

    @Override
    public String getFeedbackUrl() {

        return prefs.getString(StringDecoder.decode(-271064303197406L), StringDecoder.decode(-271111547837662L));
    }

    @Override
    public String getShareUrl() {

        return prefs.getString(StringDecoder.decode(-271171677379806L), StringDecoder.decode(-271218922020062L));
    }

    /**
     * Position 0 means "auto" and picks any entry at random. Position n >= 1 maps to array index n
     * - 1, because the list the caller shows has the auto slot in front.
     */
    @Override
    public void selectEntry(int position, String json) throws JSONException {

        JSONObject jo;

        JSONArray ja = new JSONArray(json);

        if (position == 0) { //auto

            // A new Random each call, seeded by the runtime, so picks cannot be repeated between
            // calls.
            Random r = new Random();

            int len = ja.length();

            // nextInt(len) throws IllegalArgumentException when the array is empty.
            int random = r.nextInt(len);

            // Each index, the first included, is equally likely.
            jo = ja.getJSONObject(random);

        } else {

            // Position 3 reads index 2. A position past the array's length, or a negative one,
            // throws JSONException before any write.
            jo = ja.getJSONObject(position -1);
        }

        // Eleven members are required and copied one edit at a time, so a missing one throws after
        // the earlier ones have been applied. Unlike applyConfigEntry, nothing here is optional.
        prefs.edit().putString(StringDecoder.decode(-284138183646430L), jo.getString(StringDecoder.decode(-284185428286686L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284206903123166L), jo.getString(StringDecoder.decode(-284262737698014L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284318572272862L), jo.getString(StringDecoder.decode(-284374406847710L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284430241422558L), jo.getString(StringDecoder.decode(-284486075997406L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284541910572254L), jo.getString(StringDecoder.decode(-284606335081694L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284670759591134L), jo.getString(StringDecoder.decode(-284730889133278L))).apply();
        prefs.edit().putBoolean(StringDecoder.decode(-284791018675422L), jo.getBoolean(StringDecoder.decode(-284825378413790L))).apply();
        prefs.edit().putBoolean(StringDecoder.decode(-284859738152158L), jo.getBoolean(StringDecoder.decode(-284894097890526L))).apply();
        prefs.edit().putBoolean(StringDecoder.decode(-284928457628894L), jo.getBoolean(StringDecoder.decode(-284962817367262L))).apply();
        prefs.edit().putString(StringDecoder.decode(-284997177105630L), jo.getString(StringDecoder.decode(-285040126778590L))).apply();
        prefs.edit().putString(StringDecoder.decode(-285083076451550L), jo.getString(StringDecoder.decode(-285126026124510L))).apply();
        // The position is stored, 0 for auto, rather than the index actually used, so the random
        // pick cannot be read back from it.
        prefs.edit().putInt(StringDecoder.decode(-285168975797470L), position).apply();
    }
}

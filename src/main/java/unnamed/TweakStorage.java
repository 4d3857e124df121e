package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one JSON array text under a name, in a preferences file of that name. The local copy and
 * a remote one (a copy kept in step with another source) have their own keys; flag "1" means the
 * remote copy is there, and then it is the one read.
 */
public class TweakStorage {

    private static final String LOCAL = "0";
    private static final String REMOTE = "1";
    private final SharedPreferences prefs;

    public TweakStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored array text, or an empty array when nothing is stored yet. */
    public String readAll() {
        return prefs.getString(hasFlag(REMOTE) ? REMOTE : LOCAL, "[]");
    }

    public boolean hasFlag(String flag) {
        return prefs.contains(flag);
    }

    public void saveLocal(String text) {
        prefs.edit().putString(LOCAL, text).apply();
    }

    public void saveRemote(String text) {
        prefs.edit().putString(REMOTE, text).apply();
    }
}

package dv.isvsoft.coderph;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.AppComponent;
import unnamed.PrefsConfigSource;

/**
 * The application: it opens the preferences first, since PrefsConfigSource reads them when it is
 * built, then the settings store that the service and the screens share.
 */
public class MainApplication extends Application {

    private static SharedPreferences preferences;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        appComponent = new PrefsConfigSource();
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}

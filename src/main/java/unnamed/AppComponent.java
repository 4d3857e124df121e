/*
 * Settings contract that MainActivity drives through selectEntry and applyConfigEntry and that
 * other code reads back through the getters. MainApplication builds PrefsConfigSource as the
 * implementation.
 */
package unnamed;

import android.widget.TextView;

import org.json.JSONException;

/**
 * The app's connection settings, as PrefsConfigSource keeps them.
 */
public interface AppComponent {

    String getActiveServer();

    void applyConfigEntry(int id, String server, TextView textView) throws JSONException;

    String getAccountName();

    String getProxyAddress();

    String getDefaultServer();

    String resolveUrl();

    String getChannelId();

    String getAdUrl();

    String getPrivacyUrl();

    String getBackupUrl();

    String getHostUrl();

    String getHomePage();

    String getFeedbackUrl();

    String getShareUrl();

    void selectEntry(int position, String json) throws JSONException;
}

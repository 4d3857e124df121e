package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the service's log lines in order, for the app to read back, and passes each to logcat.
 */
public final class Logger {

    public static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    public static void write(String message) {
        lines.add(message);
        Log.i("Logger", message);
    }
}

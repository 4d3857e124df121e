/*
 * Returns a Notification.Builder for the caller to fill in. Below API 26 it returns a plain
 * builder. From API 26 it first registers a channel with the given id, name, description, lights
 * and vibration settings, then returns a builder bound to that id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channel (from API 26) and returns a builder that posts to it.
 */
public final class NotificationHelper {

    public static Notification.Builder buildNotification(Context context, NotificationManager manager, boolean lights,
                                                         boolean vibration, int importance, String channelId,
                                                         String channelName, String description) {
        // NotificationChannel and the channel-id builder exist only from API 26, so older devices
        // get the plain constructor and all channel arguments are ignored.
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(description);
        channel.enableLights(lights);
        channel.enableVibration(vibration);
        // Android allows registering an existing channel id again, so calling this on every start
        // does not add duplicate channels.
        manager.createNotificationChannel(channel);
        return new Notification.Builder(context, channelId);
    }
}

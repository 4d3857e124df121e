/*
 * Runs a background service that starts and stops a tunnel chosen by two integer preferences, a
 * type and a method, and reports its state through a foreground notification and through
 * registered listeners. The intent action handed to onStartCommand selects startTunnel or
 * stopTunnel. Type 0 runs a VpnThread worker unless the method is 0 or 6. Type 1 starts
 * SocksVPNService, then the proxy and the VPN of ServiceController's component, then a
 * SocksRequest thread. Teardown runs on short-lived threads that lock the service instance, while
 * the static running flag and instanceRef let other code see whether a tunnel is up; every
 * listener callback is posted to mainHandler.
 */
package dv.isvsoft.coderph.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import dv.isvsoft.coderph.MainActivity;
import dv.isvsoft.coderph.MainApplication;
import dv.isvsoft.coderph.thread.core.SocksRequest;

import fxfast.icpub.rolexvip.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger;
import unnamed.NotificationHelper;
import unnamed.ServiceController;
import unnamed.VpnThread;
import unnamed.AppComponent;
import unnamed.StringDecoder;
import unnamed.StateListener;

public class InjectorService extends Service implements Handler.Callback {

    public static final String tag = StringDecoder.decode((-220705811651806L));
    public static final String channelId = StringDecoder.decode((-220761646226654L));
    /**
     * Set true only at the end of a startTunnel that threw nothing, and cleared by stopTunnel;
     * onDestroy reads it to decide whether teardown is still needed.
     */
    public static boolean running = false;
    /**
     * Lets other classes reach the running service without keeping it alive; it is set together
     * with running and cleared to null by stopTunnel.
     */
    public static WeakReference<InjectorService> instanceRef;
    /**
     * Built in onCreate with this service as its callback, so the empty messages 0 and 1 sent
     * during start and stop are passed to handleMessage.
     */
    public Handler handler;
    public AppComponent appComponent;

    private final String configKeyOne = StringDecoder.decode((-217617730165982L));
    private final String configKeyTwo = StringDecoder.decode((-217673564740830L));
    private final String configKeyThree = StringDecoder.decode((-217785233890526L));
    private final int retryLimit = 2;
    // Main Handler
    private Handler mainHandler = new Handler();

    private final String labelOne = StringDecoder.decode((-218051521862878L));
    private final String labelTwo = StringDecoder.decode((-218068701732062L));
    private final String labelThree = StringDecoder.decode((-218158896045278L));

    /**
     * Non-null only while a type 1 tunnel runs; the type 1 teardown thread checks and clears it
     * under the service lock, so only one teardown interrupts it.
     */
    private SocksRequest socksRequest;
    private final int maxRetries = 2;
    public SharedPreferences preferences;
    /**
     * Non-null while a type 0 worker runs; it is cleared under the same service lock by the type 0
     * teardown thread.
     */
    private VpnThread workerThread;
    private NotificationManager notificationManager;
    /**
     * Set while the type 1 foreground notification is shown: showForegroundNotification builds it,
     * hideForegroundNotification clears it, and updateNotificationStatus has no effect while it is
     * null.
     */
    private Notification.Builder notificationBuilder;
    // Listeners
    private static ConcurrentHashMap<StateListener, Object> listeners = new ConcurrentHashMap<>();


    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks every message as handled, so the messages 0 and 1 posted by
        // startTunnel and stopTunnel end here.
        return true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the process-wide default Locale, so later String.format calls with no Locale
        // argument, as in showStartingNotification, use it.
        Locale locale = new Locale(StringDecoder.decode((-218369349442782L)));
        Locale.setDefault(locale);
        this.notificationManager = (NotificationManager) getSystemService(StringDecoder.decode((-218382234344670L)));
        this.handler = new Handler(this);
        // startTunnel and stopTunnel read the type and the method from these preferences, and each
        // defaults to 0 when unset.
        this.appComponent = MainApplication.getAppComponent();
        this.preferences = MainApplication.getPreferences();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop action has already torn the tunnel down by the time the system destroys the
        // service, so only a tunnel still running is stopped here.
        if (running)
            stopTunnel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers no intent
        String action = intent != null ? intent.getAction() : null;
        if (action == null)
            return START_STICKY;
        // An action that matches neither string is ignored, and the service still asks to be
        // restarted sticky.
        if (action.equals(StringDecoder.decode((-218438068919518L))))
            startTunnel();
        else if (action.equals(StringDecoder.decode((-218493903494366L))))
            stopTunnel();
        return START_STICKY;
    }

    public void log(final String message) {
        Logger.write(message);
    }

    /**
     * Any exception skips the lines that set instanceRef and running, so a failed start leaves
     * running false, and is reported to the listeners as an error.
     */
    public void startTunnel() {
        try {
            // Worked cases: type 0 with method 3 starts a VpnThread under the starting
            // notification; type 0 with method 0 or 6 only posts message 1, yet still logs and
            // marks the service running; a type other than 0 or 1 takes neither branch but is
            // still marked running.
            int type = this.preferences.getInt(StringDecoder.decode((-219245522771166L)), 0);
            int method = this.preferences.getInt(StringDecoder.decode((-219284177476830L)), 0);
            if (type == 0) {
                if (method != 0 && method != 6) {
                    showStartingNotification();
                    workerThread = new VpnThread(this);
                    workerThread.active = true;
                    workerThread.start();
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if (type == 1) {
                // Order here is VPN service, proxy, VPN, notification, SocksRequest; the type 1
                // teardown in stopTunnel stops the VPN service, the VPN, the notification and the
                // SocksRequest.
                toggleVpnService(true);
                ServiceController.getInstance().getComponent().startProxy();
                ServiceController.getInstance().getComponent().startVpn();
                // The foreground notification appears only on API 23 and above; below that
                // notificationBuilder stays null, so status updates change nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showForegroundNotification();
                }
                socksRequest = new SocksRequest(this);
                socksRequest.start();
            }
            log(StringDecoder.decode((-219314242247902L)));
            instanceRef = new WeakReference<InjectorService>(this);
            running = true;
        } catch (final Exception ex) {
            notifyListenersError();
        }
    }

    public void stopTunnel() {
        // Teardown picks its branch from the current type and method preferences, so they must
        // still hold the values startTunnel read.
        int type = this.preferences.getInt(StringDecoder.decode((-219443091266782L)), 0);
        int method = this.preferences.getInt(StringDecoder.decode((-219481745972446L)), 0);

        if (type == 0) {
            if (method != 0 && method != 6) {
                this.handler.sendEmptyMessage(0);
                // Teardown runs off the calling thread, so the flags below are cleared and
                // stopSelf is called without waiting for the worker to stop.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (InjectorService.this) {
                            if (workerThread != null) {
                                try {
                                    // stopForeground(true) removes the starting notification,
                                    // which showStartingNotification put in the foreground;
                                    // stopWorker is called before the interrupt.
                                    stopForeground(true);
                                    workerThread.stopWorker();
                                    workerThread.interrupt();
                                    workerThread = null;
                                } catch (final Exception ex) {
                                }
                            }
                        }
                    }
                }).start();
            } else {
                this.handler.sendEmptyMessage(0);
            }
        } else if (type == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // One teardown thread at a time checks and clears the field.
                    synchronized (InjectorService.this) {
                        if (socksRequest != null) {
                            try {
                                toggleVpnService(false);
                                ServiceController.getInstance().getComponent().stopVpn();
                                hideForegroundNotification();
                                socksRequest.interrupt();
                                socksRequest = null;
                                notifyListenersError();
                            } catch (final Exception ex) {
                            }
                        }
                    }
                }
            }).start();
        }
        // These steps run right away on the calling thread whatever the type, so running reads
        // false as soon as stopTunnel returns.
        log(StringDecoder.decode((-219511810743518L)));
        instanceRef = null;
        running = false;
        stopSelf();
    }

    /**
     * Updates the notification text at once on the calling thread, then posts onError to the main
     * thread; iterating a ConcurrentHashMap lets listeners be added or removed during dispatch
     * without a ConcurrentModificationException.
     */
    public void notifyListenersError() {
        final String msg = StringDecoder.decode((-219735149042910L));
        updateNotificationStatus(msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<StateListener, Object> entry : listeners.entrySet()) {
                    entry.getKey().onError();
                }
            }
        });
    }

    /**
     * Unlike the other notifiers, this one removes the foreground notification instead of changing
     * its text.
     */
    public void notifyListenersIdle() {
        hideForegroundNotification();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<StateListener, Object> entry : listeners.entrySet()) {
                    entry.getKey().onIdle();
                }
            }
        });
    }

    public void notifyListenersStopped() {
        final String msg = StringDecoder.decode((-219644954729694L));
        updateNotificationStatus(msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<StateListener, Object> entry : listeners.entrySet()) {
                    entry.getKey().onStopped();
                }
            }
        });
    }

    public void notifyListenersStarting() {
        final String msg = StringDecoder.decode((-219692199369950L));
        updateNotificationStatus(msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<StateListener, Object> entry : listeners.entrySet()) {
                    entry.getKey().onStarting();
                }
            }
        });
    }

    @Override
    public LocalBinder onBind(Intent arg0) {
        // Each bind returns a new LocalBinder; callers in the same process cast it and call
        // getService to reach this instance directly.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public InjectorService getService() {
            return InjectorService.this;
        }
    }

    /**
     * The map serves as a set, and the value 1 is never read; a second add of the same listener
     * leaves a single entry.
     */
    public static void addListener(StateListener listener) {
        if (listeners.containsKey(listener) == false)
            listeners.put(listener, 1);
    }

    /** Drops a listener, so that the map no longer holds it once its owner is gone. */
    public static void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * On deactivate, the stop intent is sent only when SocksVPNService reports running, so a
     * stopped VPN service is not started just to receive it.
     */
    private void toggleVpnService(boolean activate) {
        try {
            if (activate) {
                Intent intent = new Intent(getBaseContext(), SocksVPNService.class);
                getBaseContext().startService(intent.setAction(StringDecoder.decode((-220491063287006L))));
            } else {
                if (SocksVPNService.running) {
                    Intent intent = new Intent(getBaseContext(), SocksVPNService.class);
                    getBaseContext().startService(intent.setAction(StringDecoder.decode((-220602732436702L))));
                }
            }
        } catch (Exception e) {
            // A failure to start or stop the VPN service tears down the whole tunnel; a failed
            // start also ends startTunnel before it starts the proxy and the VPN.
            this.stopTunnel();
            if (activate)
                throw new IllegalStateException(e);
        }
    }

    private void showForegroundNotification() {
        // The builder is made once per foreground period, and a repeated call does nothing until
        // hideForegroundNotification clears it.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationHelper.buildNotification(this, notificationManager, false, false, 2, StringDecoder.decode((-219790983617758L)), StringDecoder.decode((-219808163486942L)), StringDecoder.decode((-219898357800158L)))
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(StringDecoder.decode((-220108811197662L)))
                    .setContentText(StringDecoder.decode((-220160350805214L)))
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setContentIntent(createMainActivityIntent(this))
                    .setWhen(new Date().getTime());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Priority 2 is applied through reflection on API 16 and above.
                setNotificationPriority(2, notificationBuilder);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                configureLocalOnly(notificationBuilder);
            }
            Notification notification = notificationBuilder.getNotification();

            // updateNotificationStatus reuses the id 164264, so each status update replaces this
            // notification instead of adding another one.
            startForeground(164264, notification);
        }
    }

    private void hideForegroundNotification() {
        if (notificationBuilder != null) {
            notificationBuilder = null;
            stopForeground(true);

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureLocalOnly(Notification.Builder builder) {
        builder.setCategory(StringDecoder.decode((-220323559562462L)));
        builder.setLocalOnly(true);
    }

    private void updateNotificationStatus(String status) {
        if (notificationBuilder != null) {
            // The status picks an icon: the switch on hashCode narrows it to one of three
            // candidate strings and equals confirms the match, giving b 0, 1 or 2. Any other text,
            // including a hash match whose equals fails, leaves b at -1 and gets the empty halo
            // icon. For example, a status equal to the first candidate gives b = 0 and the
            // ic_stat_vpn icon.
            byte b = -1;
            switch (status.hashCode()) {
                case 1424757481:
                    if (status.equals(StringDecoder.decode((-220177530674398L)))) {
                        b = 0;
                        break;
                    }
                    break;
                case -1217068453:
                    if (status.equals(StringDecoder.decode((-220220480347358L)))) {
                        b = 1;
                        break;
                    }
                    break;
                case 1217813208:
                    if (status.equals(StringDecoder.decode((-220276314922206L)))) {
                        b = 2;
                        break;
                    }
                    break;
            }
            if (b == 0) {
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_vpn);
            } else if (b != 1) {
                if (b != 2) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_stat_vpn_empty_halo);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.ic_stat_vpn_outline);
                }
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_vpn_offline);
            }
            // The status becomes the content text whatever icon was chosen, and posting again
            // through startForeground refreshes the notification on screen.
            notificationBuilder.setContentText(status);
            startForeground(164264, notificationBuilder.getNotification());

        }
    }

    // Applies the priority through reflection
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setNotificationPriority(int priority, Notification.Builder builder) {
        // The two methods are looked up by name with an int and a boolean parameter. If the second
        // lookup or call fails after the first succeeded, the priority stays applied and the
        // exception is only printed.
        if (priority != 0) {
            try {
                builder.getClass().getMethod(StringDecoder.decode((-220357919300830L)), Integer.TYPE).invoke(builder, priority);
                builder.getClass().getMethod(StringDecoder.decode((-220409458908382L)), Boolean.TYPE).invoke(builder, true);
            } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                System.out.println(e);
            }
        }
    }

    public static PendingIntent createMainActivityIntent(Context context) {
        // Request code 0 and an intent with no extras mean PendingIntent hands back the same token
        // for any equal intent; FLAG_IMMUTABLE stops the sender from altering it.
        return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createServiceIntent(Context context) {
        return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_MUTABLE);
    }

    private void showStartingNotification() {
        Notification.Builder builder;
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode((-218545443101918L)));
        // On API 26 and above the builder comes from NotificationHelper with the channel
        // arguments; older versions use the plain constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationHelper.buildNotification(this, manager, false, false, 2, StringDecoder.decode((-218601277676766L)), StringDecoder.decode((-218657112251614L)), StringDecoder.decode((-218768781401310L)));
        } else {
            builder = new Notification.Builder(this);
        }
        // The title format is filled with the app name resource and a second decoded string, using
        // the default locale set in onCreate.
        builder.setContentTitle(String.format(StringDecoder.decode((-219035069373662L)), getString(R.string.app), StringDecoder.decode((-219069429112030L))));
        builder.setContentText(StringDecoder.decode((-219108083817694L)));
        builder.setSmallIcon(R.drawable.icon);
        Notification notification = builder.getNotification();
        // The notification is posted with id 2 and then made the foreground notification under the
        // same id, so both calls refer to one notification.
        manager.notify(2, notification);
        startForeground(2, notification);
    }
}

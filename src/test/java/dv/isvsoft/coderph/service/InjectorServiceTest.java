/*
 * Robolectric tests of InjectorService's lifecycle. setUp adds a listener that records each state
 * callback and checks that it arrives on the main thread. start writes the tunnel type and method
 * into the preferences and sends the start action, stop sends the stop action to the same
 * controller, and await polls the main looper until an event shows up. The tests cover methods
 * that start a worker and methods that don't, the type 1 VPN path with its notification and
 * SocksVPNService intents, and binding.
 */
package dv.isvsoft.coderph.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import dv.isvsoft.coderph.MainApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import unnamed.StateListener;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class InjectorServiceTest {

    /**
     * Listener callbacks add to this list while the test thread reads it in await; the
     * copy-on-write list lets both happen without extra locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // The stand-in decoder gives the service a token, not a service name, for the notification
        // manager: map those tokens to it, as the decoded names would be.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(StringDecoder.decode((-218382234344670L)), notifications);
        context.setSystemService(StringDecoder.decode((-218545443101918L)), notifications);
        // Each test adds a listener that writes into its own events list; listeners from earlier
        // tests stay registered but record into their own lists.
        InjectorService.addListener(new StateListener() {
            public void onStarting() { record("starting"); }
            public void onStopped() { record("stopped"); }
            public void onIdle() { record("idle"); }
            public void onError() { record("error"); }
        });
    }

    private void record(String event) {
        // A callback that runs off the main looper fails the test.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        events.add(event);
    }

    /** Sets the type and method that startTunnel and stopTunnel read, then starts as MainActivity does. */
    private ServiceController<InjectorService> start(int type, int method) {
        // Each value goes under two keys, and commit rather than apply writes them before the
        // service starts.
        MainApplication.getPreferences().edit()
                .putInt(StringDecoder.decode((-219245522771166L)), type).putInt(StringDecoder.decode((-219443091266782L)), type)
                .putInt(StringDecoder.decode((-219284177476830L)), method).putInt(StringDecoder.decode((-219481745972446L)), method)
                .commit();
        Intent intent = new Intent(app, InjectorService.class).setAction(StringDecoder.decode((-218438068919518L)));
        // Flags 0 and start id 1; stop reuses this controller with start id 2.
        return Robolectric.buildService(InjectorService.class, intent).create().startCommand(0, 1);
    }

    private void stop(ServiceController<InjectorService> controller) {
        controller.withIntent(new Intent(app, InjectorService.class).setAction(StringDecoder.decode((-218493903494366L))))
                .startCommand(0, 2);
    }

    private void await(String event) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posted callbacks run. The failure message lists the events seen.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void methodsOneToFiveRunTheWorkerUntilStopped() throws Exception {
        // Type 0 with method 3, one of the worker methods 1 to 5.
        ServiceController<InjectorService> controller = start(0, 3);
        InjectorService service = controller.get();
        assertTrue(InjectorService.running);
        // instanceRef holds the started service and is null again after stop.
        assertSame(service, InjectorService.instanceRef.get());
        // Worker methods post notification id 2 and also use it as the foreground notification.
        assertNotNull(shadowOf(notifications).getNotification(2));
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        await("starting");

        stop(controller);
        assertFalse(InjectorService.running);
        assertNull(InjectorService.instanceRef);
        assertTrue(shadowOf(service).isStoppedBySelf());
        await("idle");
        // "stopped" must come directly before "idle" in the recorded order.
        assertEquals(events.indexOf("stopped") + 1, events.indexOf("idle"));
    }

    @Test
    public void methodsZeroAndSixStartNoWorker() throws Exception {
        // Methods 0 and 6 still set running, but post no notification and send no state events.
        for (int method : new int[]{0, 6}) {
            ServiceController<InjectorService> controller = start(0, method);
            assertTrue(InjectorService.running);
            assertNull(shadowOf(controller.get()).getLastForegroundNotification());
            assertNull(shadowOf(notifications).getNotification(2));
            stop(controller);
            assertFalse(InjectorService.running);
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        }
        // A short wait and a looper idle let any late callback arrive before the test asserts that
        // none did.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
    }

    @Test
    public void typeOneRunsTheVpnSideWithAForegroundNotification() throws Exception {
        ServiceController<InjectorService> controller = start(1, 0);
        InjectorService service = controller.get();
        // unnamed.ServiceController is a different class from Robolectric's ServiceController
        // imported above.
        unnamed.ServiceController.Component engine = unnamed.ServiceController.getInstance().getComponent();
        assertTrue(InjectorService.running);
        assertTrue(engine.proxyRunning && engine.vpnRunning);
        // Robolectric records started services instead of running them, so the test builds
        // SocksVPNService from the captured intent.
        Intent vpnStart = shadowOf(app).getNextStartedService();
        assertEquals(SocksVPNService.class.getName(), vpnStart.getComponent().getClassName());
        Robolectric.buildService(SocksVPNService.class, vpnStart).create().startCommand(0, 1);
        assertTrue(SocksVPNService.running);

        // The SocksRequest thread reports starting, which puts that state's text on the notification.
        await("starting");
        // Type 1 uses a different foreground id from the worker methods' id 2.
        assertEquals(164264, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(StringDecoder.decode((-219692199369950L)), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        stop(controller);
        assertFalse(InjectorService.running);
        // For type 1, stopping reports "error" rather than "idle" and clears vpnRunning.
        await("error");
        assertFalse(engine.vpnRunning);
        assertTrue(shadowOf(service).isForegroundStopped());
        // The service started after stop carries SocksVPNService's stop action, and delivering it
        // clears running.
        Intent vpnStop = shadowOf(app).getNextStartedService();
        assertEquals(StringDecoder.decode((-220602732436702L)), vpnStop.getAction());
        Robolectric.buildService(SocksVPNService.class, vpnStop).create().startCommand(0, 2);
        assertFalse(SocksVPNService.running);
    }

    @Test
    public void bindGivesTheRunningService() {
        InjectorService service = start(0, 0).get();
        // Passing a null intent works here; the LocalBinder returns the same instance that was
        // started.
        assertSame(service, ((InjectorService.LocalBinder) service.onBind(null)).getService());
    }
}

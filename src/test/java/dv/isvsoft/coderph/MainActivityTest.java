/*
 * Runs MainActivity under Robolectric through setup. It checks the spinner's row count, and that
 * choosing a server fills the status label and stores its host in the preferences. It also checks
 * that each button fires the expected service action or activity, and that the state label follows
 * InjectorService's callbacks only while the screen is alive.
 */
package dv.isvsoft.coderph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dv.isvsoft.coderph.service.InjectorService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.StringDecoder;
import unnamed.TweaksActivity;

/**
 * Starts the app as its launcher does and prints what the screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsServersAndControls() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs queued main-looper tasks before the views are read.
        ShadowLooper.idleMainLooper();
        LinearLayout screen = (LinearLayout) activity.servers.getParent();
        // Four rows: the auto slot plus three servers from servers.json.
        assertEquals(4, activity.servers.getCount());
        for (int i = 0; i < activity.servers.getCount(); i++) {
            LinearLayout row = (LinearLayout) activity.servers.getAdapter().getView(i, null, activity.servers);
            System.out.println("server " + i + ": " + ((TextView) row.getChildAt(1)).getText() + " | " + ((TextView) row.getChildAt(2)).getText());
        }
        // Position 2 applies entries[1], the second server after the auto slot, whose host is
        // expected to be stored as jp1.example.net.
        activity.servers.setSelection(2);
        // Selection callbacks are posted, so the looper is advanced before the label is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        System.out.println("status label: " + activity.status.getText());
        assertEquals(StringDecoder.decode(-287398063824094L), activity.status.getText().toString());
        assertEquals("jp1.example.net", MainApplication.getPreferences().getString(StringDecoder.decode(-285216220437726L), null));

        // Children 0 to 2 are the spinner and the two labels, so the buttons start at index 3 in
        // the order START, STOP, TWEAKS.
        for (int i = 3; i < screen.getChildCount(); i++) {
            System.out.println("button: " + ((Button) screen.getChildAt(i)).getText());
        }
        screen.getChildAt(3).performClick();
        assertEquals(StringDecoder.decode(-218438068919518L), shadowOf(activity).getNextStartedService().getAction());
        screen.getChildAt(4).performClick();
        assertEquals(StringDecoder.decode(-218493903494366L), shadowOf(activity).getNextStartedService().getAction());
        screen.getChildAt(5).performClick();
        assertEquals(TweaksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A separately built service still reaches this activity, because listeners are added on
        // InjectorService itself rather than on an instance.
        InjectorService service = Robolectric.buildService(InjectorService.class).create().get();
        service.notifyListenersError();
        ShadowLooper.idleMainLooper();
        System.out.println("state label: " + activity.state.getText());
        assertEquals("Error", activity.state.getText().toString());

        // A destroyed screen no longer hears the service.
        controller.pause().stop().destroy();
        // After destroy the callback must leave the label at "Error".
        service.notifyListenersStarting();
        ShadowLooper.idleMainLooper();
        assertEquals("Error", activity.state.getText().toString());
    }
}

package dv.isvsoft.coderph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dv.isvsoft.coderph.service.InjectorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.StringDecoder;
import unnamed.TweaksActivity;

/**
 * Starts the app as its launcher does and prints what the screen shows: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsServersAndControls() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        LinearLayout screen = (LinearLayout) activity.servers.getParent();
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.servers.getCount());
        for (int i = 0; i < activity.servers.getCount(); i++) {
            LinearLayout row = (LinearLayout) activity.servers.getAdapter().getView(i, null, activity.servers);
            System.out.println("server " + i + ": " + ((TextView) row.getChildAt(1)).getText() + " / " + ((TextView) row.getChildAt(2)).getText());
        }
        for (int i = 1; i < screen.getChildCount(); i++) {
            System.out.println("view " + i + ": " + ((TextView) screen.getChildAt(i)).getText());
        }
        activity.servers.setSelection(2);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("status after choosing server 2: " + activity.status.getText() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " sel " + activity.servers.getSelectedItemPosition());
        assertEquals(StringDecoder.decode(-287398063824094L), activity.status.getText().toString());

        ((Button) screen.getChildAt(3)).performClick();
        assertEquals(StringDecoder.decode(-218438068919518L), shadowOf(activity).getNextStartedService().getAction());
        ((Button) screen.getChildAt(4)).performClick();
        assertEquals(StringDecoder.decode(-218493903494366L), shadowOf(activity).getNextStartedService().getAction());
        ((Button) screen.getChildAt(5)).performClick();
        assertEquals(TweaksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(InjectorService.class.getName().length() > 0);
    }
}

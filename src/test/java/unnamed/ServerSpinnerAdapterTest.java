/*
 * Checks that ServerSpinnerAdapter fills each spinner row from a server JSON object. A row shows
 * the name text, a type label coloured by the type and by whether the closed or the drop-down view
 * is drawn, and an icon looked up by name. Entries come from server(), and the second one names an
 * icon the adapter cannot resolve, which covers the toast path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fxfast.icpub.rolexvip.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerSpinnerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one server entry; name, type and icon are each written under both keys of a pair made
     * by StringDecoder.decode.
     */
    private static JSONObject server(String type, String icon) throws JSONException {
        JSONObject entry = new JSONObject();
        for (long key : new long[]{-167087439928542L, -167285008424158L}) entry.put(StringDecoder.decode(key), "Singapore");
        for (long key : new long[]{-167108914765022L, -167306483260638L}) entry.put(StringDecoder.decode(key), type);
        for (long key : new long[]{-167156159405278L, -167353727900894L}) entry.put(StringDecoder.decode(key), icon);
        return entry;
    }

    @Test
    public void rowsShowNameTypeColourAndIcon() throws JSONException {
        ArrayList<JSONObject> items = new ArrayList<>();
        // The first type is the decoded text upper-cased; its label is blue_800 in the closed view
        // but red in the drop-down, so the two views colour the same type differently.
        items.add(server(StringDecoder.decode(-167177634241758L).toUpperCase(), "flag"));
        // The second entry uses another decoded type and an icon name the adapter cannot resolve.
        items.add(server(StringDecoder.decode(-167443922214110L), "missing"));
        ServerSpinnerAdapter adapter = new ServerSpinnerAdapter(context, items);
        FrameLayout parent = new FrameLayout(context);

        View closed = adapter.getView(0, null, parent);
        assertEquals("Singapore", ((TextView) closed.findViewById(R.id.serverName)).getText().toString());
        TextView type = closed.findViewById(R.id.serverType);
        assertEquals(context.getColor(R.color.blue_800), type.getCurrentTextColor());
        // The icon name "flag" resolves to a drawable, so the image is set.
        assertNotNull(((ImageView) closed.findViewById(R.id.serverIcon)).getDrawable());
        assertEquals(context.getColor(R.color.red), ((TextView) adapter.getDropDownView(0, null, parent)
                .findViewById(R.id.serverType)).getCurrentTextColor());

        View dropDown = adapter.getDropDownView(1, null, parent);
        // The second type is coloured teal_900 in the drop-down view.
        assertEquals(context.getColor(R.color.teal_900), ((TextView) dropDown.findViewById(R.id.serverType)).getCurrentTextColor());
        // The unresolved icon leaves the image empty and shows a toast instead of failing.
        assertNull(((ImageView) dropDown.findViewById(R.id.serverIcon)).getDrawable());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shows server entries held as JSON objects in a spinner. The collapsed view and the dropdown view
 * use different layouts but follow the same steps. Each one reads three string fields, sets the
 * name and type text, colours the type by comparing it case-insensitively with three values, and
 * loads an icon image from the app assets. A missing field stops filling at that point and the
 * error is printed. A failed icon load shows its message in a toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fxfast.icpub.rolexvip.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class ServerSpinnerAdapter extends ArrayAdapter<JSONObject> {

    Context context;

    public ServerSpinnerAdapter(Context context, ArrayList<JSONObject> arrayList) {
        super(context, R.layout.layout_spinner_servers, arrayList);
        this.context = context;
    }

    /**
     * Builds the asset path by placing the icon name between two decoded strings, then decodes the
     * stream into a drawable and closes the stream; any exception shows its message as a long
     * toast.
     */
    private void loadIcon(String icon, ImageView imageView) {
        try {
            InputStream inputStream = getContext().getAssets().open(StringDecoder.decode(-167482576919774L) + icon + StringDecoder.decode(-167508346723550L));
            imageView.setImageDrawable(Drawable.createFromStream(inputStream, null));
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown list uses its own layout through buildDropDownView, while the selected item
        // uses buildView.
        return buildDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public JSONObject getItem(int position) {
        return super.getItem(position);
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_servers, parent, false);
        TextView textView = view.findViewById(R.id.serverName);
        TextView type = view.findViewById(R.id.serverType);
        ImageView imageView = view.findViewById(R.id.serverIcon);
        final JSONObject jsonObject = getItem(position);

        try {
            // getString throws when a key is missing or null; control then jumps to the catch,
            // leaving the texts set so far and loading no icon.
            final String serverName = jsonObject.getString(StringDecoder.decode(-167087439928542L));
            final String serverType = jsonObject.getString(StringDecoder.decode(-167108914765022L));
            final String icon = jsonObject.getString(StringDecoder.decode(-167156159405278L));
            textView.setText(serverName);
            type.setText(serverType);

            // The first matching type gets blue, the second deep orange and the third teal; any
            // other type, including an empty one, shows in red.
            if (serverType.equalsIgnoreCase(StringDecoder.decode(-167177634241758L))) {
                // getColor is called without a theme here, unlike in the file list adapter.
                type.setTextColor(context.getResources().getColor(R.color.blue_800));
            } else if (serverType.equalsIgnoreCase(StringDecoder.decode(-167211993980126L))) {
                type.setTextColor(context.getResources().getColor(R.color.deep_orange_800));
            } else if (serverType.equalsIgnoreCase(StringDecoder.decode(-167246353718494L))) {
                type.setTextColor(context.getResources().getColor(R.color.teal_900));
            } else {
                type.setTextColor(context.getResources().getColor(R.color.red));
            }
            // The icon loads last, so it appears only after all three fields were read.
            loadIcon(icon, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View buildDropDownView(int position, View convertView, ViewGroup parent) {

        // This is the same fill sequence as buildView, but with the dropdown layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_servers_dropdown, parent, false);
        TextView serverName = view.findViewById(R.id.serverName);
        TextView serverType = view.findViewById(R.id.serverType);
        ImageView serverIcon = view.findViewById(R.id.serverIcon);
        JSONObject jsonObject = getItem(position);
        try {
            // A null item throws here, and the catch returns the inflated row without any text.
            Objects.requireNonNull(jsonObject);
            final String nameText = jsonObject.getString(StringDecoder.decode(-167285008424158L));
            final String typeText = jsonObject.getString(StringDecoder.decode(-167306483260638L));
            final String icon = jsonObject.getString(StringDecoder.decode(-167353727900894L));
            serverName.setText(nameText);
            serverType.setText(typeText);
            // The colour choice matches the collapsed view, so a type looks the same in both
            // places.
            if (typeText.equalsIgnoreCase(StringDecoder.decode(-167375202737374L))) {
                serverType.setTextColor(context.getResources().getColor(R.color.blue_800));
            } else if (typeText.equalsIgnoreCase(StringDecoder.decode(-167409562475742L))) {
                serverType.setTextColor(context.getResources().getColor(R.color.deep_orange_800));
            } else if (typeText.equalsIgnoreCase(StringDecoder.decode(-167443922214110L))) {
                serverType.setTextColor(context.getResources().getColor(R.color.teal_900));
            } else {
                serverType.setTextColor(context.getResources().getColor(R.color.red));
            }
            loadIcon(icon, serverIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}

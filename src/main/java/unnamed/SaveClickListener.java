/*
 * Validates and saves the tweak form when SAVE is pressed. It reads every field through the
 * DialogShowListener it was given and rejects an empty name. It then builds a JSON object with
 * Name, Info, either an OVPNSettings or a V2raySettings sub-object, a ProtoMod number and
 * CustomTweak set to true, and appends it to or overwrites it in the shared array. The whole array
 * is then written through the storage object, the tweak list is refreshed through
 * TweaksActivity.tweaksDialog, and the dialog is closed. Any exception on the way leaves the
 * dialog open with an error toast.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

import org.json.JSONObject;

class SaveClickListener implements View.OnClickListener {

    final DialogShowListener listener;

    SaveClickListener(DialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // All fields are read first, whether their rows are visible or not, so text left in a
        // hidden row is still saved in OVPNSettings.
        String name = Objects.requireNonNull(listener.nameInput.getText()).toString();
        String info = listener.infoInput.getText().toString();
        String frontQuery = listener.frontQueryInput.getText().toString();
        String backQuery = listener.backQueryInput.getText().toString();
        String httpPayload = listener.httpPayloadInput.getText().toString();
        String sslPayload = listener.sslPayloadInput.getText().toString();
        String sni = listener.sniInput.getText().toString();
        String direct = listener.directInput.getText().toString();
        String v2rayConfig = listener.v2rayConfigInput.getText().toString();
        String customProxy = listener.customProxyInput.getText().toString();
        String wssPort = listener.wssPortInput.getText().toString();

        int vpnMod = listener.vpnModSpinner.getSelectedItemPosition();
        int v2rayMod = listener.configSpinner.getSelectedItemPosition();
        // Mode number for OVPNSettings. The top-row buttons are tested first: V2ray gives 0 and
        // UDP gives 4. Otherwise the mode row decides: ND 0, CF 1, WS 2, HTTP 3, and 0 if none is
        // checked. For an OVPN tweak with CF checked, the chain falls past V2ray, UDP and ND and
        // yields 1.
        int radioMode = 0;

        if (listener.v2rayRadio.isChecked()) {
            radioMode = 0;
        } else if (listener.udpRadio.isChecked()) {
            radioMode = 4;
        } else if (listener.ndRadio.isChecked()) {
            radioMode = 0;
        } else if (listener.cfRadio.isChecked()) {
            radioMode = 1;
        } else if (listener.wsRadio.isChecked()) {
            radioMode = 2;
        } else if (listener.httpRadio.isChecked()) {
            radioMode = 3;
        }

        // Checked before any JSON is built, so an unnamed tweak is never written; returning keeps
        // the dialog open.
        if (name.isEmpty()) {
            listener.editor.showToast("Tweak Name is empty!");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Name", name);
            jsonObject.put("Info", info);

            if (listener.ovpnRadio.isChecked()) {
                // Only an OVPN tweak with the default-proxy switch off needs custom proxy text.
                // The check looks only at the switch and the text, not at whether those rows are
                // shown for the selected vpnMod.
                if (!listener.defaultProxySwitch.isChecked() && customProxy.isEmpty()) {
                    listener.editor.showToast("Custom Squid is empty!");
                    return;
                }

                JSONObject ovpnSettings = new JSONObject();
                ovpnSettings.put("FrontQuery", frontQuery);
                ovpnSettings.put("BackQuery", backQuery);
                ovpnSettings.put("HttpPayload", httpPayload);
                ovpnSettings.put("SslPayload", sslPayload);
                ovpnSettings.put("Sni", sni);
                ovpnSettings.put("Direct", direct);
                // DefaultProxy and useWss are stored as booleans, and WssPort as the raw text, so
                // an empty port field is saved as an empty string.
                ovpnSettings.put("DefaultProxy", listener.defaultProxySwitch.isChecked());
                ovpnSettings.put("CustomProxy", customProxy);
                ovpnSettings.put("useWss", listener.wssSwitch.isChecked());
                ovpnSettings.put("WssPort", wssPort);
                ovpnSettings.put("Mode", radioMode);
                // VPNMod is the spinner position, an index into the editor's seven protocol names,
                // so it ranges from 0 to 6.
                ovpnSettings.put("VPNMod", vpnMod);

                jsonObject.put("OVPNSettings", ovpnSettings);
            } else if (listener.v2rayRadio.isChecked()) {
                JSONObject v2raySettings = new JSONObject();
                v2raySettings.put("V2rayConf", v2rayConfig);
                // V2rayMod is the config type position, 0 or 1.
                v2raySettings.put("V2rayMod", v2rayMod);

                jsonObject.put("V2raySettings", v2raySettings);
            }

            // ProtoMod records the checked top-row button: OVPN 0, UDP 1, V2ray 2. A UDP tweak
            // therefore carries only Name, Info, ProtoMod and CustomTweak.
            if (listener.ovpnRadio.isChecked()) {
                jsonObject.put("ProtoMod", 0);
            } else if (listener.udpRadio.isChecked()) {
                jsonObject.put("ProtoMod", 1);
            } else if (listener.v2rayRadio.isChecked()) {
                jsonObject.put("ProtoMod", 2);
            }
            jsonObject.put("CustomTweak",true);
            // Mode 0 appends at the end. Otherwise JSONArray.put(index, ...) overwrites the slot
            // the editor loaded the entry from.
            if(listener.mode == 0) {
                listener.configArray.put(jsonObject);
            } else {
                listener.configArray.put(listener.index,jsonObject);
            }
            // configArray already holds the change here, so if the write throws, the in-memory
            // array is ahead of what was stored.
            if(listener.storage.hasFlag("1")) {
                listener.storage.saveRemote(listener.configArray.toString());    
            } else{
                listener.storage.saveLocal(listener.configArray.toString());
            }
            // tweaksDialog is a static field of TweaksActivity. The list refreshes before this
            // dialog closes.
            TweaksActivity.tweaksDialog.refresh();
            listener.editor.showToast("Tweaks Added Successfully.");
            listener.editor.dismissDialog();
        } catch (Exception e) {
            // JSON, storage and refresh failures all land here. The toast shows the exception
            // message and the dialog stays open for another try.
            listener.editor.showToast("Error: " + e.getMessage());
        }
    }
}

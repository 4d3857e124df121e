/*
 * Carries every input widget of the tweak editor, plus the edit mode, the entry index, the parsed
 * tweak array and the storage handle, from TweakEditorDialog to the save step. TweakEditorDialog
 * builds one instance and registers it as its dialog's show listener. When the dialog appears,
 * onShow puts a SaveClickListener on the positive button, and that listener reads all these fields
 * back through its reference to this object. No field is reassigned after construction, so the
 * widgets and array seen at save time are the same objects the editor created.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import org.json.JSONArray;

class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Gives the save step the dialog itself, its toast helper and its dismiss method.
     */
    final TweakEditorDialog editor;
    final AppCompatEditText nameInput, infoInput, frontQueryInput, backQueryInput, httpPayloadInput,
            sslPayloadInput, sniInput, directInput, v2rayConfigInput, customProxyInput, wssPortInput;
    final Spinner vpnModSpinner, configSpinner;
    /**
     * The editor passes V2ray, UDP and OVPN from one radio group and ND, CF, WS and HTTP from
     * another, so at most one button of each set is checked at a time.
     */
    final RadioButton v2rayRadio, udpRadio, ndRadio, cfRadio, wsRadio, httpRadio, ovpnRadio;
    final SwitchCompat defaultProxySwitch, wssSwitch;
    /**
     * mode 0 means the saved tweak is appended; any other value means the entry at index is
     * overwritten.
     */
    final int mode, index;
    /**
     * The same array the editor parsed from storage; the save step changes it in place and then
     * writes all of it back.
     */
    final JSONArray configArray;
    final TweakStorage storage;

    DialogShowListener(TweakEditorDialog editor, AppCompatEditText nameInput, AppCompatEditText infoInput,
                       AppCompatEditText frontQueryInput, AppCompatEditText backQueryInput,
                       AppCompatEditText httpPayloadInput, AppCompatEditText sslPayloadInput,
                       AppCompatEditText sniInput, AppCompatEditText directInput,
                       AppCompatEditText v2rayConfigInput, AppCompatEditText customProxyInput,
                       AppCompatEditText wssPortInput, Spinner vpnModSpinner,
                       Spinner configSpinner, RadioButton v2rayRadio, RadioButton udpRadio,
                       RadioButton ndRadio, RadioButton cfRadio, RadioButton wsRadio, RadioButton httpRadio,
                       RadioButton ovpnRadio, SwitchCompat defaultProxySwitch,
                       SwitchCompat wssSwitch, int mode, JSONArray configArray,int index, TweakStorage storage) {
        this.editor = editor;
        this.nameInput = nameInput;
        this.infoInput = infoInput;
        this.frontQueryInput = frontQueryInput;
        this.backQueryInput = backQueryInput;
        this.httpPayloadInput = httpPayloadInput;
        this.sslPayloadInput = sslPayloadInput;
        this.sniInput = sniInput;
        this.directInput = directInput;
        this.v2rayConfigInput = v2rayConfigInput;
        this.customProxyInput = customProxyInput;
        this.wssPortInput = wssPortInput;
        this.vpnModSpinner = vpnModSpinner;
        this.configSpinner = configSpinner;
        this.v2rayRadio = v2rayRadio;
        this.udpRadio = udpRadio;
        this.ndRadio = ndRadio;
        this.cfRadio = cfRadio;
        this.wsRadio = wsRadio;
        this.httpRadio = httpRadio;
        this.ovpnRadio = ovpnRadio;
        this.defaultProxySwitch = defaultProxySwitch;
        this.wssSwitch = wssSwitch;
        this.mode = mode;
        this.configArray = configArray;
        this.index = index;
        this.storage = storage;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
         // Dialog buttons exist only once the dialog is shown, so the handler is attached here. A
         // listener set on the button itself replaces AlertDialog's automatic dismiss, so a failed
         // check leaves the form open and only the save handler closes it.
         editor.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveClickListener(this));
    }
}

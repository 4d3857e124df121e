package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import fxfast.icpub.rolexvip.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;

public class ProxyConfigDialog
{
	/**
	 * Order matters: the SAVE handler treats spinner position 0 as the vmess choice, so this list
	 * and that check must stay aligned.
	 */
	private ArrayList<String> protocols = new ArrayList<String>();
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;

	@SuppressLint("SetTextI18n")
	public ProxyConfigDialog(final Context context, final EditText op)
	{
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ScrollView sv = new ScrollView(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not dp, so its visual size varies with screen density.
		l.setPadding(40, 0, 40, 0);
		l.setLayoutParams(p);

		protocols.add("Vmess");
		protocols.add("Vless");

		TextInputLayout protocolLayout = new TextInputLayout(context);
		final Spinner protocolSpinner = new Spinner(context);
		protocolSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, protocols));

		TextInputLayout uuidLayout = new TextInputLayout(context);
		final AppCompatEditText uuidInput = new AppCompatEditText(context);
		uuidInput.setHint("UUID");
		uuidInput.setSingleLine(true);

		TextInputLayout addressLayout = new TextInputLayout(context);
		final AppCompatEditText addressInput = new AppCompatEditText(context);
		addressInput.setHint("Address");
		addressInput.setSingleLine(true);

		TextInputLayout portLayout = new TextInputLayout(context);
		final AppCompatEditText portInput = new AppCompatEditText(context);
		portInput.setHint("Port");
		// This only limits the keyboard to digits; the field can still be empty, which the vless
		// branch reports through parseInt.
		portInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		portInput.setSingleLine(true);

		TextInputLayout hostLayout = new TextInputLayout(context);
		final AppCompatEditText hostInput = new AppCompatEditText(context);
		hostInput.setHint("Host");
		hostInput.setSingleLine(true);

		TextInputLayout sniLayout = new TextInputLayout(context);
		final AppCompatEditText sniInput = new AppCompatEditText(context);
		sniInput.setHint("SNI");
		sniInput.setSingleLine(true);

		TextInputLayout pathLayout = new TextInputLayout(context);
		final AppCompatEditText pathInput = new AppCompatEditText(context);
		pathInput.setHint("Path");
		pathInput.setSingleLine(true);

		protocolLayout.addView(protocolSpinner);
		uuidLayout.addView(uuidInput);
		addressLayout.addView(addressInput);
		portLayout.addView(portInput);
		hostLayout.addView(hostInput);
		sniLayout.addView(sniInput);
		pathLayout.addView(pathInput);
		l.addView(protocolLayout);
		l.addView(uuidLayout);
		l.addView(addressLayout);
		l.addView(portLayout);
		l.addView(hostLayout);
		l.addView(sniLayout);
		l.addView(pathLayout);

		sv.addView(l);

		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setIcon(R.drawable.icon);
		dialogBuilder.setTitle("Custom Tweaks");
		dialogBuilder.setView(sv);
		// With cancelling off, back presses and outside taps do not close the dialog; only CANCEL
		// or a successful save does.
		dialogBuilder.setCancelable(false);
		// The null listener, replaced in onShow, stops SAVE from closing the dialog by itself, so
		// bad input leaves the form open.
		dialogBuilder.setPositiveButton("SAVE", null);
		dialogBuilder.setNegativeButton("CANCEL", null);

		dialog = dialogBuilder.create();
		// getButton returns the button only once the dialog has been shown, so the SAVE listener
		// is installed here rather than in the constructor.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface di)
			{
				ProxyConfigDialog.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// requireNonNull throws if an editor returns no text; empty fields pass on
						// as empty strings.
						String uuid = Objects.requireNonNull(uuidInput.getText()).toString();
						String address = Objects.requireNonNull(addressInput.getText()).toString();
						String port = Objects.requireNonNull(portInput.getText()).toString();
						String host = Objects.requireNonNull(hostInput.getText()).toString();
						String sni = Objects.requireNonNull(sniInput.getText()).toString();
						String path = Objects.requireNonNull(pathInput.getText()).toString();

						if(protocolSpinner.getSelectedItemPosition() == 0)
						{
							String base = "{\n    \"add\": \"%s\",\n    \"aid\": \"0\",\n    \"alpn\": \"\",\n    \"fp\": \"\",\n    \"host\": \"%s\",\n    \"id\": \"%s\",\n    \"net\": \"ws\",\n    \"path\": \"%s\",\n    \"port\": \"%s\",\n    \"ps\": \"#Samplesoft-v2ray\",\n    \"scy\": \"auto\",\n    \"sni\": \"%s\",\n    \"tls\": \"tls\",\n    \"type\": \"\",\n    \"v\": \"2\"\n}";
							// Arguments follow the template's placeholder order: address, host,
							// uuid, path, port, sni; the port goes in as text unchecked.
							String formatted = String.format(base, address, host, uuid, path, port, sni);

							// java.util.Base64 needs API 26; older devices get an empty link body
							String encoded = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								? Base64.getEncoder().encodeToString(formatted.getBytes(StandardCharsets.UTF_8))
								: "";

							op.setText("vmess://"+encoded);
							dismiss();
						}
						else
						{
							try
							{
								URI uri = new URI("vless", uuid, address, Integer.parseInt(port), null, String.format("path=%s&security=tls&encryption=none&host=%s&type=ws&sni=%s", path, host, sni), "Samplesoft-v2ray");
								op.setText(uri.toString());
								dismiss();
							}
							catch (URISyntaxException | NumberFormatException e)
							{
								// A missing or bad port or address is shown, and the dialog
								// stays open.
								Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * The SAVE handler calls this only after writing a link into the target field.
	 */
	public void dismiss()
	{
		dialog.dismiss();
	}

	/**
	 * Each call reuses the instance built in the constructor, so earlier field contents remain.
	 */
	public void show()
	{
		dialog.show();
	}
}

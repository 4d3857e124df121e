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

import com.google.android.material.textfield.TextInputLayout;

import fxfast.icpub.rolexvip.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;

/**
 * Dialog that builds a vmess or vless link from the entered fields and writes it into the given
 * EditText.
 */
public class ProxyConfigDialog
{
	/**
	 * Spinner positions follow this list's order; the save handler treats position 0 as Vmess.
	 */
	private ArrayList<String> protocols = new ArrayList<String>();
	private androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
	private androidx.appcompat.app.AlertDialog dialog;

	@SuppressLint("SetTextI18n")
	public ProxyConfigDialog(final Context context, final EditText op)
	{
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ScrollView sv = new ScrollView(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setPadding(40, 0, 40, 0);
		l.setLayoutParams(p);

		protocols.add("Vmess");
		protocols.add("Vless");

		TextInputLayout p1 = new TextInputLayout(context);
		final Spinner sl = new Spinner(context);
		sl.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, protocols));

		TextInputLayout l1 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el = new androidx.appcompat.widget.AppCompatEditText(context);
		el.setHint("UUID");
		el.setSingleLine(true);

		TextInputLayout l2 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el2 = new androidx.appcompat.widget.AppCompatEditText(context);
		el2.setHint("Address");
		el2.setSingleLine(true);

		TextInputLayout l3 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el3 = new androidx.appcompat.widget.AppCompatEditText(context);
		el3.setHint("Port");
		el3.setInputType(InputType.TYPE_CLASS_NUMBER);
		el3.setSingleLine(true);

		TextInputLayout l4 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el4 = new androidx.appcompat.widget.AppCompatEditText(context);
		el4.setHint("Host");
		el4.setSingleLine(true);

		TextInputLayout l5 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el5 = new androidx.appcompat.widget.AppCompatEditText(context);
		el5.setHint("SNI");
		el5.setSingleLine(true);

		TextInputLayout l6 = new TextInputLayout(context);
		final androidx.appcompat.widget.AppCompatEditText el6 = new androidx.appcompat.widget.AppCompatEditText(context);
		el6.setHint("Path");
		el6.setSingleLine(true);

		p1.addView(sl);
		l1.addView(el);
		l2.addView(el2);
		l3.addView(el3);
		l4.addView(el4);
		l5.addView(el5);
		l6.addView(el6);
		l.addView(p1);
		l.addView(l1);
		l.addView(l2);
		l.addView(l3);
		l.addView(l4);
		l.addView(l5);
		l.addView(l6);

		sv.addView(l);

		dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
		dialogBuilder.setIcon(R.drawable.icon);
		dialogBuilder.setTitle("Custom Tweaks");
		dialogBuilder.setView(sv);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("SAVE", null);
		dialogBuilder.setNegativeButton("CANCEL", null);

		dialog = dialogBuilder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface di)
			{
				// The handler calls dismiss() itself, and only after op has been set.
				ProxyConfigDialog.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// requireNonNull throws NullPointerException if a field returns null text.
						String uuid = Objects.requireNonNull(el.getText()).toString();
						String address = Objects.requireNonNull(el2.getText()).toString();
						String port = Objects.requireNonNull(el3.getText()).toString();
						String host = Objects.requireNonNull(el4.getText()).toString();
						String sni = Objects.requireNonNull(el5.getText()).toString();
						String path = Objects.requireNonNull(el6.getText()).toString();

						// This index check depends on "Vmess" being added first to protocols.
						if(sl.getSelectedItemPosition() == 0)
						{
							String base = "{\n    \"add\": \"%s\",\n    \"aid\": \"0\",\n    \"alpn\": \"\",\n    \"fp\": \"\",\n    \"host\": \"%s\",\n    \"id\": \"%s\",\n    \"net\": \"ws\",\n    \"path\": \"%s\",\n    \"port\": \"%s\",\n    \"ps\": \"#Samplesoft-v2ray\",\n    \"scy\": \"auto\",\n    \"sni\": \"%s\",\n    \"tls\": \"tls\",\n    \"type\": \"\",\n    \"v\": \"2\"\n}";
							// The argument order must match the %s order in base: add, host, id,
							// path, port, sni. Port stays a JSON string.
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

	public void dismiss()
	{
		dialog.dismiss();
	}

	public void show()
	{
		dialog.show();
	}
}

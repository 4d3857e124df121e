/*
 * Builds, in code, a form for creating or editing one custom tweak and wraps it in a
 * non-cancelable AlertDialog. The constructor parses the stored tweak array and creates every
 * field, switch, spinner and radio button. It attaches listeners that show or hide rows based on
 * the top row (OVPN, UDP, V2ray) and, for OVPN, on the vpnmod spinner position. It then either
 * sets defaults for a new tweak or fills the form from the chosen entry, and hands all widgets,
 * the array and the storage to a DialogShowListener, which attaches the save handler once
 * showDialog displays the dialog. The same row-visibility table is written out three times, and
 * the copies must be kept in step.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import fxfast.icpub.rolexvip.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the context, builder, spinner labels and dialog. Every widget is a constructor local
 * that the listeners capture.
 */
public class TweakEditorDialog{

    private Context context;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Labels for vpnmod. A position in this list is saved as VPNMod and restored with
     * setSelection, so the order of the adds fixes what 0 to 6 mean.
     */
    private ArrayList<String> protocolNames = new ArrayList<>();
    /**
     * Labels for configspinner. Its position is saved as V2rayMod and decides whether the
     * generator icon works.
     */
    private ArrayList<String> configTypes = new ArrayList<>();
    /**
     * Package-visible so DialogShowListener can reach its positive button; assigned only at the
     * end of the constructor.
     */
    AlertDialog dialog;

    /**
     * p is the index of the entry to edit and is read only when m is not 0. m is passed on so the
     * save step appends or overwrites. Throws JSONException if the stored text is not a JSON
     * array, if p is out of range, or if an edited entry lacks a key read below.
     */
    public TweakEditorDialog(Context ctx, int p,int m) throws JSONException {
       context = ctx;
       TweakStorage file = new TweakStorage(context, "CustomNetwork");
       // This parsed array is later handed to the save step, which changes it and writes it back.
       // Edits therefore act on the data read here, not on a fresh read.
       JSONArray ConfigObj = new JSONArray(file.readAll());
       // Full width, content height; shared by the outer column and both radio rows.
       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
       ScrollView scrollView = new ScrollView(context);
       // The single vertical column that holds every row; it goes inside the ScrollView at the
       // end.
       final LinearLayout ll = new LinearLayout(context);
       ll.setOrientation(LinearLayout.VERTICAL);
       ll.setPadding(30,0,30,0);
       ll.setLayoutParams(lp);

       // Each text field is an AppCompatEditText inside its own TextInputLayout. The listeners
       // below show and hide the wrapping layout, which takes the field with it.
       final TextInputLayout tname = new TextInputLayout(context);
       final AppCompatEditText edtname;
       edtname = new AppCompatEditText(context);
       edtname.setHint("Tweak Name");
       edtname.setSingleLine(true);

       final TextInputLayout tinfo = new TextInputLayout(context);
       final AppCompatEditText edtinfo;
       edtinfo = new AppCompatEditText(context);
       edtinfo.setHint("Tweak Info");
       edtinfo.setSingleLine(true);

       final TextInputLayout tquery1 = new TextInputLayout(context);
       final AppCompatEditText edtquery1;
       edtquery1 = new AppCompatEditText(context);
       edtquery1.setHint("Front Query");
       edtquery1.setSingleLine(true);

       final TextInputLayout tquery2 = new TextInputLayout(context);
       final AppCompatEditText edtquery2;
       edtquery2 = new AppCompatEditText(context);
       edtquery2.setHint("Back Query");
       edtquery2.setSingleLine(true);

       // HTTP payload row: the text field and an add icon share one layout, so hiding HttpLayout
       // hides both.
       final TextInputLayout HttpLayout = new TextInputLayout(context);
       final AppCompatEditText HttpPay;
       HttpPay = new AppCompatEditText(context);
       HttpLayout.setOrientation(LinearLayout.HORIZONTAL);
       HttpPay.setHint("HTTP Payload");
       // Unlike the single-line name, info and query fields, payloads may span up to five lines.
       HttpPay.setMaxLines(5);
       HttpPay.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));
       final ImageView addPayload = new ImageView(context);
       addPayload.setPadding(0,50,0,0);
       addPayload.setImageResource(R.drawable.isv_tweaks_add);
       addPayload.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 6));
       // Each click builds a new PayloadInserter bound to HttpPay, so the HTTP icon only ever
       // affects the HTTP field.
       addPayload.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       PayloadInserter inserter = new PayloadInserter(context,HttpPay);
                       inserter.insertPayload();}
               });

       final TextInputLayout SslLayout = new TextInputLayout(context);
       final AppCompatEditText SslPay;
       SslPay = new AppCompatEditText(context);
       SslLayout.setOrientation(LinearLayout.HORIZONTAL);
       SslPay.setHint("SSL Payload");
       SslPay.setMaxLines(5);
       SslPay.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));
       final ImageView addSslPayload = new ImageView(context);
       addSslPayload.setPadding(0,50,0,0);
       addSslPayload.setImageResource(R.drawable.isv_tweaks_add);
       addSslPayload.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 6));
       // Same as the HTTP icon, but bound to SslPay.
       addSslPayload.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       PayloadInserter inserter = new PayloadInserter(context,SslPay);
                       inserter.insertPayload();}
               });

           // SNI row; the table below shows it for vpnmod positions 1, 3, 4 and 5.
           final TextInputLayout ltsni = new TextInputLayout(context);
           final AppCompatEditText tlssni;
           tlssni = new AppCompatEditText(context);
           tlssni.setHint("SNI Hostname");
           tlssni.setSingleLine(true);

           // OpenVPN header row, shown only for vpnmod position 0. Its icon opens a ConfigPicker
           // bound to edtdirect.
           final TextInputLayout dircus = new TextInputLayout(context);
           final AppCompatEditText edtdirect;
           edtdirect = new AppCompatEditText(context);
           dircus.setOrientation(LinearLayout.HORIZONTAL);
           edtdirect.setHint("OpenVPN Header");
           edtdirect.setMaxLines(5);
           edtdirect.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));
           final ImageView openvpnhead = new ImageView(context);
           openvpnhead.setPadding(0,50,0,0);
           openvpnhead.setImageResource(R.drawable.isv_tweaks_add);
           openvpnhead.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 6));
           openvpnhead.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       ConfigPicker picker = new ConfigPicker(context,edtdirect);
                       picker.pick();}
               });

           // V2ray config row. With V2ray chosen, it is the only row shown besides name and info.
           // It allows up to eight lines and has a generator icon beside it.
           final TextInputLayout layout_v2rayconfig = new TextInputLayout(context);
           final AppCompatEditText v2rayconfig;
           v2rayconfig = new AppCompatEditText(context);
           layout_v2rayconfig.setOrientation(LinearLayout.HORIZONTAL);
           v2rayconfig.setHint("V2ray Config");
           v2rayconfig.setMaxLines(8);
           v2rayconfig.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           // When checked, the custom proxy row is disabled. The save step asks for proxy text
           // only when this switch is off and OVPN is chosen.
           SwitchCompat usedefaultsquid = new SwitchCompat(context);
           usedefaultsquid.setText("Use default server and squid port");

           final TextInputLayout tlproxy = new TextInputLayout(context);
           final AppCompatEditText edtproxy;
           edtproxy = new AppCompatEditText(context);
           // Whatever is typed is saved as is. The form never splits or checks the host:port shape
           // the hint mentions.
           edtproxy.setHint("Custom Proxy (host:port)");

           // This fires only when the switch state changes. The layout code below therefore
           // re-derives tlproxy's enabled state from isChecked() whenever it makes the row visible
           // again.
           usedefaultsquid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
               public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                   if(isChecked){
                       tlproxy.setEnabled(false);
                   }//if
                   else{
                       tlproxy.setEnabled(true);
                   }//else
               }//oncheckedchanged
           });

           // Opposite polarity to usedefaultsquid: checked enables the port row rather than
           // disabling it.
           SwitchCompat wss = new SwitchCompat(context);
           wss.setText("Use httpsocks or websocket port");

           final TextInputLayout tlwss = new TextInputLayout(context);
           final AppCompatEditText edtwssport;
           edtwssport = new AppCompatEditText(context);
           // The port text is saved as typed, even when empty. The form never fills in the default
           // the hint mentions.
           edtwssport.setHint("WSS Port (default: 80)");

           // Tracks wss only when its state changes. Rows that show tlwss again therefore re-read
           // wss.isChecked(), just as the proxy row re-reads its switch.
           wss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
               public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                   if(isChecked){
                       tlwss.setEnabled(true);
                   }//if
                   else{
                       tlwss.setEnabled(false);
                   }//else
               }//oncheckedchanged
           });


           // Order matters: position 0 is Direct Connection and 6 is OpenVPN UDP, and every layout
           // switch below is keyed by these positions.
           protocolNames.add("Direct Connection"); 
           protocolNames.add("Direct SSL/TLS");
           protocolNames.add("HTTP Proxy");
           protocolNames.add("SSL/TLS Payload");
           protocolNames.add("SSL/TLS Proxy");
           protocolNames.add("SSL/TLS Proxy + HTTP Proxy");
           protocolNames.add("OpenVPN UDP");
           
           // Position 0 lets the generator icon open ProxyConfigDialog. For position 1 the icon
           // only shows a toast.
           configTypes.add("Config (Vmess/Vless)");
           configTypes.add("Custom Config (Json)");
           
           // A TextInputLayout used only as a holder for the spinner. The listeners hide the
           // spinner, not this wrapper.
           LinearLayout spinnerContainer = new TextInputLayout(context);
           final Spinner vpnmod = new Spinner(context);
           // The same dropdown item layout serves both the closed spinner and its open list, since
           // no separate dropdown resource is set.
           ArrayAdapter<String> protoadapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, protocolNames);
           vpnmod.setAdapter(protoadapter);
           
           LinearLayout spinnerContainer2 = new TextInputLayout(context);
           final Spinner configspinner = new Spinner(context);
           ArrayAdapter<String> catadapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, configTypes);
           configspinner.setAdapter(catadapter);
           
           final ImageView genv2rayconf = new ImageView(context);
           genv2rayconf.setPadding(0,50,0,0);
           genv2rayconf.setImageResource(R.drawable.isv_tweaks_add);
           genv2rayconf.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 6));
           // Generation is offered only for config type 0. Any exception from building or showing
           // ProxyConfigDialog is rethrown unchecked out of the click handler.
           genv2rayconf.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (configspinner.getSelectedItemPosition() == 0) {
                           try {
                                ProxyConfigDialog generator = new ProxyConfigDialog(context,v2rayconfig);
                                generator.show();
                           } catch (Exception e) {
                                throw new RuntimeException(e);
                           }
                       } else {
                            showToast("Custom config not possible to generate");
                        }    
                       }
               });

           // Top row for the tunnel type. The checked button becomes ProtoMod at save time: OVPN
           // 0, UDP 1, V2ray 2.
           final RadioGroup rgs1 = new RadioGroup(context); 
           rgs1.setOrientation(LinearLayout.HORIZONTAL);
           rgs1.setPadding(10,20,10,0);
           rgs1.setLayoutParams(lp);

           RadioButton rb1conf1 = new RadioButton(context);
           rb1conf1.setText("OVPN");
           rb1conf1.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           final RadioButton rb2conf2 = new RadioButton(context);
           rb2conf2.setText("UDP");
           rb2conf2.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           final RadioButton rb3v2ray = new RadioButton(context);
           rb3v2ray.setText("V2ray");
           rb3v2ray.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           // Second row, visible only with OVPN. ND, CF, WS and HTTP are saved as
           // OVPNSettings.Mode 0 to 3 and restored from it.
           final RadioGroup rgm = new RadioGroup(context); 
           rgm.setOrientation(LinearLayout.HORIZONTAL);
           rgm.setPadding(10,10,10,0);
           rgm.setLayoutParams(lp);

           RadioButton rb4conf3 = new RadioButton(context);
           rb4conf3.setText("ND");
           rb4conf3.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           RadioButton rb5conf4 = new RadioButton(context);
           rb5conf4.setText("CF");
           rb5conf4.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           RadioButton rb6conf5 = new RadioButton(context);
           rb6conf5.setText("WS");
           rb6conf5.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                  
           RadioButton rb7conf6 = new RadioButton(context);
           rb7conf6.setText("HTTP");
           rb7conf6.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT, 1));

           // Lays out the form for the checked top-row button. It also runs when code calls
           // setChecked on a button in this group, so the initial checks near the end of the
           // constructor pass through here.
           rgs1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
               public void onCheckedChanged(RadioGroup group, int checkedId) {
                   if(rb1conf1.isChecked()){
                       configspinner.setVisibility(View.GONE);
                       configspinner.setEnabled(false);
                       vpnmod.setVisibility(View.VISIBLE);
                       vpnmod.setEnabled(true);
                       rgm.setVisibility(View.VISIBLE);
                       tquery1.setVisibility(View.VISIBLE);
                       tquery1.setEnabled(true);
                       tquery2.setVisibility(View.VISIBLE);
                       tquery2.setEnabled(true);
                       // Row table by vpnmod position: 0 shows header, squid switch and proxy; 1
                       // shows SNI only; 2 shows HTTP payload, squid switch and proxy; 3 shows SSL
                       // payload, SNI, wss switch and port; 4 shows SSL payload, SNI, squid
                       // switch, proxy, wss switch and port; 5 shows all of 4 plus HTTP payload; 6
                       // shows none of them. The vpnmod listener and the edit-loading code repeat
                       // this table, so any change must be made in all three places.
                       switch(vpnmod.getSelectedItemPosition()){
                           case 0:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.VISIBLE);
                                   dircus.setEnabled(true);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }

                           case 1:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }

                           case 2:
                               {
                                   HttpLayout.setVisibility(View.VISIBLE);
                                   HttpLayout.setEnabled(true);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }

                           case 3:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   // The port row is shown, but whether it takes input still
                                   // follows the wss switch, whose listener fires only on changes.
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }

                           case 4:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }

                           case 5:
                               {
                                   HttpLayout.setVisibility(View.VISIBLE);
                                   HttpLayout.setEnabled(true);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }
                               
                           // OpenVPN UDP keeps only the query rows and the mode row among the OVPN
                           // fields.
                           case 6:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }
                       }//switch
                       // Set after the switch, so the V2ray row is hidden whatever the vpnmod
                       // position.
                       layout_v2rayconfig.setVisibility(View.GONE);
                       layout_v2rayconfig.setEnabled(false);
                   }//if
                   else if (rb2conf2.isChecked()) {
                       configspinner.setVisibility(View.GONE);
                       configspinner.setEnabled(false);
                       vpnmod.setVisibility(View.GONE);
                       vpnmod.setEnabled(false);
                       rgm.setVisibility(View.GONE);
                       tquery1.setVisibility(View.GONE);
                       tquery1.setEnabled(false);
                       tquery2.setVisibility(View.GONE);
                       tquery2.setEnabled(false);
                       HttpLayout.setVisibility(View.GONE);
                       HttpLayout.setEnabled(false);
                       SslLayout.setVisibility(View.GONE);
                       SslLayout.setEnabled(false);
                       ltsni.setVisibility(View.GONE);
                       ltsni.setEnabled(false);
                       dircus.setVisibility(View.GONE);
                       dircus.setEnabled(false);
                       usedefaultsquid.setVisibility(View.GONE);
                       usedefaultsquid.setEnabled(false);
                       tlproxy.setVisibility(View.GONE);
                       tlproxy.setEnabled(false);
                       wss.setVisibility(View.GONE);
                       wss.setEnabled(false);
                       tlwss.setVisibility(View.GONE);
                       tlwss.setEnabled(false);
                       layout_v2rayconfig.setVisibility(View.GONE);
                       layout_v2rayconfig.setEnabled(false);
                   }
                   else if (rb3v2ray.isChecked()) {
                       configspinner.setVisibility(View.VISIBLE);
                       configspinner.setEnabled(true);
                       vpnmod.setVisibility(View.GONE);
                       vpnmod.setEnabled(false);
                       rgm.setVisibility(View.GONE);
                       tquery1.setVisibility(View.GONE);
                       tquery1.setEnabled(false);
                       tquery2.setVisibility(View.GONE);
                       tquery2.setEnabled(false);
                       HttpLayout.setVisibility(View.GONE);
                       HttpLayout.setEnabled(false);
                       SslLayout.setVisibility(View.GONE);
                       SslLayout.setEnabled(false);
                       ltsni.setVisibility(View.GONE);
                       ltsni.setEnabled(false);
                       dircus.setVisibility(View.GONE);
                       dircus.setEnabled(false);
                       usedefaultsquid.setVisibility(View.GONE);
                       usedefaultsquid.setEnabled(false);
                       tlproxy.setVisibility(View.GONE);
                       tlproxy.setEnabled(false);
                       wss.setVisibility(View.GONE);
                       wss.setEnabled(false);
                       tlwss.setVisibility(View.GONE);
                       tlwss.setEnabled(false);
                       layout_v2rayconfig.setVisibility(View.VISIBLE);
                       layout_v2rayconfig.setEnabled(true);
                   }
               }//oncheckedchanged
           });
           
           // Both positions apply the same layout, and only while V2ray is checked. The position
           // matters only to the generator icon and the saved V2rayMod. Unlike the group listener,
           // this one disables the query rows without hiding them. Spinners also report their
           // first selection, so this runs once without any user action.
           configspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                   switch(position){
                           case 0:
                               {
                                   if(rb3v2ray.isChecked()){
                                       tquery1.setEnabled(false);
                                       tquery2.setEnabled(false);
                                       HttpLayout.setVisibility(View.GONE);
                                       HttpLayout.setEnabled(false);
                                       SslLayout.setVisibility(View.GONE);
                                       SslLayout.setEnabled(false);
                                       ltsni.setVisibility(View.GONE);
                                       ltsni.setEnabled(false);
                                       dircus.setVisibility(View.GONE);
                                       dircus.setEnabled(false);
                                       usedefaultsquid.setVisibility(View.GONE);
                                       usedefaultsquid.setEnabled(false);
                                       tlproxy.setVisibility(View.GONE);
                                       tlproxy.setEnabled(false);
                                       wss.setVisibility(View.GONE);
                                       wss.setEnabled(false);
                                       tlwss.setVisibility(View.GONE);
                                       tlwss.setEnabled(false);
                                       layout_v2rayconfig.setVisibility(View.VISIBLE);
                                       layout_v2rayconfig.setEnabled(true);
                                   }
                                   break;
                               }
                               
                           case 1:
                               {
                                   if(rb3v2ray.isChecked()){
                                       tquery1.setEnabled(false);
                                       tquery2.setEnabled(false);
                                       HttpLayout.setVisibility(View.GONE);
                                       HttpLayout.setEnabled(false);
                                       SslLayout.setVisibility(View.GONE);
                                       SslLayout.setEnabled(false);
                                       ltsni.setVisibility(View.GONE);
                                       ltsni.setEnabled(false);
                                       dircus.setVisibility(View.GONE);
                                       dircus.setEnabled(false);
                                       usedefaultsquid.setVisibility(View.GONE);
                                       usedefaultsquid.setEnabled(false);
                                       tlproxy.setVisibility(View.GONE);
                                       tlproxy.setEnabled(false);
                                       wss.setVisibility(View.GONE);
                                       wss.setEnabled(false);
                                       tlwss.setVisibility(View.GONE);
                                       tlwss.setEnabled(false);
                                       layout_v2rayconfig.setVisibility(View.VISIBLE);
                                       layout_v2rayconfig.setEnabled(true);
                                   }
                                   break;
                               }     
                   }//switch
               }//methode aitem
           public void onNothingSelected(AdapterView<?> arg0) {
               
           }
           });
           
           // Reapplies the row table when the protocol changes, but only while OVPN is checked. A
           // change made under UDP or V2ray takes effect when OVPN is picked, because the group
           // listener reads the current position. This also runs once for the spinner's first
           // selection.
           vpnmod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
               if(rb1conf1.isChecked()){
                   switch(position){
                           case 0:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.VISIBLE);
                                   dircus.setEnabled(true);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }
                                   
                           case 1:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }
                                   
                           case 2:
                               {
                                   HttpLayout.setVisibility(View.VISIBLE);
                                   HttpLayout.setEnabled(true);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }
                                   
                           case 3:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }
                               
                           case 4:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }
                               
                           case 5:
                               {
                                   HttpLayout.setVisibility(View.VISIBLE);
                                   HttpLayout.setEnabled(true);
                                   SslLayout.setVisibility(View.VISIBLE);
                                   SslLayout.setEnabled(true);
                                   ltsni.setVisibility(View.VISIBLE);
                                   ltsni.setEnabled(true);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.VISIBLE);
                                   usedefaultsquid.setEnabled(true);
                                   tlproxy.setVisibility(View.VISIBLE);
                                   if (usedefaultsquid.isChecked()) {
                                       tlproxy.setEnabled(false);
                                   } else {
                                       tlproxy.setEnabled(true);
                                    }
                                   wss.setVisibility(View.VISIBLE);
                                   wss.setEnabled(true);
                                   tlwss.setVisibility(View.VISIBLE);
                                   if(wss.isChecked()){
                                       tlwss.setEnabled(true);
                                   }//if
                                   else{
                                       tlwss.setEnabled(false);
                                   }//else
                                   break;
                               }

                               
                           case 6:
                               {
                                   HttpLayout.setVisibility(View.GONE);
                                   HttpLayout.setEnabled(false);
                                   SslLayout.setVisibility(View.GONE);
                                   SslLayout.setEnabled(false);
                                   ltsni.setVisibility(View.GONE);
                                   ltsni.setEnabled(false);
                                   dircus.setVisibility(View.GONE);
                                   dircus.setEnabled(false);
                                   usedefaultsquid.setVisibility(View.GONE);
                                   usedefaultsquid.setEnabled(false);
                                   tlproxy.setVisibility(View.GONE);
                                   tlproxy.setEnabled(false);
                                   wss.setVisibility(View.GONE);
                                   wss.setEnabled(false);
                                   tlwss.setVisibility(View.GONE);
                                   tlwss.setEnabled(false);
                                   break;
                               }
                   }//switch
               // Inside the OVPN check, like the switch, so the V2ray row stays hidden for every
               // position.
               layout_v2rayconfig.setVisibility(View.GONE);
               layout_v2rayconfig.setEnabled(false);
               }}
           // Nothing to reset; the rows from the last selection stay as they are.
           public void onNothingSelected(AdapterView<?> arg0) {
               
           }
           });

           // A RadioGroup keeps only its direct RadioButton children exclusive and reports only
           // their changes. Adding them here, before the setChecked calls below, is what lets
           // those calls reach the group listeners.
           rgm.addView(rb4conf3);
           rgm.addView(rb5conf4);
           rgm.addView(rb6conf5);
           rgm.addView(rb7conf6);

           rgs1.addView(rb1conf1);
           rgs1.addView(rb2conf2);
           rgs1.addView(rb3v2ray);

           spinnerContainer.addView(vpnmod);
           spinnerContainer2.addView(configspinner);

           tname.addView(edtname);
           tinfo.addView(edtinfo);
           tquery1.addView(edtquery1);
           tquery2.addView(edtquery2);
           HttpLayout.addView(HttpPay);
           HttpLayout.addView(addPayload);
           SslLayout.addView(SslPay);
           SslLayout.addView(addSslPayload);
           ltsni.addView(tlssni);
           dircus.addView(edtdirect);
           dircus.addView(openvpnhead);
           tlproxy.addView(edtproxy);
           tlwss.addView(edtwssport);
           layout_v2rayconfig.addView(v2rayconfig);
           layout_v2rayconfig.addView(genv2rayconf);

           // The order of these calls is the top-to-bottom order on screen: top row, both
           // spinners, mode row, then the text rows, switches and their fields.
           ll.addView(rgs1);
           ll.addView(spinnerContainer);
           ll.addView(spinnerContainer2);
           ll.addView(rgm);
           ll.addView(tname);
           ll.addView(tinfo);
           ll.addView(tquery1);
           ll.addView(tquery2);
           ll.addView(HttpLayout);
           ll.addView(SslLayout);
           ll.addView(ltsni);
           ll.addView(dircus);
           ll.addView(layout_v2rayconfig);
           ll.addView(usedefaultsquid);
           ll.addView(tlproxy);
           ll.addView(wss);
           ll.addView(tlwss);
           // The column goes into the ScrollView, which takes a single child, so the long OVPN
           // form can scroll inside the dialog.
           scrollView.addView(ll);

           // m == 0 creates a new tweak; otherwise entry p is loaded for editing
           if (m == 0) {
                // Checking OVPN fires the group listener, which lays out vpnmod position 0. At
                // that moment usedefaultsquid is still off, so the proxy row is enabled. The
                // setChecked(true) a few lines later fires the switch listener and disables it
                // again.
                rb1conf1.setChecked(true);
                rb2conf2.setChecked(false);
                rb3v2ray.setChecked(false);
                // ND is saved as Mode 0.
                rb4conf3.setChecked(true);
                usedefaultsquid.setChecked(true);
                // The inner text fields are disabled directly here, while the switch listeners
                // toggle their wrapping layouts.
                edtproxy.setEnabled(false);
                wss.setChecked(false);
                edtwssport.setEnabled(false);
            } else {
                // Reads the entry at p. getJSONObject and getString throw if the index or a key is
                // missing, which aborts the constructor with JSONException.
                JSONObject jsonObject = ConfigObj.getJSONObject(p);
                edtname.setText(jsonObject.getString("Name"));
                edtinfo.setText(jsonObject.getString("Info"));
                // The save step writes at most one of these two objects, so at most one branch
                // runs; a UDP entry has neither.
                if (jsonObject.has("OVPNSettings")) {
                    JSONObject ovpn = jsonObject.getJSONObject("OVPNSettings");
                    edtquery1.setText(ovpn.getString("FrontQuery"));
                    edtquery2.setText(ovpn.getString("BackQuery"));
                    HttpPay.setText(ovpn.getString("HttpPayload"));
                    SslPay.setText(ovpn.getString("SslPayload"));
                    tlssni.setText(ovpn.getString("Sni"));
                    edtdirect.setText(ovpn.getString("Direct"));
                    // The stored protocol position is set before any top-row button is checked, so
                    // the group listener below reads this position.
                    vpnmod.setSelection(ovpn.getInt("VPNMod"));
                    // Fires the switch listener when the state changes, which updates the proxy
                    // row. The branches below set the text field's own enabled state; their text
                    // is the same either way.
                    usedefaultsquid.setChecked(ovpn.getBoolean("DefaultProxy"));
                    if (ovpn.getBoolean("DefaultProxy")) {
                        edtproxy.setText(ovpn.getString("CustomProxy"));
                        edtproxy.setEnabled(false);
                    } else {
                        edtproxy.setText(ovpn.getString("CustomProxy"));
                        edtproxy.setEnabled(true);
                    }
                    // Same pattern as the proxy: the switch listener updates tlwss, and the
                    // branches set only the inner field's enabled state.
                    wss.setChecked(ovpn.getBoolean("useWss"));
                    if (ovpn.getBoolean("useWss")) {
                        edtwssport.setText(ovpn.getString("WssPort"));
                        edtwssport.setEnabled(true);
                    } else {
                        edtwssport.setText(ovpn.getString("WssPort"));
                        edtwssport.setEnabled(false);
                    }
                } else if (jsonObject.has("V2raySettings")) {
                    JSONObject v2ray = jsonObject.getJSONObject("V2raySettings");
                    v2rayconfig.setText(v2ray.getString("V2rayConf"));
                    // Restores the config type before V2ray is checked. Either position gives the
                    // same layout.
                    configspinner.setSelection(v2ray.getInt("V2rayMod"));
                }
                // ProtoMod picks the top-row button. Each setChecked(true) also fires the group
                // listener, and the code after it then sets the same rows again explicitly.
                if (jsonObject.getInt("ProtoMod") == 0) {
                    rb1conf1.setChecked(true);
                    rb2conf2.setChecked(false);
                    rb3v2ray.setChecked(false);
                    vpnmod.setEnabled(true);
                    tquery1.setEnabled(true);
                    tquery2.setEnabled(true);
                    if (jsonObject.has("OVPNSettings")) {
                        JSONObject ovpn = jsonObject.getJSONObject("OVPNSettings");
                        // Mode 0 to 3 restores ND, CF, WS or HTTP. Any other value leaves the mode
                        // row with no checked button, which the save step turns into Mode 0.
                        if (ovpn.getInt("Mode") == 0) {
                            rb4conf3.setChecked(true);
                            rb5conf4.setChecked(false);
                            rb6conf5.setChecked(false);
                            rb7conf6.setChecked(false);
                        } else if (ovpn.getInt("Mode") == 1) {
                            rb4conf3.setChecked(false);
                            rb5conf4.setChecked(true);
                            rb6conf5.setChecked(false);
                            rb7conf6.setChecked(false);
                        } else if (ovpn.getInt("Mode") == 2) {
                            rb4conf3.setChecked(false);
                            rb5conf4.setChecked(false);
                            rb6conf5.setChecked(true);
                            rb7conf6.setChecked(false);
                        } else if (ovpn.getInt("Mode") == 3) {
                            rb4conf3.setChecked(false);
                            rb5conf4.setChecked(false);
                            rb6conf5.setChecked(false);
                            rb7conf6.setChecked(true);
                        }
                        // Third copy of the row table, keyed by the stored VPNMod; keep it
                        // identical to the two listeners.
                        if (ovpn.getInt("VPNMod") == 0) {
                            HttpLayout.setVisibility(View.GONE);
                            HttpLayout.setEnabled(false);
                            SslLayout.setVisibility(View.GONE);
                            SslLayout.setEnabled(false);
                            ltsni.setVisibility(View.GONE);
                            ltsni.setEnabled(false);
                            dircus.setVisibility(View.VISIBLE);
                            dircus.setEnabled(true);
                            usedefaultsquid.setVisibility(View.VISIBLE);
                            usedefaultsquid.setEnabled(true);
                            tlproxy.setVisibility(View.VISIBLE);
                            if (usedefaultsquid.isChecked()) {
                                tlproxy.setEnabled(false);
                            } else {
                                tlproxy.setEnabled(true);
                            }
                            wss.setVisibility(View.GONE);
                            wss.setEnabled(false);
                            tlwss.setVisibility(View.GONE);
                            tlwss.setEnabled(false);
                        } else if (ovpn.getInt("VPNMod") == 1) {
                            HttpLayout.setVisibility(View.GONE);
                            HttpLayout.setEnabled(false);
                            SslLayout.setVisibility(View.GONE);
                            SslLayout.setEnabled(false);
                            ltsni.setVisibility(View.VISIBLE);
                            ltsni.setEnabled(true);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.GONE);
                            usedefaultsquid.setEnabled(false);
                            tlproxy.setVisibility(View.GONE);
                            tlproxy.setEnabled(false);
                            wss.setVisibility(View.GONE);
                            wss.setEnabled(false);
                            tlwss.setVisibility(View.GONE);
                            tlwss.setEnabled(false);
                        } else if (ovpn.getInt("VPNMod") == 2) {
                            HttpLayout.setVisibility(View.VISIBLE);
                            HttpLayout.setEnabled(true);
                            SslLayout.setVisibility(View.GONE);
                            SslLayout.setEnabled(false);
                            ltsni.setVisibility(View.GONE);
                            ltsni.setEnabled(false);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.VISIBLE);
                            usedefaultsquid.setEnabled(true);
                            tlproxy.setVisibility(View.VISIBLE);
                            if (usedefaultsquid.isChecked()) {
                                tlproxy.setEnabled(false);
                            } else {
                                tlproxy.setEnabled(true);
                            }
                            wss.setVisibility(View.GONE);
                            wss.setEnabled(false);
                            tlwss.setVisibility(View.GONE);
                            tlwss.setEnabled(false);
                        } else if (ovpn.getInt("VPNMod") == 3) {
                            HttpLayout.setVisibility(View.GONE);
                            HttpLayout.setEnabled(false);
                            SslLayout.setVisibility(View.VISIBLE);
                            SslLayout.setEnabled(true);
                            ltsni.setVisibility(View.VISIBLE);
                            ltsni.setEnabled(true);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.GONE);
                            usedefaultsquid.setEnabled(false);
                            tlproxy.setVisibility(View.GONE);
                            tlproxy.setEnabled(false);
                            wss.setVisibility(View.VISIBLE);
                            wss.setEnabled(true);
                            tlwss.setVisibility(View.VISIBLE);
                            if (wss.isChecked()) {
                                tlwss.setEnabled(true);
                            } else {
                                tlwss.setEnabled(false);
                            }
                        } else if (ovpn.getInt("VPNMod") == 4) {
                            HttpLayout.setVisibility(View.GONE);
                            HttpLayout.setEnabled(false);
                            SslLayout.setVisibility(View.VISIBLE);
                            SslLayout.setEnabled(true);
                            ltsni.setVisibility(View.VISIBLE);
                            ltsni.setEnabled(true);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.VISIBLE);
                            usedefaultsquid.setEnabled(true);
                            tlproxy.setVisibility(View.VISIBLE);
                            if (usedefaultsquid.isChecked()) {
                                tlproxy.setEnabled(false);
                            } else {
                                tlproxy.setEnabled(true);
                            }
                            wss.setVisibility(View.VISIBLE);
                            wss.setEnabled(true);
                            tlwss.setVisibility(View.VISIBLE);
                            if (wss.isChecked()) {
                                tlwss.setEnabled(true);
                            } else {
                                tlwss.setEnabled(false);
                            }
                        } else if (ovpn.getInt("VPNMod") == 5) {
                            HttpLayout.setVisibility(View.VISIBLE);
                            HttpLayout.setEnabled(true);
                            SslLayout.setVisibility(View.VISIBLE);
                            SslLayout.setEnabled(true);
                            ltsni.setVisibility(View.VISIBLE);
                            ltsni.setEnabled(true);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.VISIBLE);
                            usedefaultsquid.setEnabled(true);
                            tlproxy.setVisibility(View.VISIBLE);
                            if (usedefaultsquid.isChecked()) {
                                tlproxy.setEnabled(false);
                            } else {
                                tlproxy.setEnabled(true);
                            }
                            wss.setVisibility(View.VISIBLE);
                            wss.setEnabled(true);
                            tlwss.setVisibility(View.VISIBLE);
                            if (wss.isChecked()) {
                                tlwss.setEnabled(true);
                            } else {
                                tlwss.setEnabled(false);
                            }
                        } else if (ovpn.getInt("VPNMod") == 6) {
                            HttpLayout.setVisibility(View.GONE);
                            HttpLayout.setEnabled(false);
                            SslLayout.setVisibility(View.GONE);
                            SslLayout.setEnabled(false);
                            ltsni.setVisibility(View.GONE);
                            ltsni.setEnabled(false);
                            dircus.setVisibility(View.GONE);
                            dircus.setEnabled(false);
                            usedefaultsquid.setVisibility(View.GONE);
                            usedefaultsquid.setEnabled(false);
                            tlproxy.setVisibility(View.GONE);
                            tlproxy.setEnabled(false);
                            wss.setVisibility(View.GONE);
                            wss.setEnabled(false);
                            tlwss.setVisibility(View.GONE);
                            tlwss.setEnabled(false);
                        }
                    }
                    // Runs whether or not OVPNSettings exists, so an OVPN entry never shows the
                    // V2ray row.
                    layout_v2rayconfig.setVisibility(View.GONE);
                    layout_v2rayconfig.setEnabled(false);
                } else if (jsonObject.getInt("ProtoMod") == 1) {
                    rb1conf1.setChecked(false);
                    rb2conf2.setChecked(true);
                    rb3v2ray.setChecked(false);
                    tquery1.setVisibility(View.GONE);
                    tquery1.setEnabled(false);
                    tquery2.setVisibility(View.GONE);
                    tquery2.setEnabled(false);
                    HttpLayout.setVisibility(View.GONE);
                    HttpLayout.setEnabled(false);
                    SslLayout.setVisibility(View.GONE);
                    SslLayout.setEnabled(false);
                    ltsni.setVisibility(View.GONE);
                    ltsni.setEnabled(false);
                    dircus.setVisibility(View.GONE);
                    dircus.setEnabled(false);
                    usedefaultsquid.setVisibility(View.GONE);
                    usedefaultsquid.setEnabled(false);
                    tlproxy.setVisibility(View.GONE);
                    tlproxy.setEnabled(false);
                    wss.setVisibility(View.GONE);
                    wss.setEnabled(false);
                    tlwss.setVisibility(View.GONE);
                    tlwss.setEnabled(false);
                    layout_v2rayconfig.setVisibility(View.GONE);
                    layout_v2rayconfig.setEnabled(false);
                } else if (jsonObject.getInt("ProtoMod") == 2) {
                    rb1conf1.setChecked(false);
                    rb2conf2.setChecked(false);
                    rb3v2ray.setChecked(true);
                    tquery1.setEnabled(false);
                    tquery2.setEnabled(false);
                    HttpLayout.setVisibility(View.GONE);
                    HttpLayout.setEnabled(false);
                    SslLayout.setVisibility(View.GONE);
                    SslLayout.setEnabled(false);
                    ltsni.setVisibility(View.GONE);
                    ltsni.setEnabled(false);
                    dircus.setVisibility(View.GONE);
                    dircus.setEnabled(false);
                    usedefaultsquid.setVisibility(View.GONE);
                    usedefaultsquid.setEnabled(false);
                    tlproxy.setVisibility(View.GONE);
                    tlproxy.setEnabled(false);
                    wss.setVisibility(View.GONE);
                    wss.setEnabled(false);
                    tlwss.setVisibility(View.GONE);
                    tlwss.setEnabled(false);
                    layout_v2rayconfig.setVisibility(View.VISIBLE);
                    layout_v2rayconfig.setEnabled(true);
                }
           }

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setIcon(R.drawable.icon);
        dialogBuilder.setTitle("Custom Tweaks");
        dialogBuilder.setView(scrollView);
        // Back presses and outside touches do not close the dialog; only CANCEL or a successful
        // save does.
        dialogBuilder.setCancelable(false);
        // SAVE gets no listener here; its handler is attached when the dialog is shown. CANCEL
        // keeps AlertDialog's default and closes without saving.
        dialogBuilder.setPositiveButton("SAVE", null);
        dialogBuilder.setNegativeButton("CANCEL", null);
        dialog = dialogBuilder.create();
        // The argument order maps rb3v2ray to v2rayRadio, rb2conf2 to udpRadio, rb4conf3 through
        // rb7conf6 to ND, CF, WS and HTTP, and rb1conf1 to ovpnRadio. Swapping any of them changes
        // the ProtoMod and Mode numbers that get saved. ConfigObj and file go along so the save
        // step edits and writes the array read above.
        dialog.setOnShowListener(new DialogShowListener(this,edtname,edtinfo,edtquery1,edtquery2,HttpPay,SslPay,tlssni,edtdirect,v2rayconfig,edtproxy,edtwssport,vpnmod,configspinner,rb3v2ray,rb2conf2,rb4conf3,rb5conf4,rb6conf5,rb7conf6,rb1conf1,usedefaultsquid,wss,m,ConfigObj,p,file));
    }

    /**
     * Shows a long toast on the dialog's context; used for generator and save messages.
     */
    final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the save handler after a successful write.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Must be called for the save handler to be attached, since the show listener does that.
     */
    public void showDialog() {
        dialog.show();
    }
}

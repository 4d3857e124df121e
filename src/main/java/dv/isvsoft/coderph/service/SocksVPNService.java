package dv.isvsoft.coderph.service;

import android.content.Intent;
import android.net.VpnService;

import unnamed.StringDecoder;

/**
 * The VPN side of the SOCKS tunnel. Its start action marks it running; its stop action clears
 * that and stops it.
 */
public class SocksVPNService extends VpnService {

    public static boolean running = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (StringDecoder.decode((-220491063287006L)).equals(action)) {
            running = true;
        } else if (StringDecoder.decode((-220602732436702L)).equals(action)) {
            running = false;
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}

package dv.isvsoft.coderph.thread.core;

import dv.isvsoft.coderph.service.InjectorService;

/**
 * Stand-in for the tunnel engine's SOCKS side. It relays nothing (no VPN device or remote server
 * is here): it reports starting and waits until it is interrupted.
 */
public class SocksRequest extends Thread {

    private final InjectorService service;

    public SocksRequest(InjectorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.notifyListenersStarting();
        try {
            synchronized (this) {
                wait();
            }
        } catch (InterruptedException ignored) {
        }
    }
}

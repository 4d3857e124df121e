package unnamed;

import dv.isvsoft.coderph.service.InjectorService;

/**
 * Stand-in for the tunnel engine's worker. It connects nothing (no VPN device or remote server is
 * here): it reports starting, waits while active, then reports stopped and idle.
 */
public class VpnThread extends Thread {

    public volatile boolean active;
    private final InjectorService service;

    public VpnThread(InjectorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.notifyListenersStarting();
        synchronized (this) {
            while (active) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        service.notifyListenersStopped();
        service.notifyListenersIdle();
    }

    public synchronized void stopWorker() {
        active = false;
        notifyAll();
    }
}

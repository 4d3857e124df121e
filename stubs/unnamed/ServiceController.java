package unnamed;

/**
 * Stand-in for the tunnel engine's controller. The real engine needs a VPN device and remote
 * servers, which this host lacks; the component only records which parts were asked to run.
 */
public class ServiceController {

    private static final ServiceController instance = new ServiceController();
    private final Component component = new Component();

    public static ServiceController getInstance() {
        return instance;
    }

    public Component getComponent() {
        return component;
    }

    public static class Component {
        public volatile boolean proxyRunning, vpnRunning;

        public void startProxy() {
            proxyRunning = true;
        }

        public void startVpn() {
            vpnRunning = true;
        }

        public void stopVpn() {
            vpnRunning = false;
        }
    }
}

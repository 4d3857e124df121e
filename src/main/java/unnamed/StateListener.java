package unnamed;

/**
 * Receives the tunnel's state changes from InjectorService, on the main thread.
 */
public interface StateListener {

    void onStarting();

    void onStopped();

    void onIdle();

    void onError();
}

package app.push.api;

/**
 * Receives the result of a deregister request: either success, or failure with a message.
 */
public interface DeregistrationListener {

    void onDeregistered();

    void onDeregisterFailed(String message);

}

package app.push.api;

/**
 * Receives the outcome of a register request: either success, or failure with a message.
 */
public interface RegistrationListener {

    void onRegistered();

    void onRegisterFailed(String message);
}

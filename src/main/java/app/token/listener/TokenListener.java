package app.token.listener;

/**
 * Receives either a push token or a failure message from token retrieval.
 */
public interface TokenListener {

    void onTokenReceived(String token);

    void onTokenFailed(String message);
}

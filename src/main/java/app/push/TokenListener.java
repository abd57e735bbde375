package app.push;

/**
 * Callbacks for the push token lifecycle and for incoming messages.
 */
public interface TokenListener {

  void onTokenReceived(String token);

  void onTokenRequested();

  void onTokenFailed();

  void onMessageReceived(String message);
}

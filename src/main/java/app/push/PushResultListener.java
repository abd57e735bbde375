/*
 * Four callbacks, one for each outcome; only the two failure callbacks carry a message string.
 */
package app.push;

/**
 * Callbacks for the outcome of push registration and deregistration.
 */
public interface PushResultListener {

  void onDeregisterFailed(String message);

  void onRegistered();

  void onDeregistered();

  void onRegisterFailed(String message);
}

/*
 * Callback for push lifecycle changes: started, stopped, reset, or an error with its message.
 */
package app.push;

public interface PushStatusListener {

  void onPushStarted();

  void onPushStopped();

  void onPushReset();

  void onPushError(String errorMessage);
}

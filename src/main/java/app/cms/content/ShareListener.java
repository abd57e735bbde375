package app.cms.content;

/**
 * The presenter side of sharing: send drives a ShareView, and onDestroy detaches it.
 */
public interface ShareListener {
  public abstract void send(String message, String fallback, String key);

  public abstract void onDestroy();
}

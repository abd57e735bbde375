/*
 * Contract a share presenter offers: send a URL with keys, and teardown.
 */
package app.cms.content;

public interface ShareListener {
  public abstract void send(String url, String newVersionKey, String keyName);

  public abstract void onDestroy();
}

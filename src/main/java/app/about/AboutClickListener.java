/*
 * Callback the about screen uses to pass a clicked item id to its host.
 */
package app.about;

public interface AboutClickListener {
  void onItemClicked(int itemId);
}

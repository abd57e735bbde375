/*
 * Single entry point for loading feeds for a marathon name and language.
 */
package app.feed.interactor;

public interface FeedInteractor {
    void fetchFeeds(String marathonName, String lang);
}

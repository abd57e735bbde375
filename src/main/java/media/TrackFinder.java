/*
 * Both public finders run the same linear scan over the extractor's tracks, matching on a MIME
 * prefix. The index they return is the one MediaExtractor.selectTrack takes.
 */
package media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Finds the first audio or video track of a media file opened in a MediaExtractor.
 */
public final class TrackFinder {
    private TrackFinder() {
    }

    /** Index of the first track whose MIME type is audio/*, or -1. */
    public static int findAudioTrack(MediaExtractor extractor) {
        return findTrack(extractor, "audio/");
    }

    /** Index of the first track whose MIME type is video/*, or -1. */
    public static int findVideoTrack(MediaExtractor extractor) {
        return findTrack(extractor, "video/");
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            // A track with no MIME string is passed over instead of stopping the scan.
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            // Prefix matching means audio/mp4a-latm and video/avc both match; when several tracks
            // match, the lowest index wins.
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Once the media scanner has finished with a file, builds a send intent for the video and opens a
 * chooser from the fragment. The text joins two share strings, a newline and the share link, the
 * stream is the video URI given at construction, and the title is the second share string.
 */
package app.zalvolio.share;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;
import com.tcs.nychalf2014.R;

public final class ShareIntentScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ZalvoLioShareFragment fragment;
    public final String shareLink;
    public final Uri videoUri;

    public ShareIntentScanListener(ZalvoLioShareFragment zalvoLioShareFragment, String shareLink, Uri videoUri) {
        this.fragment = zalvoLioShareFragment;
        this.shareLink = shareLink;
        this.videoUri = videoUri;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanner's path and uri arguments are not read; the stored videoUri is what goes into
        // EXTRA_STREAM.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        StringBuilder sb = new StringBuilder();
        sb.append(this.fragment.getString(R.string.play_run_share_link));
        sb.append(this.fragment.getString(R.string.play_run_share_link_share));
        sb.append("\n");
        sb.append(this.shareLink);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.putExtra(Intent.EXTRA_TITLE, this.fragment.getString(R.string.play_run_share_link_share));
        intent.putExtra(Intent.EXTRA_STREAM, this.videoUri);
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the started activity as its own document task, shown
        // separately in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        this.fragment.startActivity(Intent.createChooser(intent, "Share Video"));
    }
}

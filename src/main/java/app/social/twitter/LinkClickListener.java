/*
 * Opens a stored link in any app that handles a VIEW intent when the watched view is clicked. The
 * link is read decrypted from PreferenceStore under the key AppUtilsKt.toNewLabel derives from
 * "twitter_Link". A null result makes the click do nothing.
 */
package app.social.twitter;

import app.analytics.PreferenceStore;
import app.analytics.AppUtilsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LinkClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The host activity is the context for the preference read, but the fragment starts the
        // intent.
        String link = PreferenceStore.getDecryptedString(this.fragment.getHostActivity(), AppUtilsKt.toNewLabel("twitter_Link"));
        if (link != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            this.fragment.startActivity(intent);
        }
    }

    public LinkClickListener(TwitterSocialFragment fragment) {
        this.fragment = fragment;
    }

    public final TwitterSocialFragment fragment;
}

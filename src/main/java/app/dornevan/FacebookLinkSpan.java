/*
 * Makes a span of text clickable so that a tap opens a fixed web page through a view intent
 * started from the owning fragment. Before launching, the span asks the package manager whether
 * one specific app package is installed and enabled. If it is, the page address is wrapped in that
 * app's deep-link scheme; otherwise the plain web address goes out unchanged.
 */
package app.dornevan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FacebookLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {
        // Without an attached context there is no package manager to query, so the click does
        // nothing.
        Context context = this.owner.getContext();
        if (context != null) {
            PackageManager packageManager;
            if ((packageManager = context.getPackageManager()) != null) {
                final String url ="http://www.facebook.com/sampleraceevent";
                Fragment owner = this.owner;
                if (owner == null) {
                    throw null;
                }

                Uri uri = Uri.parse(url);
                // Open the page in the Facebook app when it is installed and enabled
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // and the empty catch leaves uri as the plain web address for any browser to
                    // handle.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
                    if (appInfo.enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                    }
                } catch (PackageManager.NameNotFoundException ignore) {
                }
                // The action string equals Intent.ACTION_VIEW, so the system picks whichever
                // activity can show the uri.
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                owner.startActivity(viewIntent);
            }
        }
    }

    /**
     * Fragment whose context drives the package lookup and which starts the intent; set once in
     * the constructor.
     */
    public final DorneVanFragment owner;

    public FacebookLinkSpan(DorneVanFragment owner, View itv) {

        super();
        this.owner = owner;
    }
}

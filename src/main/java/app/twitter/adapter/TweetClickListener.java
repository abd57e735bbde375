package app.twitter.adapter;

import app.analytics.AppUtilsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

public final class TweetClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        try {
            if (this.tweet.getId() != null) {
                String appUrl = "twitter://status?id=" + this.tweet.getId();
                if (AppUtilsKt.isNotEmpty(appUrl)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(appUrl));
                    // resolveActivity returns null when no installed app handles the twitter
                    // scheme, and that null is what selects the web fallback.
                    if ((intent.resolveActivity(this.adapter.mContext.getPackageManager())) != null) {
                        this.adapter.mContext.startActivity(intent);
                    } else {
                        String webUrl = "https://twitter.com/i/web/status/" + this.tweet.getId();
                        if (AppUtilsKt.isNotEmpty(webUrl)) {
                            // The same VIEW intent is reused with only its data replaced, so a
                            // browser or any other web handler receives it.
                            intent.setData(Uri.parse(webUrl));
                            this.adapter.mContext.startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the adapter to reach its activity, because the clicked View is not used to find a
     * context.
     */
    public TweetClickListener(TweetAdapter adapter,TwitterResponse tweet) {
        this.adapter=adapter;
        this.tweet = tweet;
    }

    public final TweetAdapter adapter;
    public final TwitterResponse tweet;



}

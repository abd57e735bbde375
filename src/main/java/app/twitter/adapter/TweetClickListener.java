package app.twitter.adapter;

import app.analytics.AppUtilsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

public final class TweetClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Exceptions, such as no activity for the web URL, are logged and the click does nothing.
        try {
            if (this.tweet.getId() != null) {
                String url1 = "twitter://status?id=" + this.tweet.getId();
                if (AppUtilsKt.isNotEmpty(url1)) {
                    Intent intent1 = new Intent("android.intent.action.VIEW");
                    intent1.setData(Uri.parse(url1));
                    if ((intent1.resolveActivity(this.adapter.mContext.getPackageManager())) != null) {
                        this.adapter.mContext.startActivity(intent1);
                    } else {
                        // The same VIEW intent is reused, with the web URL as its data.
                        String url2 = "https://twitter.com/i/web/status/" + this.tweet.getId();
                        if (AppUtilsKt.isNotEmpty(url2)) {
                            intent1.setData(Uri.parse(url2));
                            this.adapter.mContext.startActivity(intent1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TweetClickListener(TweetAdapter adapter,TwitterResponse tweet) {
        this.adapter=adapter;
        this.tweet = tweet;
    }

    public final TweetAdapter adapter;
    public final TwitterResponse tweet;



}

/*
 * Binds a list of tweet beans to RecyclerView rows. onCreateViewHolder inflates a row layout and
 * caches its child views in TweetViewHolder, and onBindViewHolder fills them from the bean at the
 * row's position. Binding loads the first media image through Glide, turns the creation time into
 * a relative phrase from localized string resources, renders the text as HTML and sets the
 * favourite and retweet counts. The activity passed to the constructor supplies Glide, the strings
 * and the window metrics, and TweetClickListener reads it to start activities.
 */
package app.twitter.adapter;

import app.analytics.AppUtilsKt;
import kotlin.math.MathKt;

import android.app.Activity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;
import com.tcs.nychalf2014.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TweetAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by TweetClickListener to resolve and start intents, so it must be an Activity
     * and not just a Context.
     */
    public Activity mContext;
    public ArrayList<TwitterResponse> mTweetBeanList;

    public TweetAdapter(Activity context, ArrayList<TwitterResponse> tweetBeanList) {
        super();
        this.mContext = context;
        this.mTweetBeanList = tweetBeanList;
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 and no bind runs until data is
     * supplied.
     */
    public TweetAdapter() {
        this.mTweetBeanList = new ArrayList<>();
    }

    @Override
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_social_twitter_layout, parent, false);
        return new TweetViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0; any other list gives its size, so RecyclerView asks only for
        // positions that exist.
        return !mTweetBeanList.isEmpty() ? mTweetBeanList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;

        // Only reached for valid positions, since getItemCount already returns 0 for an empty
        // list.
        if (mTweetBeanList.size() > 0) {
            TwitterResponse tweet = mTweetBeanList.get(position);

            // Any exception here, such as missing entities, is only logged, and the image keeps
            // whatever visibility the recycled row last had.
            try {
                // Only the first media item is considered. An empty media list or an empty URL
                // hides the image instead.
                if (tweet.getEntities().getMedia().isEmpty() || "".equals(tweet.getEntities().getMedia().get(0).getMedia_url())) {
                    tweetViewHolder.image.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(tweet.getEntities().getMedia().get(0).getMedia_url()).into(tweetViewHolder.image);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    tweetViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    tweetViewHolder.image.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (tweet.getCreatedAt() == null || tweet.getCreatedAt().equals("")) {
                tweetViewHolder.date.setVisibility(View.GONE);
            } else {
                // stays true until a formatted date has been shown; then the raw value is used
                boolean error = true;

                try {
                    // This pattern matches text such as "Wed Oct 10 20:19:24 +0000 2018". A parse
                    // failure jumps to the outer catch, leaving error true, so the raw string is
                    // shown.
                    SimpleDateFormat curFormater = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                    Date createdDate = curFormater.parse(tweet.getCreatedAt());

                    Calendar cal = Calendar.getInstance();  //get your current date
                    Date curdate = cal.getTime();

                    long diffTime = curdate.getTime() - createdDate.getTime();
                    // A positive difference means the tweet is in the past and gets a relative
                    // phrase. Zero or negative differences take the else branch.
                    if (diffTime > 0) {
                        // relative time: years, months, days, hours, minutes, seconds
                        String duration = null;
                        // The difference is taken in long before the cast. A float holds 24 bits
                        // of precision. Beyond 2^24 ms (about 4.7 hours), steps are coarser than
                        // one millisecond, which is harmless at the units used below.
                        float diff = (float) diffTime;
                        if (diff >= 0) {
                            // The divisors are 365 days, 30 days, 1 day, 1 hour, 1 minute and 1
                            // second in milliseconds. Each unit is used only when its count is at
                            // least 1; otherwise control falls to the next smaller unit.
                            float yearCount = diff / 3.1536E10F;
                            int years = yearCount >= 1 ? MathKt.roundToInt(yearCount) : 0;
                            if (years > 0) {
                                duration = years == 1 ? mContext.getString(R.string.time_a_year_ago)
                                        : years + " " + mContext.getString(R.string.time_years_ago);
                            } else {
                                float monthCount = diff / 2.592E09F;
                                // Example: 200 days gives a yearCount of 0.55, so years is 0, and
                                // a monthCount of 6.67, which rounds to 7 and shows "7  months
                                // ago".
                                int months = monthCount >= 1 ? MathKt.roundToInt(monthCount) : 0;
                                if (months > 0) {
                                    // From about 345 to 365 days the month count rounds to 12, so
                                    // it is held at 11 rather than reading "12 months".
                                    if (months > 11) {
                                        months = 11;
                                    }
                                    duration = months == 1 ? mContext.getString(R.string.time_a_month_ago)
                                            : months + " " + mContext.getString(R.string.time_months_ago);
                                } else {
                                    float dayCount = diff / 8.64E07F;
                                    int days = dayCount >= 1 ? MathKt.roundToInt(dayCount) : 0;
                                    if (days > 0) {
                                        // This branch only sees differences under 30 days, but a
                                        // dayCount of 29.5 or more rounds to 30, so it is held at
                                        // 29.
                                        if (days == 30) {
                                            days = 29;
                                        }
                                        duration = days == 1 ? mContext.getString(R.string.time_a_day_ago)
                                                : days + " " + mContext.getString(R.string.time_days_ago);
                                    } else {
                                        float hourCount = diff / 3.6E06F;
                                        int hours = hourCount >= 1 ? MathKt.roundToInt(hourCount) : 0;
                                        if (hours > 0) {
                                            duration = hours == 1 ? mContext.getString(R.string.time_an_hour_ago)
                                                    : hours + " " + mContext.getString(R.string.time_hours_ago);
                                        } else {
                                            float minuteCount = diff / 60000.0F;
                                            int minutes = minuteCount >= 1 ? MathKt.roundToInt(minuteCount) : 0;
                                            if (minutes > 0) {
                                                duration = minutes == 1 ? mContext.getString(R.string.time_a_minute_ago)
                                                        : minutes + " " + mContext.getString(R.string.time_minutes_ago);
                                            } else {
                                                float secondCount = diff / 1000.0F;
                                                int seconds = secondCount >= 1 ? MathKt.roundToInt(secondCount) : 0;
                                                // Differences under half a second round to 0 and are
                                                // raised to 1, so the smallest output is the
                                                // single-second string.
                                                if (seconds <= 0) {
                                                    seconds = 1;
                                                }
                                                // When seconds is 1, the seconds string is shown on
                                                // its own, with no number in front.
                                                duration = seconds == 1 ? mContext.getString(R.string.time_seconds_ago)
                                                        : seconds + " " + mContext.getString(R.string.time_seconds_ago);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (duration != null) {
                            tweetViewHolder.date.setText(duration);
                            error = false;
                        }

                        } else {
                        // A timestamp at or after the current time is reparsed in GMT and shown as
                        // an absolute date, not as a relative phrase.
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                            Date parsedDate = sdf.parse(tweet.getCreatedAt());
                            // This overwrites the bean's stored createdAt with Date.toString
                            // output, so later binds of this item parse that replaced text.
                            tweet.setCreatedAt(parsedDate.toString());

                            tweetViewHolder.date.setText(tweet.getCreatedAt());
                            error = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Covers a parse failure and a failed absolute-date branch, falling back to the
                // raw createdAt text.
                if (error){

                    tweetViewHolder.date.setText(tweet.getCreatedAt());

                }

                tweetViewHolder.date.setVisibility(View.VISIBLE);
            }


            if (tweet.getText() != null) {

                // Html.fromHtml decodes entities and markup in the tweet text before it is
                // displayed.
                tweetViewHolder.description.setText(Html.fromHtml(tweet.getText()));
                tweetViewHolder.description.setVisibility(View.VISIBLE);
            } else {
                tweetViewHolder.description.setVisibility(View.GONE);
            }

            // The count is a string and is tested with isNotEmpty. When it is empty, the whole
            // favourite layout is hidden, so the count inside it is not seen.
            if (AppUtilsKt.isNotEmpty(tweet.getFavorite_count())) {
                tweetViewHolder.favoriteCount.setText(tweet.getFavorite_count());
                tweetViewHolder.favoriteCount.setVisibility(View.VISIBLE);
                tweetViewHolder.favoriteLayout.setVisibility(View.VISIBLE);
            } else {
                tweetViewHolder.favoriteCount.setVisibility(View.VISIBLE);
                tweetViewHolder.favoriteLayout.setVisibility(View.GONE);
            }


            // A missing count clears the text, so a recycled row drops the previous tweet's count.
            if (tweet.getRetweet_count() != null) {
                tweetViewHolder.retweetCount.setText(tweet.getRetweet_count());
            } else {
                tweetViewHolder.retweetCount.setText("");
            }

            // A fresh listener is attached on every bind and holds this row's tweet, so a recycled
            // row opens the tweet it now shows.
            tweetViewHolder.contentLayout.setOnClickListener(new TweetClickListener(this,tweet));

        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding a recycled row does
     * not repeat findViewById.
     */
    public static final class TweetViewHolder extends RecyclerView.ViewHolder {

        public TextView retweetCount;
        public TextView date;
        public TextView description;
        public ImageView image;
        public TextView favoriteCount;
        public LinearLayout favoriteLayout;
        public LinearLayout contentLayout;

        public TweetViewHolder(View v) {
            super(v);

            retweetCount = (TextView) v.findViewById(R.id.tv_retweeted_count);
            date = (TextView) v.findViewById(R.id.tv_date);
            description = (TextView) v.findViewById(R.id.tv_description);
            image = (ImageView) v.findViewById(R.id.iv_detail_image);
            favoriteCount = (TextView) v.findViewById(R.id.tv_favroite_count);
            favoriteLayout = (LinearLayout) v.findViewById(R.id.ll_favroite);
            contentLayout =(LinearLayout)v.findViewById(R.id.ll_row_content_twitter);

        }
    }
}

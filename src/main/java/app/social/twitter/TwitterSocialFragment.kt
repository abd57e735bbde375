/*
 * Screen that shows a Twitter feed for the configured marathon in a list, with loading and error
 * states switched by a ViewFlipper. FeedPresenter is created in onCreate with this fragment as its
 * view. loadTweets asks it for feeds in the saved language, and the results come back through
 * showFeeds or showError. Loading starts once in onViewCreated and again from the refresh button
 * or the swipe-to-refresh gesture.
 */
package app.social.twitter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.LanguageSettings
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.isActivityAlive
import app.analytics.toNewLabel
import app.base.dialog.ToolbarFragment
import app.feed.presenter.FeedPresenter
import app.feed.presenter.FeedView
import app.feed.view.FeedListView
import app.settings2.AppConfig
import app.twitter.adapter.TweetAdapter

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse
import com.tcs.nychalf2014.R

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter

class TwitterSocialFragment : ToolbarFragment(), FeedListView, View.OnClickListener {

    private lateinit var refreshButton: ImageView
    private var presenter: FeedView? = null
    /**
     * Child 0 holds the list, child 1 the loading state and child 2 the error message.
     */
    private lateinit var viewFlipper: ViewFlipper
    lateinit var swipeContainer: SwipeRefreshLayout
    private lateinit var tweetList: RecyclerView
    private lateinit var errorMessage: TextView

   override fun getViewContext(): Context? = try {
            mContext
        } catch (e: Exception) {
            e.printStackTrace()
            mContext
        }

    /**
     * Falls back to the activity context if reading applicationContext throws.
     */
    override fun getAppContext(): Context? = try {
            mContext.applicationContext
        } catch (e: Exception) {
            e.printStackTrace()
            mContext
        }

    /**
     * Switches to the error page and stops the swipe-refresh indicator so it does not keep
     * spinning over the message.
     */
    override fun showError(message: String) {
        viewFlipper.displayedChild =2
        errorMessage.text = message
        swipeContainer.isRefreshing = false
    }

    fun showLoading() {
        viewFlipper.displayedChild =1
    }


    /**
     * Only the refresh button is handled, and it reloads only while isActivityAlive reports the
     * activity as usable.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.iv_common_refresh -> {
                if (isActivityAlive(mContext)) {
                    showLoading()
                    loadTweets()
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Activity
        // The presenter is created before any view exists, so loadTweets already has it when
        // onViewCreated first calls it.
        presenter = FeedPresenter(this)

}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_social_twitter, container, false)
        viewFlipper = view.findViewById(R.id.view_flipper_twitter)
        errorMessage = view.findViewById(R.id.tv_common_error_message)
        swipeContainer = view.findViewById(R.id.swipe_container_twitter)
        tweetList = view.findViewById(R.id.rv_twitter_social)
         // An empty TweetAdapter gives the list an adapter before any data arrives; showFeeds
         // later replaces it.
         val tweetAdapter = TweetAdapter()
        tweetList.adapter = tweetAdapter
        tweetList.layoutManager = GridLayoutManager(mContext, 1)
        // Posted, so the runnable runs on the UI thread once the current work there has finished
        // rather than during inflation.
        swipeContainer.post(RefreshRunnable(this))
        val hashTagView = view.findViewById<TextView>(R.id.tv_hash_tag)
        // The handle is read decrypted, under the key produced by toNewLabel.
        val twitterHandle = PreferenceStore.getDecryptedString(mContext, toNewLabel("twitter_handle"))


        // With no stored handle (null), the hash-tag view keeps its layout text and has no click action.
        if(twitterHandle!=null)
        {
            hashTagView.text = twitterHandle
            hashTagView.setOnClickListener(LinkClickListener(this))
        }

        swipeContainer.setOnRefreshListener (RefreshListener(this))

        refreshButton = view.findViewById(R.id.iv_common_refresh)
        refreshButton.setOnClickListener(this)

        return view
    }


    override fun onResume() {
        super.onResume()
        if (ConnectivityChecker.isConnected(mContext)) {
            AnalyticsTracker.logCmsScreenView(mContext, ScreenName.Android_Social_Twitter_Screen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        loadTweets()
    }
    /**
     * A null list gets an empty TweetAdapter, so the list is cleared rather than left stale;
     * either way the adapter is wrapped first in an alpha and then in a scale animation adapter,
     * and a fresh one-column grid is set.
     */
    override fun showFeeds(feedList: ArrayList<TwitterResponse>?) {
        viewFlipper.displayedChild =0

        val tweetadapter = feedList?.let { TweetAdapter(mContext, it) }
        val alphaAdapter = AlphaInAnimationAdapter(tweetadapter ?: TweetAdapter())
        val scaleAdapter = ScaleInAnimationAdapter(alphaAdapter)

        tweetList.adapter = scaleAdapter
        tweetList.layoutManager = GridLayoutManager(mContext, 1)
        swipeContainer.isRefreshing = false

    }

    /**
     * Without a presenter nothing is fetched and Unit is returned; otherwise the result of
     * fetchFeeds is returned, called with AppConfig.marathonName and the saved language.
     */
    fun loadTweets(): Unit? = if (presenter != null) {
        val language = LanguageSettings.getSavedLanguage(mContext)
        presenter?.fetchFeeds(AppConfig.marathonName, language)
    } else Unit

    override fun releaseResources() {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}

/*
 * Shows a module's documents as tabs, each page either a content fragment or a PDF viewer. Once
 * the view exists, fetchContent switches the flipper to child 1 and asks the presenter for content
 * by marathon name, module and saved language. The presenter answers through showEvents or
 * showError. showEvents fills a CmsPagerAdapter, attaches it, restyles the tab text and shows
 * child 0, while showError shows child 2. The module comes from the "Module" argument that
 * newInstance writes and onCreate reads, and the host must implement ContextProvider.
 */
package app.cms.pages

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.LanguageSettings
import app.analytics.isActivityAlive
import app.base.ContextProvider
import app.base.dialog.ToolbarFragment
import app.cms.content.CmsContentFragment.CmsContentBuilder
import app.cms.fetch.CmsFetcherImpl
import app.cms.presenter.CmsPresenter
import app.cms.presenter.CmsResultView
import app.cms.view.CmsEventsView
import app.settings2.AppConfig
import com.google.android.material.tabs.TabLayout
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.nychalf2014.R

class CmsPagesFragment : ToolbarFragment(), CmsEventsView, View.OnClickListener {

	@JvmField
	var moduleName: String? = ""
	/**
	 * Children used here: 0 holds the tabbed pages, 1 is shown while a fetch runs, 2 holds the
	 * error text and refresh button.
	 */
	lateinit var viewFlipper: ViewFlipper
	private lateinit var tabLayout: TabLayout
	private lateinit var viewPager: ViewPager
	private lateinit var errorText: TextView
	private lateinit var refreshButton: ImageView
	/**
	 * Built in onCreate; while it is null, fetchContent sends no request.
	 */
	private var presenter: CmsResultView? = null
	/**
	 * Assigned in onAttach only when the host implements ContextProvider; otherwise it stays unset
	 * and reading it throws UninitializedPropertyAccessException.
	 */
	lateinit var mListener: ContextProvider


	override fun getViewContext(): Context? = mListener.appContext

	override fun getAppContext(): Context? = mListener.activityContext

	/**
	 * Each event becomes one page in list order: type "cms" in any letter case builds a content
	 * fragment, and anything else builds a PdfViewerFragment that reads the URL from "URL_KEY".
	 */
	override fun showEvents(eventListResponse: ArrayList<CommonEventBean>) {

		try {
			viewFlipper.displayedChild = 0
			val pager = CmsPagerAdapter(childFragmentManager)
			when {
				// An empty list matches neither branch, so the tab strip keeps its current
				// visibility and an empty adapter is attached.
				eventListResponse.size == 1 -> tabLayout.visibility = View.GONE
				eventListResponse.size > 1 -> tabLayout.visibility = View.VISIBLE
			}
			for (i in eventListResponse.indices) {

				val isCms = eventListResponse[i].type.equals("cms", true)
				val docTitle = eventListResponse[i].title

				if (isCms) {
					val cmsContent = CmsContentBuilder().apply {
						this.loadingUrl = eventListResponse[i].cmsURL
						this.newVersionKey = eventListResponse[i].version.toString()
						// A missing tagKey throws here, and the outer catch logs it. The pager is
						// then never attached and the error page shows.
						keyName = eventListResponse[i].tagKey!!
					}.build()

					pager.fragments.add(cmsContent)
					// A null title becomes a single space so that titles stays index-aligned with
					// fragments.
					pager.titles.add(docTitle ?: " ")

				} else {

					val url = eventListResponse[i].cmsURL

					val pdfFragment = PdfViewerFragment().apply {
						arguments = Bundle().apply {
							putString("URL_KEY", url)
						}
					}

					pager.fragments.add(pdfFragment)
					pager.titles.add(docTitle ?: " ")
				}
			}
			viewPager.adapter = pager
			// With the limit equal to the page count, every page stays alive, so switching tabs
			// does not rebuild them; for example, 3 documents give a limit of 3.
			viewPager.offscreenPageLimit = eventListResponse.size
			tabLayout.setupWithViewPager(viewPager)


			val tf = Typeface.createFromAsset(hostActivity.assets, "fonts/roboto_medium.ttf")

			// The TabLayout's first child holds one view per tab, and every TextView inside each
			// tab gets the Roboto Medium font.
			val vg = tabLayout.getChildAt(0) as ViewGroup
			val tabsCount = vg.childCount
			for (j in 0 until tabsCount) {
				val vgTab = vg.getChildAt(j) as ViewGroup
				val tabChildCount = vgTab.childCount
				for (i in 0 until tabChildCount) {
					val tabViewChild = vgTab.getChildAt(i)
					if (tabViewChild is TextView) {
						tabViewChild.typeface = tf
					}
				}
			}
			// Every call to showEvents adds one more listener.
			tabLayout.addOnTabSelectedListener(PdfTabListener(this))

		} catch (e: Exception) {
			e.printStackTrace()
			// The error page appears only if the failure happened before the adapter was attached;
			// a failure while styling leaves the pages visible.
			if (viewPager.adapter == null) showError(hostActivity.getString(R.string.error_no_data_available))
		}

	}

	override fun showError(errorMessage: String) {
		viewFlipper.displayedChild = 2
		errorText.text = errorMessage
	}

	/**
	 * The flipper switches to child 1 first; if the module or the saved language is null, no
	 * request is made and child 1 stays shown.
	 */
	fun fetchContent() {
		viewFlipper.displayedChild = 1
		val language = LanguageSettings.getSavedLanguage(hostActivity)
		val module = moduleName
		if (module != null && language != null) {
			presenter?.onFetchRequested(AppConfig.getMarathonName(), module, language)
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			// The exception is thrown and caught right here, so a non-ContextProvider host only
			// produces a stack trace.
			if (context !is ContextProvider) {
				throw RuntimeException(
					context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface)
				)
			}
			mListener = context as ContextProvider
		} catch (re: RuntimeException) {
			re.printStackTrace()
		}

	}

	/**
	 * Holds fragments built up front; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on
	 * screen reaches the resumed state.
	 */
	inner class CmsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

		internal val fragments = ArrayList<Fragment>()
		internal val titles = ArrayList<String>()

		override fun getCount(): Int {
			return fragments.size
		}

		override fun getItem(position: Int): Fragment {

			return fragments[position]
		}

		/**
		 * A position with no title logs the exception and returns null.
		 */
		override fun getPageTitle(position: Int): CharSequence? {
			try {
				return titles[position]
			} catch (e: Exception) {
				e.printStackTrace()
			}

			return null
		}
	}

	override fun onClick(view: View) {
		// Refresh fetches again only while the host activity is alive.
		if (view.id == R.id.iv_common_refresh) {

			if (isActivityAlive(hostActivity))
				fetchContent()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Set here because onCreateView reads the divider colour from hostActivity.
		hostActivity = activity as Activity

		// Inside apply, this is the presenter, so the fetcher is built with a reference back to
		// it.
		presenter = CmsPresenter(this).apply {
			fetcher = CmsFetcherImpl(this)
		}

		val args = arguments

		if (args != null && args.containsKey("Module")) {
			moduleName = args.getString("Module")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		val view = inflater.inflate(R.layout.fragment_cmspages_with_tab, container, false)
		viewFlipper = view.findViewById(R.id.view_flipper_cms)
		tabLayout = view.findViewById(R.id.tab_layout_cms)
		viewPager = view.findViewById(R.id.viewpager_cms)
		errorText = view.findViewById(R.id.tv_common_error_message)
		refreshButton = view.findViewById(R.id.iv_common_refresh)
		refreshButton.setOnClickListener(this)
		// Pixel values: setSize takes width then height, so each divider is 1 px wide and 2 px
		// tall, with 1 px padding.
		val width = 2
		val pad = 1
		val firstTabColor = ContextCompat.getColor(hostActivity,
			R.color.common_divider_dark)
		// Dividers are drawn between tabs on the strip inside TabLayout, which is cast to
		// LinearLayout.
		val slidingTabStrip = tabLayout.getChildAt(0) as LinearLayout
		slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
		val shape = GradientDrawable()
		shape.setColor(firstTabColor)
		shape.setSize(pad, width)
		slidingTabStrip.dividerPadding = pad
		slidingTabStrip.dividerDrawable = shape
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The fetch starts only now because both result callbacks write to views bound in
		// onCreateView.
		fetchContent()
	}

	override fun onResume() {
		super.onResume()
		// A screen view is logged on every resume, but only while online and with a non-null
		// module.
		if (ConnectivityChecker.isConnected(hostActivity)) {
			moduleName?.let {
				AnalyticsTracker.logCmsScreenView(hostActivity, it)
			}
		}

	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun releaseResources() {
	}

	companion object {

		/**
		 * Stores the module under the "Module" key that onCreate reads.
		 */
		fun newInstance(moduleName: String): CmsPagesFragment {
			val fragment = CmsPagesFragment()
			val bundle = Bundle()
			bundle.putString("Module", moduleName)
			fragment.arguments = bundle
			return fragment
		}
	}
}

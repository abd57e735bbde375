/*
 * Counts down to a race time and shows it in the inflated days, hours, minutes and seconds views.
 * setTimer subtracts the server or device time from the race time and splits the difference into
 * the days, hours and minutes fields. It writes those values to the views and starts a
 * CountDownTimer for the leftover seconds. Each onFinish starts a one-minute countdown and
 * decrements minutes, borrowing from hours and then days. When days go below zero, the views are
 * blanked and hidden. The stored "IS_TIMER_GONE" flag records whether the race time has passed.
 * The context must be an Activity once a countdown runs, because the ticks cast it.
 */
package com.tcs.marathonproduct.common.features.timer

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.marathon.settings.ResIds
import app.marathon.settings.ResLayouts
import app.marathon.settings.ResStrings
import app.settings2.AppConfig
import app.marathon.settings.utils.common.getLanguageString
import app.marathon.settings.utils.common.getStoredValue
import app.marathon.settings.utils.common.isNotEmpty
import app.marathon.settings.utils.common.putStoredBoolean
import app.marathon.settings.utils.common.putStoredValue
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TimerWidgetCustomLayout : LinearLayout {
	private var days = 0
	private var hours = 0
	var minutes = 0
	private var dayView: TextView?= null
	private var hourView: TextView?= null
	private var minuteView: TextView?= null
	private var secondView: TextView?= null
	private var daysLabelView: TextView?= null
	private var timerContainer: RelativeLayout? = null
	/**
	 * Shared by setTimer and the ticks, so 5 prints as "05" once setTimer sets the two-digit
	 * minimum.
	 */
	private val numberFormat: NumberFormat = NumberFormat.getInstance()
	/**
	 * Replaced by setTimer and by every onFinish, and cancelled when the view is detached.
	 */
	private var countdown: CountdownTick? = null
	private var widgetContext: Context? = null

	constructor(context: Context?) : super(context) {
		widgetContext = context
		initViews(context)
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
		widgetContext = context
		initViews(context)
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
		widgetContext = context
		initViews(context)
	}
	/**
	 * Every later write goes through a nullable view reference, so a view missing from the layout
	 * is skipped rather than throwing.
	 */
	private fun initViews(context: Context?) {
		View.inflate(context,  ResLayouts.view_landing_page_timer_v4, this)
		dayView = findViewById(ResIds.tv_day)
		hourView = findViewById(ResIds.tv_hour)
		minuteView = findViewById(ResIds.tv_min)
		secondView = findViewById(ResIds.tv_sec)
		daysLabelView = findViewById(ResIds.tv_timer_days)
		timerContainer = findViewById(ResIds.rl_timer_container_inner)
		val hourText = findViewById<TextView>(ResIds.tv_timer_hours)
		val minuteText = findViewById<TextView>(ResIds.tv_timer_mins)
		val secondText = findViewById<TextView>(ResIds.tv_timer_secs)
	}
	/**
	 * A null argument throws at the !! and is swallowed by the catch, leaving the views as they
	 * were; an empty string means the device clock is used instead.
	 */
	fun setTimer(currentTimeFromServer: String?) {
		try {
			// Falls back to the offline race time when no language string exists, and stores that
			// fallback under the same key.
			var stringRaceTime: String? = widgetContext.getLanguageString( "raceTime")
			if (stringRaceTime == null) {
				stringRaceTime = AppConfig.RACE_TIME_OFFLINE
				widgetContext.putStoredValue( "raceTime", AppConfig.RACE_TIME_OFFLINE)
			}
			var serverDate: Date
			var raceDate: Date
			// Server strings carry no zone and are read as UTC, while race strings must end with a
			// zone that the parser applies.
			val dateFormatServer = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)
			dateFormatServer.isLenient = true
			dateFormatServer.timeZone = TimeZone.getTimeZone("UTC")
			val dateFormatRace = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.UK)
			dateFormatRace.isLenient = true
			dateFormatRace.timeZone = TimeZone.getTimeZone("UTC")
			numberFormat.minimumIntegerDigits = 2
			if (currentTimeFromServer!!.isEmpty()) {
				// Formatting the current time and parsing it back drops the milliseconds, so both
				// dates are compared at whole seconds.
				serverDate = dateFormatServer.parse(dateFormatServer.format(Date()))
				raceDate = dateFormatRace.parse(widgetContext?.getStoredValue("raceTime"))
			} else {
				serverDate = dateFormatServer.parse(currentTimeFromServer)
				raceDate = if (stringRaceTime.isNotEmpty()) {
					dateFormatRace.parse(stringRaceTime)
				} else {
					dateFormatRace.parse(widgetContext?.getStoredValue("raceTime"))
				}
			}

			// For example, 93,784,000 ms becomes 93,784 s, which splits into 1 day, 2 hours (7,200
			// s), 3 minutes and 4 seconds left over.
			val difference = raceDate.time - serverDate.time

			if (difference < 0) {
				widgetContext?.putStoredBoolean( "IS_TIMER_GONE", true)
				if (difference < -66600000) {
					hideTimer()
				} else {
					hideTimer()
				}
			} else {
				widgetContext?.putStoredBoolean( "IS_TIMER_GONE", false)
				var totalSeconds = TimeUnit.MILLISECONDS.toSeconds(difference)
				days = (totalSeconds / SECONDS_IN_DAY).toInt()
				totalSeconds %= SECONDS_IN_DAY
				hours = (totalSeconds / SECONDS_IN_HOUR).toInt()
				totalSeconds %= SECONDS_IN_HOUR
				minutes = (totalSeconds / SECONDS_IN_MINUTES).toInt()
				totalSeconds %= SECONDS_IN_MINUTES

				// Single-digit days are padded by hand, and the singular label is used only when
				// exactly one day remains.
				if (days.toString().length == 1) {
					dayView?.setText("0$days")
					if (days == 1) {
						daysLabelView?.setText(ResStrings.timer_day)
					} else {
						daysLabelView?.setText(ResStrings.timer_days)
					}
				} else {
					dayView?.setText("$days")
				}
				hourView?.setText(numberFormat.format(hours.toLong()))
				minuteView?.setText(numberFormat.format(minutes.toLong()))
				secondView?.setText(numberFormat.format(totalSeconds))
				// Cancelling first stops two timers from decrementing the shared fields at once.
				if (countdown != null) {
					countdown?.cancel()
				}
				// The first round runs only the leftover seconds (4 s in the example above), and
				// its onFinish then switches to whole-minute rounds.
				countdown = CountdownTick(totalSeconds * 1000, 1000)
				countdown?.start()
				timerContainer?.setVisibility(VISIBLE)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun hideTimer() {
		timerContainer?.setVisibility(GONE)
	}

	// Once the widget leaves its window (its screen is torn down), the countdown stops; a new
	// view gets its own through setTimer.
	override fun onDetachedFromWindow() {
		countdown?.cancel()
		super.onDetachedFromWindow()
	}

	private inner class CountdownTick(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
		override fun onTick(millisUntilFinished: Long) {
			// Skips updates once the Activity is finishing, so views are not touched while the
			// screen closes.
			if (widgetContext != null && !(widgetContext as Activity).isFinishing) {
				// Rounding up shows 3,400 ms as "04", and a fresh one-minute round would start at
				// "60", which is not written.
				val secondValue: Double = (millisUntilFinished.toDouble() / MILLI_SECONDS)
				Math.ceil(secondValue)
				if (numberFormat.format(Math.ceil(secondValue)) != "60") {
					if (secondView != null && secondView != null) {
						secondView!!.text = numberFormat.format(Math.ceil(secondValue))
					}
				}
				// After the last second, replace the seconds with the timer text
				if (numberFormat.format(Math.ceil(secondValue)) == "01") {
					val handler = Handler()
					handler.postDelayed({
						if (secondView != null && secondView != null) {
							secondView!!.text = widgetContext!!.resources.getString(ResStrings.timer_text)
						}
					}, 1000)
				}
			}
		}

		// Starts the next one-minute countdown and rolls minutes, hours and days down
		override fun onFinish() {
			if (widgetContext != null && !(widgetContext as Activity).isFinishing) {
				// Every round after the first lasts exactly one minute, so each onFinish stands
				// for one minute passing.
				countdown = CountdownTick(1 * 60 * 1000, 1000)
				countdown?.start()
				// Borrowing example: minutes at 0 become 59 and hours drop by one, and hours at 0
				// become 23 and days drop by one.
				minutes--
				if (minutes > -1) {
					if (minuteView != null) {
						minuteView!!.text = "" + numberFormat.format(minutes.toLong())
					}
				} else {
					minutes = 59
					if (minuteView != null) {
						minuteView!!.text = "" + numberFormat.format(59)
					}
					hours--
					if (hours > -1) {
						if (hourView != null) {
							hourView!!.text = "" + numberFormat.format(hours.toLong())
						}
					} else {
						hours = 23
						if (hourView != null) {
							hourView!!.text = "" + numberFormat.format(23)
						}
						days--
						if (days > -1) {
							if (days.toString().length == 1) {
								val dt = "0$days"
								if (dayView != null) {
									dayView!!.text = "" + dt
								}
							} else {
								if (dayView != null) {
									dayView!!.text = "" + days.toString()
								}
							}
						} else {
							// Days falling below zero means the countdown is over, so all digits
							// are cleared, the timer is hidden and the flag is stored as true.
							if (dayView != null) {
								dayView!!.text = ""
							}
							if (hourView != null) {
								hourView!!.text = ""
							}
							if (minuteView != null) {
								minuteView!!.text = ""
							}
							if (secondView != null) {
								secondView!!.text = ""
							}
							if (timerContainer != null) {
								timerContainer?.setVisibility(GONE)
							}
							hideTimer()
							countdown?.cancel()
							(widgetContext as Activity).putStoredBoolean( "IS_TIMER_GONE", true)
						}
					}
				}
			}
		}

	}

	companion object {
		/**
		 * Divisors used by setTimer to split the remaining seconds into days, hours and minutes.
		 */
		private  const val SECONDS_IN_DAY: Long = 60 * 60 * 24
		private  const val SECONDS_IN_HOUR: Long = 60 * 60
		private  const val SECONDS_IN_MINUTES: Long = 60
		private  const val MILLI_SECONDS: Double = 1000.00
	}
}

/*
 * Turns incoming Firebase Cloud Messaging payloads into posted Android notifications.
 * onMessageReceived collects the text, image URL, link, type and module name from the notification
 * and data parts, then hands them to showNotification. That method builds the notification on the
 * app's channel and, when Glide can load the image, shows it as a big picture. It then chooses
 * whether a tap opens the main drawer activity or the link, and posts the notification. A counter
 * kept in PreferenceStore under NOTIFICATION_COUNT is shared across calls and gives each post its
 * own id and request code.
 */
package com.brimeria.marathon2014.push.fcm.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.analytics.PreferenceStore
import app.analytics.isNotEmpty
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.nychalf2014.R

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : MyFirebaseInstanceIDService() {
    /**
     * @param pushType        push notification Type
     * @param message         push notification message received
     * @param image           push notification image received
     * @param actionUrl       push notification action Url received
     * @param imageActionType push notification ImageType
     * @param moduleName      module name passed on to the opened screen
     */
    fun showNotification(
        pushType: String?,
        message: String?,
        image: String?,
        actionUrl: String?,
        imageActionType: String?,
        moduleName: String?
    ) {
        // Only Resources.NotFoundException is caught here; any other exception thrown while
        // building or posting propagates to the caller.
        try {
            if (message != null && message.isNotEmpty()) {
                val drawable =
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.app_icon
                    )
                val icon = R.mipmap.app_icon
                val `when` =
                    System.currentTimeMillis()
                val mNotificationManager =
                    (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                val notification = Notification(
                    icon,
                    message,
                    `when`
                )
                // The stored counter yields the next id: a stored 4 gives requestCode 5, which
                // serves as both the PendingIntent request code and the notification id and is
                // then written back.
                var notificationCount = PreferenceStore.getInt(
                    this, "NOTIFICATION_COUNT"
                )
                // Guards against overflow: when the stored value is Int.MAX_VALUE, adding 1 wraps
                // negative, so the counter restarts at 0 and the next requestCode is 1.
                notificationCount = if (notificationCount + 1 < 0) {
                    0
                } else {
                    notificationCount
                }
                val title = getString(R.string.app_name)
                val notificationIntent = Intent(this, MainActivityWithDrawer::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityWithDrawer at the top
                // of the task instead of stacking a new one, delivering these extras through
                // onNewIntent.
                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                notificationIntent.putExtra("pushMessage", message)
                notificationIntent.putExtra("pushType", pushType)
                notificationIntent.putExtra("type", imageActionType)
                notificationIntent.putExtra("module_name", moduleName)
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
                // A distinct request code per notification keeps earlier PendingIntents from being
                // matched and reused, since differing extras alone do not make two PendingIntents
                // distinct.
                val requestCode = notificationCount + 1
                var contentIntent = PendingIntent.getActivity(
                    this,
                    requestCode,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val CHANNEL_ID = resources.getString(R.string.notf_my_channel_01)
                // Channels exist only from Android O; on older releases NotificationCompat ignores
                // the channel id. Once a channel with this id exists, later calls do not change
                // its lights or vibration settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val name = getString(R.string.notf_channel_name)
                        val description = getString(R.string.notf_channel_description)
                        val importance = NotificationManager.IMPORTANCE_HIGH
                        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
                        mChannel.description = description
                        mChannel.enableLights(true)
                        mChannel.lightColor = Color.RED
                        mChannel.enableVibration(true)
                        mChannel.vibrationPattern =
                            longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                        notificationManager.createNotificationChannel(mChannel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
                builder.setSmallIcon(R.drawable.push_notification)
                builder.setContentTitle(title)
                builder.setTicker(message)
                // DEFAULT_ALL includes DEFAULT_LIGHTS, which also sets FLAG_SHOW_LIGHTS.
                builder.setDefaults(Notification.DEFAULT_ALL)
                builder.setContentText(message)
                builder.setContentIntent(contentIntent)

                val notificationStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
                notificationStyle.bigText(message)
                builder.setStyle(notificationStyle)

                // The big picture style replaces the big text style when an image could be loaded
                var imageNotificationStyle: NotificationCompat.BigPictureStyle? = null
                if (image.isNotEmpty()) {
                    var result: Bitmap? = null
                    // submit(100, 100) requests a 100 by 100 bitmap, and get() blocks the calling
                    // thread until Glide finishes or fails. A failure is printed and leaves result
                    // null, so the big text style stays.
                    try {
                        val futureTarget = Glide.with(this)
                            .asBitmap()
                            .load(image)
                            .submit(100, 100)
                        result = futureTarget.get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (result != null) {
                        imageNotificationStyle = NotificationCompat.BigPictureStyle()
                        imageNotificationStyle.setSummaryText(message)
                        imageNotificationStyle.bigPicture(result)
                        builder.setStyle(imageNotificationStyle)
                    }
                }

                var notificationIntentAction: Intent? = null
                // imageActionType must be non-null here. Any value containing "1" makes the tap
                // open actionUrl instead of the main screen, when the message carries one.
                if (imageActionType!!.contains("1") && actionUrl != null) {
                    try {
                        notificationIntentAction = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(actionUrl)
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.message
                    }
                    // The link intent uses request code 0 and FLAG_ONE_SHOT, so it can be sent
                    // once and is not tied to the counter.
                    contentIntent = PendingIntent.getActivity(
                        applicationContext,
                        0,
                        notificationIntentAction,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                // Content text and intent are set again so the builder carries whichever
                // contentIntent was chosen above, either the main screen or the link.
                builder.setContentText(message)
                builder.setContentIntent(contentIntent)
                builder.setColor(Color.parseColor("#ffffff"))
                builder.setLargeIcon(drawable)
                val myNotf = builder.build()
                // The flags are added to the built Notification, so a tapped notification is
                // dismissed and the default sound is requested.
                myNotf.flags = myNotf.flags or Notification.FLAG_AUTO_CANCEL
                myNotf.defaults = myNotf.defaults or Notification.DEFAULT_SOUND
                // Posting with requestCode as the id gives each message its own entry instead of
                // replacing the previous one. The counter is saved only after notify returns.
                notificationManager.notify(requestCode, myNotf)
                PreferenceStore.putInt(
                    this,
                    "NOTIFICATION_COUNT",
                    requestCode
                )

                //Vibrate for 500 milliseconds
                (this.getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(500)
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * pushType and moduleName start as "0". The data type is passed on as imageActionType while
     * the pushType argument is always "normal", so showNotification never receives a null
     * imageActionType from here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var message: String? = null
        var image: String? = null
        var actionUrl: String? = null
        var from: String? = null
        var pushType = "0"
        var moduleName = "0"
        try {
            from = remoteMessage.from
            if (remoteMessage.notification != null) {
                // The notification body is read first, but a non-empty data map overwrites message
                // and image even when those keys are absent. For example, body "Hi" with data
                // {type=2} leaves message null, so nothing is shown.
                message = remoteMessage.notification!!.body

                // image url or push notification
                image = remoteMessage.data["image_url"]
            }
            if (remoteMessage.data.size > 0) {
                val data = "Message data payload: " + remoteMessage.data
                message = remoteMessage.data["message"] // message to show in notification bar
                image = remoteMessage.data["image_url"] // image url or push notification
                actionUrl = remoteMessage.data["url"] // url opened from the notification
                // toString on a missing key gives the text "null" rather than a null reference.
                moduleName = remoteMessage.data["module_name"].toString()
                try {
                    val type = remoteMessage.data["type"] // type of push notification
                    if (type != null) {
                        pushType = type
                    }
                } catch (e: Exception) {
                }
            }

            // A null sender throws into the catch below, which only prints it. Values already read
            // are kept and the notification is still shown.
            if (from != null) {
                from.startsWith("/topics/")
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a non-null message reaches showNotification, which further skips empty text.
        if (message != null) {
                showNotification(
                    "normal",
                    message,
                    image,
                    actionUrl,
                    pushType,
                    moduleName
                )
        }
    }
}

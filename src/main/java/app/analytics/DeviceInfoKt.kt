/*
 * Collects device details for analytics and caches them under PreferenceStore string keys. In
 * saveDeviceInfo each field prefers the stored value, falls back to a live system value, and every
 * result is written back, so later calls reuse earlier values. The identifier helpers share the
 * "IMEI_NO" key and gate telephony access on the READ_PHONE_STATE check. Callers must pass an
 * Activity as the Context, because the telephony paths cast it.
 */
@file:JvmName("DeviceInfoKt")

package app.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.analytics.PreferenceStore.getDecryptedString
import app.analytics.PreferenceStore.putString

@SuppressLint("HardwareIds") fun getTelephonyDeviceId(context: Context): String? {
    // Returns null without touching TelephonyManager when READ_PHONE_STATE is not granted.
    return if (hasPhoneStatePermission(context as Activity)) {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
    } else {
        null
    }
}

@SuppressLint("HardwareIds") fun getSerialOrAndroidId(context: Context): String? {
    // Fall back to the Android ID when the serial is missing or unknown
    val serialNumber: String? =
            if (Build.SERIAL == null || "unknown".equals(Build.SERIAL, ignoreCase = true)) {
                Settings.Secure.getString(context.contentResolver,
                        Settings.Secure.ANDROID_ID)
            } else {
                Build.SERIAL
            }
    if (serialNumber != null) {
        // Caches the result under the key that saveDeviceInfo reads for imeiNo, so a later save
        // keeps this value instead of querying telephony.
        putString(context, "IMEI_NO", serialNumber)
        return serialNumber
    } else {
        return null
    }
}

@SuppressLint("HardwareIds") fun saveDeviceInfo(context: Context): Boolean {
    var success :Boolean = false
    try {
        // All lookups run before any write, so an exception during them leaves the store unchanged
        // and the function returns false.
        var deviceModel: String? = getDecryptedString(context, "DEVICE_INFO")
        if (deviceModel == null) {
            // Two spaces separate the parts: for example, MANUFACTURER "M" and MODEL "X" give "M
            // X".
            deviceModel = Build.MANUFACTURER + "  " + Build.MODEL
        }
        var platform: String? = getDecryptedString(context, "DEVICE_PLAFORM")
        if (platform == null) {
            platform = "android"
        }
        // Unlike the other fields, the installed versionName wins over the stored value, and the
        // stored one is used only when versionName is null.
        var appVesrion: String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        if (appVesrion == null) {
            appVesrion = getDecryptedString(context, "DEVICE_VERSION")
        }
        var osVersion: String? = getDecryptedString(context, "DEVICE_OS_VERSION")
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE
        }
        var imeiNo: String? = getDecryptedString(context, "IMEI_NO")
        if (imeiNo == null) {
            // Without the permission, imeiNo stays null and the IMEI_NO key keeps whatever it held
            // before.
            if (hasPhoneStatePermission(context as Activity)) {
                if (getTelephonyDeviceId(context) == null) {
                    imeiNo = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                } else {
                    imeiNo = getTelephonyDeviceId(context)
                }
            }
        }
        var region: String? = getDecryptedString(context, "DEVICE_REGION")
        if (region == null) {
            // A null country ISO makes !! throw, and the catch turns that into a false result with
            // nothing saved.
            region = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso!!
        }
        putString(context, "DEVICE_INFO", deviceModel)
        putString(context, "DEVICE_PLAFORM", platform)
        if (appVesrion != null) {
            putString(context, "DEVICE_VERSION", appVesrion)
        }
        if (osVersion != null) {
            putString(context, "DEVICE_OS_VERSION", osVersion)
        }
        if (imeiNo != null) {
            putString(context, "IMEI_NO", imeiNo)
        }
        putString(context, "DEVICE_REGION", region)
        success = true
    }
    catch (e : Exception) {
        success = false
        e.printStackTrace()
    }
    return success
}

fun hasPhoneStatePermission(context: Activity): Boolean {
    return context.packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, context.packageName).equals( PackageManager.PERMISSION_GRANTED)
}

/*
 * Receiver-style wrappers around the static SharedPrefsKt and PrefValuesKt helpers. Each passes
 * its receiver through unchanged as the helper's first argument. Some accept a nullable Context
 * and some a non-null one.
 */
package app.marathon.settings.utils.common

import android.content.Context
import app.settings2.PrefValuesKt
import app.settings2.SharedPrefsKt

// Extension forms of the secure preference helpers (app.settings2.SharedPrefsKt, PrefValuesKt),
// as TimerWidgetCustomLayout calls them.

fun Context?.getLanguageString(key: String?): String? = SharedPrefsKt.getLanguageString(this, key)

/**
 * The receiver is non-null here, unlike in getLanguageString and putStoredValue, so a null Context
 * cannot call this form.
 */
fun Context.getStoredValue(key: String?): String? = SharedPrefsKt.getStoredValue(this, key)

fun Context?.putStoredValue(key: String?, value: String?) = SharedPrefsKt.putStoredValue(this, key, value)

fun Context.putStoredBoolean(key: String?, value: Boolean) = SharedPrefsKt.putStoredBoolean(this, key, value)

/**
 * Declared on Any?, so it can be called on any value, null included; the check itself is
 * PrefValuesKt's.
 */
fun Any?.isNotEmpty(): Boolean = PrefValuesKt.isNotEmpty(this)

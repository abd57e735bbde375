/*
 * Helpers shared across the app: a live-Activity check, a preference-key helper, and an emptiness
 * test.
 */
@file:JvmName("AppUtilsKt")

package app.analytics

import android.app.Activity
import android.content.Context

/** Global (or generic) methods */
fun isActivityAlive(context: Context?): Boolean {
    try {
        // Null gives false; a non-Activity Context fails the cast, is caught below and also gives
        // false.
        return (context as Activity?)?.run {
            !(isFinishing)
        } ?: false
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    return false
}

/** The preference key under which TimerSourceImpl stores a module value: key + "New". */
fun toNewLabel(key: String?): String = app.settings2.PrefValuesKt.withNewSuffix(key)

fun Any?.isNotEmpty(): Boolean {
    var result = false

    this?.let { obj ->
        when (obj) {
            is String -> result = obj.toString().run {
                // Blank text and "null" in any case count as empty, so " Null " gives false; types
                // other than String, List and Map always give false.
                length > 0 && trim().length > 0 && !trim().equals("null", ignoreCase = true)
            }
            is List<*> -> {
                result = obj.size > 0
            }
            is Map<*, *> -> {
                result = obj.size > 0
            }
            else -> {
            }
        }
    }

    return result
}

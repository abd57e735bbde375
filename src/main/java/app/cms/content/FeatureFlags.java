/*
 * Decides whether a feature is on by reading two stored numeric strings for a key and comparing
 * them.
 */
package app.cms.content;

import app.analytics.PreferenceStore;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureFlags {
  /**
   * Compares the stored "New" and "Old" values for the key; false on any parse failure.
   */
  public static final boolean isFeatureEnabled(Context context, String key) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    try {
      Integer newVersionCode;
      if (context != null) {
        // The suffixes "New" and "Old" pick the two stored values; a non-numeric value makes
        // parseInt throw, which is caught below and returns false.
        newVersionCode = Integer.parseInt(PreferenceStore.getString(context, key + "New"));
      } else {
        newVersionCode = null;
      }
      Integer oldVersionCode;
      if (context != null) {
        oldVersionCode = Integer.parseInt(PreferenceStore.getString(context, key + "Old"));
      } else {
        oldVersionCode = null;
      }
      if (newVersionCode == null) {
        return false;
      } else if (oldVersionCode != null) {
        // For example, new 3 and old 5 gives true, and new 6 and old 5 gives false; new 0 is false
        // whatever old is.
        return newVersionCode <= oldVersionCode && newVersionCode != 0;
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      return false;
    }
  }
}

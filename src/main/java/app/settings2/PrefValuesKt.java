/*
 * Keeps integer preference values in a "New" and an "Old" slot through SharedPrefsKt, and adds
 * emptiness and tag-joining checks. migrateOldValue copies the New slot into the Old one, and
 * hasNewerValue compares the two. Both read through getStoredValue, so a missing or undecryptable
 * slot counts as 0.
 */
package app.settings2;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.text.util.TextBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrefValuesKt {

    @NotNull
    public static final String withNewSuffix(@Nullable String key) {
        // A null key yields "nullNew", because the concatenation writes null as text.
        return Intrinsics.stringPlus(key, "New");
    }

    public static final void migrateOldValue(@Nullable Context context, @Nullable String key) {
        if (context != null) {
            // Throws NumberFormatException if the stored text is not an integer.
            Integer newValue = Integer.parseInt(SharedPrefsKt.getStoredValue(context, withNewSuffix(key)));
            String oldKey = null;
            if (key != null) {
                Intrinsics.checkNotNullParameter(key, "key");
                oldKey = key + "Old";
            }
            SharedPrefsKt.putStoredValue(context, oldKey, String.valueOf(newValue));
        }
    }

    // Strings count as empty when blank or equal to "null"; lists and maps when they have no entries
    public static final boolean isNotEmpty(@Nullable Object value) {
        boolean empty = true;
        if (value != null) {
            if (value instanceof String) {
                // "  NULL " counts as empty, because once trimmed it equals "null" ignoring case;
                // values of types other than String, List and Map always count as empty.
                if (!Intrinsics.areEqual(value.toString(), "") && value.toString().trim().length() > 0 && !StringsKt.equals(value.toString().trim(), "null", true)) {
                    empty = false;
                }
            } else if (value instanceof List) {
                empty = ((List) value).size() <= 0;
            } else if ((value instanceof Map) && ((Map) value).size() > 0) {
                empty = false;
            }
        }

        return !empty;
    }

    /**
     * True only when the New value is nonzero and not greater than the Old one: New 3 with Old 3
     * gives true, while New 5 with Old 3, or New 0, gives false. A null context leaves both values
     * null and throws NullPointerException.
     */
    public static final boolean hasNewerValue(@Nullable Context context, @Nullable String key) {
        Integer newValue = null;
        Integer oldValue = null;

        if (context != null) {
            newValue = Integer.parseInt(SharedPrefsKt.getStoredValue(context, withNewSuffix(key)));
        }

        if (context != null) {
            String oldKey = null;
            if (key != null) {
                Intrinsics.checkNotNullParameter(key, "key");
                oldKey = key + "Old";
            }
            oldValue = Integer.parseInt(SharedPrefsKt.getStoredValue(context, oldKey));
        }

        if (newValue == null) {
            Intrinsics.throwNpe();
        }

        if (oldValue == null) {
            Intrinsics.throwNpe();
        }

        if (newValue > oldValue || newValue == 0) {
            return false;
        }

        return true;
    }

    @Nullable
    public static final String joinTag(@NotNull String baseModuleTag, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(baseModuleTag, "baseModuleTag");
        if (isNotEmpty(baseModuleTag) && isNotEmpty(tag)) {
            return TextBuilder.join(baseModuleTag, "_", tag);
        }

        return null;
    }
}

/*
 * Joins three strings into one by plain concatenation, so any null part appears as the text
 * "null".
 */
package app.common.text.util;

public final class TextBuilder {

    /** first + separator + second, as PrefValuesKt.joinTag builds its keys. */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}

/*
 * Gson TypeToken subclass capturing List<? extends String>, for deserializing JSON arrays of
 * strings.
 */
package app.analytics;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<? extends String>> {
}

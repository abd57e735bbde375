/*
 * Adds two handlers to the given Backend that reread the push data on every request and share one
 * process-wide map, so a device registered through one request is seen by deregistration and by
 * registeredToken until it is dropped.
 */
package stub.backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push middleware (PUSH_BASE_URL = {@link Backend#URL} + "pushserver/").
 * Data: stubs/data/push.json (the device types served and the reply texts).
 * <ul>
 * <li>push/register {uuid, deviceType, deviceToken, country, active}: keeps the device (uuid) with
 * its token; a later registration of the same device replaces its token. Refused without uuid or
 * token, or for a device type the data does not list.
 * <li>push/deregister {uuid, deviceType, country, active}: drops the device; a device that is not
 * registered is refused.
 * </ul>
 * Both answer {"status": "true"|"false", "message"}. Registrations live for the life of the process.
 */
public final class PushRoutes {
    /** uuid → deviceToken */
    private static final Map<String, String> REGISTERED = new ConcurrentHashMap<>();

    private PushRoutes() {
    }

    static void register(Backend backend) {
        backend.route("push/register", request -> {
            JsonObject data = Backend.data("push");
            JsonObject body = request.json();
            String uuid = text(body, "uuid");
            String token = text(body, "deviceToken");
            if (uuid == null || token == null) return reply(false, message(data, "missing"));
            if (!data.getAsJsonArray("deviceTypes").toString().contains("\"" + text(body, "deviceType") + "\"")) {
                return reply(false, message(data, "deviceType"));
            }
            REGISTERED.put(uuid, token);
            return reply(true, message(data, "registered"));
        });
        backend.route("push/deregister", request -> {
            JsonObject data = Backend.data("push");
            String uuid = text(request.json(), "uuid");
            if (uuid == null || REGISTERED.remove(uuid) == null) return reply(false, message(data, "unknown"));
            return reply(true, message(data, "deregistered"));
        });
    }

    /** The token the device (uuid) is registered with, or null when it is not registered. */
    public static String registeredToken(String uuid) {
        return uuid == null ? null : REGISTERED.get(uuid);
    }

    private static String text(JsonObject body, String name) {
        String value = Backend.text(body, name);
        return value == null || value.trim().isEmpty() ? null : value;
    }

    private static String message(JsonObject data, String key) throws IOException {
        return data.getAsJsonObject("messages").get(key).getAsString();
    }

    private static Backend.Reply reply(boolean ok, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", ok ? "true" : "false");
        json.addProperty("message", message);
        return Backend.Reply.json(json);
    }
}

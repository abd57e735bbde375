/*
 * Answers the five landing endpoints from landing.json, which is reread on every call, and keeps
 * an in-memory registry of devices by uid. Time replies 304 with only a Date header when the
 * posted lastTimerVersion matches the data's version. Otherwise it appends that version as a
 * lastTimerVersion module and rolls a past race time forward by whole years. MasterData and
 * funFactOfTheDay first compare the marathon name with the data's.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the landing calls of the app's middleware (MarathonProduct_MW common/generic/
 * NYC_Chicago): Time (race time and the module list, 304 when the app's lastTimerVersion is the
 * current one), MasterData, GenerateToken (a new token per request), DownloadCount (keeps the
 * registrations, one per device uid) and funFactOfTheDay (the fact of the day of the year).
 * Data: stubs/data/landing.json.
 */
public final class LandingRoutes {
    /** Registered devices by uid: the last DownloadCount body each one posted. */
    private static final Map<String, JsonObject> registrations = Collections.synchronizedMap(new LinkedHashMap<>());

    private LandingRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/Time", LandingRoutes::time)
                .route("/MasterData", LandingRoutes::masterData)
                .route("/GenerateToken", LandingRoutes::generateToken)
                .route("/DownloadCount", LandingRoutes::downloadCount)
                .route("/funFactOfTheDay", LandingRoutes::funFact);
    }

    /** The registrations kept so far, by device uid. */
    public static Map<String, JsonObject> registrations() {
        synchronized (registrations) {
            return new LinkedHashMap<>(registrations);
        }
    }

    private static Backend.Reply time(Backend.Request request) throws java.io.IOException {
        JsonObject timer = Backend.data("landing").getAsJsonObject("timer");
        String version = timer.get("version").getAsString();
        Date now = new Date();
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (version.equals(request.param("lastTimerVersion"))) {
            return new Backend.Reply(304, new byte[0], null).header("Date", httpDate.format(now));
        }
        JsonArray modules = timer.getAsJsonArray("modules").deepCopy();
        JsonObject versionModule = new JsonObject();
        versionModule.addProperty("tag_name", "lastTimerVersion");
        versionModule.addProperty("value", version);
        modules.add(versionModule);
        SimpleDateFormat plain = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        plain.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject reply = withStatus("0", "Success");
        reply.addProperty("time", plain.format(now));
        reply.addProperty("raceTime", nextRaceTime(timer.get("raceTime").getAsString(), now));
        reply.add("dataList", modules);
        return Backend.Reply.json(reply).header("Date", httpDate.format(now));
    }

    /** The race is held every year: a race time of the data that has passed moves on by whole years. */
    static String nextRaceTime(String raceTime, Date now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH);
        try {
            Date race = format.parse(raceTime);
            int zoneAt = raceTime.lastIndexOf(' ');
            format.setTimeZone(TimeZone.getTimeZone(raceTime.substring(zoneAt + 1)));
            Calendar calendar = Calendar.getInstance(format.getTimeZone());
            calendar.setTime(race);
            while (!calendar.getTime().after(now)) calendar.add(Calendar.YEAR, 1);
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            local.setTimeZone(format.getTimeZone());
            return local.format(calendar.getTime()) + raceTime.substring(zoneAt);
        } catch (ParseException e) {
            return raceTime;
        }
    }

    private static Backend.Reply masterData(Backend.Request request) throws java.io.IOException {
        JsonObject landing = Backend.data("landing");
        if (!landing.get("marathonName").getAsString().equals(request.param("marathonName"))) {
            return Backend.Reply.json(withStatus("1", "Unknown marathon"));
        }
        JsonObject reply = withStatus("0", "Success");
        reply.add("masterData", landing.get("masterData"));
        return Backend.Reply.json(reply);
    }

    private static Backend.Reply generateToken(Backend.Request request) {
        String marathonName = request.param("marathonName");
        if (marathonName == null || marathonName.isEmpty()) {
            return Backend.Reply.json(withStatus("1", "marathonName missing"));
        }
        JsonObject reply = withStatus("0", "Success");
        reply.addProperty("token", UUID.nameUUIDFromBytes((marathonName + ':' + UUID.randomUUID()).getBytes()).toString());
        return Backend.Reply.json(reply);
    }

    private static Backend.Reply downloadCount(Backend.Request request) {
        JsonObject body = request.json();
        for (String field : new String[]{"uid", "platform", "deviceinfo", "version", "OSVersion", "region", "isParticipant", "marathonName"}) {
            JsonElement value = body.get(field);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                return new Backend.Reply(400, Backend.status("1", field + " missing").toString().getBytes(), "application/json");
            }
        }
        JsonObject previous = registrations.put(body.get("uid").getAsString(), body);
        return Backend.Reply.json(Backend.status("0", previous == null ? "Registered" : "Updated"));
    }

    private static Backend.Reply funFact(Backend.Request request) throws java.io.IOException {
        JsonObject landing = Backend.data("landing");
        if (!landing.get("marathonName").getAsString().equals(request.param("marathonName"))) {
            return Backend.Reply.json(withStatus("1", "No fun fact for this marathon"));
        }
        JsonArray facts = landing.getAsJsonArray("funFacts");
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        JsonObject data = new JsonObject();
        data.addProperty("tag_name", "fun_fact");
        // The day of the year wraps over the list, so day 45 with 10 facts gives the fact at index
        // 5.
        data.add("value", facts.get(day % facts.size()));
        JsonObject reply = withStatus("0", "Success");
        reply.add("data", data);
        return Backend.Reply.json(reply);
    }


    private static JsonObject withStatus(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.add("status", Backend.status(code, message));
        return reply;
    }
}

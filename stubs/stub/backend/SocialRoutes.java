/*
 * Adds five handlers to the given Backend, each reading the social data afresh per request and
 * keeping its own in-memory state. The poll handlers share the per-marathon vote map and each
 * device's last poll language, so storing a vote answers in the language of that device's last
 * getJson, else "en". Shares are whole percentages rounded one by one, so single votes on three
 * options show 33% each. The name wall and the token set are apart from the poll state and from
 * each other.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the social calls of the app's servers. Data: stubs/data/social.json.
 * <ul>
 * <li>QuestionAnswer getJson / storeJson: the opinion poll. getJson gives the questions of the
 * language, with each option's share of all votes once this device (uuid) has voted; storeJson
 * records the device's answers (a new vote replaces its earlier one) and answers with the shares.
 * <li>SocialSupport getFeeds?type=twitter: the tweets of the language (falling back to "en"), their
 * times counted back from now and their images served from stubs/data/files/.
 * <li>MarathonProduct_MW verifyRecaptcha / UnitedArrivalBoards: the runner name wall. A reCAPTCHA
 * token passes once; an entry is kept, and the same name with the same finish time again is
 * refused (HTTP 409, "Duplicate record found").
 * </ul>
 * What is posted is kept in memory for the life of the process.
 */
public final class SocialRoutes {
    /** marathon → uuid → (qID → optionKey) */
    private static final Map<String, Map<String, Map<String, String>>> VOTES = new ConcurrentHashMap<>();
    /** uuid → the language its poll was last asked in */
    private static final Map<String, String> POLL_LANG = new ConcurrentHashMap<>();
    private static final Set<String> TOKENS = new HashSet<>();
    /** marathon → "name|finishtime" of each entry on the wall */
    private static final Map<String, Set<String>> WALL = new ConcurrentHashMap<>();

    private SocialRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/QuestionAnswer/webresources/generic/getJson", SocialRoutes::poll)
                .route("/QuestionAnswer/webresources/generic/storeJson", SocialRoutes::vote)
                .route("/SocialSupport/webresources/generic/getFeeds", SocialRoutes::feeds)
                .route("/MarathonProduct_MW/webresources/generic/verifyRecaptcha", SocialRoutes::verifyRecaptcha)
                .route("/MarathonProduct_MW/webresources/generic/UnitedArrivalBoards", SocialRoutes::arrivalBoard);
    }

    private static Backend.Reply poll(Backend.Request request) throws IOException {
        String uuid = request.param("uuid");
        String lang = request.param("lang");
        if (uuid == null || uuid.isEmpty()) {
            return pollReply(Backend.status("1", "uuid is required"), null);
        }
        POLL_LANG.put(uuid, lang == null ? "en" : lang);
        String marathon = String.valueOf(request.param("marathonName"));
        boolean voted = votes(marathon).containsKey(uuid);
        return pollReply(Backend.status("0", "Success"), questions(lang, voted ? votes(marathon) : null));
    }

    private static Backend.Reply vote(Backend.Request request) throws IOException {
        JsonObject body = request.json();
        String uuid = Backend.text(body, "uuid");
        if (uuid == null || uuid.isEmpty() || !body.has("results") || !body.get("results").isJsonArray()) {
            return pollReply(Backend.status("1", "uuid and results are required"), null);
        }
        String marathon = String.valueOf(Backend.text(body, "marathonName"));
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement element : body.getAsJsonArray("results")) {
            JsonObject result = element.getAsJsonObject();
            if (Backend.text(result, "qID") != null && Backend.text(result, "optionKey") != null) {
                answers.put(Backend.text(result, "qID"), Backend.text(result, "optionKey"));
            }
        }
        votes(marathon).put(uuid, answers);
        return pollReply(Backend.status("0", "Success"), questions(POLL_LANG.getOrDefault(uuid, "en"), votes(marathon)));
    }

    /** The questions of lang (else "en"); with votes, each option's whole-number share of them. */
    private static JsonArray questions(String lang, Map<String, Map<String, String>> votes) throws IOException {
        JsonObject byLang = Backend.data("social").getAsJsonObject("poll");
        JsonArray questions = byLang.getAsJsonArray(lang != null && byLang.has(lang) ? lang : "en").deepCopy();
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            String qID = question.get("qID").getAsString();
            int total = 0;
            Map<String, Integer> counts = new LinkedHashMap<>();
            if (votes != null) {
                for (Map<String, String> answers : votes.values()) {
                    String key = answers.get(qID);
                    if (key != null) {
                        counts.merge(key, 1, Integer::sum);
                        total++;
                    }
                }
            }
            for (JsonElement o : question.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                String share = "";
                if (votes != null) {
                    int count = counts.getOrDefault(option.get("optionKey").getAsString(), 0);
                    share = (total == 0 ? 0 : Math.round(count * 100f / total)) + "%";
                }
                option.addProperty("percentage", share);
                if (!option.has("color")) option.addProperty("color", "");
            }
        }
        return questions;
    }

    private static Backend.Reply feeds(Backend.Request request) throws IOException {
        if (!"twitter".equals(request.param("type"))) {
            return new Backend.Reply(400, "unknown feed type".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        String lang = request.param("lang");
        JsonObject byLang = Backend.data("social").getAsJsonObject("twitter");
        SimpleDateFormat twitterTime = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        JsonArray tweets = new JsonArray();
        for (JsonElement element : byLang.getAsJsonArray(lang != null && byLang.has(lang) ? lang : "en")) {
            JsonObject tweet = element.getAsJsonObject().deepCopy();
            long ageMinutes = tweet.remove("ageMinutes").getAsLong();
            tweet.addProperty("createdAt", twitterTime.format(new java.util.Date(System.currentTimeMillis() - ageMinutes * 60_000L)));
            JsonArray media = new JsonArray();
            if (tweet.has("image")) {
                JsonObject item = new JsonObject();
                String url = Backend.URL + "files/" + tweet.remove("image").getAsString();
                item.addProperty("media_url", url);
                item.addProperty("url", url);
                item.addProperty("display_url", url);
                item.addProperty("expanded_url", url);
                media.add(item);
            }
            JsonObject entities = new JsonObject();
            entities.add("media", media);
            tweet.add("entities", entities);
            tweets.add(tweet);
        }
        return Backend.Reply.json(tweets);
    }

    /** A non-empty token passes once. */
    private static Backend.Reply verifyRecaptcha(Backend.Request request) {
        String token = request.param("recaptchaToken");
        boolean fresh;
        synchronized (TOKENS) {
            fresh = token != null && !token.isEmpty() && TOKENS.add(token);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", fresh);
        reply.addProperty("message", fresh ? "reCAPTCHA verified" : "reCAPTCHA verification failed");
        return Backend.Reply.json(reply);
    }

    private static Backend.Reply arrivalBoard(Backend.Request request) {
        String name = request.param("name");
        String finish = request.param("finishtime");
        JsonObject reply = new JsonObject();
        if (name == null || name.trim().isEmpty() || finish == null || finish.trim().isEmpty()) {
            reply.addProperty("status", false);
            reply.addProperty("message", "name and finishtime are required");
            return new Backend.Reply(400, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
        Set<String> wall = WALL.computeIfAbsent(String.valueOf(request.param("marathonName")), k -> ConcurrentHashMap.newKeySet());
        if (!wall.add(name.trim().toLowerCase(Locale.ROOT) + "|" + finish.trim())) {
            reply.addProperty("status", false);
            reply.addProperty("message", "Duplicate record found");
            return new Backend.Reply(409, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
        reply.addProperty("status", true);
        reply.addProperty("message", name.trim() + " is on the runner name wall");
        return Backend.Reply.json(reply);
    }

    private static Map<String, Map<String, String>> votes(String marathon) {
        return VOTES.computeIfAbsent(marathon, k -> new ConcurrentHashMap<>());
    }

    private static Backend.Reply pollReply(JsonObject status, JsonArray questions) {
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        if (questions != null) reply.add("Array", questions);
        return Backend.Reply.json(reply);
    }
}

package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the cheer-card server (R.string.BASE_URL_CHEER_CARDS, ".../cheercards/"):
 * inspirebooth/getAllTemplates/{marathonName} and inspirebooth/getAllStickers/{marathonName}, the
 * card templates and stickers of each marathon in stubs/data/media.json. Their pictures are files
 * of stubs/data/files/, served as /files/NAME. The marathon name is the last path segment, so each
 * marathon of the data file gets its own two routes; a marathon with no pictures of a kind answers
 * status 1 with a message.
 */
public final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(Backend backend) throws IOException {
        for (Map.Entry<String, JsonElement> marathon : Backend.data("media").getAsJsonObject("marathons").entrySet()) {
            String name = marathon.getKey();
            backend.route("/inspirebooth/getAllTemplates/" + name, request -> list(name, "templates", "templateList"))
                    .route("/inspirebooth/getAllStickers/" + name, request -> list(name, "stickers", "stickerList"));
        }
    }

    /** The pictures of one kind for the marathon, each {id, src} with src the URL it is served at. */
    private static Backend.Reply list(String marathonName, String kind, String listName) throws IOException {
        JsonObject marathon = Backend.data("media").getAsJsonObject("marathons").getAsJsonObject(marathonName);
        JsonArray items = marathon == null || !marathon.has(kind) ? new JsonArray() : marathon.getAsJsonArray(kind);
        JsonArray list = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", item.get("id").getAsString());
            entry.addProperty("src", Backend.URL + "files/" + item.get("file").getAsString());
            list.add(entry);
        }
        JsonObject status = new JsonObject();
        JsonObject reply = new JsonObject();
        if (list.size() == 0) {
            status.addProperty("code", "1");
            status.addProperty("message", "No " + kind + " for " + marathonName);
        } else {
            status.addProperty("code", "0");
            status.addProperty("message", "Success");
            reply.add(listName, list);
        }
        reply.add("status", status);
        return Backend.Reply.json(reply);
    }
}

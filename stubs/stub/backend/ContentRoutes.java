package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;

/**
 * Stand-in for the content calls of the app's middleware (MarathonProduct_MW common):
 * getModuleURL (the CMS documents of a module in a language, each a page or PDF served from
 * stubs/data/files/) and RaceDayHighlights (the race-day videos and their thumbnails, also served
 * from stubs/data/files/). Data: stubs/data/content.json.
 */
public final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/getModuleURL", ContentRoutes::moduleUrl)
                .route("/RaceDayHighlights", ContentRoutes::highlights);
    }

    /** The events of module+lang (falling back to "en"); an unknown module has no event list. */
    private static Backend.Reply moduleUrl(Backend.Request request) throws IOException {
        String module = request.param("module");
        String lang = request.param("lang");
        JsonObject modules = Backend.data("content").getAsJsonObject("cms");
        JsonObject reply = new JsonObject();
        if (module == null || !modules.has(module)) {
            reply.add("status", Backend.status("1", "unknown module " + module));
            return Backend.Reply.json(reply);
        }
        JsonObject byLang = modules.getAsJsonObject(module);
        JsonArray events = byLang.getAsJsonArray(lang != null && byLang.has(lang) ? lang : "en");
        JsonArray eventList = new JsonArray();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            event.addProperty("apiName", request.param("marathonName"));
            event.addProperty("cmsURL", Backend.URL + "files/" + event.remove("page").getAsString());
            eventList.add(event);
        }
        reply.add("status", Backend.status("0", "ok"));
        reply.add("eventList", eventList);
        return Backend.Reply.json(reply);
    }

    /** The highlights for the posted language (falling back to "en"); a marathon name is required. */
    private static Backend.Reply highlights(Backend.Request request) throws IOException {
        JsonObject body = request.json();
        String marathonName = Backend.text(body, "marathonName");
        String lang = Backend.text(body, "lang");
        JsonObject reply = new JsonObject();
        if (marathonName == null || marathonName.isEmpty()) {
            reply.add("status", Backend.status("1", "marathonName is required"));
            return Backend.Reply.json(reply);
        }
        JsonObject byLang = Backend.data("content").getAsJsonObject("raceDayHighlights");
        JsonArray list = new JsonArray();
        for (JsonElement element : byLang.getAsJsonArray(lang != null && byLang.has(lang) ? lang : "en")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("video_link", Backend.URL + "files/" + item.remove("video").getAsString());
            item.addProperty("thumbnail", Backend.URL + "files/" + item.get("thumbnail").getAsString());
            list.add(item);
        }
        reply.add("status", Backend.status("0", ""));
        reply.add("raceDayHighlights", list);
        return Backend.Reply.json(reply);
    }

}

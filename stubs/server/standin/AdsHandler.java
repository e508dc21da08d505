// Stand-in for the Galvitra ad server: answers the SDK's inventory, ad and gift code calls from what it is
// sent and what it keeps, and serves the ads' logo. StandInServer mounts it at /ads/.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ads have a 5 s countdown and a 15 s waiting time; a served ad's gift code is "GIFT-raaId-userId". */
public class AdsHandler implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final String BASE_URL = "http://localhost:" + StandInServer.PORT + "/ads/";
    private static final byte[] LOGO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP43cOAFTEMLQkAcMJhwWuAKHoAAAAASUVORK5CYII=");

    /** Each call received: its parameters and its "path". */
    public static final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    /** The events the inventory lists. */
    public static final List<String> inventory = new CopyOnWriteArrayList<>(List.of("save_character", "period"));
    /** Raa id -> event of each ad served: the ads a gift code can be asked for. */
    public static final Map<String, String> served = new ConcurrentHashMap<>();
    /** While true every call goes unanswered: the connection is dropped. */
    public static volatile boolean offline;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ads/".length());
        Map<String, String> params = StandInServer.params(exchange);
        params.put("path", path);
        calls.add(params);
        if (offline) {
            exchange.close();
            return;
        }
        String event = params.get("event");
        String raaId = params.get("raa_id");
        switch (path) {
            case "inventory":
                StandInServer.send(exchange, 200, GSON.toJson(inventory), "application/json");
                break;
            case "ads":
                raaId = "raa" + calls.size();
                served.put(raaId, event);
                StandInServer.send(exchange, 200, GSON.toJson(ad(event, raaId)), "application/json");
                break;
            case "giftcode":
                if (served.containsKey(raaId) && served.get(raaId).equals(params.get("event_id"))) {
                    String giftcode = "GIFT-" + raaId + "-" + params.get("user_id");
                    StandInServer.send(exchange, 200, GSON.toJson(Map.of("giftcode", giftcode)), "application/json");
                } else {
                    Map<String, Object> error = Map.of("code", 1, "message", "No gift code",
                            "desc", "No ad " + raaId);
                    StandInServer.send(exchange, 400, GSON.toJson(error), "application/json");
                }
                break;
            case "logo.png":
                StandInServer.send(exchange, 200, LOGO, "image/png");
                break;
            default:
                StandInServer.send(exchange, 404, "", "text/plain");
        }
    }

    private static Map<String, Object> ad(String event, String raaId) {
        Map<String, Object> metaData = Map.of(
                "cta0", Map.of("label", "Chơi ngay", "link", "https://play.google.com/store/apps/details?id=game." + event),
                "shortTitle", item("Stand-in game"),
                "shortDescription", item("An ad for " + event),
                "logoImage", item(BASE_URL + "logo.png"),
                "waitingTime", item("15"),
                "video", item(BASE_URL + "video.mp4?event=" + event));
        return Map.of("eventId", event, "raaId", raaId, "countdownOff", Map.of("value", 5), "metaData", metaData);
    }

    private static Map<String, String> item(String data) {
        return Map.of("data", data);
    }
}

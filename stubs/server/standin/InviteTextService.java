package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the 360 CDN's invite text (http://cdn.example/html/gamecenter/invitetext.json):
 * {"text":"..."} plus "<appKey>":"1" for each app key of stubs/data/invitetext.json that shows no
 * invite dialog.
 */
public final class InviteTextService implements StandInServer.Service {
    @Override
    public String[] hosts() {
        return new String[] {"cdn.example"};
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        if (!r.path.equals("/html/gamecenter/invitetext.json")) {
            r.reply(404, "text/plain", "no such path");
            return;
        }
        JsonObject data = StandInJson.data("invitetext.json");
        JsonObject out = new JsonObject();
        out.add("text", data.get("text"));
        for (JsonElement key : data.getAsJsonArray("blocked_appkeys")) {
            out.addProperty(key.getAsString(), "1");
        }
        r.reply(200, "application/json; charset=utf-8", out.toString());
    }
}

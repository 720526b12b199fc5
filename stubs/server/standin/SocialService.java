package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the 360 social (relationship) server (http://social.example), over
 * stubs/data/social.json, answering plain JSON. GET /social/friends.json?token=&appkey= gives the
 * session's {"friends","invitedfriends","friendlimit"}; GET /social/recommend.json gives
 * {"recommusers"}. An unknown token gets errno 4010201.
 */
public final class SocialService implements StandInServer.Service {
    private final JsonObject data;

    public SocialService() {
        try {
            data = StandInJson.data("social.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] hosts() {
        return new String[] {"social.example"};
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        JsonObject out = new JsonObject();
        JsonElement session = data.getAsJsonObject("sessions").get(String.valueOf(r.params.get("token")));
        JsonObject d = new JsonObject();
        if (session == null) {
            out.addProperty("errno", 4010201);
            out.addProperty("errmsg", "token invalid");
        } else if (r.path.equals("/social/friends.json")) {
            d = session.getAsJsonObject().deepCopy();
        } else if (r.path.equals("/social/recommend.json")) {
            d.add("recommusers", data.get("recommusers").deepCopy());
        } else {
            r.reply(404, "text/plain", "no such path");
            return;
        }
        if (session != null) {
            out.addProperty("errno", 0);
            out.add("data", d);
        }
        r.reply(200, "application/json; charset=utf-8", out.toString());
    }
}

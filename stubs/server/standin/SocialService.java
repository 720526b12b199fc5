package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * Stand-in for the 360 social (relationship) server (http://social.example), over
 * stubs/data/social.json, answering plain JSON. GET /social/friends.json?token=&appkey= gives the
 * {"friends","invitedfriends","friendlimit"} of the qid that QihooAccountService gave the token
 * (none: empty lists); GET /social/recommend.json gives {"recommusers"}. An unknown token gets
 * errno 4010201.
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
        String qid = QihooAccountService.qidOf(String.valueOf(r.params.get("token")));
        JsonObject d = new JsonObject();
        if (qid == null) {
            out.addProperty("errno", 4010201);
            out.addProperty("errmsg", "token invalid");
        } else if (r.path.equals("/social/friends.json")) {
            JsonElement mine = data.getAsJsonObject("users").get(qid);
            d = mine != null ? mine.getAsJsonObject().deepCopy()
                    : JsonParser.parseString("{\"friends\":[],\"invitedfriends\":[],\"friendlimit\":0}").getAsJsonObject();
        } else if (r.path.equals("/social/recommend.json")) {
            d.add("recommusers", data.get("recommusers").deepCopy());
        } else {
            r.reply(404, "text/plain", "no such path");
            return;
        }
        if (qid != null) {
            out.addProperty("errno", 0);
            out.add("data", d);
        }
        r.reply(200, "application/json; charset=utf-8", out.toString());
    }
}

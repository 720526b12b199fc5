package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the 360 rank server (http://rank.example), over stubs/data/rank.json (players,
 * friends per qid; the token is the one QihooAccountService gave the player's login).
 * GET /rank/{friend|world}.json?token=&start=&count= answers
 * {"errno":0,"data":{"all":[{qid,nick,score}],"rank_reset_time":"<d>天<h>小时<m>分钟","my_rank","my_rank_status"}},
 * ranked by score; the friend ranking is the player and their friends, and resets next Monday 00:00.
 * An unknown token gets errno 4010201.
 */
public final class RankService implements StandInServer.Service {
    private final JsonObject data;

    public RankService() {
        try {
            data = StandInJson.data("rank.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] hosts() {
        return new String[] {"rank.example"};
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        JsonObject out = new JsonObject();
        String qid = QihooAccountService.qidOf(String.valueOf(r.params.get("token")));
        boolean friend = r.path.equals("/rank/friend.json");
        if (!friend && !r.path.equals("/rank/world.json")) {
            r.reply(404, "text/plain", "no such path");
            return;
        }
        if (qid == null) {
            out.addProperty("errno", 4010201);
            out.addProperty("errmsg", "token invalid");
            r.reply(200, "application/json; charset=utf-8", out.toString());
            return;
        }
        JsonArray friends = data.getAsJsonObject("friends").getAsJsonArray(qid);
        List<JsonObject> ranked = new ArrayList<JsonObject>();
        for (JsonElement p : data.getAsJsonArray("players")) {
            String pq = p.getAsJsonObject().get("qid").getAsString();
            if (!friend || pq.equals(qid) || (friends != null && friends.contains(p.getAsJsonObject().get("qid")))) {
                ranked.add(p.getAsJsonObject());
            }
        }
        ranked.sort(Comparator.comparingLong((JsonObject p) -> p.get("score").getAsLong()).reversed());
        int start = toInt(r.params.get("start"), 0);
        int count = toInt(r.params.get("count"), 20);
        JsonArray all = new JsonArray();
        for (int i = start; i >= 0 && i < ranked.size() && i < start + count; i++) {
            all.add(ranked.get(i));
        }
        int mine = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).get("qid").getAsString().equals(qid)) {
                mine = i + 1;
            }
        }
        JsonObject d = new JsonObject();
        d.add("all", all);
        Duration left = Duration.between(LocalDateTime.now(),
                LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay());
        d.addProperty("rank_reset_time", left.toDays() + "天" + left.toHours() % 24 + "小时" + left.toMinutes() % 60 + "分钟");
        d.addProperty("my_rank", mine == 0 ? "" : String.valueOf(mine));
        d.addProperty("my_rank_status", mine == 0 ? "0" : "1");
        out.addProperty("errno", 0);
        out.add("data", d);
        r.reply(200, "application/json; charset=utf-8", out.toString());
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }
}

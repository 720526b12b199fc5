package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the 360 customer-support feedback server (https://support.example). Threads start
 * from stubs/data/support_threads.json and live in memory.
 * GET /feedback/detail.json?pid=&id=&dir= pages 10 posts in chat order (oldest first): dir=0 the posts
 * just after id (id 0: the newest), dir=1 the posts just before id. POST /feedback/add.json (app_key, question,
 * tid, user_id, t) stores a reply; an empty or over-1000-character question, an unknown or closed
 * thread is refused with content.error_code 1 and a message.
 */
public final class SupportFeedbackService implements StandInServer.Service {
    static final int PAGE = 10;
    private final Map<Integer, JsonObject> threads = new TreeMap<Integer, JsonObject>();

    public SupportFeedbackService() {
        try {
            JsonObject data = StandInJson.data("support_threads.json");
            for (JsonElement t : data.getAsJsonArray("threads")) {
                threads.put(t.getAsJsonObject().get("pid").getAsInt(), t.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] hosts() {
        return new String[] {"support.example"};
    }

    @Override
    public synchronized void handle(StandInServer.Request r) throws IOException {
        JsonObject content = new JsonObject();
        JsonObject thread = threads.get(toInt(r.params.get(r.path.endsWith("add.json") ? "tid" : "pid")));
        if (r.path.equals("/feedback/detail.json")) {
            if (thread == null) {
                reply(r, 1, content);
                return;
            }
            JsonArray posts = thread.getAsJsonArray("posts");
            int id = toInt(r.params.get("id"));
            boolean earlier = "1".equals(r.params.get("dir"));
            JsonArray page = new JsonArray();
            int from = 0;
            int to = posts.size();
            if (earlier) {
                to = 0;
                while (to < posts.size() && postId(posts, to) < id) {
                    to++;
                }
                from = Math.max(0, to - PAGE);
            } else if (id == 0) {
                from = Math.max(0, to - PAGE);
            } else {
                while (from < posts.size() && postId(posts, from) <= id) {
                    from++;
                }
                to = Math.min(posts.size(), from + PAGE);
            }
            for (int i = from; i < to; i++) {
                page.add(posts.get(i));
            }
            content.addProperty("more", (earlier ? from > 0 : to < posts.size()) ? 1 : 0);
            content.add("posts", page);
            content.addProperty("last_id", page.size() == 0 ? id : page.get(page.size() - 1).getAsJsonObject().get("id").getAsInt());
            reply(r, 0, content);
        } else if (r.path.equals("/feedback/add.json") && "POST".equals(r.exchange.getRequestMethod())) {
            String question = r.params.get("question");
            String error = thread == null ? "反馈不存在" : thread.get("closed").getAsBoolean() ? "该反馈已关闭，不能再回复"
                    : question == null || question.trim().isEmpty() ? "回复内容不能为空"
                    : question.length() > 1000 ? "回复内容不能超过1000字" : null;
            content.addProperty("error_code", error == null ? 0 : 1);
            content.addProperty("error", error == null ? "" : error);
            content.addProperty("is_ok", error == null ? 1 : 0);
            if (error == null) {
                JsonArray posts = thread.getAsJsonArray("posts");
                JsonObject post = new JsonObject();
                post.addProperty("id", posts.size() == 0 ? 1 : postId(posts, posts.size() - 1) + 1);
                post.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                post.addProperty("content", question);
                post.addProperty("type", 0);
                post.addProperty("atta_url", "");
                posts.add(post);
            }
            reply(r, 0, content);
        } else {
            r.reply(404, "text/plain", "no such path");
        }
    }

    private static int postId(JsonArray posts, int i) {
        return posts.get(i).getAsJsonObject().get("id").getAsInt();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static void reply(StandInServer.Request r, int code, JsonObject content) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        out.add("content", content);
        r.reply(200, "application/json; charset=utf-8", out.toString());
    }
}

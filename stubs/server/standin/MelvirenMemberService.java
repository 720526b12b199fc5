package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Melviren member API: the profile photo upload (POST multipart /profile/image/update
 * with parts memberNo and url, or memberNo and a photo file). It stores the photo URL on the member
 * that the auth API stand-in holds and answers ReturnCode, ReturnMessage and imgUrl.
 */
public final class MelvirenMemberService implements StandInServer.Service {
    public String[] hosts() {
        return new String[] {"member.sdkhost.example", "qa-member.sdkhost.example"};
    }

    public void handle(StandInServer.Request r) throws IOException {
        if (!r.path.equals("/profile/image/update")) {
            r.reply(404, "text/plain", "404");
            return;
        }
        Map<String, String> parts = parts(r);
        long memberNo;
        try {
            memberNo = Long.parseLong(parts.getOrDefault("memberNo", "").trim());
        } catch (NumberFormatException e) {
            memberNo = -1;
        }
        String url = parts.containsKey("url") ? parts.get("url").trim()
                : parts.containsKey("photo") ? "https://member.sdkhost.example/profile/image/" + memberNo + ".png" : null;
        String saved = url == null ? null : MelvirenApiService.setPhoto(memberNo, url);
        String json = saved == null
                ? "{\"ReturnCode\":10100,\"ReturnMessage\":\"Unknown member or no photo\"}"
                : "{\"ReturnCode\":0,\"ReturnMessage\":\"Success\",\"imgUrl\":\"" + saved.replace("\"", "%22") + "\"}";
        r.reply(200, "application/json", json);
    }

    /** The parts of a multipart/form-data body by name (a file part's content as text). */
    private static Map<String, String> parts(StandInServer.Request r) {
        Map<String, String> parts = new HashMap<String, String>();
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }
}

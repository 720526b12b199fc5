package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the publisher's platform server (the address PLATFORM_SERVER_IP_HTTP(S) of the game config).
 * It keeps the users it is given in memory: a user is its login type and id ("r" random / "u" user id), with
 * the oid this server hands out and a nickname. Plain GETs of the user-info layer (f=GET_USER_INFO with t, i;
 * f=CHECK_NICKNAME with n) get plain JSON; the game's encrypted GET (query = Base64 packet, f=GEN_OID_BY_RAND_ID
 * with r / GEN_OID_BY_USER_ID with u, and n, each URL-encoded) gets an encrypted answer. Answers: {"S":code,"M":msg,"D":{"oid","nickname"}},
 * S 0 ok, 1 no such user, 2 nickname taken, 3 empty nickname, 9 unknown function.
 */
final class PlatformService implements StandInServer.Service {
	private final Map<String, Long> oids = new HashMap<>();
	private final Map<String, String> nickNames = new HashMap<>();
	private long nextOid = 100001;

	public String[] hosts() {
		return new String[] {"platform.mmd.example"};
	}

	public synchronized void handle(StandInServer.Request r) throws IOException {
		if (r.params.containsKey("f")) {
			r.reply(200, "application/json", answer(r.params));
			return;
		}
		String query = r.exchange.getRequestURI().getRawQuery();
		String text;
		try {
			text = GameCodec.decode(query == null ? "" : query);
		} catch (IOException e) {
			r.reply(400, "text/plain", e.getMessage());
			return;
		}
		Map<String, String> fields = GameCodec.fields(text);
		fields.replaceAll((k, v) -> URLDecoder.decode(v, StandardCharsets.UTF_8));
		r.reply(200, "application/octet-stream", GameCodec.encode(answer(fields)));
	}

	private String answer(Map<String, String> q) {
		String f = q.get("f");
		if ("GET_USER_INFO".equals(f)) {
			String user = q.get("t") + ":" + q.get("i");
			return oids.containsKey(user) ? user(user) : "{\"S\":1,\"M\":\"no such user\"}";
		}
		String nick = q.getOrDefault("n", "");
		if ("CHECK_NICKNAME".equals(f)) {
			return nick.isEmpty() ? "{\"S\":3,\"M\":\"empty nickname\"}"
					: nickNames.containsValue(nick) ? "{\"S\":2,\"M\":\"nickname taken\"}" : "{\"S\":0,\"M\":\"ok\"}";
		}
		String user;
		if ("GEN_OID_BY_RAND_ID".equals(f)) {
			user = "r:" + q.get("r");
		} else if ("GEN_OID_BY_USER_ID".equals(f)) {
			user = "u:" + q.get("u");
		} else {
			return "{\"S\":9,\"M\":\"unknown function\"}";
		}
		if (!oids.containsKey(user)) {
			if (nick.isEmpty()) {
				return "{\"S\":3,\"M\":\"empty nickname\"}";
			}
			if (nickNames.containsValue(nick)) {
				return "{\"S\":2,\"M\":\"nickname taken\"}";
			}
			oids.put(user, nextOid++);
			nickNames.put(user, nick);
		}
		return user(user);
	}

	private String user(String user) {
		return "{\"S\":0,\"M\":\"ok\",\"D\":{\"oid\":" + oids.get(user) + ",\"nickname\":" + StandInJson.quote(nickNames.get(user)) + "}}";
	}
}

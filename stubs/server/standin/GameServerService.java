package standin;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the game's own server (SERVER_IP_HTTP(S) of the game config; a game's server is not rebuilt).
 * It reads the game's POST (a Base64 packet of the compressed, encrypted fields) and answers in the same
 * encoding with what it got: {"result":0,"path":..,"fields":{..}}. A packet it cannot read gets 400.
 */
final class GameServerService implements StandInServer.Service {
	public String[] hosts() {
		return new String[] {"game.mmd.example"};
	}

	public void handle(StandInServer.Request r) throws IOException {
		Map<String, String> fields;
		try {
			fields = GameCodec.fields(GameCodec.decode(new String(r.body, "US-ASCII")));
		} catch (IOException e) {
			r.reply(400, "text/plain", e.getMessage());
			return;
		}
		r.reply(200, "application/octet-stream", GameCodec.encode(
				"{\"result\":0,\"path\":" + StandInJson.quote(r.path) + ",\"fields\":" + StandInJson.object(fields) + "}"));
	}
}

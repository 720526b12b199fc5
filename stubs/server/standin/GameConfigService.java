package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the game's download server: answers the game config (sdkconfig.json at the address that
 * MelvirenManager.fetchConfig uses) from stubs/data/game-sdkconfig.json, which points the game and
 * platform servers at the stand-ins on this machine.
 */
final class GameConfigService implements StandInServer.Service {
	static final String PATH = "/sdk_config-an/com.example.meetmydragons/1.1.3/sdkconfig.json";

	public String[] hosts() {
		return new String[] {"download.mmd.example"};
	}

	public void handle(StandInServer.Request r) throws IOException {
		if (!PATH.equals(r.path)) {
			r.reply(404, "text/plain", "not found: " + r.path);
			return;
		}
		r.reply(200, "application/json", Files.readAllBytes(Paths.get("stubs/data/game-sdkconfig.json")));
	}
}

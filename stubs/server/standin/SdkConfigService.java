package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the Melviren SDK's config CDN: serves /sdk_config/&lt;package&gt;/&lt;version&gt;/sdkconfig.json
 * from the file of that path under stubs/data/sdk_config, 404 when there is none (the SDK then asks
 * for version 0.0.0).
 */
public final class SdkConfigService implements StandInServer.Service {
    /** The stand-in server's data folder. */
    static final String DIR = System.getProperty("app.data.dir", "stubs/data");

    public String[] hosts() {
        return new String[] {"config-cdn.example"};
    }

    public void handle(StandInServer.Request r) throws IOException {
        Path file = Paths.get(DIR).resolve(r.path.substring(1)).normalize();
        if (!r.path.startsWith("/sdk_config/") || !file.startsWith(Paths.get(DIR).normalize()) || !Files.isRegularFile(file)) {
            r.reply(404, "text/plain", "404");
            return;
        }
        r.reply(200, "application/json; charset=utf-8", Files.readAllBytes(file));
    }

    /** The MELVIREN_MARKET_GAME_IDs of all config files: the games the API stand-in knows. */
    static Set<String> marketGameIds() {
        return ids("MELVIREN_MARKET_GAME_ID");
    }

    /** The MELVIREN_GAME_IDs of all config files. */
    static Set<String> gameIds() {
        return ids("MELVIREN_GAME_ID");
    }

    /** The package whose config file names this MELVIREN_MARKET_GAME_ID, or "". */
    static String packageOf(String marketGameId) {
        try (Stream<Path> files = Files.walk(Paths.get(DIR, "sdk_config"))) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (new String(Files.readAllBytes(f), "UTF-8").matches("(?s).*\"MELVIREN_MARKET_GAME_ID\"\\s*:\\s*\"" + Pattern.quote(marketGameId) + "\".*")) {
                    return Paths.get(DIR, "sdk_config").relativize(f).getName(0).toString();
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "";
    }

    private static Set<String> ids(String key) {
        Set<String> ids = new HashSet<String>();
        Pattern p = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"");
        try (Stream<Path> files = Files.walk(Paths.get(DIR, "sdk_config"))) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f), "UTF-8"));
                while (m.find()) ids.add(m.group(1));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return ids;
    }
}

package standin;

import java.io.IOException;

/**
 * Stand-in for the ad-attribution (install ping) server that the Melviren SDK posts a CPI check to:
 * plain, it records nothing and answers from the posted form whether it holds the keys it needs.
 */
public final class AdAttributionService implements StandInServer.Service {
    public String[] hosts() {
        return new String[] {"live.adbrix.igaworks.com", "staging.igaworks.com"};
    }

    public void handle(StandInServer.Request r) throws IOException {
        boolean ok = !r.params.getOrDefault("appkey", "").isEmpty() && !r.params.getOrDefault("puid", "").isEmpty()
                && !r.params.getOrDefault("signedvalue", "").isEmpty();
        r.reply(200, "application/json", "{\"IsTest\":" + r.host.startsWith("staging") + ",\"Result\":" + ok
                + ",\"ResultCode\":" + (ok ? 1 : 1100) + ",\"ResultMsg\":\"" + (ok ? "Success" : "Missing parameter") + "\"}");
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server program: the outside servers that the app talks to cannot be had, so one small HTTP(S)
 * server on this machine answers for all of them. The hosts that the code names resolve to 127.0.0.1
 * through stubs/hosts (-Djdk.net.hosts.file); each request goes to the service registered for its Host
 * header. Loopback only.
 */
public final class StandInServer {
    /** One outside service: the host names it answers for and its handler. */
    public interface Service {
        String[] hosts();

        void handle(Request request) throws IOException;
    }

    /** Plain HTTP ports and HTTPS ports that the code's addresses use. */
    static final int[] HTTP_PORTS = {80, 20080, 15151};
    static final int[] HTTPS_PORTS = {443, 20443};

    /** The services, one entry per outside service. */
    static Service[] services() {
        return new Service[] {
            new WalletService(),
            new QihooAccountService(),
            new PayServer(),
            new SupportFeedbackService(),
            new RankService(),
            new SocialService(),
            new InviteTextService(),
            new FloatMenuService(),
            new SdkConfigService(),
            new MelvirenApiService(),
            new MelvirenMemberService(),
            new MelvirenWebService(),
            new AdAttributionService(),
            new GameConfigService(),
            new PlatformService(),
            new GameServerService(),
        };
    }

    private static StandInServer running;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final Map<String, Service> byHost = new LinkedHashMap<String, Service>();

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server running on 127.0.0.1, ports " + java.util.Arrays.toString(HTTP_PORTS)
                + " and https " + java.util.Arrays.toString(HTTPS_PORTS));
    }

    private StandInServer() throws Exception {
        for (Service s : services()) {
            for (String h : s.hosts()) {
                byHost.put(h, s);
            }
        }
        for (int port : HTTP_PORTS) {
            listen(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        }
        SSLContext tls = tls();
        for (int port : HTTPS_PORTS) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            listen(s);
        }
    }

    private void listen(HttpServer s) {
        s.createContext("/", this::dispatch);
        s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        servers.add(s);
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("app.tls.dir", "target/tls") + "/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Request r = new Request(ex);
        Service s = byHost.get(r.host);
        try {
            if (s == null) {
                r.reply(404, "text/plain", "no stand-in for host " + r.host);
            } else {
                s.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.reply(500, "text/plain", String.valueOf(e));
        }
    }

    /** One request: host, path, query and form parameters, raw body; answered once with reply(). */
    public static final class Request {
        public final HttpExchange exchange;
        public final String host;
        public final String path;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(b);
            }
            body = b.toByteArray();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public void reply(int code, String contentType, String text) throws IOException {
            reply(code, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void reply(int code, String contentType, byte[] out) throws IOException {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }
}

/*
 * Builds an Apache HttpClient whose connect and socket-read timeouts both equal the given
 * milliseconds, which speaks HTTP/1.1 with UTF-8 content and registers the default SSL socket
 * factory for https on port 443. Any exception during setup is logged, and the client built so far
 * is returned, so the caller never receives null.
 */
package com.zentero.http;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {
    private static String TAG = "MyHttpClient";
    private String proxyHost;
    private int proxyPort;

    /**
     * @param timeoutMs
     *            ms
     * @param proxyHosts
     *            proxy host
     * @param proxyPorts
     *            proxy port
     * @return HttpClient with the given timeouts
     */
    public final HttpClient createClient(int timeoutMs, String proxyHosts, int proxyPorts) {
        proxyHost = proxyHosts;
        proxyPort = proxyPorts;
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();
            HttpParams params = client.getParams();
            // CONNECTION_TIMEOUT bounds the connect and SO_TIMEOUT bounds each wait for data; with
            // the 30000 passed by HttpLoadThread, either phase gives up after 30 seconds.
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMs);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutMs);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            client.getConnectionManager().getSchemeRegistry()
                    .register(new Scheme("https", sf, 443));
        } catch (Exception e) {
            Logger2.debug(TAG, "Exception", e);
        } finally {
            // Reached only when the DefaultHttpClient constructor itself threw; if a later step
            // failed, the partly configured client is kept instead.
            if (client == null) {
                client = new DefaultHttpClient();

            }

        }

        return client;
    }
}

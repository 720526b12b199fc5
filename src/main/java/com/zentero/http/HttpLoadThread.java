/*
 * Runs one HTTP GET or form POST on its own thread and reports the outcome to a Handler as an
 * integer state plus the response body text. run picks the branch from the method field. Both
 * branches build a client through HttpClientFactory and add a proxy when configureWapProxy reports
 * a WAP access point. They check the cancel flag before sending, after the status line and between
 * read chunks, and end with a deliverResult call. A 200 response yields state 1 with the UTF-8
 * body, any other status yields state 1 with a null body, and exceptions map to states 2 to 5.
 * Because a Thread starts only once, copy gives a fresh instance for repeating the request.
 */
package com.zentero.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpLoadThread extends Thread {
    /**
     * Passed to HttpClientFactory as both the connect and the read timeout, 30 seconds each.
     */
    private static int TIMEOUT_MS = 30000;
    private static String TAG = "HttpLoadThread";
    private HttpMethod method;
    private String url;
    private Map headers;
    private Map params;
    private Handler handler;
    private Context context;

    /**
     * Set by cancel from another thread; the request paths poll it and turn it into an
     * InterruptedException, and delivery then reports -1.
     */
    private boolean cancelled;
    /**
     * Filled by configureWapProxy when the active mobile access point has a known WAP name;
     * otherwise it keeps its previous value, which is null and 0 on a new instance.
     */
    private String proxyHost;
    private int proxyPort;

    public HttpLoadThread(Context context2, Handler handler2, HttpMethod httpMethod, String url2,
            Map params2, Map headers2) {
        context = context2;
        method = httpMethod;
        url = url2;
        params = params2;
        headers = headers2;
        handler = handler2;
    }

    /**
     * Copies the stream in 1024-byte chunks into memory and decodes the whole buffer as UTF-8 only
     * at the end, so a multi-byte character split across two chunks still decodes correctly. A set
     * cancel flag after any chunk aborts with InterruptedException, and in that case the stream is
     * not closed here.
     */
    private String readStream(InputStream is) throws IOException, InterruptedException {
        String result = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = 0;
        while ((len = is.read(b)) != -1) {
            if (cancelled) {
                throw new InterruptedException();
            }
            bo.write(b, 0, len);
        }
        bo.close();
        b = null;
        is.close();
        is = null;
        result = new String(bo.toByteArray(), "UTF-8");
        bo = null;
        return result;
    }

    /**
     * Escapes spaces as %20 and replaces each character whose platform-default encoding takes more
     * than one byte with its UTF-8 percent form, while single-byte characters, including existing
     * % and + signs, pass through. With a UTF-8 default, "a b/é" becomes "a%20b/%C3%A9".
     */
    private static String encodeUri(String uri) throws UnsupportedEncodingException {
        String encodeRet = null;
        Logger2.debug(TAG, "uriEncode = " + uri);
        uri = uri.replaceAll(" ", "%20");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);
            byte[] b = String.valueOf(c).getBytes();
            if (b != null && b.length > 0) {
                if (b.length == 1) {
                    sb.append(c);
                } else {
                    sb.append(URLEncoder.encode(new String(b), "UTF-8"));
                }
            } else {
                throw new UnsupportedEncodingException();
            }
        }
        encodeRet = sb.toString();
        sb = null;
        return encodeRet;
    }

    /**
     * The keys "state" and "json" must match what ResponseHandler reads; sending through the
     * Handler moves the callback onto the thread that owns the Handler's Looper.
     */
    private void deliverResult(int state, String json) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("state", state);
        data.putString("json", json);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Looks only at an available mobile active network and its lowercased extra info. "cmwap",
     * "uniwap" and "3gwap" share one proxy address and "ctwap" uses another, all on port 80. The
     * result depends only on the name ending in "wap", so another such name returns true and
     * leaves the proxy fields unchanged; failures are logged and give false.
     */
    private boolean configureWapProxy() {
        boolean bRet = false;
        try {
            NetworkInfo ni = NetworkUtils.getNetworkInfo(context);

            if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                String proxyInfo = ni.getExtraInfo();
                if (proxyInfo != null) {
                    proxyInfo = proxyInfo.toLowerCase();
                    Logger2.debug("type", "ni.getType() =" + proxyInfo);
                    if (proxyInfo.equals("cmwap") || proxyInfo.equals("uniwap")
                            || proxyInfo.equals("3gwap")) {
                        proxyHost = "10.0.0.172";
                        proxyPort = 80;
                    } else if (proxyInfo.equals("ctwap")) {
                        proxyHost = "10.0.0.200";
                        proxyPort = 80;
                    }

                    bRet = proxyInfo.endsWith("wap");

                }

            }
        } catch (Exception e) {
            Logger2.debug(TAG, "Exception", e);
        }

        return bRet;
    }

    private void doPost() {
        int state = -1;
        String json = null;
        try {
            DefaultHttpClient httpClient = (DefaultHttpClient) new HttpClientFactory().createClient(
                    TIMEOUT_MS, proxyHost, proxyPort);
            // Runs after the client exists because the proxy is set as a parameter on that client;
            // when this returns false the request goes out directly.
            if (configureWapProxy()) {
                HttpHost httpHost = new HttpHost(proxyHost, proxyPort);
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
            }
            if (cancelled) {
                throw new InterruptedException();
            }
            HttpPost httpRequest = new HttpPost(encodeUri(url));
            httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpRequest.setHeader("Charset", "UTF-8");
            UrlEncodedFormEntity urlEntity = null;
            // Each map entry becomes one form field, with keys and values cast to String, so a
            // non-String value throws ClassCastException and ends as state 5. With no params the
            // POST carries no body.
            if (params != null && !params.isEmpty()) {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                Set entries = params.entrySet();
                Iterator iter = entries.iterator();
                while (iter.hasNext()) {
                    Entry entry = (Entry) iter.next();
                    nvps.add(new BasicNameValuePair((String) entry.getKey(),
                            (String) entry.getValue()));
                }
                urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
                httpRequest.setEntity(urlEntity);
            }
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            if (httpResponse != null) {
                int StateCode = httpResponse.getStatusLine().getStatusCode();
                if (cancelled) {
                    throw new InterruptedException();
                }
                Logger2.debug(TAG, "httpclient--post--StateCode=" + StateCode);
                // Only a 200 response reads the body; other statuses fall through with json still
                // null and still count as state 1.
                if (StateCode == HttpStatus.SC_OK) {
                    HttpEntity entity = httpResponse.getEntity();
                    InputStream is = entity.getContent();
                    if (is != null) {
                        json = readStream(is);
                        Logger2.debug(TAG, "httpclient--post--response:" + json);
                    }
                }
            }
            state = 1;
        } catch (InterruptedException e) {
            Logger2.warn(TAG, "取消线程");
            state = 1;
        } catch (UnknownHostException e) {
            Logger2.debug(TAG, "UnknownHostException", e);
            state = 5;
        } catch (SocketException e) {
            Logger2.debug(TAG, "SocketException", e);
            state = 5;
        } catch (SocketTimeoutException e) {
            state = 3;
            Logger2.debug(TAG, "SocketTimeoutException", e);
        } catch (IOException e) {
            state = 2;
            Logger2.debug(TAG, "IOException", e);
        } catch (NullPointerException e) {
            state = 4;
            Logger2.debug(TAG, "NullPointerException", e);
        } catch (Exception e) {
            Logger2.debug(TAG, "Exception", e);
            state = 5;
        }
        // The cancel flag overrides whatever state was reached, so a request cancelled during or
        // after a successful read still reports -1.
        deliverResult(cancelled ? -1 : state, json);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * 拷贝本实例，使用拷贝后的实例使worker可以启动多个线程
     */
    public HttpLoadThread copy() {
        HttpLoadThread worher2 = new HttpLoadThread(context, handler, method, url, params, headers);
        return worher2;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public void run() {
        if (method == HttpMethod.GET) {
            int state = -1;
            String json = null;
            try {
                DefaultHttpClient httpClient = (DefaultHttpClient) new HttpClientFactory().createClient(
                        TIMEOUT_MS, proxyHost, proxyPort);
                if (configureWapProxy()) {
                    HttpHost httpHost = new HttpHost(proxyHost, proxyPort);
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
                }
                if (cancelled) {
                    throw new InterruptedException();
                }
                StringBuilder stringBuilder = new StringBuilder(url);
                if (params != null && !params.isEmpty()) {
                    stringBuilder.append("?");
                    Set entries = params.entrySet();
                    Iterator iter = entries.iterator();
                    while (iter.hasNext()) {
                        Entry entry = (Entry) iter.next();
                        stringBuilder.append((String) entry.getKey()).append("=")
                                .append(URLEncoder.encode((String) entry.getValue(), "UTF-8"))
                                .append("&");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                HttpGet httpGet = new HttpGet(encodeUri(stringBuilder.toString()));
                httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
                httpGet.setHeader("Charset", "UTF-8");
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse != null) {
                    int StateCode = httpResponse.getStatusLine().getStatusCode();
                    if (cancelled) {
                        throw new InterruptedException();
                    }
                    Logger2.debug(TAG, "httpclient--get--StateCode=" + StateCode);
                    if (StateCode == HttpStatus.SC_OK) {
                        HttpEntity entity = httpResponse.getEntity();
                        InputStream is = entity.getContent();
                        if (is != null) {
                            json = readStream(is);
                            Logger2.debug(TAG, "httpclient--get--response:" + json);
                        }
                    }
                }
                state = 1;
            } catch (InterruptedException e) {
                Logger2.warn(TAG, "取消线程");
                state = 1;
            } catch (UnknownHostException e) {
                Logger2.debug(TAG, "UnknownHostException", e);
                state = 5;
            } catch (SocketException e) {
                Logger2.debug(TAG, "SocketException", e);
                state = 5;
            } catch (SocketTimeoutException e) {
                state = 3;
                Logger2.debug(TAG, "SocketTimeoutException", e);
            } catch (IOException e) {
                state = 2;
                Logger2.debug(TAG, "IOException", e);
            } catch (NullPointerException e) {
                state = 4;
                Logger2.debug(TAG, "NullPointerException", e);
            } catch (Exception e) {
                Logger2.debug(TAG, "Exception", e);
                state = 5;
            }
            // As in doPost, a set cancel flag replaces the computed state with -1.
            deliverResult(cancelled ? -1 : state, json);
        } else if (method == HttpMethod.POST) {
            doPost();
        }
    }
}

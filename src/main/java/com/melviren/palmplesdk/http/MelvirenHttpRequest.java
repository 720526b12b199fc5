/*
 * Wraps a single Apache DefaultHttpClient that sends form, multipart and raw-string POST requests
 * and GET requests, and returns each response body decoded as UTF-8. getHttpStream opens a
 * separate HttpURLConnection and returns a raw download stream. Every request call overwrites the
 * shared fields response, httpPost or httpGet, and ret, so one instance tracks only its latest
 * request, and abort acts on the most recent POST. The client's cookie store persists across calls
 * until clearCookies empties it.
 */
package com.melviren.palmplesdk.http;

import com.melviren.palmplesdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class MelvirenHttpRequest {

	/**
	 * Also sent as the User-Agent header by sendPost.
	 */
	private static String TAG = "MelvirenSDK";

	/**
	 * These fields hold the state of the latest request and are replaced by each call.
	 */
	HttpResponse response = null;
	HttpPost httpPost = null;
	HttpGet httpGet = null;
	DefaultHttpClient httpClient;
	HttpContext localContext;
	private String ret;

	public MelvirenHttpRequest() {
		Logger.i(TAG, "MelvirenHttpRequest::MelvirenHttpRequest()");

		// Connect and read timeouts are both 5000 ms. Turning expect-continue off sends POST
		// bodies immediately instead of waiting for a 100 Continue reply.
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "utf-8");

		HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
		HttpConnectionParams.setSoTimeout(params, 5 * 1000);
		params.setBooleanParameter("http.protocol.expect-continue", false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		// The browser-compatible verifier lets a wildcard certificate name match hosts more than
		// one subdomain level deep.
		sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

		// The pooled connection manager lets the client reuse connections. Responses must be fully
		// read or consumed to return a connection to the pool.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);

		// Only sendPost passes this context, so its attributes carry over between sendPost calls.
		localContext = new BasicHttpContext();

	}

	/**
	 * Aborts only the latest HttpPost; a GET in progress is unaffected. If no POST has been made
	 * yet, the exception that follows is caught and printed.
	 */
	public void abort() {
		try {
			if (httpClient != null) {
				System.out.println("Abort.");
				httpPost.abort();
			}
		} catch (Exception e) {
			System.out.println(TAG + e);
		}
	}

	public void clearCookies() {
		httpClient.getCookieStore().clear();
	}

	/**
	 * Form-encodes the pairs as UTF-8, so a=1 and b="x y" become "a=1&b=x+y". The body is returned
	 * whatever the status code, and network failures propagate as IOException.
	 */
	public String executeBasicPart(String url, List<NameValuePair> nameValuePairs) throws IOException {
		Logger.d(TAG, "----------> executeMultiPart start!");
		ret = null;
		response = null;

		// The RFC 2109 cookie policy is set on the shared client params, so it stays in effect for
		// every later request.
		httpClient.getParams().setParameter("http.protocol.cookie-policy", "rfc2109");
		httpPost = new HttpPost(url);
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);

		httpPost.setEntity(entity);
		Logger.d(TAG, url + "?" + entity.toString());
		response = httpClient.execute(httpPost);
		if (response != null) {
			ret = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			Logger.d(TAG, "Returning value:" + ret);
		}

		return ret;
	}

	/**
	 * Sends a prepared multipart body with the same cookie policy and reads the reply the same way
	 * as executeBasicPart.
	 */
	public String executeMultiPart(String url, MultipartEntity multiPartEntity) throws IOException {
		Logger.d(TAG, "----------> executeMultiPart start!");
		ret = null;
		response = null;

		httpClient.getParams().setParameter("http.protocol.cookie-policy",
				org.apache.http.client.params.CookiePolicy.RFC_2109);
		httpPost = new HttpPost(url);

		httpPost.setEntity(multiPartEntity);
		Logger.d(TAG, url + "?" + multiPartEntity.toString());
		response = httpClient.execute(httpPost);
		if (response != null) {
			ret = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			Logger.d(TAG, "Returning value:" + ret);
		}

		return ret;
	}

	/**
	 * Returns null for any status other than 200, such as 404, and throws for non-HTTP URLs such
	 * as file: URLs. Failures during connect are rethrown as a generic IOException without the
	 * original cause. The caller owns the returned stream and must close it.
	 */
	public InputStream getHttpStream(String src) throws IOException {
		InputStream is = null;

		URL url = new URL(src);
		URLConnection urlConn = url.openConnection();

		if (!(urlConn instanceof HttpURLConnection)) {
			throw new IOException ("Not an HTTP connection");
		}

		try {
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			int response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				is = httpConn.getInputStream();
			}
		}
		catch (Exception e) {
			throw new IOException ("Error connecting");
		}

		return is;
	}

	/**
	 * Sets no cookie policy and checks no status, so an error page's body comes back as if it were
	 * a normal result.
	 */
	public String sendGet(String url) throws IOException {
		Logger.d(getClass().getName(), "sendGet url : " + url);

		httpGet = new HttpGet(url);

		response = httpClient.execute(httpGet);
		ret = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

		return ret;
	}

	/**
	 * Passing null selects the form-urlencoded content type.
	 */
	public String sendPost(String url, String request) throws IOException {
		return sendPost(url, request, null);
	}

	/**
	 * A 404 reply returns the literal string "404" rather than the page body; any other status
	 * returns the body decoded as UTF-8.
	 */
	public String sendPost(String url, String request, String contextType) throws IOException {
		ret = null;

		Logger.d(getClass().getName(), "request : " + request);

		httpClient.getParams().setParameter("http.protocol.cookie-policy", "rfc2109");
		httpPost = new HttpPost(url);
		response = null;

		Logger.d(TAG, "Setting httpPost headers");

		httpPost.setHeader("User-Agent", TAG);
		httpPost.setHeader("Accept", "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");

		if (contextType != null) {
			httpPost.setHeader("Content-Type", contextType);

		} else {
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		}

		StringEntity stringEntity = null;
		try {
			Logger.d(getClass().getName(), "request : " + request);
			// The request string is sent as-is in UTF-8; it is not re-encoded as a form, so the
			// caller must format it to match the content type.
			stringEntity = new StringEntity(request, HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			Logger.e(TAG, "HttpUtils : UnsupportedEncodingException : " + e);
		}

		httpPost.setEntity(stringEntity);
		Logger.d(TAG, url + "?" + request);
		response = httpClient.execute(httpPost, localContext);
		if (response != null) {
			if (404 == response.getStatusLine().getStatusCode()) {
				ret = "404";
				if (response.getEntity() != null) {
					// Consuming the unread 404 body releases the connection back to the pool.
					response.getEntity().consumeContent();
				}
			}
			else {			
				ret = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}
		}
		Logger.d(TAG, "Returning value:" + ret);

		return ret;
	}


}

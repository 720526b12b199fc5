/*
 * Runs one HTTP GET off the UI thread and hands back a TaskResult on it. doInBackground appends
 * the URL-encoded params to url, fetch reads the body, and onPostExecute passes the result to the
 * owner's onFinish. On any failure status stays -1 and message holds the exception text.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET of url with the params as query string; the reply goes to the owner's onFinish.
 */
public final class RequestTask extends AsyncTask<Void, Void, TaskResult> {
	private final String url;
	private final Map<String, String> params;
	private final BaseTask owner;

	RequestTask(String url, Map<String, String> params, BaseTask owner) {
		this.url = url;
		this.params = params;
		this.owner = owner;
	}

	@Override
	protected TaskResult doInBackground(Void... v) {
		TaskResult result = new TaskResult();
		result.name = url;
		try {
			StringBuilder query = new StringBuilder(url);
			// A url that already has a query gets its params after '&', otherwise the first one
			// goes after '?'. For example, "a?x=1" with {k:v} becomes "a?x=1&k=v".
			char sep = url.indexOf('?') < 0 ? '?' : '&';
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Both key and value are encoded as UTF-8, and a null value is sent empty, so
					// that pair reads "k=".
					query.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
					sep = '&';
				}
			}
			byte[] body = fetch(query.toString());
			result.content = new String(body, "UTF-8");
			// status becomes 0 only after the body was fetched and decoded; an exception thrown
			// earlier skips this line.
			result.status = 0;
		} catch (Exception e) {
			result.message = String.valueOf(e);
		}
		return result;
	}

	/** Body of a GET; throws on any answer but HTTP 200. */
	public static byte[] fetch(String address) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != 200) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// The connection is disconnected whether the read succeeds or throws, including on a
			// non-200 answer.
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		owner.onFinish(result);
	}
}

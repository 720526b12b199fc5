package com.qihoo.gamecenter.sdk.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP task: GETs a URL on its own thread and hands the body (UTF-8; null on an error or a non-200 answer)
 * to its listener on the main thread, or a() once cancel() was called.
 */
public class c {
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private Thread thread;

	public c(Context context) {
	}

	public void a(final b listener, final String url) {
		thread = new Thread(new Runnable() {
			public void run() {
				final String body = get(url);
				main.post(new Runnable() {
					public void run() {
						if (cancelled) {
							listener.a();
						} else {
							listener.a(body);
						}
					}
				});
			}
		}, "http task");
		thread.start();
	}

	public boolean cancel(boolean mayInterrupt) {
		cancelled = true;
		if (mayInterrupt && thread != null) {
			thread.interrupt();
		}
		return true;
	}

	private static String get(String url) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			http.setConnectTimeout(15000);
			http.setReadTimeout(15000);
			try {
				if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				InputStream in = http.getInputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toString("UTF-8");
			} finally {
				http.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}

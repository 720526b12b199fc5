/*
 * Sends a text payload to a server by POST and reports the decoded reply through the NDK bridge.
 * The payload gets app and version fields appended, then is compressed, encrypted and
 * Base64-encoded as the request body. On a 2xx reply the body is read in full, decrypted, inflated
 * and passed to callback.NetworkTaskReturn with the status code and requestId. Failures handled
 * here go through the same callback with an error message. Instances store the arguments so that
 * execute can run post later on a worker thread.
 */
package com.dravonor.ndk.task;

import android.util.Base64;
import android.util.Log;

import com.dravonor.meetmydragons.MainActivity;
import com.dravonor.ndk.JavaInterfaceNdk;
import com.dravonor.melviren.AppInfo;
import com.dravonor.util.VersionInfo;
import com.dravonor.util.codec.Compressor;
import com.dravonor.util.codec.Crypto;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * @file RequestTask.java
 * @brief 압축, 암호화한 데이터를 서버로 POST 전송하고 응답을 복호화해서 돌려주는 작업 클래스
 */

public class RequestTask {
	public static final String LOG_TAG = MainActivity.TAG;
	/**
	 * Shared by all instances and reassigned in each constructor; the static post method reads it,
	 * so a RequestTask must have been constructed before post reports anything.
	 */
	private static JavaInterfaceNdk callback = null;
	private String name;
	private String url;
	private String data;
	private int timeout;
	private int requestId;

	public RequestTask(String name, String url, String data, int timeout, int requestId) {
		callback = JavaInterfaceNdk.getInstance();
		this.name = name;
		this.url = url;
		this.data = data;
		this.timeout = timeout;
		this.requestId = requestId;
	}

	public static void post(String urlStr, String dataStr, int nTimeout, int requestId) {
		try {

			System.out.println("nTimeout:" + nTimeout + ", urlStr : " + urlStr + ", dataStr : " + dataStr);

			java.net.URL url = new java.net.URL(urlStr);

			VersionInfo versionInfo = AppInfo.getVersionInfo();

			// The fields are joined with a leading '&', so dataStr is expected to already hold
			// key=value pairs, e.g. "id=7" becomes "id=7&av=...&cv=...&pv=...". They are added
			// before compression, so they travel inside the encrypted body.
			dataStr += "&av=" + AppInfo.getAppVersion(MainActivity.context);
			dataStr += "&cv=" + Integer.toString(versionInfo.cv) + "&pv=" + Integer.toString(versionInfo.pv);

			// The scheme check ignores case; any scheme other than https takes the plain
			// HttpURLConnection branch, which runs the same steps.
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection http = (HttpsURLConnection) url.openConnection();

				http.setDefaultUseCaches(false);
				http.setDoOutput(true); // http 메시지의 바디(body)를 사용해서 OutputStream으로 데이터 전송
				http.setDoInput(true);

				http.setRequestMethod("POST");
				http.setRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
				// The timeout is given in seconds and applies to connect and read separately, e.g.
				// nTimeout 10 gives 10000 ms for each.
				http.setConnectTimeout(nTimeout * 1000);
				http.setReadTimeout(nTimeout * 1000);
				http.setRequestProperty("Accept-Encoding", "gzip, deflate");


				Log.v(LOG_TAG, "Original:" + dataStr.getBytes("UTF-8").length);
				// Order is compress, then encrypt, then Base64, so the receiver must undo them in
				// reverse order.
				byte[] compressedBytes = Compressor.compress(dataStr);

				Log.v(LOG_TAG, "Compressed:" + compressedBytes.length + ":"
						+ Crypto.toHex(compressedBytes));

				byte[] encrypted = Crypto.encrypt(compressedBytes);

				Log.v(LOG_TAG, "encrypted:" + encrypted.length + ":"
						+ Crypto.toHex(encrypted));

				byte[] encoded = Base64.encode(encrypted, 0);

				Log.v(LOG_TAG, "encoded:" + encoded.length + ":"+ new String(encoded));							

				OutputStream opstrm = http.getOutputStream();				

				opstrm.write(encoded);
				opstrm.flush();

				// 응답 코드 받기
				if (http.getResponseCode() >= HttpsURLConnection.HTTP_OK
						&& http.getResponseCode() < HttpsURLConnection.HTTP_MULT_CHOICE) {
					// Reached only for codes 200 through 299 (HTTP_OK up to but not including
					// HTTP_MULT_CHOICE), e.g. 204 lands here while 304 goes to the error branch.
					Log.v(LOG_TAG, "http.getResponseCode() : " + http.getResponseCode());

					// Logged only; the read loop below stops at end of stream, so a length of -1
					// (unknown) still works.
					int len = http.getContentLength();
					Log.v(LOG_TAG, "getContentLegnth: " + len);

					// SERVER의 응답 파싱
					InputStream ipstrm_l = http.getInputStream();

					byte[] buffer = new byte[8192];
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads 8192-byte chunks until read returns -1, writing only the bytes read so
					// a short last chunk adds no stale data.
					for (;;) {
						int readed = ipstrm_l.read(buffer);
						if (readed == -1)
							break;
						baos.write(buffer, 0, readed);
					}

					byte[] buf = baos.toByteArray();

					// 암호화된 응답을 줄 단위로 로그에 출력
					BufferedReader encryptReader_l = new BufferedReader(new InputStreamReader(
							new ByteArrayInputStream(
									buf),
							"utf-8"));

					StringBuffer encryptBullString_l = new StringBuffer();

					// This loop only logs the raw reply; decryption below uses the untouched byte
					// array, because readLine drops line breaks.
					String encryptLine_l = encryptReader_l.readLine();

					while (encryptLine_l != null) {
						encryptBullString_l.append(encryptLine_l);

						Log.v(LOG_TAG, "readLine:" + encryptLine_l);

						encryptLine_l = encryptReader_l.readLine();
					}

					encryptReader_l.close();

					// A null result is the failure signal: the caller gets an error message with
					// status 0 and post returns at once.
					byte[] decrypted = Crypto.decrypt(buf);

					if (decrypted == null) {
						Log.e(LOG_TAG, "FAILED to decrypt...");

						callback.NetworkTaskReturn("패킷 오류", 0, requestId);
						return;
					}

					// The decrypted bytes are zlib data; a corrupt stream raises a ZipException,
					// which is an IOException and so ends in the catch below.
					InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(decrypted));

					// 그 다음, 복호화한 데이터의 INFLATE 처리
					BufferedReader inflateReader_l = new BufferedReader(new InputStreamReader(
							iis,
							"utf-8"));

					StringBuffer inflateBullString_l = new StringBuffer();

					// readLine strips line terminators, so a multi-line reply is joined without
					// them, e.g. "a\nb" reaches the callback as "ab".
					String inflateLine_l = inflateReader_l.readLine();

					while (inflateLine_l != null) {
						inflateBullString_l.append(inflateLine_l);

						Log.v(LOG_TAG, "readLine:" + inflateLine_l);

						inflateLine_l = inflateReader_l.readLine();
					}

					inflateReader_l.close();

					callback.NetworkTaskReturn(inflateBullString_l.toString(), http.getResponseCode(),
							requestId);
				} else {
					// Non-2xx replies pass the server's status message and the real code to the
					// callback.
					Log.e(LOG_TAG, "Response Error:" + http.getResponseCode() + ":" + http.getResponseMessage());
					callback.NetworkTaskReturn("서버응답 에러(" + http.getResponseMessage() + ")", http.getResponseCode(),
							requestId);
				}
				http.disconnect();
			} else { // http

				// Same pipeline as the https branch, with a plain HTTP connection.
				HttpURLConnection http = (HttpURLConnection) url.openConnection();

				http.setDefaultUseCaches(false);
				http.setDoOutput(true); // http 메시지의 바디(body)를 사용해서 OutputStream으로 데이터 전송
				http.setDoInput(true);

				http.setRequestMethod("POST");
				http.setRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
				http.setConnectTimeout(nTimeout * 1000);
				http.setReadTimeout(nTimeout * 1000);
				http.setRequestProperty("Accept-Encoding", "gzip, deflate");


				Log.v(LOG_TAG, "Original:" + dataStr.getBytes("UTF-8").length);
				byte[] compressedBytes = Compressor.compress(dataStr);

				Log.v(LOG_TAG, "Compressed:" + compressedBytes.length + ":"
						+ Crypto.toHex(compressedBytes));

				byte[] encrypted = Crypto.encrypt(compressedBytes);

				Log.v(LOG_TAG, "encrypted:" + encrypted.length + ":"
						+ Crypto.toHex(encrypted));

				byte[] encoded = Base64.encode(encrypted, 0);

				Log.v(LOG_TAG, "encoded:" + encoded.length + ":"+ new String(encoded));							

				OutputStream opstrm = http.getOutputStream();
				

				opstrm.write(encoded);
				opstrm.flush();

				// 응답 코드 받기
				if (http.getResponseCode() >= HttpsURLConnection.HTTP_OK
						&& http.getResponseCode() < HttpsURLConnection.HTTP_MULT_CHOICE) {
					Log.v(LOG_TAG, "http.getResponseCode() : " + http.getResponseCode());

					int len = http.getContentLength();
					Log.v(LOG_TAG, "getContentLegnth: " + len);

					// SERVER의 응답 파싱
					InputStream ipstrm_l = http.getInputStream();

					byte[] buffer = new byte[8192];
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					for (;;) {
						int readed = ipstrm_l.read(buffer);
						if (readed == -1)
							break;
						baos.write(buffer, 0, readed);
					}

					byte[] buf = baos.toByteArray();

					// 암호화된 응답을 줄 단위로 로그에 출력
					BufferedReader encryptReader_l = new BufferedReader(new InputStreamReader(
							new ByteArrayInputStream(
									buf),
							"utf-8"));

					StringBuffer encryptBullString_l = new StringBuffer();

					String encryptLine_l = encryptReader_l.readLine();

					while (encryptLine_l != null) {
						encryptBullString_l.append(encryptLine_l);

						Log.v(LOG_TAG, "readLine:" + encryptLine_l);

						encryptLine_l = encryptReader_l.readLine();
					}

					encryptReader_l.close();

					byte[] decrypted = Crypto.decrypt(buf);

					if (decrypted == null) {
						Log.e(LOG_TAG, "FAILED to decrypt...");

						callback.NetworkTaskReturn("패킷 오류", 0, requestId);
						return;
					}

					InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(decrypted));

					// 그 다음, 복호화한 데이터의 INFLATE 처리
					BufferedReader inflateReader_l = new BufferedReader(new InputStreamReader(
							iis,
							"utf-8"));

					StringBuffer inflateBullString_l = new StringBuffer();

					String inflateLine_l = inflateReader_l.readLine();

					while (inflateLine_l != null) {
						inflateBullString_l.append(inflateLine_l);

						Log.v(LOG_TAG, "readLine:" + inflateLine_l);

						inflateLine_l = inflateReader_l.readLine();
					}

					inflateReader_l.close();

					callback.NetworkTaskReturn(inflateBullString_l.toString(), http.getResponseCode(),
							requestId);
				} else {
					Log.e(LOG_TAG, "Response Error:" + http.getResponseCode() + ":" + http.getResponseMessage());
					callback.NetworkTaskReturn("서버응답 에러(" + http.getResponseMessage() + ")", http.getResponseCode(),
							requestId);
				}
				http.disconnect();
			}
		} catch (MalformedURLException me) {
			// MalformedURLException is a subclass of IOException, so it must be caught first; it
			// is reported with code -1.
			Log.e(LOG_TAG, me.toString());
			me.printStackTrace();
			callback.NetworkTaskReturn("서버에 연결할 수 없습니다. (MalformedURL)", -1, requestId);
		} catch (IOException ie) {
			// Connect or read timeouts and other I/O failures are reported with code 0, the same
			// code a decrypt failure uses, so callers can only tell them apart by the message.
			Log.e(LOG_TAG, ie.toString());
			ie.printStackTrace();
			callback.NetworkTaskReturn("서버에 접속할 수 없습니다.", 0, requestId);
		}
	}

	public String getName() {

		return name;
	}

	/**
	 * Runs post synchronously on the calling thread, then sleeps one second, so with a single
	 * worker consecutive requests start at least a second apart; an interrupt just ends the pause
	 * early.
	 */
	public void execute() {
		post(url, data, timeout, requestId);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ie) {

		}
	}
}

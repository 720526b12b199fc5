package com.qihoo.gamecenter.sdk.login;

import android.app.Activity;
import android.content.Context;

import com.qihoo.gamecenter.sdk.core.AppInfo;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;
import com.qihoo.gamecenter.sdk.plugin.login.core.AccountFilter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The 360 account server's requests: each one is a GET on ACCOUNT_HOST whose reply is JSON text
 * {errno, errmsg, data}.
 */
public final class AccountApi {
    public static final String ACCOUNT_HOST = NetUtil.ACCOUNT_SERVER + "/";

    private AccountApi() {
    }

    public static boolean isExcluded(String account) {
        return AccountFilter.isExcluded(account);
    }

    /** Reset by the phone that received the code. */
    public static String getResetPwdUrl(Activity activity, String phone, String smsCode, String md5Pwd) {
        return url(activity, "resetpwd", "account", phone, "smscode", smsCode, "pwd", md5Pwd);
    }

    /** Reset by an account name or e-mail whose bound phone received the code. */
    public static String buildResetPwdRequest(Activity activity, String account, String code, String md5Pwd) {
        return url(activity, "resetpwd", "account", account, "smscode", code, "pwd", md5Pwd);
    }

    /** The path and name/value pairs as a request URL, with the app key added. */
    public static String url(Context context, String path, String... pairs) {
        StringBuilder sb = new StringBuilder(ACCOUNT_HOST).append(path).append("?appkey=")
                .append(encode(AppInfo.getAppKey(context)));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                sb.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The reply body, or null when the server cannot be reached. Call off the UI thread. */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

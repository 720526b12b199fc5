package com.qihoo.gamecenter.sdk.core.login.util;

import android.app.Activity;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.qihoo.gamecenter.sdk.core.AppInfo;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Account-side helpers: password and input checks, the SMS register request and the values the
 * login screens report (saved by key).
 */
public final class NetUtil {
    /** Account server base of the SMS register request. */
    public static String ACCOUNT_SERVER = "https://account.example";

    /** Values reported by the login screens, by key ("up_line_sms", "down_line_sms"). */
    public static final Map<String, String> values = new HashMap<String, String>();

    public static boolean isWeakPassword(String password) {
        for (String weak : SocialUtils.WEAK_PASSWORDS) {
            if (weak.equals(password)) {
                return true;
            }
        }
        return false;
    }

    /** One character repeated, such as "aaaaaa". */
    public static boolean isSimplePassword(String password) {
        return password != null && password.length() > 0 && password.replace(password.substring(0, 1), "").length() == 0;
    }

    public static boolean isPoorPassword(String password) {
        return isWeakPassword(password) || isSimplePassword(password);
    }

    public static boolean containsChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** Keeps the printable ASCII characters of a password; null when nothing is dropped. */
    public static Editable filterInput(Editable input) {
        String text = input.toString();
        String kept = text.replaceAll("[^\\x21-\\x7e]", "");
        return kept.equals(text) ? null : new SpannableStringBuilder(kept);
    }

    public static String buildRegisterUrl(Activity activity, String phone, String password, String smsCode) {
        return Uri.parse(ACCOUNT_SERVER + "/reg/sms").buildUpon()
                .appendQueryParameter("appkey", AppInfo.getAppKey(activity))
                .appendQueryParameter("mobile", phone)
                .appendQueryParameter("password", password)
                .appendQueryParameter("smscode", smsCode)
                .build().toString();
    }

    public static void saveValue(String value, String key) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    public static void report(String value, String key) {
        saveValue(value, key);
    }

    public static void upload(String value, String key) {
        saveValue(value, key);
    }
}

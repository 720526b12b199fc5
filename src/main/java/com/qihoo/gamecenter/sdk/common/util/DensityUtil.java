/*
 * Static helpers shared by the SDK screens. Sizes are converted from dip to pixels by rounding,
 * and text sizes pass through unchanged. The keyboard and network helpers look up Android system
 * services and cope with a missing service, and the input checks work on plain strings with
 * regular expressions. Server replies become HttpResult objects. The one piece of state,
 * latestRecordTime, lives in memory and is copied to and from private SharedPreferences by
 * saveRecordTime and loadRecordTime, so loadRecordTime must run before the field holds a stored
 * value.
 */
package com.qihoo.gamecenter.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.base.utils.HttpResult;
import com.qihoo.gamecenter.sdk.core.AppInfo;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Static UI and device helpers of the SDK screens: dip conversion, keyboard, network checks,
 * phone number and input checks.
 */
public class DensityUtil {
    /** Creation time (ms) of the newest pay record seen; saved by saveRecordTime. */
    public static long latestRecordTime = 0L;

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 7 dip at
     * density 1.5 gives 10.5 + 0.5 = 11, and 10 dip gives 15.0 + 0.5, which truncates to 15.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dpToPx, dipToPx and dp all forward to dip2px, so a change to the rounding there reaches
     * every caller.
     */
    public static int dpToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int dipToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int dp(Context context, float dip) {
        return dip2px(context, dip);
    }

    /** Text sizes are given in dip already; the size is used as it is. */
    public static float scaleTextSize(Context context, float size) {
        return size;
    }

    public static float getTextSize(Context context, float size) {
        return scaleTextSize(context, size);
    }

    public static float scaleFontSize(Context context, float size) {
        return scaleTextSize(context, size);
    }

    /**
     * Hides the keyboard for the whole window, not just one field; hideKeyboard and
     * adjustDialogSize do only this.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token, so the hide request
        // still reaches the window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void adjustDialogSize(Activity activity) {
        hideSoftInput(activity);
    }

    public static void showSoftInput(Activity activity, View view) {
        // Focus is requested first so that the input method has this view as its target when it is
        // asked to show.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return isNetworkConnected(activity);
    }

    /** Toasts the given text when no network is connected. */
    public static boolean checkNetwork(Activity activity, String toast) {
        // The toast appears only when offline and the text is non-empty. The connection state is
        // returned either way, so callers still branch on it.
        boolean connected = isNetworkConnected(activity);
        if (!connected && !TextUtils.isEmpty(toast)) {
            Toaster.show(activity, toast, Toast.LENGTH_SHORT);
        }
        return connected;
    }

    public static boolean checkNetworkWithTip(Activity activity, String toast) {
        return checkNetwork(activity, toast);
    }

    public static String getAppKey(Activity activity) {
        return AppInfo.getAppKey(activity);
    }

    /**
     * The intent argument is not read; the key depends on the context alone.
     */
    public static String getAppKey(Context context, Intent intent) {
        return AppInfo.getAppKey(context);
    }

    public static void setScreenOrientation(Activity activity, boolean landscape) {
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setScreenOrientationForDialog(Activity activity, boolean landscape) {
        setScreenOrientation(activity, landscape);
    }

    /** The account drop-down needs no offset on the supported platforms. */
    public static boolean needsDropDownOffset(Activity activity) {
        return false;
    }

    /** SMS registration needs a ready SIM card. */
    public static boolean supportsSmsRegister(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than ready, such as absent or locked, returns false, as does a
        // missing telephony service.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The device's own number, 11 digits without the country code, or "". */
    public static String getLocalPhoneNumber(Activity activity) {
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can throw SecurityException without the phone-state permission. The
            // error is logged, number stays null and the method returns "".
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            Logger2.error("", "DensityUtil", e);
        }
        if (number == null) {
            return "";
        }
        // All non-digits are removed, then only the last 11 digits are kept: "+86 12345678901"
        // becomes "8612345678901" (13 digits) and then "12345678901". Shorter results come back as
        // they are, possibly empty.
        number = number.replaceAll("[^0-9]", "");
        return number.length() > 11 ? number.substring(number.length() - 11) : number;
    }

    public static boolean isAllDigits(String text) {
        // Null and "" are rejected before matching, and matches needs the whole string to be
        // digits.
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    public static boolean isPhoneNumber(String text) {
        // Only exactly 11 digits with a leading 1 pass, e.g. "12345678901"; null, spaces or a
        // "+86" prefix fail.
        return text != null && text.matches("1[0-9]{10}");
    }

    public static boolean isWeakPassword(String password) {
        return NetUtil.isWeakPassword(password);
    }

    /** Random password for SMS registration: 8 letters and digits. */
    public static String generatePassword() {
        // The alphabet has 24 letters (no l or o) and 8 digits (no 0 or 1), 32 in all. Each of the
        // 8 characters is one pick from 32 by SecureRandom.
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Makes [spanStart,spanEnd) clickable and colours [colorStart,colorEnd). */
    public static void setSpanText(TextView view, SpannableString text, ClickableSpan span,
            int spanStart, int spanEnd, int colorStart, int colorEnd) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text inserted at their
        // edges. The two ranges are independent, so the coloured part can differ from the
        // clickable one.
        text.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(0xff0a7bd6), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, so
        // the link would not react.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Parses a server reply; json stays null when the reply is no JSON object. */
    public static HttpResult parseResult(String tag, Activity activity, String response, String request) {
        HttpResult result = new HttpResult();
        result.response = response;
        // info is built before parsing, so it exists even for an empty or non-JSON reply; a null
        // request or response shows as "null" in it.
        result.info = tag + " " + request + " " + response;
        // A null or empty reply skips parsing, leaving json null.
        if (!TextUtils.isEmpty(response)) {
            try {
                result.json = new JSONObject(response);
                // A JSON object without errno yields -1, so a missing field can be told apart from
                // an errno of 0.
                result.errno = result.json.optInt("errno", -1);
            } catch (Exception e) {
                // A parse failure is only logged; json stays null and errno keeps whatever
                // HttpResult starts with.
                Logger2.error("", tag, e);
            }
        }
        return result;
    }

    /** A number given as text; 0 when it is no number. */
    public static long parseLong(String text) {
        try {
            // trim allows surrounding spaces (" 42 " gives 42). Null, "", "4.2" or an out-of-range
            // value all throw and give 0, so a result of 0 can also mean bad input.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Server numbers may come empty or as "null": those are "0". */
    public static String normalizeNumber(String text) {
        // The comparison uses the trimmed text, so " null " also becomes "0". Any other text,
        // numeric or not, comes back trimmed.
        if (text == null || text.trim().length() == 0 || "null".equals(text.trim())) {
            return "0";
        }
        return text.trim();
    }

    /** The amount as the pay result carries it, in hundredths. */
    public static String decodeAmount(String amount) {
        // No unit conversion happens; the text is only normalized, so "1500" stays "1500" and ""
        // becomes "0".
        return normalizeNumber(amount);
    }

    public static void saveRecordTime(Context context) {
        // commit writes synchronously and blocks until the value is stored. Only the in-memory
        // field is written, so set latestRecordTime before calling.
        context.getSharedPreferences("qihoo_pay_record", Context.MODE_PRIVATE).edit().putLong("last_record_time", latestRecordTime).commit();
    }

    public static long loadRecordTime(Context context) {
        // Overwrites the in-memory field with the stored value, or with 0 when nothing was saved,
        // so any unsaved value is lost.
        latestRecordTime = context.getSharedPreferences("qihoo_pay_record", Context.MODE_PRIVATE).getLong("last_record_time", 0L);
        return latestRecordTime;
    }

    /** The LoginLogic of the login controller that drives the screens. */
    public static com.qihoo.gamecenter.sdk.login.LoginLogic getLoginLogic(com.qihoo.gamecenter.sdk.login.ui.ActionCallback callback) {
        // The cast throws ClassCastException for any callback that is not an ExtendedLoginHandler.
        return ((com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler) callback).getLoginLogic();
    }
}

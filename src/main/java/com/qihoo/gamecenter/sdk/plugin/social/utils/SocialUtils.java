/*
 * Static helpers for the social plugin: they turn server friend and user JSON into display-ready
 * form, encrypt and decrypt DES payloads carried as Base64, and start SDK dialogs through a
 * container activity. Phone numbers arrive as MD5 digests, so getPhoneFromMd5 and its variants map
 * a digest back to a number through ContactCache, scanning the device contacts when the cache
 * misses. resolveNickname then chooses the shown name from the contacts, the server nick or a
 * fallback. The contact scan keeps its resume point in PluginSettings under one key, and the
 * synchronized lookups share the class lock. openContactCache and closeContactCache, also
 * reachable as beginUpdate and endUpdate, bracket cache use.
 */
package com.qihoo.gamecenter.sdk.plugin.social.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.base.utils.HttpResult;
import com.qihoo.gamecenter.sdk.core.CallbackRegistry;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import android.util.Base64;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.plugin.social.db.ContactCache;
import com.qihoo.gamecenter.sdk.plugin.social.db.ContactPhoneResolver;
import com.qihoo.gamecenter.sdk.plugin.social.ui.world.WindowHelper;
import com.qihoo.gamecenter.sdk.plugin.social.ui.world.WorldRankTask;
import com.qihoo.gamecenter.sdk.plugin.social.ui.world.WorldScrollListener;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SocialUtils extends DensityUtil {
    /**
     * Uppercase hex table indexed by a 4-bit nibble in generateRandomHex.
     */
    private static final char[] HEX_DIGITS = new char[]{
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    };
    public static long lastTime = 0L;
    /**
     * Table of common, easily guessed passwords; entries are case-sensitive, so variants such as
     * "Password" and "password" each appear.
     */
    public static final String[] WEAK_PASSWORDS = new String[]{
        "asdasd", "asdfgh", "asdfghjkl", "Iloveyou", "qwerty", "Password", "Passwd", "Woaini", "Wodemima", "Woaiwojia",
        "zxcvbn", "tamade", "nimade", "123abc", "0123456", "0123456789", "100200", "102030", "121212", "111222", "115415",
        "123000", "123123", "123789", "12301230", "123321", "123456", "1234560", "123465", "1234567", "12345678", "123456789",
        "1234567890", "123123123", "1314520", "1314521", "147258369",
        "147852369", "159357", "168168", "201314", "211314",
        "321321", "456456", "4655321", "521521", "5201314", "520520",
        "741852", "741852963", "7758258", "7758521", "654321", "852963",
        "987654", "963852741", "000000", "111111", "11111111", "112233",
        "666666", "888888", "abcdef", "abcabc", "abc123", "a1b2c3", "aaa111",
        "123qwe", "qweasd", "admin", "password", "p@ssword", "passwd",
        "iloveyou", "1qaz2wsx", "qwertyuiop", "qq123456", "1q2w3e4r",
        "123456abc", "abc123456", "qazwsxedc", "1q2w3e4r5t"
    };
    private static boolean initialized = false;
    /**
     * Tokens removed one at a time by normalizePhone; because "+", "-" and " " are here, "+86
     * 138-1234-5678" becomes "8613812345678" before the length cut.
     */
    public static final String[] PHONE_SEPARATORS = {"-", " ", "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "+", "="};

    /**
     * Picks a display name in priority order: a contact name for the plain phone number, then the
     * server nick, then "我" for the current user, else the fixed placeholder with qid appended
     * when qid is non-empty. A contact name is read from nameMap when that map has entries;
     * otherwise the device contacts are queried. A null or empty phone skips the contact step
     * entirely. The result is never null.
     */
    public static String resolveNickname(Context context, String nick, String qid, String phone, Map nameMap, boolean isSelf) {
        String result;
        String nameFromContacts;
        if (TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(nick)) {
                if (isSelf) {
                    result = "我";
                } else {
                    result = "无名大侠";
                    if (!TextUtils.isEmpty(qid)) {
                        result = "无名大侠" + qid;
                    }
                }
            } else {
                result = nick;
            }
        } else {
            // A null or empty map means no names were prefetched, so each call queries the
            // contacts provider, which costs one query per entry.
            if (nameMap == null || nameMap.size() <= 0) {
                nameFromContacts = getNameFromContacts(context, phone);
            } else {
                nameFromContacts = (String) nameMap.get(phone);
            }
            // An empty contact name, or a map without this phone, falls back to the same nick and
            // placeholder rules as the no-phone branch.
            if (TextUtils.isEmpty(nameFromContacts)) {
                if (TextUtils.isEmpty(nick)) {
                    if (isSelf) {
                        nameFromContacts = "我";
                    } else {
                        nameFromContacts = "无名大侠";
                        if (!TextUtils.isEmpty(qid)) {
                            nameFromContacts = "无名大侠" + qid;
                        }
                    }
                } else {
                    nameFromContacts = nick;
                }
            }
            result = nameFromContacts;
        }
        return result;
    }

    /**
     * Opens a one-button dialog hosted by ContainerActivity; the dialog reports back through the
     * callback id registered here, so stringCallback stays in CallbackRegistry until that activity
     * uses the id. Orientation and background transparency are copied from the caller's intent and
     * default to true when absent there.
     */
    public static void showOkDialog(Context context, Intent intent, String title, String text, String okText, StringCallback stringCallback) {
        Intent dialogIntent = new Intent();
        dialogIntent.setClassName(context.getPackageName(), "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
        dialogIntent.putExtra("dlg_text", text);
        dialogIntent.putExtra("dlg_title", title);
        dialogIntent.putExtra("dlg_okbtn_txt", okText);
        dialogIntent.putExtra("dlg_type", "ok");
        dialogIntent.putExtra("function_code", 531);
        dialogIntent.putExtra("screen_orientation", intent.getBooleanExtra("screen_orientation", true));
        dialogIntent.putExtra("login_bg_transparent", intent.getBooleanExtra("login_bg_transparent", true));
        dialogIntent.putExtra("callback_id", CallbackRegistry.register(stringCallback));
        context.startActivity(dialogIntent);
    }

    /**
     * Rewrites each friend object in place: the MD5 phone is mapped to a plain number, three
     * server fields are dropped, and the resolved display name is written back. Bit 2 of flags
     * selects the cache-only phone lookup, which avoids a full contact scan; otherwise
     * getPhoneFromMd5 may scan the contacts. One try covers the whole loop, so an exception stops
     * the remaining entries without any report.
     */
    public static void processFriendList(Context context, JSONArray jSONArray, long flags) {
        String phoneFromMd5OnlyCache;
        if (jSONArray != null) {
            try {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String nick = optJSONObject.optString("nick", null);
                        String phone = optJSONObject.optString("phone", null);
                        if (!TextUtils.isEmpty(phone)) {
                            // Example: flags 3 has bit 2 set (3 & 2 = 2), so only the cache and
                            // ContactPhoneResolver are asked; flags 1 gives 0 and takes
                            // getPhoneFromMd5.
                            if ((2 & flags) != 0) {
                                phoneFromMd5OnlyCache = getPhoneFromMd5OnlyCache(context, phone);
                            } else {
                                phoneFromMd5OnlyCache = getPhoneFromMd5(context, phone);
                            }
                            phone = phoneFromMd5OnlyCache;
                        }
                        if (optJSONObject.has("360nick")) {
                            optJSONObject.remove("360nick");
                        }
                        if (optJSONObject.has("weibonick")) {
                            optJSONObject.remove("weibonick");
                        }
                        if (optJSONObject.has("friendtime")) {
                            optJSONObject.remove("friendtime");
                        }
                        // The server may send the user id as "id" or "qid"; "id" wins when both
                        // are non-empty.
                        String qid = optJSONObject.optString("id", null);
                        if (TextUtils.isEmpty(qid)) {
                            qid = optJSONObject.optString("qid", null);
                        }
                        String nickKey = "nick";
                        // When nick is empty and the object carries "name", that value becomes the
                        // nick and the result is written back under "name" rather than "nick". If
                        // "name" is absent, nick becomes null and the result still goes to "nick".
                        if (TextUtils.isEmpty(nick) && (nick = optJSONObject.optString("name", null)) != null && optJSONObject.has("name")) {
                            nickKey = "name";
                        }
                        // nameMap is null here, so any non-empty phone triggers a contacts query
                        // for each friend.
                        String nickname = resolveNickname(context, nick, qid, phone, null, false);
                        if (nickname != null) {
                            optJSONObject.put(nickKey, nickname);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the "data" object of a user-info response with two names from the same inputs: the
     * name as others would see it under "no_self_display_nick", and the self form, which shows "我"
     * instead of the placeholder, under "nick". A response without a "data" object makes
     * getJSONObject throw, and the response is left unchanged.
     */
    public static void processUserInfo(Context context, JSONObject jSONObject) {
        String phoneFromMd5OnlyCache;
        try {
            JSONObject data = jSONObject.getJSONObject("data");
            if (data != null) {
                String nick = data.optString("nick", null);
                String phone = data.optString("phone", null);
                if (!TextUtils.isEmpty(phone)) {
                    if (2 != 0) {
                        phoneFromMd5OnlyCache = getPhoneFromMd5OnlyCache(context, phone);
                    } else {
                        phoneFromMd5OnlyCache = getPhoneFromMd5(context, phone);
                    }
                    phone = phoneFromMd5OnlyCache;
                }
                String qid = data.optString("id", null);
                if (TextUtils.isEmpty(qid)) {
                    qid = data.optString("qid", null);
                }
                // The two calls differ only in isSelf; when a contact name or nick exists both
                // return the same string.
                String nickname = resolveNickname(context, nick, qid, phone, null, false);
                String selfNickname = resolveNickname(context, nick, qid, phone, null, true);
                if (nickname != null) {
                    data.put("no_self_display_nick", nickname);
                }
                if (selfNickname != null) {
                    data.put("nick", selfNickname);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs processFriendList on the array stored under key; a missing key or a non-array value
     * leaves the object unchanged.
     */
    public static void processFriendArrayField(Context context, JSONObject jSONObject, String key, long flags) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(key);
            if (optJSONArray != null) {
                processFriendList(context, optJSONArray, flags);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts WorldRankTask only when WorldScrollListener reports enabled and WindowHelper accepts
     * the window; otherwise nothing happens.
     */
    public static void handleWindowFlags(Window window) {
        if (WorldScrollListener.isEnabled() && WindowHelper.isSupported(window)) {
            WorldRankTask.start();
        }
    }

    /**
     * Applies mapFaceAndId to each element; elements that are not objects give null from
     * optJSONObject, which mapFaceAndId ignores.
     */
    public static void mapFaceAndIdArray(JSONArray jSONArray) {
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                mapFaceAndId(jSONArray.optJSONObject(i));
            }
        }
    }

    // Renames the "face" and "id" fields to "avatar" and "qid"
    public static void mapFaceAndId(JSONObject jSONObject) {
        String face;
        String qid = null;
        if (jSONObject != null) {
            // Both fields are removed before the new ones are written, so an object with "id" ends
            // with only "qid", and any earlier "qid" value is overwritten.
            if (jSONObject.has("face")) {
                face = jSONObject.optString("face", "");
                jSONObject.remove("face");
            } else {
                face = null;
            }
            if (jSONObject.has("id")) {
                qid = jSONObject.optString("id", "");
                jSONObject.remove("id");
            }
            if (face != null) {
                try {
                    jSONObject.put("avatar", face);
                } catch (Exception e) {
                }
            }
            if (qid != null) {
                try {
                    jSONObject.put("qid", qid);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * DES in CBC mode with PKCS5 padding, using the same bytes as key and IV, so key must be
     * exactly 8 bytes. Mode 1 is Cipher.ENCRYPT_MODE. Null or empty data, a wrong key length or
     * any cipher error gives null rather than an exception.
     */
    public static byte[] desEncrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            if (data.length <= 0) {
                return null;
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
            instance.init(1, secretKeySpec, ivParameterSpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts a server reply, parses it and reads "errno", which defaults to -1 when the field is
     * missing. Any errno other than 0 starts a background thread that sends an error statistic
     * with the url and the reply content. The returned HttpResult always holds the raw response,
     * even when decryption or parsing fails.
     */
    public static HttpResult parseRelationshipResult(String tagSuffix, Context context, String response, String key, String url) {
        String tag = "Utils_" + tagSuffix;
        Logger2.log("SocialModule.", tag, "checkRelationshipServerResult res = ", response);
        HttpResult httpResult = new HttpResult();
        httpResult.response = response;
        try {
            // decryptContent also accepts an unencrypted JSON reply, so a plain "{\"errno\":0}"
            // parses here and yields errno 0.
            httpResult.decoded = decryptContent(response, key);
            Logger2.log("SocialModule.", tag, "decoded = ", httpResult.decoded);
            httpResult.json = new JSONObject(httpResult.decoded);
            httpResult.errno = httpResult.json.optInt("errno", -1);
        } catch (Exception e) {
            Logger2.log("SocialModule.", tag, "checkRelationshipServerResult Exception! ", e.getLocalizedMessage());
            Logger2.log("Utils", "", e);
        }
        if (httpResult.errno != 0) {
            String errno = String.valueOf(httpResult.errno);
            String content = httpResult.getContent();
            Logger2.log("SocialModule.", "Plugin.SocialStatUtils", "sendApiErrorStat entry! errcode = ", errno, " url = ", url, " content = ", content);
            new Thread(new SocialStatTask(context, url, errno, content)).start();
        }
        return httpResult;
    }

    /**
     * Builds an error body such as {"errno":-1,"errmsg":"..."}; null only if JSONObject.put
     * throws.
     */
    public static String buildErrorJson(int errno, String errmsg) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("errno", errno);
            jSONObject.put("errmsg", errmsg);
            return jSONObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hides the keyboard for the focused view; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. When
     * no view has focus, or the view is not attached to a window, nothing is done.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null && inputMethodManager != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 2);
            }
        }
    }

    /**
     * Sends the caller's own intent to ContainerActivity after adding a callback id, so the intent
     * passed in is modified. Start failures are logged and swallowed, and the registered callback
     * is then never invoked by that activity.
     */
    public static void invokeSdkActivity(Context context, Intent intent, StringCallback stringCallback) {
        Logger2.log("SocialModule.", "Utils", "invokeSdkActivityInterface Entry!");
        try {
            Logger2.log("SocialModule.", "Utils", "invokeSdkActivityInterface fcode = ", Integer.valueOf(intent.getIntExtra("function_code", 0)));
            intent.putExtra("callback_id", CallbackRegistry.register(stringCallback));
            intent.setClassName(context, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.log("Utils", "", e);
        }
    }

    /**
     * Runs mapFaceAndIdArray on the array under key; absent keys are ignored.
     */
    public static void mapFriendArrayField(JSONObject jSONObject, String key) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(key);
            if (optJSONArray != null) {
                mapFaceAndIdArray(optJSONArray);
            }
        } catch (Exception e) {
        }
    }

    /**
     * From API 9 the sensor variants are used (6 sensorLandscape, 7 sensorPortrait), so the screen
     * may flip 180 degrees; older devices get fixed landscape 0 or portrait 1.
     */
    public static void setScreenOrientation(boolean landscape, Activity activity) {
        if (Build.VERSION.SDK_INT >= 9) {
            activity.setRequestedOrientation(landscape ? 6 : 7);
        } else {
            activity.setRequestedOrientation(landscape ? 0 : 1);
        }
    }

    /**
     * Inverse of desEncrypt with the same key-as-IV rule; mode 2 is Cipher.DECRYPT_MODE. It
     * returns null for null or empty input, a bad key length, wrong padding or a wrong key.
     */
    public static byte[] desDecrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            if (data.length <= 0) {
                return null;
            }
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec, ivParameterSpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries Base64 decoding plus DES decryption as UTF-8 first. When that fails, including when
     * desDecrypt returns null and new String throws, the content is parsed as JSON and
     * re-serialized, and text that is not JSON is returned as is. A null content ends in the last
     * fallback and returns null.
     */
    public static String decryptContent(String content, String key) {
        try {
            return new String(desDecrypt(Base64.decode(content, 0), key.getBytes()), "UTF-8");
        } catch (Exception e) {
            try {
                return new JSONObject(content).toString();
            } catch (Exception e2) {
                return content;
            }
        }
    }

    /**
     * Encrypts with the platform default charset and Base64 flag 0 (DEFAULT), which inserts line
     * breaks in long output. Any failure, such as a key that is not 8 bytes, is logged and gives
     * "".
     */
    public static String encryptToBase64(String text, String key) {
        try {
            return new String(Base64.encode(desEncrypt(text.getBytes(), key.getBytes()), 0));
        } catch (Exception e) {
            Logger2.log("Utils", "", e);
            return "";
        }
    }

    /**
     * Returns the connectivity result and shows message as a short toast only when offline; a
     * failing toast does not change the return value.
     */
    public static boolean checkNetworkAndToast(Context context, String message) {
        boolean isNetworkConnected = isNetworkConnected(context);
        if (!isNetworkConnected) {
            try {
                Toaster.show(context, message, 0);
            } catch (Exception e) {
                Logger2.log("Utils", "", e);
            }
        }
        return isNetworkConnected;
    }

    /**
     * Maps an MD5 digest to an 11-digit phone number. It checks ContactCache first, then scans the
     * device contacts from the position saved by the previous call. Every matching mobile number
     * seen during the scan is added to the cache, so later lookups hit it. The saved position lets
     * repeated calls spread one full pass over the contacts, and -1 means the pass finished. It
     * returns "" for an empty digest or no match, and null when there is no ContentResolver.
     * Synchronized on the class, it runs one at a time with getPhoneFromMd5NoCache and
     * getCachedPhone.
     */
    public static synchronized String getPhoneFromMd5(Context context, String md5) {
        Cursor cursor = null;
        String phone;
        if (TextUtils.isEmpty(md5)) {
            phone = "";
        } else {
            phone = "";
            try {
                ContactCache instance = ContactCache.getInstance(context);
                phone = instance.findPhoneByMd5(md5);
                if (!TextUtils.isEmpty(phone)) {
                    Logger2.log("SocialModule.", "Utils", "getContactFromMD5 findcontact from db : " + phone);
                    return phone;
                }
                int position = PluginSettings.getInt(context, "plugin_contact_quert_position");
                Logger2.log("SocialModule.", "Utils", "get query position from PreferenceUtils " + position);
                // A stored -1 means an earlier scan reached the end, so contacts are not read
                // again and the cache miss is final.
                if (position == -1) {
                    return phone;
                }
                // Accepts strings ending in 1, a digit 3 to 8 and nine more digits, for example
                // "8613812345678" after normalizePhone.
                Pattern compile = Pattern.compile(".*1[3-8][0-9]{9}$");
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver == null) {
                    return null;
                }
                cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"}, null, null, null);
                List arrayList = new ArrayList();
                if (cursor != null && cursor.moveToFirst()) {
                    // Resume the scan at the saved position until a number with the wanted MD5 is found
                    while (true) {
                        // moveToPosition fails once position passes the last row. The loop then
                        // leaves with the cursor after the end, which stores -1 below.
                        if (cursor.moveToPosition(position)) {
                            String string = cursor.getString(0);
                            String string2 = cursor.getString(1);
                            String normalizePhone = normalizePhone(string);
                            JSONObject jSONObject = new JSONObject();
                            if (!compile.matcher(normalizePhone).matches()) {
                                position++;
                                continue;
                            }
                            // normalizePhone already cuts to 11 digits, so this cut only matters
                            // when the shape test passes on a longer string.
                            if (normalizePhone.length() > 11) {
                                normalizePhone = normalizePhone.substring(normalizePhone.length() - 11, normalizePhone.length());
                            }
                            String phoneMd5 = Md5Utils.md5(normalizePhone);
                            jSONObject.put("nick", string2);
                            jSONObject.put("phone", normalizePhone);
                            jSONObject.put("md5", phoneMd5);
                            arrayList.add(jSONObject);
                            // On a match the loop stops with the cursor on the matching row. That
                            // row's index is saved, so the next scan starts there and adds it to
                            // the cache again.
                            if (!phoneMd5.equals(md5)) {
                                position++;
                                continue;
                            }
                            phone = normalizePhone;
                        }
                        if (arrayList.size() > 0) {
                            Logger2.log("SocialModule.", "Utils", "begin addContactWithMD5 size = " + arrayList.size() + "," + System.currentTimeMillis());
                            instance.addContacts(arrayList);
                            Logger2.log("SocialModule.", "Utils", "end addContactWithMD5  size = " + arrayList.size() + "," + System.currentTimeMillis());
                        }
                        // Example: a match on row 5 of 20 rows stores 5. A match on the last row,
                        // or running past the end, stores -1, which ends all later scans.
                        if (!cursor.isLast() && !cursor.isAfterLast()) {
                            Logger2.log("SocialModule.", "Utils", "remeber query position " + cursor.getPosition());
                            PluginSettings.putInt(context, "plugin_contact_quert_position", cursor.getPosition());
                            break;
                        }
                        Logger2.log("SocialModule.", "Utils", "remeber query position -1");
                        PluginSettings.putInt(context, "plugin_contact_quert_position", -1);
                        break;
                    }
                }
            } catch (Throwable th) {
                // Any error ends the lookup with whatever phone held at that point, usually "".
                // The saved position is left as it was, so the same rows are tried on the next
                // call.
                if (cursor != null) {
                    cursor.close();
                }
                return phone;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return phone;
    }

    /**
     * Like decryptContent but without the JSON fallback; it decodes with the default charset and
     * gives "" on any failure.
     */
    public static String desDecryptFromBase64(String text, String key) {
        try {
            return new String(desDecrypt(Base64.decode(text.getBytes(), 0), key.getBytes()));
        } catch (Exception e) {
            Logger2.log("Utils", "", e);
            return "";
        }
    }

    /**
     * Cache-only lookup that never scans contacts itself. After a cache miss, while a scan is
     * still unfinished (position not -1), ContactPhoneResolver is asked. Once a full scan has
     * finished, the cache result is returned as is, empty or null.
     */
    public static String getPhoneFromMd5OnlyCache(Context context, String md5) {
        Logger2.log("SocialModule.", "Utils", "getPhoneFromMd5OnlyCache Entry!");
        String findPhoneByMd5 = ContactCache.getInstance(context).findPhoneByMd5(md5);
        if (TextUtils.isEmpty(findPhoneByMd5)) {
            int position = PluginSettings.getInt(context, "plugin_contact_quert_position");
            Logger2.log("SocialModule.", "Utils", "get query position from PreferenceUtils " + position);
            if (position == -1) {
                return findPhoneByMd5;
            }
            findPhoneByMd5 = ContactPhoneResolver.getInstance().resolve(md5);
        }
        Logger2.log("SocialModule.", "Utils", "getPhoneFromMd5OnlyCache " + md5 + " --> " + findPhoneByMd5);
        return findPhoneByMd5;
    }

    /**
     * Path inside a hidden SDK folder on external storage; nothing is created here.
     */
    public static String getSdkFilePath(String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.360gamecentersdk/" + name;
    }

    /**
     * First 8 characters of generateRandomHex; with the time fallback, this is the first 8 digits
     * of the millisecond clock.
     */
    public static String generateShortId() {
        return generateRandomHex().substring(0, 8);
    }

    /**
     * Full scan from the first contact that ignores both the cache lookup and the saved position.
     * Only the first matching entry is written to the cache, and its number is returned at once;
     * the finally block still closes the cursor. It returns "" when nothing matches or an error
     * occurs, and null without a ContentResolver.
     */
    public static synchronized String getPhoneFromMd5NoCache(Context context, String md5) {
        Logger2.log("SocialModule.", "Utils", "getPhoneFromMd5NoCache Entry: " + md5);
        ContactCache instance = ContactCache.getInstance(context);
        Pattern compile = Pattern.compile(".*1[3-8][0-9]{9}$");
        ContentResolver contentResolver = context.getContentResolver();
        String result;
        if (contentResolver == null) {
            result = null;
        } else {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", "display_name"}, null, null, null);
                List arrayList = new ArrayList();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(0);
                        String string2 = cursor.getString(1);
                        String normalizePhone = normalizePhone(string);
                        JSONObject jSONObject = new JSONObject();
                        if (compile.matcher(normalizePhone).matches()) {
                            if (normalizePhone.length() > 11) {
                                normalizePhone = normalizePhone.substring(normalizePhone.length() - 11, normalizePhone.length());
                            }
                            String phoneMd5 = Md5Utils.md5(normalizePhone);
                            if (phoneMd5.equals(md5)) {
                                jSONObject.put("nick", string2);
                                jSONObject.put("phone", normalizePhone);
                                jSONObject.put("md5", phoneMd5);
                                arrayList.add(jSONObject);
                                instance.addContacts(arrayList);
                                Logger2.log("SocialModule.", "Utils", "getPhoneFromMd5NoCache fine: " + normalizePhone);
                                return normalizePhone;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // no match could be read; reported as a failure below
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Logger2.log("SocialModule.", "Utils", "getPhoneFromMd5NoCache failed!");
            result = "";
        }
        return result;
    }

    /**
     * Strips every separator token, then keeps the last 11 characters. phone must be non-null.
     * Example: "+86 (138) 1234-5678" becomes "8613812345678" and then "13812345678".
     */
    public static String normalizePhone(String phone) {
        for (String separator : PHONE_SEPARATORS) {
            phone = phone.replace(separator, "");
        }
        if (phone.length() > 11) {
            return phone.substring(phone.length() - 11);
        }
        return phone;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Only numbers of 11 or more characters are looked up. The query filters rows ending in the
     * last four digits, then compares each normalized number exactly with phone. Example: phone
     * "13812345678" queries LIKE "%5678", and a stored "138-1234-5678" matches. The first match's
     * display name wins. With no match, the value ContactCache keeps for the phone is returned.
     */
    private static String getNameFromContacts(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        String findCachedPhone;
        if (phone.length() >= 11) {
            String name = null;
            String substring = phone.substring(phone.length() - 4);
            Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"display_name", "data1"}, "data1 LIKE ?", new String[]{"%" + substring}, null);
            if (query != null && query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("data1");
                int columnIndex2 = query.getColumnIndex("display_name");
                do {
                    if (phone.equals(normalizePhone(query.getString(columnIndex)))) {
                        name = query.getString(columnIndex2);
                        break;
                    }
                } while (query.moveToNext());
            }
            if (query != null && !query.isClosed()) {
                query.close();
            }
            findCachedPhone = name == null ? getCachedPhone(context, phone) : name;
        } else {
            findCachedPhone = null;
        }
        return findCachedPhone;
    }

    public static String getSdkVersion() {
        return "1.0.4";
    }

    /**
     * The method lock and the inner block use the same class monitor, which is reentrant, so the
     * inner block adds no further exclusion.
     */
    private static synchronized String getCachedPhone(Context context, String phone) {
        String findCachedPhone;
        synchronized (SocialUtils.class) {
            findCachedPhone = ContactCache.getInstance(context).findCachedPhone(phone);
        }
        return findCachedPhone;
    }

    public static String getClientVersionCode() {
        return String.valueOf(242);
    }

    /**
     * True when any network reported by getAllNetworkInfo is connected or connecting; a missing
     * service, a null array or any Throwable gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
            for (NetworkInfo isConnectedOrConnecting : allNetworkInfo) {
                if (isConnectedOrConnecting.isConnectedOrConnecting()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Asks the VM for a collection; System.gc may be ignored by the runtime.
     */
    public static void requestGc() {
        Logger2.log("SocialModule.", "Utils", "GC next.");
        System.gc();
    }

    public static void clearContactCache(Context context) {
        ContactCache.getInstance(context).clear();
    }

    public static String getCurrentTimeString() {
        return Long.toString(new Date().getTime());
    }

    public static void closeContactCache(Context context) {
        ContactCache.getInstance(context).close();
    }

    /**
     * Draws 16 bytes from SHA1PRNG and writes each as two uppercase hex digits, giving 32
     * characters. Example: byte 0xA7 gives (0xA7 & 0xF0) >>> 4 = 10, which is 'A', and 0xA7 & 0x0F
     * = 7, which is '7'. If the algorithm is unavailable, the current milliseconds are returned as
     * decimal text instead.
     */
    private static String generateRandomHex() {
        try {
            SecureRandom instance = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[16];
            instance.nextBytes(bytes);
            StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                stringBuilder.append(HEX_DIGITS[(b & 240) >>> 4]).append(HEX_DIGITS[b & 15]);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Long.toString(System.currentTimeMillis());
        }
    }

    public static void openContactCache(Context context) {
        ContactCache.getInstance(context).open();
    }

    /**
     * Prefers the telephony device id, falls back to the Wi-Fi MAC address, and returns "default"
     * when both are empty, so the result is never null or empty.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        String macAddress;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = null;
            }
        } catch (Exception e) {
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            macAddress = getMacAddress(context);
        } else {
            macAddress = deviceId;
        }
        return TextUtils.isEmpty(macAddress) ? "default" : macAddress;
    }

    /**
     * Returns null when the Wi-Fi service or connection info is unavailable, or on any exception
     * such as a missing permission.
     */
    private static String getMacAddress(Context context) {
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return connectionInfo != null ? connectionInfo.getMacAddress() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // Names the rank and invite parts call these helpers by.
    public static void setupWindow(Window window) {
        handleWindowFlags(window);
    }

    public static String getDisplayNick(Context context, String nick, String qid, String phone, Map nameMap, boolean isSelf) {
        return resolveNickname(context, nick, qid, phone, nameMap, isSelf);
    }

    /**
     * Despite its name, this overload performs the MD5-to-phone lookup of getPhoneFromMd5, contact
     * scan included; the one-argument normalizePhone only cleans a string.
     */
    public static String normalizePhone(Context context, String md5) {
        return getPhoneFromMd5(context, md5);
    }

    public static void fillUserInfo(JSONObject jSONObject) {
        mapFaceAndId(jSONObject);
    }

    public static String cleanPhoneNumber(String phone) {
        return normalizePhone(phone);
    }

    /**
     * Opens ContactCache; pair each call with endUpdate, which closes it.
     */
    public static void beginUpdate(Context context) {
        openContactCache(context);
    }

    public static void endUpdate(Context context) {
        closeContactCache(context);
    }
}

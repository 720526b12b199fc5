package com.qihoo.gamecenter.sdk.plugin.social.db;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cache of the device contacts already read: phone MD5 to phone, and phone to name. Filled from
 * the contacts as they are scanned; open/close mark a batch of lookups, clear empties it.
 */
public final class ContactCache {
    private static ContactCache instance;
    private final Map<String, String> phoneByMd5 = new HashMap<String, String>();
    private final Map<String, String> nameByPhone = new HashMap<String, String>();
    private int openCount;

    public static synchronized ContactCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    /** Each entry holds "phone", "md5" and "nick". */
    public synchronized void addContacts(List<JSONObject> contacts) {
        for (JSONObject contact : contacts) {
            String phone = contact.optString("phone", "");
            if (phone.length() > 0) {
                phoneByMd5.put(contact.optString("md5", ""), phone);
                nameByPhone.put(phone, contact.optString("nick", ""));
            }
        }
    }

    public synchronized String findPhoneByMd5(String md5) {
        return phoneByMd5.get(md5);
    }

    public synchronized String findCachedPhone(String phone) {
        return nameByPhone.get(phone);
    }

    public synchronized void clear() {
        phoneByMd5.clear();
        nameByPhone.clear();
    }

    public synchronized void open() {
        openCount++;
    }

    public synchronized void close() {
        if (openCount > 0) {
            openCount--;
        }
    }
}

package com.qihoo.gamecenter.sdk.plugin.social.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Phones resolved from their MD5 during this run, for lookups made without a context.
 */
public final class ContactPhoneResolver {
    private static final ContactPhoneResolver instance = new ContactPhoneResolver();
    private final Map<String, String> phones = new HashMap<String, String>();

    public static ContactPhoneResolver getInstance() {
        return instance;
    }

    public synchronized void put(String md5, String phone) {
        phones.put(md5, phone);
    }

    public synchronized String resolve(String md5) {
        return phones.get(md5);
    }
}

/*
 * Loads the saved accounts from private SharedPreferences as a JSON array and merges them after
 * the names supplied by the caller. setPassword keeps the merged list in step with the local one.
 * save writes only the local list back, so names that exist only in the merged list are never
 * persisted.
 */
package com.qihoo.gamecenter.sdk.plugin.login.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * The accounts known on this device, most recent last: localAccounts are the ones saved here,
 * accountNames the ones the 360 service app reported, mergedAccounts both (service-only names
 * first, with password "none").
 */
public final class AccountManager {
    private static final String PREFS = "qihoo_login_accounts";
    private final Context context;
    public List<String> accountNames;
    public List accounts;
    public List<AccountEntry> mergedAccounts = new ArrayList<AccountEntry>();
    public List<AccountEntry> localAccounts = new ArrayList<AccountEntry>();
    public Collection<String> savedAccounts = new HashSet<String>();

    public AccountManager(Context context, LinkedList<String> users) {
        this.context = context;
        // A null caller list is replaced by an empty one so the merge loop below has something to
        // iterate.
        accountNames = users != null ? users : new LinkedList<String>();
        try {
            // Stored as an array of objects with name and pwd; a missing pwd reads as none.
            JSONArray a = new JSONArray(prefs().getString("accounts", "[]"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                localAccounts.add(new AccountEntry(o.getString("name"), o.optString("pwd", "none")));
                savedAccounts.add(o.getString("name"));
            }
        } catch (Exception e) {
            localAccounts.clear();
        }
        for (String name : accountNames) {
            // Caller names that are empty or already saved locally are skipped. For example,
            // caller [a, b] and local [b, c] give merged [a, b, c], with b and c taken from the
            // local list.
            if (!TextUtils.isEmpty(name) && find(localAccounts, name) == null) {
                mergedAccounts.add(new AccountEntry(name, "none"));
            }
        }
        mergedAccounts.addAll(localAccounts);
        // accounts is the same list object as mergedAccounts, not a copy.
        accounts = mergedAccounts;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static AccountEntry find(List<AccountEntry> list, String name) {
        for (AccountEntry e : list) {
            if (e != null && e.accountName.equals(name)) {
                return e;
            }
        }
        return null;
    }

    public AccountEntry getAccount(String name) {
        return find(mergedAccounts, name);
    }

    public AccountEntry getLastAccount() {
        // The last entry is the most recent, since setPassword appends there.
        return mergedAccounts.isEmpty() ? null : mergedAccounts.get(mergedAccounts.size() - 1);
    }

    /** Stores the password for the account and makes it the most recent one. */
    public void setPassword(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Removes every entry with this name from both lists before appending, so the account
        // appears once and at the end.
        removeAccount(localAccounts, name);
        removeAccount(mergedAccounts, name);
        AccountEntry entry = new AccountEntry(name, password);
        localAccounts.add(entry);
        mergedAccounts.add(entry);
        savedAccounts.add(name);
        save();
    }

    public boolean hasAccounts() {
        return !mergedAccounts.isEmpty();
    }

    public String getPasswordFor(String name) {
        AccountEntry e = getAccount(name);
        // Unknown names report none, the same value stored for accounts without a password.
        return e != null ? e.password : "none";
    }

    public void save() {
        JSONArray a = new JSONArray();
        try {
            for (AccountEntry e : localAccounts) {
                a.put(new JSONObject().put("name", e.accountName).put("pwd", e.password));
            }
        } catch (Exception e) {
            // On a JSON error nothing is written and the stored list stays as it was.
            return;
        }
        // commit writes synchronously and returns only after the preferences are stored.
        prefs().edit().putString("accounts", a.toString()).commit();
    }

    public static boolean removeAccount(List list, String name) {
        boolean removed = false;
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            AccountEntry e = (AccountEntry) list.get(i);
            if (e != null && e.accountName.equals(name)) {
                list.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    public static void dumpAccounts(String title, List list) {
        StringBuilder sb = new StringBuilder(title).append(':');
        for (Object o : list) {
            // Null entries print as null; every other element is cast to AccountEntry.
            sb.append(' ').append(o == null ? "null" : ((AccountEntry) o).accountName);
        }
        Log.d("Plug.UserManager", sb.toString());
    }
}

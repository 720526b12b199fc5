package com.qihoo.gamecenter.sdk.plugin.social.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.LooperWait;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;
import com.qihoo.gamecenter.sdk.plugin.social.cache.InviteListCache;
import com.qihoo.gamecenter.sdk.plugin.social.invite.pinyin.ContactsPinyinMgr;
import com.zentero.http.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class InviteAvailableListPluginTest {
    /** The device's phone book: number and name per row. */
    static final List<String[]> CONTACTS = new ArrayList<String[]>();

    /** Test fixture: the contacts provider, answering any query with the rows of CONTACTS. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : CONTACTS) {
                c.addRow("display_name".equals(projection[0]) ? new Object[] {row[1], row[0]} : new Object[] {row[0], row[1]});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private final List<String> results = new ArrayList<String>();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        InviteListCache.getInstance(game).clear();
        CONTACTS.clear();
    }

    private JSONObject list(String offset, String limit) throws Exception {
        results.clear();
        new InviteAvailableListPlugin().execute(game, new android.content.Intent().putExtra("offset", offset)
                .putExtra("limit", limit), results::add);
        LooperWait.until(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return new JSONObject(results.get(0));
    }

    private static String names(JSONArray data) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            b.append(o.getString("nick")).append('/').append(o.getString("group")).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void mergesFriendsInvitedAndContactsPagesAndServesTheCache() throws Exception {
        LoginHost.loginAs("kongming", "1010");
        CONTACTS.add(new String[] {"138-0000-0003", "老张"});
        CONTACTS.add(new String[] {"13800000005", "黄叔"});
        CONTACTS.add(new String[] {"+86 139 0000 0009", "小林"});
        JSONObject all = list("0", "10");
        assertEquals(0, all.getInt("errno"));
        assertEquals("小林/contacts 黄叔/contacts 老张/recommend", names(all.getJSONArray("data")));
        JSONObject lin = all.getJSONArray("data").getJSONObject(0);
        assertEquals(Md5Utils.md5("13900000009"), lin.getString("phone"));
        assertEquals("2", all.getJSONArray("data").getJSONObject(2).getString("otherfriend"));
        assertEquals("1003", all.getJSONArray("data").getJSONObject(2).getString("qid"));

        assertEquals("黄叔/contacts", names(list("1", "1").getJSONArray("data")));
        for (int i = 0; i < 3000 && ContactsPinyinMgr.pinyinOf("老张") == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("lao zhang", ContactsPinyinMgr.pinyinOf("老张"));
    }

    @Test
    public void emptyListFallsBackToRecommendedUsers() throws Exception {
        LoginHost.loginAs("xiaoqiao", null);
        assertEquals("甘宁/recommend 孙尚香/recommend", names(list("0", "5").getJSONArray("data")));
    }
}

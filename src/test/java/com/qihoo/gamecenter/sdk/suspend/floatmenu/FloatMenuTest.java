/*
 * Exercises the floating menu opened with function code 1281. Items from the served config are
 * shown in pages behind the 360 button, and a tap launches the item's target activity. With no
 * network, only the alarm clock still opens, or, if the network is off from the start, the host
 * finishes at once with an error result. find searches the host's decor view by text or content
 * description, and started reads the next activity the application was asked to start.
 * FloatMenuService.hits, cleared in setUp, counts requests per path, which lets the tests see icon
 * retries and whether the config was fetched at all.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import static com.dravonor.meetmydragons.LooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;
import com.qihoo.gamecenter.sdk.suspend.cache.image.FloatCache;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.FloatMenuService;

@RunWith(AppTestRunner.class)
public class FloatMenuTest {
    /**
     * Set by each test through open; find searches the window of this host.
     */
    private ContainerActivity host;

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        FloatMenuService.hits.clear();
    }

    /** The host that a game opened with function code 1281. */
    private static ContainerActivity open(StringCallback callback) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SocialUtils.invokeSdkActivity(game, new Intent().putExtra("function_code", 1281), callback);
        return Robolectric.buildActivity(ContainerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private View find(String text) {
        ArrayList<View> found = new ArrayList<View>();
        host.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Returns null when nothing matches, so a test can assert that an item is absent. Content
        // descriptions also match, which is how an icon item such as gift is found.
        return found.isEmpty() ? null : found.get(0);
    }

    private static Intent started() {
        // Starts from item taps are recorded on the application. Each call takes the next one off
        // the queue and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void servedItemsShowInPagesAndATapOpensItsTarget() throws Exception {
        host = open(null);
        // Waits until the 360 button is shown and the gift icon's FloatCache entry is not empty,
        // so the checks below see loaded icons.
        await(() -> find("360") != null && !FloatCache.getInstance().get("http://float.example/float/icons/gift.png").isEmpty());
        find("360").performClick();
        assertTrue(find("gift") instanceof ImageView);
        // The first page holds gift, alarm_clock and 更多 but not service, and float_setting is not
        // shown.
        assertTrue(find("alarm_clock") != null && find("更多") != null && find("service") == null);
        assertNull(find("float_setting"));

        find("gift").performClick();
        Intent target = started();
        // The started intent names the item's activity class and carries the host package in
        // pkg_name. Its params extra is JSON whose nested params object holds the tab gift.
        assertEquals("com.qihoo.gameunion.activity.GiftActivity", target.getComponent().getClassName());
        assertEquals(host.getPackageName(), target.getStringExtra("pkg_name"));
        assertEquals("gift", new JSONObject(target.getStringExtra("params")).getJSONObject("params").getString("tab"));

        find("360").performClick();
        // 更多 moves to the next page, where service and news appear and gift is gone.
        find("更多").performClick();
        assertTrue(find("service") != null && find("news") != null && find("gift") == null);

        // The news icon is requested 4 times. Sleeping 300 ms and checking again shows that no
        // fifth request follows.
        await(() -> Integer.valueOf(4).equals(FloatMenuService.hits.get("/float/icons/news.png")));
        Thread.sleep(300);
        assertEquals(Integer.valueOf(4), FloatMenuService.hits.get("/float/icons/news.png"));
    }

    @Test
    public void offlineOnlyTheAlarmClockOpens() throws Exception {
        host = open(null);
        // the missing news icon is tried 4 times: let that end before the next test counts
        await(() -> find("360") != null && Integer.valueOf(4).equals(FloatMenuService.hits.get("/float/icons/news.png")));
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the menu has loaded, so the items are still shown. A tap
        // on forum is refused with a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        find("360").performClick();
        find("forum").performClick();
        assertEquals("网络环境不通，无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        find("360").performClick();
        // alarm_clock still starts its activity with no network.
        find("alarm_clock").performClick();
        assertEquals("com.qihoo.gameunion.activity.AlarmActivity", started().getComponent().getClassName());
    }

    @Test
    public void offlineNoMenuIsFetchedAndTheHostFinishesWithAResult() throws Exception {
        // Here the network is off before the host opens. The config is never requested (no hit on
        // /float/config.json), the host finishes at once, and the callback gets errno 1 with no
        // float menu.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ArrayList<String> results = new ArrayList<String>();
        host = open(results::add);
        assertTrue(host.isFinishing());
        assertEquals("[{\"errno\":1,\"errmsg\":\"no float menu\"}]", results.toString());
        assertNull(FloatMenuService.hits.get("/float/config.json"));
    }
}

/*
 * Drives the friend-ranking screen under Robolectric. A bare game activity calls
 * SocialUtils.invokeSdkActivity with function code 532, and the ContainerActivity that call starts
 * is built from the captured intent. The FriendRankModule inside that host is reached by
 * reflection to get its page. Each test performs real UI actions, such as tab clicks, scrolling to
 * the end, refresh and the retry frame, and then waits with LooperWait.await for the page's
 * counters and flags to reach the expected values.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import static com.dravonor.meetmydragons.LooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class FriendRankModuleTest {
    /**
     * Collects every string passed to the callback given to invokeSdkActivity. JUnit builds a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Started at the top of each test, before any activity is built, because the page begins
        // loading as soon as the host is set up.
        standin.StandInServer.start();
    }

    /** The page of the host that a game opened with function code 532. */
    private FriendRankPage open(ActivityController<ContainerActivity>[] hostOut) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SocialUtils.invokeSdkActivity(game, new Intent().putExtra("function_code", 532), results::add);
        // getNextStartedActivity returns the intent that the invoke call started from the game, so
        // the host gets the extras the SDK put there. The controller goes back through hostOut
        // because the method can only return the page.
        hostOut[0] = Robolectric.buildActivity(ContainerActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The cast expects the delegate behind this host to be a FriendRankModule; any other type
        // fails with ClassCastException.
        return ((FriendRankModule) hostControl(hostOut[0].get())).page;
    }

    /**
     * Reads ContainerActivity's private field control, then the field delegate of the object it
     * holds, both by reflection. A missing field, or a null control, ends in an exception that is
     * rethrown as an AssertionError carrying the cause.
     */
    private static Object hostControl(ContainerActivity host) {
        try {
            java.lang.reflect.Field f = ContainerActivity.class.getDeclaredField("control");
            f.setAccessible(true);
            Object wrapper = f.get(host);
            java.lang.reflect.Field d = wrapper.getClass().getDeclaredField("delegate");
            d.setAccessible(true);
            return d.get(wrapper);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tabsLoadMoreMyRankAndRefresh() throws Exception {
        LoginHost.loginAs("kongming", "1010");
        // A one-element array acts as an out parameter so that open can return the page and still
        // hand back the controller. The raw generic array needs the unchecked suppression.
        @SuppressWarnings("unchecked")
        ActivityController<ContainerActivity>[] host = new ActivityController[1];
        final FriendRankPage page = open(host);
        // friendRankWidget is the frame that also holds the retry view (see the second test), so
        // seeing it GONE means the friend list loaded.
        await(() -> page.friendCount == 20 && page.worldCount == 20);
        assertEquals(View.GONE, page.friendRankWidget.getVisibility());
        String reset = ((TextView) page.friendHeader.findViewById(10000075)).getText().toString();
        // The reset countdown is checked only by its shape (digits for days, hours and minutes),
        // because its numbers depend on the current time.
        assertTrue(reset, reset.matches("好友排行数据将在 \\d+天\\d+小时\\d+分钟 后重置"));
        assertEquals("您的排名：No.10 你这么厉害，你爸妈知道吗？！",
                ((TextView) page.worldHeader.findViewById(20000062)).getText().toString());

        // The world tab's container is the list's great-grandparent. It stays hidden until the
        // 全球排行 tab is clicked.
        assertEquals(View.GONE, ((View) page.worldListView.getParent().getParent().getParent()).getVisibility());
        clickText(page.worldListView.getRootView(), "全球排行");
        assertEquals(View.VISIBLE, ((View) page.worldListView.getParent().getParent().getParent()).getVisibility());

        // Each scroll to the end loads one more page. The count goes from 20 to 40, then to 45
        // with worldLoaded true, so the last request brought only 5 rows.
        scrollToEnd(page.worldListView);
        await(() -> page.worldCount == 40);
        scrollToEnd(page.worldListView);
        await(() -> page.worldCount == 45 && page.worldLoaded);
        // Index 44 is the 45th row, and its rank equals its position plus one.
        assertEquals("孟获", ((com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem) page.worldAdapter.getItem(44)).nick);
        assertEquals(45, ((com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem) page.worldAdapter.getItem(44)).rank);

        // View 10000072 resets both lists to their first 20 rows and clears worldLoaded.
        page.worldListView.getRootView().findViewById(10000072).performClick();
        await(() -> page.worldCount == 20 && page.friendCount == 20 && !page.worldLoaded);

        // Leaving the page sends errno 0 with errmsg finish to the game's callback. results holds
        // only that entry, so no other result was sent during the test.
        page.back();
        assertEquals("[{\"errno\":0, \"errmsg\":\"finish\"}]", results.toString());
    }

    @Test
    public void failedLoadShowsRetryFrameThatLoadsAgain() throws Exception {
        LoginHost.loginAs("kongming", "1010");
        // The valid token is kept so it can be restored after the load fails with the expired one.
        String token = UserSession.getQt();
        UserSession.setQt("T-expired");
        @SuppressWarnings("unchecked")
        ActivityController<ContainerActivity>[] host = new ActivityController[1];
        final FriendRankPage page = open(host);
        final View error = page.friendRankWidget.findViewById(10000025);
        await(() -> !page.friendLoading && error.getVisibility() == View.VISIBLE);

        UserSession.setQt(token);
        // With the valid token back, clicking the error view loads again, and the widget hides
        // once 20 friends arrive.
        error.performClick();
        await(() -> page.friendCount == 20);
        assertEquals(View.GONE, page.friendRankWidget.getVisibility());
    }

    /**
     * setSelection moves to the last row. The list is then measured and laid out at 480 by 800 so
     * that its visible positions are real. Finally the listener is called by hand with
     * SCROLL_STATE_IDLE, because a selection made in code does not report a scroll state change.
     */
    private static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Clicks the parent of the first view whose text matches, since the click goes to the label's
     * container. With no match, get(0) throws IndexOutOfBoundsException.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }
}

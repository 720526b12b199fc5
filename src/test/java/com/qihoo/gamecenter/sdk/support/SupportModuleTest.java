/*
 * Opens the support thread view through SocialUtils.invokeSdkActivity with function code 1025 and
 * a thread_id. The tests check paging in both directions, the limits on the input, sending, and
 * what happens when a reply is refused. open takes the SupportView as the first child of the
 * host's content frame. Each test waits on the view's posts array and on the shared
 * LoadingDialog.INSTANCE being hidden before it asserts. setUp puts a fixed token and user id into
 * UserSession before any view opens, and tearDown dismisses the dialog so a spinner left showing
 * does not reach the next test.
 */
package com.qihoo.gamecenter.sdk.support;

import static com.dravonor.meetmydragons.LooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SupportModuleTest {
    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        UserSession.setQt("T-1001");
        UserSession.setUserId("1010");
    }

    @After
    public void tearDown() {
        LoadingDialog.INSTANCE.dismiss();
    }

    /** The support view of the host that a game opened with function code 1025 for a thread. */
    private static SupportView open(int thread) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The result callback is null, so these tests never see what the SDK reports back to the
        // game.
        SocialUtils.invokeSdkActivity(game, new Intent().putExtra("function_code", 1025).putExtra("thread_id", thread), null);
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The cast relies on the support view being the first child of android.R.id.content; any
        // other layout fails here with ClassCastException.
        return (SupportView) ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void threadReadsPagesInChatOrderAndShowsASentReplyAtTheBottom() throws Exception {
        final SupportView view = open(1);
        // Thread 1 opens on ten posts with ids 16 to 25 in ascending order, the highest ids of the
        // thread.
        await(() -> view.posts.length == 10 && !LoadingDialog.INSTANCE.isShowing());
        assertEquals(16, view.posts[0].id);
        assertEquals(25, view.posts[9].id);

        // newerRow loads ten earlier posts and puts them before the current ones, so index 0
        // becomes id 6 and id 16 moves to index 10.
        view.listView.newerRow.performClick();
        await(() -> view.posts.length == 20);
        assertEquals(6, view.posts[0].id);

        // olderRow asks for posts after id 25. There are none, so the task ends (loadTask becomes
        // null) and the toast 没有新的回复 is shown.
        view.listView.olderRow.performClick();
        await(() -> view.loadTask == null && "没有新的回复".equals(ShadowToast.getTextOfLatestToast()));

        // Text made only of spaces keeps send disabled. The input is capped, so 1200 characters
        // typed leave 1000.
        view.inputEditText.setText("  ");
        assertFalse(view.sendButton.isEnabled());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 1200; i++) {
            longText.append('龙');
        }
        view.inputEditText.setText(longText);
        assertEquals(1000, view.inputEditText.getText().length());

        view.inputEditText.setText("蛋还是孵不出来");
        assertTrue(view.sendButton.isEnabled());
        // A sent reply is appended at index 20 with the next id, 26, and the input is cleared.
        view.sendButton.performClick();
        await(() -> view.inputEditText.getText().length() == 0 && !LoadingDialog.INSTANCE.isShowing());
        assertEquals("蛋还是孵不出来", view.posts[20].content);
        assertEquals(26, view.posts[20].id);
    }

    @Test
    public void refusedReplyLocksSendAndKeepsTheDraftOfItsThread() throws Exception {
        final SupportView view = open(2);
        await(() -> view.posts.length == 2 && !LoadingDialog.INSTANCE.isShowing());
        view.setAttachment("http://support.example/a.png");
        view.inputEditText.setText("还有一个问题");
        // Thread 2 refuses replies. After the toast, the send button shows a 5s countdown and the
        // input is locked.
        view.sendButton.performClick();
        await(() -> "该反馈已关闭，不能再回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5s", view.sendButton.getText().toString());
        assertFalse(view.inputEditText.isEnabled());

        Post other = new Post();
        other.id = 1;
        // Binding post 1 shows an empty input, and binding post 2 again brings back its unsent
        // text, so each post keeps its own draft.
        view.bindPost(other);
        await(() -> !LoadingDialog.INSTANCE.isShowing());
        assertEquals("", view.inputEditText.getText().toString());
        Post closed = new Post();
        closed.id = 2;
        view.bindPost(closed);
        assertEquals("还有一个问题", view.inputEditText.getText().toString());
    }
}

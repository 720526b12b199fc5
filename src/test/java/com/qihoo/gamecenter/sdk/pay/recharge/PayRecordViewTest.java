package com.qihoo.gamecenter.sdk.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;
import com.qihoo.gamecenter.sdk.pay.PayRecord;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The pay-records module (function 770): tabs, paging on scroll, expanding a row, re-login. */
@RunWith(AppTestRunner.class)
public class PayRecordViewTest {
    private final PayTestSupport pay = new PayTestSupport();

    /**
     * Loading counts as done when the loading flag is off and no load task remains, and tests read
     * the adapter only after that.
     */
    private PayRecordView loaded() throws Exception {
        final PayRecordView view = PayTestSupport.findView(pay.root(), PayRecordView.class);
        PayTestSupport.waitFor(() -> !view.loading && view.loadTask == null);
        return view;
    }

    @Test
    public void tabsFilterPagesLoadOnScrollAndRowsExpand() throws Exception {
        standin.PayServer.seed("t-records", 13);
        pay.open("t-records", ContainerActivity.FUNC_PAY_RECORDS, new Intent());
        PayRecordView view = loaded();
        // With 13 seeded records, the first tab lists 7 and is fully loaded. The all tab lists a
        // first page of 10 and loads the other 3 on scroll.
        assertEquals(7, view.adapter.getCount());
        assertTrue(view.allLoaded);

        view.allTab.performClick();
        view = loaded();
        assertEquals(10, view.adapter.getCount());
        assertFalse(view.allLoaded);
        view.listView.setSelection(view.listView.getCount() - 1);
        // A condition that is already true only idles the main looper, which lets the list apply
        // the new selection.
        PayTestSupport.waitFor(() -> true);
        // The idle scroll state at the last row is what asks for the next page.
        view.onScrollStateChanged(view.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        view = loaded();
        assertEquals(13, view.adapter.getCount());
        assertTrue(view.allLoaded);
        assertEquals("金币13", ((PayRecord) view.adapter.getItem(0)).title);

        view.listView.setSelection(0);
        PayTestSupport.waitFor(() -> true);
        View row = view.listView.getChildAt(0);
        // Clicking the row expands it to show its order id and the success text, and a second
        // click collapses it.
        view.listView.performItemClick(row, 0, 0);
        assertTrue(((PayRecordListItemView) row).isExpanded());
        assertNotNull(PayTestSupport.find(row, ((PayRecord) view.adapter.getItem(0)).orderId));
        assertNotNull(PayTestSupport.find(row, "支付成功。"));
        view.listView.performItemClick(row, 0, 0);
        assertFalse(((PayRecordListItemView) row).isExpanded());
    }

    @Test
    public void recordsShowTheOrderNumber() throws Exception {
        standin.PayServer.seed("t-number", 1);
        String id = standin.PayServer.lastOrderId("t-number");
        pay.open("t-number", ContainerActivity.FUNC_PAY_RECORDS, new Intent());
        // The record's order id is the same sum as the number shown after paying: 20261215000 plus
        // the id's digits after its first character.
        assertEquals(String.valueOf(20261215000L + Long.parseLong(id.substring(1))),
                ((PayRecord) loaded().adapter.getItem(0)).orderId);
    }

    @Test
    public void ordersOutliveANewLoginAndATokenNoLoginIssuedIsRefused() throws Exception {
        pay.open("t-again", ContainerActivity.FUNC_PAY, new Intent().putExtra("pay_type_default", "ALIPAY"));
        pay.tap("立即支付");
        PayTestSupport.waitFor(() -> pay.find("订单已提交") != null);
        standin.PayServer.setPaid(standin.PayServer.lastOrderId("t-again"));
        pay.open("t-again", ContainerActivity.FUNC_PAY_RECORDS, new Intent());
        // The paid order is still listed after open logs the same qid in again.
        assertEquals(1, loaded().adapter.getCount());

        UserSession.setQt("t-never-issued");
        ContainerActivity host = pay.open(null, ContainerActivity.FUNC_PAY_RECORDS, new Intent());
        PayTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // A token set directly but never issued gives action code 4010201, unlike the expired
        // token's 4010202 below.
        assertEquals(4010201, shadowOf(host).getNextStartedActivity().getIntExtra("action_code", 0));
    }

    @Test
    public void expiredTokenHandsReloginCodeToHost() throws Exception {
        LoginHost.loginAs("recexpired", null);
        standin.PayServer.expire(UserSession.getToken());
        ContainerActivity host = pay.open(null, ContainerActivity.FUNC_PAY_RECORDS, new Intent());
        PayTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent relogin = shadowOf(host).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(4010202, relogin.getIntExtra("action_code", 0));
    }
}

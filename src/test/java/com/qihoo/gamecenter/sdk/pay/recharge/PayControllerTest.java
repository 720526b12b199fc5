package com.qihoo.gamecenter.sdk.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.ViewSearch;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.e.dialog.PayDialog;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;
import com.zentero.qcoinpay.QcoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay module (function 769) as a game opens it: pay type, amount, order, result. */
@RunWith(AppTestRunner.class)
public class PayControllerTest {
    private final PayTestSupport pay = new PayTestSupport();

    /**
     * Waits for the amount view, because it appears only after the server's answer reaches the
     * main looper.
     */
    private RechargeAmountView amountView() throws Exception {
        PayTestSupport.waitFor(() -> PayTestSupport.findView(pay.root(), RechargeAmountView.class) != null);
        return PayTestSupport.findView(pay.root(), RechargeAmountView.class);
    }

    /**
     * The label's text color marks selection: white for the picked type and 0xFF9E5200 for the
     * others, as the test below checks.
     */
    private int tipColor(String name) {
        return ((TextView) pay.find(name)).getCurrentTextColor();
    }

    @Test
    public void payTypesComeFromServerFilteredAndTheDefaultIsPicked() throws Exception {
        // pay_type_definition limits which types are listed, and pay_type_default picks the one
        // selected at the start.
        pay.open("t-types", ContainerActivity.FUNC_PAY, new Intent()
                .putExtra("pay_type_definition", new String[] {"ALIPAY", "MOBILE_QCOIN"})
                .putExtra("pay_type_default", "MOBILE_QCOIN"));
        RechargeAmountView view = amountView();
        assertNull(pay.find("银行卡快捷支付"));
        assertNull(pay.find("手机充值卡"));
        assertEquals("MOBILE_QCOIN", view.getOrder().type);
        assertEquals(Color.WHITE, tipColor("Q币支付"));

        pay.pickPayType("支付宝");
        assertEquals("ALIPAY", view.getOrder().type);
        assertEquals(Color.WHITE, tipColor("支付宝"));
        assertEquals(0xFF9E5200, tipColor("Q币支付"));
    }

    @Test
    public void amountBelowMinimumOrAboveMaximumShowsErrorAndIsNotOrdered() throws Exception {
        pay.open("t-amount", ContainerActivity.FUNC_PAY, new Intent().putExtra("pay_type_default", "ALIPAY"));
        RechargeAmountView view = amountView();
        // Each text change re-checks the amount: 2 is under the minimum of 5, and 6000 is over the
        // maximum of 5,000.
        view.amountInput.setText("2");
        assertNotNull(pay.find("最小充值金额为5"));
        view.amountInput.setText("6000");
        assertNotNull(pay.find("最大充值金额为5,000"));
        // While the amount is out of range, paying neither shows the submitted screen nor creates
        // a server order.
        pay.tap("立即支付");
        assertNull(pay.find("订单已提交"));
        assertNull(standin.PayServer.lastOrderId("t-amount"));

        // Leading zeros are dropped, and the coins shown are ten times the amount: 7 gives 70,
        // just as 100 gives 1000 below.
        view.amountInput.setText("007");
        assertEquals("7", view.amountInput.getText().toString());
        assertNull(pay.find("最大充值金额为5,000"));
        assertNotNull(pay.find("可获得 70 游戏币"));
    }

    @Test
    public void denominationPickedInDialogIsOrdered() throws Exception {
        pay.open("t-denom", ContainerActivity.FUNC_PAY, new Intent().putExtra("pay_type_default", "MOBILE_CARD"));
        amountView();
        pay.tap("推荐金额： 30元");
        PayDialog picker = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        PayTestSupport.find(picker.getWindow().getDecorView(), "100元").performClick();
        assertNull(PayDialog.current());
        assertFalse(picker.isShowing());
        pay.waitFor(() -> pay.find("推荐金额： 100元") != null);
        assertNotNull(pay.find("可获得 1000 游戏币"));

        pay.tap("立即支付");
        pay.waitFor(() -> pay.find("订单已提交") != null);
    }

    @Test
    public void submittedOrderOnceSetPaidShowsResultAndHandsItBack() throws Exception {
        pay.open("t-paid", ContainerActivity.FUNC_PAY, new Intent().putExtra("pay_type_default", "ALIPAY"));
        amountView().amountInput.setText("20");
        pay.tap("立即支付");
        pay.waitFor(() -> pay.find("订单已提交") != null);
        String orderId = standin.PayServer.lastOrderId("t-paid");
        // The order number shown is 20261215000 plus the digits of the server's order id after its
        // first character, so an id of P7 would show 20261215007.
        assertNotNull(pay.find(String.valueOf(20261215000L + Long.parseLong(orderId.substring(1)))));

        pay.tap("查询支付结果");
        // Querying before the order is paid gives a toast and no result screen.
        pay.waitFor(() -> "订单尚未支付，请稍后再查".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pay.find("返回游戏"));

        standin.PayServer.setPaid(orderId);
        pay.tap("查询支付结果");
        pay.waitFor(() -> pay.find("返回游戏") != null);
        assertNotNull(pay.find("成功付款：20元"));
        assertNotNull(pay.find("360账号：player_t-paid"));
        pay.tap("返回游戏");
        // Returning to the game delivers exactly one JSON result to the game's callback, with
        // error_code 0, and finishes the host.
        assertEquals(1, pay.results.size());
        assertEquals(0, new org.json.JSONObject(pay.results.get(0)).getInt("error_code"));
        assertTrue(pay.host.get().isFinishing());
    }

    /** Orders 20 yuan by Q-coin; gives the host's start of QcoinActivity. */
    private Intent qcoinOrder(String qid) throws Exception {
        ContainerActivity host = pay.open(qid, ContainerActivity.FUNC_PAY,
                new Intent().putExtra("pay_type_default", "MOBILE_QCOIN"));
        amountView().amountInput.setText("20");
        pay.tap("立即支付");
        // peek only checks for a started activity, while getNext below takes it off the queue.
        pay.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void qcoinOrderStartsQcoinActivityWithWalletTokenAndKey() throws Exception {
        Intent qcoin = qcoinOrder("t-qcoin");
        assertEquals("com.zentero.qcoinpay.QcoinActivity", qcoin.getComponent().getClassName());
        // The token and seckey extras are each 32 characters long, and basefolder_load lies under
        // the app's data directory.
        assertEquals(32, qcoin.getStringExtra("token").length());
        assertEquals(32, qcoin.getStringExtra("seckey").length());
        assertTrue(qcoin.getStringExtra("basefolder_load").startsWith(pay.host.get().getApplicationInfo().dataDir + "/"));

        // the Q-coin page finds the order that the pay server opened in the wallet, in yuan
        View page = Robolectric.buildActivity(QcoinActivity.class, qcoin).setup().get().getWindow().getDecorView();
        pay.waitFor(() -> ViewSearch.first(page, v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains("：20\n")) != null);
    }

    @Test
    public void paidQcoinOrderShowsTheResultAndHandsItBack() throws Exception {
        Intent qcoin = qcoinOrder("t-qpaid");
        // Marks as paid the first order of the wallet user found by the intent's token.
        standin.WalletService.setPaid(standin.WalletService.user(qcoin.getStringExtra("token")).orders.keySet().iterator().next());
        // Returns result code 100 with no data to the host as QcoinActivity's answer, before the
        // return button is tapped.
        shadowOf(pay.host.get()).receiveResult(qcoin, 100, null);
        pay.tap("返回游戏");
        assertEquals(0, new org.json.JSONObject(pay.results.get(0)).getInt("error_code"));
    }

    @Test
    public void qcoinPageNamesTheLoggedInAccountAndItsPhone() throws Exception {
        LoginHost.loginAs("qcoinpayer", "13900000015", null);
        // A null qid keeps the account logged in just before, so the page should name that account
        // and its phone.
        Intent qcoin = qcoinOrder(null);
        // The wallet user gets a pay password before the page opens, and the test then follows the
        // forgot-password link.
        standin.WalletService.user(qcoin.getStringExtra("token")).payPwd = "123456";
        View page = Robolectric.buildActivity(QcoinActivity.class, qcoin).setup().get().getWindow().getDecorView();
        PayTestSupport.waitFor(() -> PayTestSupport.find(page, "忘记支付密码") != null);
        PayTestSupport.find(page, "忘记支付密码").performClick();
        assertNotNull(ViewSearch.first(page, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("账号：qcoinpayer")));
        assertNotNull(PayTestSupport.find(page, "13900000015"));
    }

    @Test
    public void refusedTokenHandsReloginCodeToHost() throws Exception {
        LoginHost.loginAs("payexpired", null);
        standin.PayServer.expire(UserSession.getToken());
        ContainerActivity host = pay.open(null, ContainerActivity.FUNC_PAY, new Intent());
        PayTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(4010202, shadowOf(host).getNextStartedActivity().getIntExtra("action_code", 0));
    }
}

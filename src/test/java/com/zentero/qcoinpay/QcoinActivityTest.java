/*
 * Runs QcoinActivity as the pay flow starts it, with a token, a seckey and a resource folder in
 * the intent, against WalletService, whose per-token user record the tests set up and read back.
 * start opens an order with SECKEY and sets or clears the user's pay password, so the order page
 * shows either the security form or the pay button. startWithOrder also waits until the activity
 * holds its order token. Tests drive the pages through fields of viewController, payView and
 * resetView, read message dialogs with dialog, press back with back and wait on the main looper
 * with await. smsPdu builds the raw SMS that one test broadcasts.
 */
package com.zentero.qcoinpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.LooperWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.WalletService;

/** QcoinActivity started as the 360 pay flow starts it, against the stand-in wallet server. */
@RunWith(AppTestRunner.class)
public class QcoinActivityTest {
    /**
     * The key every order is opened with. Starting the activity with any other seckey gets 签名错误.
     */
    static final String SECKEY = "0123456789abcdefFEDCBA9876543210";
    /**
     * Each test instance gets its own token from the clock, so the users and orders WalletService
     * keeps by token are not shared between tests.
     */
    String token = "T" + System.nanoTime();
    /**
     * Set by start from openOrder. Tests compare it with the activity's own orderToken and use it
     * to mark the order paid.
     */
    String orderToken;

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    private QcoinActivity start(String seckey, boolean payPwdSet) {
        orderToken = WalletService.openOrder(token, SECKEY, "player1", "13800000000", "Gem pack", "30");
        // A null pay password means none is set, which makes the order page show the security form
        // instead of the pay button.
        WalletService.user(token).payPwd = payPwdSet ? "123456" : null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QcoinActivity.class)
                .putExtra("basefolder_load", "/nonexistent/res").putExtra("token", token).putExtra("seckey", seckey);
        return Robolectric.buildActivity(QcoinActivity.class, intent).setup().get();
    }

    private QcoinActivity startWithOrder(boolean payPwdSet) {
        QcoinActivity a = start(SECKEY, payPwdSet);
        // The activity gets its order token only after its request completes, so every test that
        // needs the order page waits for it here first.
        await(() -> a.orderToken != null);
        return a;
    }

    static void await(BooleanSupplier done) {
        try {
            // Polls done through LooperWait.until with a limit of 20000. A timeout fails with the
            // message timed out, and any exception thrown by the wait is wrapped in an
            // AssertionError.
            assertTrue("timed out", LooperWait.until(done::getAsBoolean, 20000));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static DialogView dialog(QcoinActivity a) {
        ViewController vc = a.viewController;
        // Returns the DialogView that is the first child of the dialog layer. It returns null when
        // there is no layer or that child is something else, so tests can assert that no dialog is
        // open.
        return vc.dialogLayer != null && vc.dialogLayer.getChildAt(0) instanceof DialogView
                ? (DialogView) vc.dialogLayer.getChildAt(0) : null;
    }

    static void back(QcoinActivity a) {
        // A full back press, key down then key up. The looper is then idled so anything the key
        // posted has run before the caller asserts.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderIsShownWithItsSignatureChecked() {
        QcoinActivity a = startWithOrder(false);
        OrderView page = a.viewController.currentPage.contentView;
        String info = page.infoView.getText().toString();
        // The order text must contain the item, its price and the player, and the bound phone
        // comes from the order. With no pay password, the security form is shown and pay is
        // hidden.
        assertTrue(info, info.contains("Gem pack") && info.contains("30") && info.contains("player1"));
        assertEquals(orderToken, a.orderToken);
        assertEquals("13800000000", a.sessionInfo.bindPhone);
        assertTrue(page.securityForm.isShown());
        assertFalse(page.payButton.isShown());
    }

    @Test
    public void orderRequestWithAWrongKeyIsRefusedAndClosesThePage() {
        // This seckey differs from SECKEY, so the signature check fails. The dialog reads 签名错误,
        // and confirming it finishes the activity.
        QcoinActivity a = start("ffffffffffffffff0000000000000000", true);
        await(() -> dialog(a) != null);
        assertEquals("签名错误", dialog(a).messageView.getText().toString());
        dialog(a).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void payAnswersUnpaidUntilTheOrderIsPaidThenShowsTheResult() {
        QcoinActivity a = startWithOrder(true);
        a.viewController.currentPage.contentView.payButton.performClick();
        assertTrue(a.payView.getView().isShown());
        // The order page's pay button opens payView, and payView's own pay button sends the pay
        // request.
        a.payView.payButton.performClick();
        await(() -> dialog(a) != null);
        assertEquals("订单未支付", dialog(a).messageView.getText().toString());
        // Before setPaid, the server answers 订单未支付. Confirming closes the dialog and leaves pay
        // enabled, so the same button can be pressed again.
        dialog(a).confirmButton.performClick();
        assertNull(dialog(a));
        assertTrue(a.payView.payButton.isEnabled());

        WalletService.setPaid(orderToken);
        a.payView.payButton.performClick();
        await(() -> a.viewController.resultView != null);
        assertTrue(a.viewController.resultView.rootView.isShown());
        // The expected message is the result_msg_order string followed by the order token without
        // its first character, in upper case; an order token x3f9a gives the suffix 3F9A.
        assertEquals(ResUtil.getString(StringRes.result_msg_order) + orderToken.substring(1).toUpperCase(),
                a.viewController.resultView.messageView.getText().toString());
        back(a);
        // Back on the result view finishes the activity with result code 100.
        assertEquals(100, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void payPasswordIsResetWithTheSmsCode() {
        QcoinActivity a = startWithOrder(true);
        OrderView page = a.viewController.currentPage.contentView;
        // The reset form opens with the phone from the order. Asking for a code disables the
        // button while it counts down from 60.
        page.resetButton.performClick();
        ResetPwdView reset = a.resetView;
        assertTrue(reset.getView().isShown());
        assertEquals("13800000000", reset.phoneEdit.getText().toString());
        reset.codeButton.performClick();
        await(() -> reset.codeButton.getText().toString().startsWith("60"));
        assertFalse(reset.codeButton.isEnabled());
        WalletService.User user = WalletService.user(token);
        // The code is read straight from the server's user record, so this test does not depend on
        // any SMS.
        reset.codeEdit.setText(user.smsCode);
        reset.submitButton.performClick();
        // A correct code clears the pay password on the server and closes the reset view. The
        // order page is left on the security form with no dialog.
        await(() -> user.payPwd == null && !reset.getView().isShown());
        assertTrue(page.securityForm.isShown());
        assertNull(dialog(a));
    }

    /** A GSM SMS-DELIVER PDU from +8610690000 holding text (7-bit default alphabet, ASCII letters and digits). */
    public static byte[] smsPdu(String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The last header value is the number of characters, which for this 7-bit packing is the
        // count of septets, not of bytes.
        int[] head = {0x00, 0x04, 0x0A, 0x91, 0x68, 0x01, 0x96, 0x00, 0x00, 0x00, 0x00,
                0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00, text.length()};
        for (int b : head) {
            out.write(b);
        }
        // acc holds the bits not yet written, and bits says how many there are. Each character
        // adds its low 7 bits above them, and every full byte is written low end first. For "ab":
        // a (0x61) leaves 7 bits pending; b (0x62) shifted by 7 makes acc 0x3161 with 14 bits, so
        // 0x61 is written and 0x31 stays with 6 bits.
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) {
                out.write(acc & 0xff);
            }
        }
        // The leftover bits, fewer than 8, go out as one last byte whose high bits are zero. For
        // "ab" that byte is 0x31, giving two bytes for two characters.
        if (bits > 0) {
            out.write(acc);
        }
        return out.toByteArray();
    }

    @Test
    public void smsCodeIsFilledInFromTheIncomingSms() {
        QcoinActivity a = startWithOrder(true);
        a.viewController.currentPage.contentView.resetButton.performClick();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu("Your code is 482913")}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", a.resetView.codeEdit.getText().toString());
    }

    @Test
    public void wrongSmsCodeLeavesThePasswordAndShowsTheServerMessage() {
        QcoinActivity a = startWithOrder(true);
        a.viewController.currentPage.contentView.resetButton.performClick();
        a.resetView.codeEdit.setText("000000x");
        // A wrong code shows the server message 验证码错误 in a dialog. The stored pay password stays
        // 123456 and the reset view stays open.
        a.resetView.submitButton.performClick();
        await(() -> dialog(a) != null);
        assertEquals("验证码错误", dialog(a).messageView.getText().toString());
        assertEquals("123456", WalletService.user(token).payPwd);
        assertTrue(a.resetView.getView().isShown());
    }

    @Test
    public void securityInfoSetsThePayPasswordAndGoesOnToPay() {
        QcoinActivity a = startWithOrder(false);
        OrderView page = a.viewController.currentPage.contentView;
        page.loginPwdEdit.setText("login-pw");
        page.payPwdEdit.setText("654321");
        page.questionEdit.setText("First pet?");
        page.answerEdit.setText("Rex");
        // Submitting the form stores the pay password, question and answer on the server, then
        // goes straight on to pay. Pay answers 订单未支付 because the order was never marked paid.
        page.submitButton.performClick();
        await(() -> dialog(a) != null);
        WalletService.User user = WalletService.user(token);
        assertEquals("654321", user.payPwd);
        assertEquals("First pet?", user.question);
        assertEquals("Rex", user.answer);
        assertEquals("订单未支付", dialog(a).messageView.getText().toString());
        assertTrue(page.payButton.isShown());
    }

    @Test
    public void typedTextAndHintsAreDarkOnTheLightPage() {
        QcoinActivity a = startWithOrder(true);
        a.viewController.currentPage.contentView.resetButton.performClick();
        for (EditText e : new EditText[] {a.viewController.currentPage.contentView.answerEdit, a.resetView.phoneEdit,
                a.resetView.codeEdit}) {
            // Color.luminance runs from 0 for black to 1 for white, so typed text must be almost
            // black and hints no lighter than mid grey.
            assertTrue(Color.luminance(e.getCurrentTextColor()) < 0.1f && Color.luminance(e.getCurrentHintTextColor()) < 0.5f);
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void submitIsReachableOnALowLandscapeScreen() {
        Button submit = startWithOrder(false).viewController.currentPage.contentView.submitButton;
        shadowOf(Looper.getMainLooper()).idle();
        // The qualifier gives a 640 by 360 dp landscape screen. After layout, the test asks for
        // the whole button to be brought on screen, and getGlobalVisibleRect must then show its
        // full height.
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(submit.getGlobalVisibleRect(shown) && shown.height() == submit.getHeight());
    }

    @Test
    public void backClosesWindowsAndAsksBeforeLeaving() {
        QcoinActivity a = startWithOrder(true);
        a.viewController.currentPage.contentView.payButton.performClick();
        // Successive back presses: the first closes payView, the second asks dialog_exit, and the
        // third closes that dialog. A fourth asks again, where cancel keeps the activity, and
        // confirm on the next one finishes it.
        back(a);
        assertFalse(a.payView.getView().isShown());
        back(a);
        assertEquals(ResUtil.getString(StringRes.dialog_exit), dialog(a).messageView.getText().toString());
        back(a);
        assertNull(dialog(a));
        back(a);
        dialog(a).cancelButton.performClick();
        assertNull(dialog(a));
        assertFalse(a.isFinishing());
        back(a);
        dialog(a).confirmButton.performClick();
        assertTrue(a.isFinishing());
    }
}

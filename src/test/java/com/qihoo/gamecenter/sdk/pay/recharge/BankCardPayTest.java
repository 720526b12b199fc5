/*
 * Runs the bank-card steps of the pay module through PayTestSupport. A card number is typed and
 * checked on Next, then the account name, ID number, phone, password and, for a credit card,
 * expiry and CVV2 are checked one at a time by the error each shows. Passwords go through a
 * keyboard dialog driven by clicking its key labels. The credit-card case also toggles the service
 * agreement before the order is submitted.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.e.dialog.PayCardEditor;
import com.qihoo.gamecenter.sdk.e.dialog.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank-card pay in the pay module: card number, verify, card fields, secure keyboard, agreement. */
@RunWith(AppTestRunner.class)
public class BankCardPayTest {
    private final PayTestSupport pay = new PayTestSupport();

    /**
     * Gives the error text set on the field, or null when it has none, so tests can compare whole
     * messages.
     */
    private String error(int fieldId) {
        CharSequence error = ((EditText) pay.root().findViewById(fieldId)).getError();
        return error == null ? null : error.toString();
    }

    /** Types the card number and waits for the card's fields. */
    private void verifiedCard(String token, String cardNo) throws Exception {
        pay.open(token, ContainerActivity.FUNC_PAY, new Intent().putExtra("amount", 3000L));
        pay.waitFor(() -> pay.root().findViewById(PayCardEditor.cardNoId) != null);
        pay.type(PayCardEditor.cardNoId, cardNo);
        pay.tap("下一步");
        // The account-name field appearing is the sign that the card number passed verification.
        pay.waitFor(() -> pay.root().findViewById(PayCardEditor.accNameId) != null);
    }

    /** Types on the latest secure keyboard dialog. */
    private void typeOnKeyboard(String... keys) {
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (String key : keys) {
            PayTestSupport.find(keyboard.getWindow().getDecorView(), key).performClick();
        }
    }

    @Test
    public void cardNumberFailingLuhnIsRefusedBeforeVerify() throws Exception {
        pay.open("t-luhn", ContainerActivity.FUNC_PAY, new Intent());
        pay.waitFor(() -> pay.root().findViewById(PayCardEditor.cardNoId) != null);
        String good = PayTestSupport.luhn("622202123456789012");
        // Swaps the valid check digit for the next one modulo 10 (9 becomes 0, for example), so
        // the 19-digit number fails the Luhn check.
        pay.type(PayCardEditor.cardNoId, good.substring(0, 18) + (char) ('0' + (good.charAt(18) - '0' + 1) % 10));
        // The field holds 23 characters for the 19 digits typed, so it adds four characters while
        // formatting the number.
        assertEquals(23, ((EditText) pay.root().findViewById(PayCardEditor.cardNoId)).getText().length());
        pay.tap("下一步");
        assertEquals("请输入正确的银行卡号", error(PayCardEditor.cardNoId));
        // No account-name field means the number never reached verification.
        assertNull(pay.root().findViewById(PayCardEditor.accNameId));
    }

    @Test
    public void debitCardFieldsAreCheckedAndYeepayPasswordSubmitsOrder() throws Exception {
        verifiedCard("t-debit", PayTestSupport.luhn("622202123456789012"));
        assertNull(pay.root().findViewById(PayCardEditor.cvv2Id));
        pay.type(PayCardEditor.accNameId, "김철수");
        pay.tap("下一步");
        assertEquals("请输入正确的持卡人姓名", error(PayCardEditor.accNameId));
        pay.type(PayCardEditor.accNameId, "张三");
        pay.type(PayCardEditor.idNoId, "1101051949123100");
        pay.tap("下一步");
        assertEquals("请输入正确的身份证号", error(PayCardEditor.idNoId));
        pay.type(PayCardEditor.idNoId, "11010519491231002X");
        pay.type(PayCardEditor.cardPhoneId, "12345678901");
        pay.tap("下一步");
        assertEquals("请输入正确的手机号", error(PayCardEditor.cardPhoneId));
        pay.type(PayCardEditor.cardPhoneId, "13812345678");
        pay.tap("下一步");
        // With every field valid but no password, the refusal comes as a toast, not as a field
        // error.
        assertEquals("请输入取款密码", ShadowToast.getTextOfLatestToast());

        pay.root().findViewById(PayCardEditor.cardPwdId).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.yeepay.safekeyboard.c);
        typeOnKeyboard("1", "2", "3", "4", "5", "6", "确定");
        // Six digit keys and the confirm key leave six masked characters in the field.
        assertEquals("******", ((EditText) pay.root().findViewById(PayCardEditor.cardPwdId)).getText().toString());
        pay.tap("下一步");
        pay.waitFor(() -> pay.find("订单已提交") != null);
    }

    @Test
    public void creditCardNeedsExpiryCvvPaypalmPasswordAndAgreement() throws Exception {
        verifiedCard("t-credit", "4111111111111111");
        pay.type(PayCardEditor.accNameId, "李四");
        pay.type(PayCardEditor.idNoId, "110105194912310021");
        pay.type(PayCardEditor.cardPhoneId, "15912345678");
        pay.root().findViewById(PayCardEditor.cardPwdId).performClick();
        // The credit card's password field opens a dialog that is not of the class the debit
        // card's field opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.yeepay.safekeyboard.c);
        // Deleting the 7 and then typing 8 leaves six eights.
        typeOnKeyboard("8", "8", "8", "8", "8", "7", "删除", "8", "确定");
        pay.type(PayCardEditor.cardExpireId, "1399");
        pay.tap("下一步");
        // 1399 is refused as an invalid month while 1299 passes, so the first two digits are read
        // as the month.
        assertEquals("月份不合法", error(PayCardEditor.cardExpireId));
        pay.type(PayCardEditor.cardExpireId, "1299");
        pay.type(PayCardEditor.cvv2Id, "12");
        pay.tap("下一步");
        // A two-digit code is refused and a three-digit one is accepted.
        assertEquals("校验码不合法", error(PayCardEditor.cvv2Id));
        pay.type(PayCardEditor.cvv2Id, "123");


        ((View) pay.find("同意").getParent()).performClick();
        // The agreement row click just before turned it off, so Next shows the agree-first toast
        // and no order is made.
        pay.tap("下一步");
        pay.waitFor(() -> "请先同意服务协议".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pay.find("订单已提交"));
        pay.tap("《服务协议》");
        assertEquals(PayDialog.current(), ShadowDialog.getLatestDialog());
        PayDialog.current().dismiss();

        ((View) pay.find("同意").getParent()).performClick();
        // A second click on the row turns the agreement back on and lets the order through.
        pay.tap("下一步");
        pay.waitFor(() -> pay.find("订单已提交") != null);
        assertNotNull(standin.PayServer.lastOrderId("t-credit"));
    }
}

/*
 * Built from a card-verify JSON object with optString, so each missing key becomes an empty
 * string, not null. requiredFields is never null after parse, though it may be empty. cardTail is
 * not parsed and stays null until setCardTail is called. toString prints only the tail, channel
 * and bank and leaves out cardNo.
 */
package com.qihoo.gamecenter.sdk.pay.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A bank card as the card-verify answer describes it: its pay channel and the fields the card
 * needs (card_no, accname, idno, card_phone, card_pwd, card_expire, cvv2), or an error.
 */
public class CardInfo {
    private String cardNo;
    private String cardTail;
    private String payChannel;
    private String[] requiredFields;
    private String errorMsg;
    private String bindId;
    private String bankCode;

    public static CardInfo parse(JSONObject json) {
        CardInfo card = new CardInfo();
        card.cardNo = json.optString("card_no");
        card.payChannel = json.optString("pay_channel");
        card.bindId = json.optString("bind_id");
        card.bankCode = json.optString("bank_code");
        card.errorMsg = json.optString("error_msg");
        JSONArray fields = json.optJSONArray("required_fields");
        // A missing or non-array required_fields gives a zero-length array. The loop below is
        // bounded by that length, so it never touches the null fields.
        card.requiredFields = new String[fields == null ? 0 : fields.length()];
        for (int i = 0; i < card.requiredFields.length; i++) {
            card.requiredFields[i] = fields.optString(i);
        }
        return card;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardTail(String cardTail) {
        this.cardTail = cardTail;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String[] getRequiredFields() {
        return requiredFields;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getBindId() {
        return bindId;
    }

    public String getBankCode() {
        return bankCode;
    }

    @Override
    public String toString() {
        // Prints the tail rather than cardNo; the tail is null when setCardTail was never called.
        return "CardInfo[tail=" + cardTail + ", channel=" + payChannel + ", bank=" + bankCode + "]";
    }
}

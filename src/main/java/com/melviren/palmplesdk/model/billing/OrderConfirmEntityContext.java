/*
 * Confirmation details for an order: API version, an access token, the market's order and token
 * IDs, the order ID, and member and nickname numbers.
 */
package com.melviren.palmplesdk.model.billing;

public class OrderConfirmEntityContext {

    private String APIVersion;
    private String KaKaoAccessToken;
    private String MarketOrderID;
    private String MarketTokenID;
    /**
     * Nothing here fills OrderID from IssueOrderResultContext; whoever builds this context must
     * set it through setOrderID.
     */
    private String OrderID;

    /**
     * Start at -1 so unset numbers read as -1, which keeps them distinct from a number set to 0.
     */
    private long MemberNo = -1;
    private long NickNameNo = -1;

    public String getAPIVersion() {
        return APIVersion;
    }

    public String getKaKaoAccessToken() {
        return KaKaoAccessToken;
    }

    public String getMarketOrderID() {
        return MarketOrderID;
    }

    public String getMarketTokenID() {
        return MarketTokenID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public long getNickNameNo() {
        return NickNameNo;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }

    public void setKaKaoAccessToken(String kaKaoAccessToken) {
        this.KaKaoAccessToken = kaKaoAccessToken;
    }

    public void setMarketOrderID(String marketOrderID) {
        this.MarketOrderID = marketOrderID;
    }

    public void setMarketTokenID(String marketTokenID) {
        this.MarketTokenID = marketTokenID;
    }

    public void setMemberNo(long memberNo) {
        this.MemberNo = memberNo;
    }

    public void setNickNameNo(long nickNameNo) {
        this.NickNameNo = nickNameNo;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }
}

/*
 * Order details for issuing an order: API version, market item ID, nation, a price kept as text,
 * and member and nickname numbers.
 */
package com.melviren.palmplesdk.model.billing;

public class IssueOrderEntityContext {

    private String APIVersion;
    private String MarketItemID;
    private String Nation;
    /**
     * Price is a String, so whatever format it arrives in is kept as given and is never parsed
     * here.
     */
    private String Price;
    /**
     * Start at -1 so unset numbers read as -1; they are separate from the same-named fields on
     * IssueOrderEntity.
     */
    private long MemberNo = -1;
    private long NickNameNo = -1;

    public String getAPIVersion() {
        return APIVersion;
    }

    public String getMarketItemID() {
        return MarketItemID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getNation() {
        return Nation;
    }

    public long getNickNameNo() {
        return NickNameNo;
    }

    public String getPrice() {
        return Price;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }

    public void setMarketItemID(String marketItemID) {
        this.MarketItemID = marketItemID;
    }

    public void setMemberNo(long memberNo) {
        this.MemberNo = memberNo;
    }

    public void setNation(String nation) {
        this.Nation = nation;
    }

    public void setNickNameNo(long nickNameNo) {
        this.NickNameNo = nickNameNo;
    }

    public void setPrice(String price) {
        this.Price = price;
    }
}

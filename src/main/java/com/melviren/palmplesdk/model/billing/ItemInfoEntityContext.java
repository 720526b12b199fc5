/*
 * Details of an item-information request: item ID, API version, currency and game ID, all strings
 * stored unchecked by plain setters.
 */
package com.melviren.palmplesdk.model.billing;

public class ItemInfoEntityContext {

    private String ItemID;
    private String APIVersion;
    private String Currency;
    /**
     * The game ID sits in this context, whereas UnregisterEntity keeps its MarketGameID on the
     * entity itself.
     */
    private String MarketGameID;

    public String getAPIVersion() {
        return APIVersion;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getItemID() {
        return ItemID;
    }

    public String getMarketGameID() {
        return MarketGameID;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }


    public void setCurrency(String currency) {
        this.Currency = currency;
    }

    public void setItemID(String itemID) {
        this.ItemID = itemID;
    }

    public void setMarketGameID(String marketGameID) {
        this.MarketGameID = marketGameID;
    }
}

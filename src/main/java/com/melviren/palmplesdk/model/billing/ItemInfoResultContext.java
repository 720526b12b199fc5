/*
 * Item information result: game and item IDs, item type, market item ID, a price as text, and a
 * price tier and cash price as integers.
 */
package com.melviren.palmplesdk.model.billing;

public class ItemInfoResultContext {

    private String GameID;
    private String ItemID;
    private String ItemType;
    private String MarketItemID;
    /**
     * PriceTier and PriceCash have no initializer, so they default to 0 and an unset value cannot
     * be told from a real zero, unlike the -1 defaults elsewhere.
     */
    private int PriceTier;
    /**
     * Price is text while PriceCash is an int; the two are set independently and neither is
     * derived from the other.
     */
    private String Price;
    private int PriceCash;

    public String getGameID() {
        return GameID;
    }

    public String getItemID() {
        return ItemID;
    }

    public String getItemType() {
        return ItemType;
    }

    public String getMarketItemID() {
        return MarketItemID;
    }

    public int getPriceCash() {
        return PriceCash;
    }

    public int getPriceTier() {
        return PriceTier;
    }

    public String getPrice() {
        return Price;
    }

    public void setGameID(String gameID) {
        this.GameID = gameID;
    }

    public void setItemID(String itemID) {
        this.ItemID = itemID;
    }

    public void setItemType(String itemType) {
        this.ItemType = itemType;
    }

    public void setMarketItemID(String marketItemID) {
        this.MarketItemID = marketItemID;
    }

    public void setPriceCash(int priceCash) {
        this.PriceCash = priceCash;
    }

    public void setPriceTier(int priceTier) {
        this.PriceTier = priceTier;
    }

    public void setPrice(String price) {
        this.Price = price;
    }
}

/*
 * Carries the order ID returned when an order is issued, in a plain holder with one getter and one
 * setter.
 */
package com.melviren.palmplesdk.model.billing;

public class IssueOrderResultContext {

    private String OrderID;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }
}

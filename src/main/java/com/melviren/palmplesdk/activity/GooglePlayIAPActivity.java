/*
 * Runs a one-item Google Play purchase inside a transparent, title-less activity and reports
 * outcomes to PurchaseNotifier observers. Control moves as a chain of callbacks: onCreate asks
 * MelvirenSdk for item info, its success starts billing setup, setup success queries inventory and
 * asks the SDK to issue an order, the issued order id launches the purchase flow, and the purchase
 * result (delivered via onActivityResult) confirms the order with the SDK and consumes the item.
 * The fields mMarketItemID, mMarketItemPrice and mOrderID carry state between these steps, so each
 * callback relies on earlier steps having filled them. Most failure branches notify observers with
 * a numeric code and finish the activity.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.notifier.PurchaseNotifier;
import com.melviren.palmplesdk.services.util.IabHelper;
import com.melviren.palmplesdk.services.util.IabResult;
import com.melviren.palmplesdk.services.util.Inventory;
import com.melviren.palmplesdk.services.util.Purchase;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PreferUtil;

public class GooglePlayIAPActivity extends Activity {

    private static final String TAG = "GooglePlayIAPActivity";

    /**
     * SDK singleton, taken in onCreate; used for the item-info, issue-order and order-confirm
     * server calls.
     */
    MelvirenSdk melvirenSdk;

    /**
     * Set to this activity in onCreate; passed to the billing helper, toasts, preference lookups
     * and the SDK item-info request.
     */
    Activity mContext;

    /**
     * Billing helper, created in googleBillingInit or in onActivityResult; null before that and
     * again after onDestroy disposes it. Launching the purchase and consuming purchases both go
     * through it.
     */
    IabHelper mHelper;
    // IN APP BILLING 키
    private String mInAppBillingKey = null;

    /**
     * Play SKU taken from item info; used to launch the purchase, to find a leftover purchase in
     * inventory and to check the SKU of a finished purchase. Saved and restored across recreation.
     */
    String mMarketItemID = null;        // item id
    /**
     * Price string from item info, passed to getIssuOrder; a null value ends the flow with code
     * 31112 after billing setup.
     */
    String mMarketItemPrice = null;     // item 가격
    /**
     * Saved to and restored from the instance-state bundle under MARKET_PRICE.
     */
    private String mMarketPrice = null; // item 가격
    /**
     * Order id issued by the SDK server; sent with every purchase-failure notification and to
     * getOrderConfirm alongside the Play order id.
     */
    String mOrderID = null;             // order

    /**
     * (arbitrary) request code for the purchase flow
     */
    static final int RC_REQUEST = 10001;

    // 인앱결제 키값을 가져오고 빌링초기화후 구매 요청
    private MelvirenSdk.OnItemInfoCallback onItemInfoCallback = new MelvirenSdk.OnItemInfoCallback() {
        // Item-info lookup failed: the SDK's code and message go to the user as a toast and to
        // observers unchanged, with no order id.
        @Override
        public void onFail(int returnCode, String returnMessage) {
            Logger.d(TAG, "OnItemInfoCallback  onFail()  returnCode : " + returnCode);
            PAlert.showToast(getApplicationContext(), returnMessage);

            PurchaseNotifier.notifyPurchaseObservers(returnCode, returnMessage, null);
            finish();
        }

        // Only marketItemID and marketPrice are kept; the other values are just logged. A non-null
        // item id moves on to billing setup, otherwise observers get 31111 with marketItemSN as
        // the third argument.
        @Override
        public void onSuccess(int returnCode, String returnMessage, String marketPrice, int marketCash, String marketItemType, String marketPkgName, String marketItemSN, String marketItemID, int marketCashRate) {

            Logger.d(TAG, "OnItemInfoCallback  onSuccess() "
                    + "returnCode = " + returnCode
                    + " , returnMessage =; " + returnMessage
                    + " , price = " + marketPrice
                    + " , priceCash = " + marketCash
                    + " , itemType = " + marketItemType
                    + " , gameId = " + marketPkgName
                    + " , itemId = " + marketItemSN
                    + " , marketItemID = " + marketItemID
                    + " , priceTier = " + marketCashRate);

            if (marketItemID != null) {
                Logger.d(TAG, "marketItemID != null");
                mMarketItemID = marketItemID;
                mMarketItemPrice = marketPrice;
                googleBillingInit();
            } else {
                Logger.d(TAG, "marketItemID == null");
                PurchaseNotifier.notifyPurchaseObservers(31111, "marketItemID == null", marketItemSN);
                finish();
            }

        }
    };

    // item 구매요청 call back
    MelvirenSdk.OnIssuOrderCallback onIssuOrderCallback = new MelvirenSdk.OnIssuOrderCallback() {

        @Override
        public void onFail(int returnCode, String returnMessage) {
            Logger.d(TAG, "onIssuOrderCallback  onFail()");
            PAlert.showToast(mContext, returnMessage);

            PurchaseNotifier.notifyPurchaseObservers(returnCode, returnMessage, null);
            finish();
        }

        @Override
        public void onSuccess(int returnCode, String returnMessage, String orderId) {
            Logger.d(TAG, "onIssuOrderCallback  onSuccess() "
                    + "returnCode = " + returnCode
                    + " , returnMessage =; " + returnMessage
                    + " , orderId = " + orderId);

            if (null != orderId) {
                Logger.d(TAG, "orderId != null");

                mOrderID = orderId;

                // The result of this flow comes back through onActivityResult with request code
                // RC_REQUEST, where the helper routes it to mPurchaseFinishedListener.
                mHelper.launchPurchaseFlow(mContext, mMarketItemID, RC_REQUEST, mPurchaseFinishedListener);
            } else {
                Logger.d(TAG, "orderId is null in IssueOrder");
                PAlert.showToast(mContext, "orderId is null in IssueOrder");

                // Without an order id no purchase is launched; observers get 31110.
                PurchaseNotifier.notifyPurchaseObservers(31110, "orderId is null", null);
                finish();
            }
        }

    };

    // 구글 IN APP BILLING CALL BACK
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Logger.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            Logger.d(TAG, "Purchase Response: " + result.getResponse() + "Purchase Message: " + result.getMessage());

            // Failure maps the helper's response code to an SDK code, mostly 1000+n to 31100+n:
            // for example 1003 becomes 31103. 1005 is the exception and becomes 31001, and any
            // code outside 1001 to 1008 becomes 31002.
            if (result.isFailure()) {
                Logger.e(TAG, "GooglePlayBilling Error: " + result.getMessage());
                PAlert.showToast(getApplicationContext(), result.getMessage());

                switch (result.getResponse()) {
                    case 1001:
                        PurchaseNotifier.notifyPurchaseObservers(31101, result.getMessage(), mOrderID);
                        break;
                    case 1002:
                        PurchaseNotifier.notifyPurchaseObservers(31102, result.getMessage(), mOrderID);
                        break;
                    case 1003:
                        PurchaseNotifier.notifyPurchaseObservers(31103, result.getMessage(), mOrderID);
                        break;
                    case 1004:
                        PurchaseNotifier.notifyPurchaseObservers(31104, result.getMessage(), mOrderID);
                        break;
                    case 1005:
                        PurchaseNotifier.notifyPurchaseObservers(31001, result.getMessage(), mOrderID);
                        break;
                    case 1006:
                        PurchaseNotifier.notifyPurchaseObservers(31106, result.getMessage(), mOrderID);
                        break;
                    case 1007:
                        PurchaseNotifier.notifyPurchaseObservers(31107, result.getMessage(), mOrderID);
                        break;
                    case 1008:
                        PurchaseNotifier.notifyPurchaseObservers(31108, result.getMessage(), mOrderID);
                        break;
                    default:
                        PurchaseNotifier.notifyPurchaseObservers(31002, result.getMessage(), mOrderID);
                        break;
                }

                // Returning here keeps the confirm-and-consume steps below from running after a
                // failed purchase.
                finish();
                return;

            }

            Logger.d(TAG, "purchase.getOrderId() = " + purchase.getOrderId());
            // Confirms with the SDK using the server order id plus the Play order id and purchase
            // token; this runs before, and independently of, consumption.
            melvirenSdk.getOrderConfirm(mOrderID, purchase.getOrderId(), purchase.getToken());

            // Consumption, whose listener finishes the activity, runs only when the purchased SKU
            // equals the requested one.
            if (purchase.getSku().equals(mMarketItemID)) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }

            Logger.d(TAG, "Purchase successful.");
        }
    };

    // 결제가 완료되지 않은 아이템이 있을 경우 완료처리를 위한 콜백
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Logger.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                // A failed query goes through complain, which toasts and finishes but sends no
                // observer notification.
                complain("Failed to query inventory: " + result);
                return;
            } else {
                Logger.d(TAG, "Query inventory was successful.");
            }

            Logger.d(TAG, "inventory = " + inventory.hasPurchase(mMarketItemID));

            // A leftover purchase of the same SKU is consumed so the item can be bought again;
            // this runs alongside the order request started right after queryInventoryAsync.
            if (inventory.hasPurchase(mMarketItemID)) {
                Logger.d(TAG, "We have Item. Consuming it.");
                mHelper.consumeAsync(inventory.getPurchase(mMarketItemID), mConsumeFinishedListener);
            }

        }
    };

    /**
     * Finishes the activity after any consume result; a failure is also shown through complain.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Logger.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                //Is the result of consumption success?
                Logger.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming: " + result);
            }

            Logger.d(TAG, "End consumption flow.");
            finish();
        }
    };


    ///////////////////////////////////////////

    private static final String ON_SAVE_INSTANCE_STATE = "on_save_instance_state";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String MARKET_ITEM_ID = "market_item_id";
    private static final String MARKET_PRICE = "market_price";
    private static final String ORDER_ID = "order_id";

    /**
     * 예외 처리
     * @param ErrMessage
     */
    void complain(String ErrMessage) {
        // Logs, toasts and finishes; callers that must inform observers do so themselves.
        Logger.e(TAG, "GooglePlayBilling Error: " + ErrMessage);
        PAlert.showToast(mContext, ErrMessage);
        finish();
    }

    /**
     * 인앱결제 초기화
     */
    public void googleBillingInit() {
        Logger.d(TAG, "googleBillingInit()");

        // The public key comes from stored preferences; without one, observers get 31109 and no
        // helper is created.
        mInAppBillingKey = PreferUtil.getInAppBillingKey(mContext);

        if (null != mInAppBillingKey) {
            Logger.d(TAG, "mInAppBillingKey != null");

            /*
             * Set up the billing helper.
             */
            mHelper = new IabHelper(mContext, mInAppBillingKey);
            mHelper.enableDebugLogging(false);
            /*
             * Start setup. This is asynchronous and the specified listener will be
             * called once setup completes.
             */
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    Logger.d(TAG, "IabHelper Setup finished.");

                    // Setup failure reports the helper's own response code and message rather than
                    // a mapped SDK code.
                    if (!result.isSuccess()) {
                        complain("IabHelper Problem setting up in-app billing: " + result);
                        PurchaseNotifier.notifyPurchaseObservers(result.getResponse(), result.getMessage(), null);
                        finish();
                        return;
                    } else {
                        Logger.d(TAG, "IabHelper Setup successful");

                        /*
                         * Query the inventory for earlier purchases that were not consumed yet.
                         */
                        mHelper.queryInventoryAsync(mGotInventoryListener);

                        // The order request is sent only after setup succeeds, so mHelper is ready
                        // when onIssuOrderCallback launches the purchase flow.
                        if (null != mMarketItemPrice) {
                            Logger.d(TAG, "mMarketItemPrice = " + mMarketItemPrice);
                            // getIssuOrder
                            melvirenSdk.getIssuOrder(mMarketItemID, mMarketItemPrice, onIssuOrderCallback);
                        } else {
                            Logger.d(TAG, "marketItemPrice = null");
                            PurchaseNotifier.notifyPurchaseObservers(31112, "MarketItemPrice is null", null);
                            finish();
                        }
                    }
                }

            });
        } else {
            Logger.i(TAG, "mInAppBillingKey == null");
            PurchaseNotifier.notifyPurchaseObservers(31109, "Invalid InAppBillingKey", null);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When mHelper is null, as after recreation from saved state where onCreate skips the item
        // lookup, a new helper is built and the result is handed to it once setup finishes, with
        // mPurchaseFinishedListener passed directly.
        Logger.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper == null) {
            mInAppBillingKey = PreferUtil.getInAppBillingKey(mContext);

            if (mInAppBillingKey != null) {
                Logger.d(TAG, "mInAppBillingKey != null");
                /*
                 * Set up the billing helper.
                 */
                mHelper = new IabHelper(mContext, mInAppBillingKey);
                mHelper.enableDebugLogging(false);
                /*
                 * Start setup. This is asynchronous and the specified listener will be
                 * called once setup completes.
                 */
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Logger.d(TAG, "IabHelper Setup finished.");

                        if (!result.isSuccess()) {
                            complain("IabHelper Problem setting up in-app billing: " + result);
                            return;
                        } else {
                            mHelper.handleActivityResult(requestCode, resultCode, data, mPurchaseFinishedListener);
                        }
                    }

                });
            } else {
                Logger.i(TAG, "mInAppBillingKey == null");
                PurchaseNotifier.notifyPurchaseObservers(31109, "Invalid InAppBillingKey", null);
                finish();
            }
            return;
        }

        // A result the helper does not claim falls through to the default Activity handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Logger.d(TAG, "onActivityResult requestCode,  resultCode, data = " + requestCode + "," + resultCode + "," + data);
        } else {
            Logger.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isSavedInstance = false;
        Logger.i(TAG, "onCreate()");
        // Window feature, transparent zero-colour background and full-screen layout are set before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**
         *  Transparent
         */
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        super.onCreate(savedInstanceState);

        // Restored state marks a recreation: the item id, order id and price come back, and the
        // item-info request below is skipped.
        if (savedInstanceState != null) {
            Logger.i(TAG, "savedInstanceState()");
            isSavedInstance = savedInstanceState.getBoolean(ON_SAVE_INSTANCE_STATE);
            mOrderID = savedInstanceState.getString(ORDER_ID);
            mMarketPrice = savedInstanceState.getString(MARKET_PRICE);
            mMarketItemID = savedInstanceState.getString(MARKET_ITEM_ID);

        }

        mContext = this;
        melvirenSdk = MelvirenSdk.getInstance();

        // Only a fresh start whose intent carries the item id extra begins the purchase chain;
        // without the extra no request is made.
        if ((getIntent() != null) && !isSavedInstance) {
            Logger.i(TAG, "getIntent() != null && !isSavedInstance #######");

            String marketItemId = getIntent().getStringExtra("EXTRA:billing_itemid");

            if (marketItemId != null) {
                melvirenSdk.getItemInfo(mContext, marketItemId, onItemInfoCallback);
            }

        }
    }

    /**
     * 빌링 종료
     */
    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy()");
        super.onDestroy();

        // Disposing releases the helper's billing connection; nulling it marks the helper as gone.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume()");
        super.onResume();
    }

    /**
     * save instance state
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.i(TAG, "onSaveInstanceState #######");

        // This flag tells onCreate that the bundle came from here, which stops it from starting a
        // second item lookup.
        outState.putBoolean(ON_SAVE_INSTANCE_STATE, true);

        outState.putString(ORDER_ID, mOrderID);
        outState.putString(MARKET_PRICE, mMarketPrice);
        outState.putString(MARKET_ITEM_ID, mMarketItemID);

        super.onSaveInstanceState(outState);
    }

}

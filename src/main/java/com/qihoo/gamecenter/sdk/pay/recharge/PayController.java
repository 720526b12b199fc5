/*
 * Drives one pay session in order. onCreate lays out the type list beside an empty pane and
 * requests the pay types. The list reports a choice through onPayTypeChanged, which stores it in
 * current and fills the pane. The pay button, Done or the card button leads to submitOrder, which
 * flattens 13 order values into key/value pairs. Every server answer passes through checked, which
 * closes the loading dialog and yields null on failure. A successful order hands off to Q-coin,
 * shows the result when paid, or shows the submitted order with a button that queries it by the
 * saved orderId.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;
import com.qihoo.gamecenter.sdk.common.http.HttpCallback;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.e.dialog.BindClickListener;
import com.qihoo.gamecenter.sdk.e.dialog.PayCardEditor;
import com.qihoo.gamecenter.sdk.e.dialog.PayDialog;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;
import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;
import com.qihoo.gamecenter.sdk.pay.callback.PayTypeItemChangesCallBack;
import com.qihoo.gamecenter.sdk.pay.task.PayRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The pay module: the pay types from the server on one side (PayTypeView), on the other the pane
 * of the chosen type: amount entry (RechargeAmountView) or the bank-card editor (PayCardEditor),
 * then the submitted order (OrderSubmittedView) or the pay result (PayResultView), which hands the
 * result back through the host. Q-coin orders go on in QcoinActivity, whose paid answer (result 100)
 * brings the pay result. ContainerActivity runs it for
 * function code 769 (pay) and runs recordsModule for 770 (pay records).
 */
public final class PayController extends ModuleControl implements PayTypeItemChangesCallBack, ButtonClickListener, BindClickListener,
        View.OnClickListener {
    /** Names of the 13 order parameters that PayCardEditor.fillParams fills (slots 0, 5, 11 are ours). */
    private static final String[] ORDER_KEYS = {"pay_type", "card_no", "card_expire", "cvv2", "card_phone",
            "amount", "idno", "accname", "card_pwd", "bind_id", "bank_code", "product_name", "agree"};

    /**
     * Created with the controller, so it binds to the thread that constructs it; it is handed to
     * the amount view.
     */
    private final Handler handler = new Handler();
    /**
     * Chosen once in onCreate from the orientation and passed to the layout builders of the
     * submitted and result views.
     */
    private int layoutMode;
    private LinearLayout root;
    /**
     * The single-child area next to or below the type list; showPane swaps its content.
     */
    private FrameLayout pane;
    PayTypeView typeView;
    RechargeAmountView amountView;
    PayCardEditor cardEditor;
    private LinearLayout cardPanel;
    private Button cardButton;
    /**
     * Set by onPayTypeChanged. It must be set before any submit or result, since those read
     * current.type.
     */
    private PayOrder current;
    /**
     * Overwritten by each successful order answer and sent by queryOrder, so a query always asks
     * about the latest order. It is null before the first order.
     */
    private String orderId;
    /**
     * The amount string last submitted. showResult falls back to it when the answer has no amount.
     */
    private String orderAmount;

    /** The pay-records module: the records screen (tabs all/succ/fail), its first page loading. */
    public static ModuleControl recordsModule(final ContainerActivity activity, final Intent intent) {
        // A module with only onCreate. The records view is set as content before reload starts
        // loading its first page.
        return new ModuleControl(activity, intent) {
            @Override
            public void onCreate(Bundle bundle) {
                PayRecordView view = new PayRecordView(activity, intent, new Handler());
                activity.setContentView(view);
                view.reload();
            }
        };
    }

    public PayController(ContainerActivity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A missing extra counts as landscape. Landscape puts the type list in a 150dp column on
        // the left; portrait puts it in a 170dp band on top.
        boolean landscape = intent.getBooleanExtra("screen_orientation", true);
        this.layoutMode = landscape ? 65282 : 65281;
        root = new LinearLayout(activity);
        root.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int pad = dip(10);
        root.setPadding(pad, pad, pad, pad);
        typeView = new PayTypeView(intent, activity);
        typeView.setPayTypeItemChangesCallBack(this);
        root.addView(typeView, landscape ? new LinearLayout.LayoutParams(dip(150), LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(170)));
        pane = new FrameLayout(activity);
        pane.setPadding(pad, pad, pad, pad);
        // Weight 1 lets the pane take whatever space the type list leaves.
        root.addView(pane, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        activity.setContentView(root);
        // The types are requested after the layout is set, so typeView exists when the answer
        // arrives.
        loadPayTypes();
    }

    @Override
    public void onDestroy() {
        LoadingDialog.INSTANCE.dismiss();
    }

    private int dip(float value) {
        return DensityUtil.dip2px(activity, value);
    }

    private void request(String path, String[] params, HttpCallback callback) {
        PayRequestTask task = new PayRequestTask(activity, path);
        // The params are flat pairs: even index is the key, the next is its value, and a trailing
        // unpaired element is dropped. Example: {"order_id", "42"} puts order_id=42.
        for (int i = 0; i + 1 < params.length; i += 2) {
            task.put(params[i], params[i + 1]);
        }
        task.setCallback(callback);
        task.execute();
    }

    /** The answer's JSON when error_code is 0; else shows the server's message and gives null. */
    JSONObject checked(JSONObject json) {
        // The loading dialog is dismissed first, so every answer path closes it, whether it is an
        // error or not.
        LoadingDialog.INSTANCE.dismiss();
        if (json == null) {
            Toaster.show(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            return null;
        }
        int code = json.optInt("error_code");
        // FLAG_ACTIVITY_SINGLE_TOP lets a ContainerActivity already on top receive the code
        // instead of stacking a new instance.
        if (code == 4010201 || code == 4010202) {
            // a refused token: the host switches to login, as for the pay records
            activity.startActivity(new Intent(activity, ContainerActivity.class).putExtra("action_code", code)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return null;
        }
        if (code != 0) {
            Toaster.show(activity, json.optString("error_msg"), Toast.LENGTH_SHORT);
            return null;
        }
        return json;
    }

    private void loadPayTypes() {
        // The game's amount goes with the request, and is 0 when the extra is absent.
        request("types", new String[] {"amount", String.valueOf(intent.getLongExtra("amount", 0L))}, new HttpCallback() {
            @Override
            public void onResult(String body, Context context) {
                super.onResult(body, context);
                JSONObject json = checked(getJsonResult());
                if (json != null) {
                    JSONArray types = json.optJSONArray("pay_types");
                    ArrayList list = new ArrayList();
                    // A missing pay_types array yields an empty list rather than an error.
                    for (int i = 0; types != null && i < types.length(); i++) {
                        list.add(PayOrder.parse(types.optJSONObject(i)));
                    }
                    typeView.setPayTypes(list);
                    // The new list is set first, so the reselection works on the fresh types.
                    typeView.reselectCurrent();
                }
            }
        });
    }

    private void showPane(View view) {
        // The old child is only detached. Because amountView and cardPanel are cached fields,
        // switching back shows the same views with their state.
        pane.removeAllViews();
        pane.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPayTypeChanged(PayOrder order) {
        current = order;
        // Bank quick-pay gets the card editor. Every other type shares one amount view, created on
        // first use and retargeted with setQihooPayType.
        if ("BANK_QUICKPAY".equalsIgnoreCase(order.type)) {
            showCardEditor();
            return;
        }
        if (amountView == null) {
            amountView = new RechargeAmountView(activity, intent, handler);
            amountView.setOnBtnClickListener(this);
        }
        amountView.setQihooPayType(order);
        showPane(amountView);
    }

    private void showCardEditor() {
        // Built once. Later visits call showCardNoInput again and reuse the same editor and
        // button.
        if (cardPanel == null) {
            cardEditor = new PayCardEditor(activity);
            cardEditor.initView(0);
            cardEditor.setClickListener(this);
            cardEditor.setOnBindBankCardPotocalClickListener(this);
            cardButton = new Button(activity);
            cardButton.setText("下一步");
            cardButton.setOnClickListener(this);
            cardPanel = new LinearLayout(activity);
            cardPanel.setOrientation(LinearLayout.VERTICAL);
            cardPanel.addView(cardEditor);
            cardPanel.addView(cardButton);
        }
        cardEditor.showCardNoInput();
        showPane(cardPanel);
    }

    /** The card amount: the game's amount, else the pay type's default, in hundredths. */
    private long cardAmount() {
        // Example: an amount extra of 600 gives 600; an absent or 0 extra falls back to
        // current.defaultAmount, such as 1000.
        long amount = intent.getLongExtra("amount", 0L);
        return amount > 0 ? amount : current.defaultAmount;
    }

    /** The card button: state 0 verifies the typed card number, state 1 submits the order. */
    @Override
    public void onClick(View view) {
        // A non-null result pairs the offending EditText with its message. The message is set on
        // the field, the field takes focus, a toast repeats it, and nothing is sent.
        Pair error = cardEditor.checkFields();
        if (error != null) {
            ((EditText) error.first).setError((String) error.second);
            ((View) error.first).requestFocus();
            Toaster.show(activity, (String) error.second, Toast.LENGTH_SHORT);
        } else if (cardEditor.getEditorState() == 0) {
            // Verification passes empty strings as its other two arguments.
            cardEditor.verifyCard(cardEditor.getInputCard(), "", "");
        } else {
            String[] params = new String[13];
            params[0] = current.type;
            // Index 5 is amount in ORDER_KEYS, so the card amount in hundredths travels as amount.
            params[5] = String.valueOf(cardAmount());
            params[11] = productName();
            cardEditor.fillParams(params);
            submitOrder(params);
        }
    }

    private String productName() {
        String name = intent.getStringExtra("product_name");
        return name == null ? "游戏充值" : name;
    }

    /** The pay button of the amount view, Done on the card form, or a tap on the card password. */
    @Override
    public void onClick(int requestCode, View view) {
        if (requestCode == PayViewBase.PAY_BUTTON) {
            // Amount orders leave the 10 card slots null; only pay_type, amount and product_name
            // are filled.
            String[] params = new String[13];
            params[0] = current.type;
            params[5] = String.valueOf(amountView.getAmount());
            params[11] = productName();
            submitOrder(params);
        } else if (requestCode == PayCardEditor.cardPwdId) {
            // Opens the editor's own keyboard with this controller as its listener.
            cardEditor.showPaypalmKeyboard(this);
        } else {
            // Any other code acts like a tap on the card button, so Done on the form runs the same
            // check, verify or submit path.
            onClick(cardButton);
        }
    }

    /**
     * Cancel and dismiss of the pay pop-ups need no action here.
     */
    @Override
    public void onCancel(int requestCode, FrameLayout container) {
    }

    @Override
    public void onDismiss(int requestCode, FrameLayout container, boolean canceled) {
    }

    @Override
    public void onProtocolClick() {
        PayDialog dialog = new PayDialog(activity);
        dialog.initButtons();
        dialog.setTitle("服务协议");
        dialog.setMessage("使用银行卡快捷支付，即表示您同意由支付机构验证您的银行卡信息并按订单金额扣款。"
                + "您的卡号、身份信息与手机号仅用于本次支付。", null);
        dialog.setPositiveButton("我知道了", null);
        dialog.show();
    }

    private void submitOrder(String[] values) {
        orderAmount = values[5];
        // The dialog stays up until checked dismisses it on the answer.
        LoadingDialog.INSTANCE.showProgress(activity, "正在提交订单...");
        // ORDER_KEYS and values are interleaved: params[2i] is key i and params[2i+1] is value i,
        // so 13 pairs fill 26 slots. For example, i=5 puts "amount" at 10 and the amount at 11.
        String[] params = new String[26];
        for (int i = 0; i < 13; i++) {
            params[2 * i] = ORDER_KEYS[i];
            params[2 * i + 1] = values[i];
        }
        request("order", params, new HttpCallback() {
            @Override
            public void onResult(String body, Context context) {
                super.onResult(body, context);
                JSONObject json = checked(getJsonResult());
                if (json == null) {
                    return;
                }
                orderId = json.optString("order_id");
                // Q-coin ignores paid. It always hands off to QcoinActivity, and the outcome comes
                // back through onActivityResult.
                if ("MOBILE_QCOIN".equalsIgnoreCase(current.type)) {
                    Intent qcoin = new Intent();
                    qcoin.setClassName(activity, "com.zentero.qcoinpay.QcoinActivity");
                    qcoin.putExtra("token", json.optString("wallet_token"));
                    qcoin.putExtra("seckey", json.optString("seckey"));
                    String folder = intent.getStringExtra("basefolder_load");
                    // the Q-coin page keeps its images in a folder of the app's own when the caller names none
                    qcoin.putExtra("basefolder_load", TextUtils.isEmpty(folder) ? activity.getDir("qcoinpay", Context.MODE_PRIVATE).getPath() : folder);
                    // Request code 100 matches the check in onActivityResult.
                    activity.startActivityForResult(qcoin, 100);
                } else if (json.optInt("paid") == 1) {
                    showResult(json);
                } else {
                    showSubmitted(json);
                }
            }
        });
    }

    /** The Q-coin page answers 100 once its wallet order is paid: the pay order is queried and shown. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request and result codes must be 100. A cancel or any other result leaves the
        // pane unchanged.
        if (requestCode == 100 && resultCode == 100) {
            queryOrder();
        }
    }

    private void showSubmitted(JSONObject order) {
        OrderSubmittedView view = new OrderSubmittedView(activity, intent);
        view.initView(layoutMode);
        // order_num falls back to "none" when the answer lacks it. initView runs before
        // setOrderInfo and show.
        view.setOrderInfo(orderId, order.optString("order_token"), order.optString("order_num", "none"));
        view.show();
        Button query = new Button(activity);
        query.setText("查询支付结果");
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrder();
            }
        });
        showPane(column(view, query));
    }

    private LinearLayout column(View top, View bottom) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the top view fill whatever height the bottom view leaves.
        column.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        column.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return column;
    }

    private void queryOrder() {
        // Relies on orderId from an earlier order answer.
        request("order/query", new String[] {"order_id", orderId}, new HttpCallback() {
            @Override
            public void onResult(String body, Context context) {
                super.onResult(body, context);
                JSONObject json = checked(getJsonResult());
                if (json == null) {
                    return;
                }
                // An unpaid answer only shows a toast; the query button stays and can be pressed
                // again.
                if (json.optInt("paid") == 1) {
                    showResult(json);
                } else {
                    Toaster.show(activity, "订单尚未支付，请稍后再查", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showResult(JSONObject order) {
        final PayResultView view = new PayResultView(activity, intent);
        view.buildLayout(layoutMode);
        // The server's amount wins, and orderAmount is the fallback. The flag is whether
        // current.type equals the game's pay_type_default ignoring case; a missing default gives
        // false.
        view.showResult(intent, order.optString("amount", orderAmount), order.optString("order_num"),
                current.type.equalsIgnoreCase(intent.getStringExtra("pay_type_default")), current);
        view.show();
        Button done = new Button(activity);
        done.setText("返回游戏");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the controller's only setResult call, so the result is handed back only
                // from this button.
                view.setResult(activity);
            }
        });
        showPane(column(view, done));
    }
}

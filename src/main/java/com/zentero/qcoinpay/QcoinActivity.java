/*
 * Hosts a payment flow in a single activity that loads an order from the wallet server, lets the
 * user pay, set a pay password or reset it by SMS code, and shows the result. onCreate reads the
 * token and secret key from the launching intent, builds the views through ViewController, and
 * starts a signed order request whose reply goes to OrderCallback. The views call back through
 * PayActionListener, and each action starts an HttpLoadThread whose callback object holds this
 * activity and drives the next view or dialog. Threads kept in runningTasks are cancelled in
 * onDestroy, which also clears the shared ImageCache statics.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.zentero.http.HttpLoadThread;
import com.zentero.http.HttpMethod;
import com.zentero.http.Logger2;
import com.zentero.http.Md5Utils;
import com.zentero.http.RequestFactory;
import com.zentero.http.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QcoinActivity extends Activity implements PayActionListener
{
    QcoinPayView payView;
    ResetPwdView resetView;
    Activity activity;
    SessionInfo sessionInfo;
    String orderToken;

    /**
     * Raw list of HttpLoadThread objects started by this activity. Finished threads stay in it
     * until onDestroy cancels the live ones and clears it.
     */
    ArrayList runningTasks;
    OrderInfo orderInfo;
    private Intent intent;
    ViewController viewController;
    private ImageCache imageCache;
    private DialogView exitDialog, messageDialog, confirmDialog;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Starts at -1 and is passed to resetView.startCountdown when an SMS request succeeds.
     */
    int resultCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        intent = getIntent();
        // Must run before setContentView further down, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtil.initDensity(activity);

        // Screen density and size are initialised here, before any view is built, and the
        // resolution log line below reads them.
        ScreenUtil.initScreenSize(activity);
        Logger2.debug(QcoinActivity.class.getSimpleName(), "Resolution: " + ScreenUtil.getScreenWidth(activity)
                + "*" + ScreenUtil.getScreenHeight(activity));

        // Assumes the intent carries extras; getExtras() is dereferenced directly. A non-empty
        // folder gets a trailing separator if it lacks one, so "a/b" becomes "a/b/" and "a/b/" is
        // kept as is.
        String basefolder = (String)intent.getExtras().getString("basefolder_load");
        if(!TextUtils.isEmpty(basefolder))
        	AppConfig.resDir = basefolder.endsWith(File.separator)?basefolder:basefolder+File.separator;
        
        Logger2.debug(QcoinActivity.class.getSimpleName(), "onCreate() --> res dir = "+AppConfig.resDir);

        String token = (String)intent.getStringExtra("token");

        String seckey = (String)intent.getStringExtra("seckey");

        // token and seckey may be null if the extras are missing; every later request reads them
        // from orderInfo.
        orderInfo = new OrderInfo(token, seckey);
        imageCache = ImageCache.getInstance(activity);
        // Opaque ARGB colour drawn behind every view of the window.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFf0f0f0));

        runningTasks = new ArrayList();
        viewController = new ViewController(activity, orderInfo, this);
        activity.setContentView(viewController.rootLayout);

        // Request the order, signed with md5("token=...&ts=..." + seckey)
        LinkedHashMap params = new LinkedHashMap();
        // Example: token "abc", ts "123" and secKey "K" give md5("token=abc&ts=123K"). The same ts
        // string goes into both the signed text and the "ts" parameter, so they match.
        String ts = "" + System.currentTimeMillis();
        String sign = Md5Utils.md5("token=" + orderInfo.token + "&ts=" + ts + orderInfo.secKey);
        params.put("token", orderInfo.token);
        params.put("ts", ts);
        params.put("sign", sign);
        // orderCallback is a field initialised when the activity is constructed, so it already
        // exists here even though it is declared below onCreate.
        HttpLoadThread thread = (new RequestFactory()).create(activity, HttpMethod.POST, "https://api.wallet.example/securePay/getOrder", params, null, orderCallback);
        runningTasks.add(thread);
        thread.start();
        // Starts with no SMS receiver registered; myRegitsterBroadcast and myUnRegisterBroadcast
        // keep this flag in step with the receiver.
        smsReceiverRegistered = false;

    }

    /**
     * Creates one LoadingDialog on first use and reuses it, so onKeyDown can test that single
     * instance to swallow the back key while loading.
     */
    private void showLoading()
    {
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);
        viewController.showDialog(loadingDialog, true);
    }

    private ResultCallback orderCallback = new OrderCallback(this);

    /**
     * Recomputes the signature over the parameters sorted by key (without "sign")
     * plus the secret key and compares it with the received "sign" value.
     */
    boolean verifyOrderSign(HashMap map)
    {
        // Entries are copied to a list so they can be sorted in the order ParamKeyComparator
        // defines. Keys and values are cast to String, so a non-String entry throws
        // ClassCastException.
        List list = new ArrayList(map.entrySet());
        Collections.sort(list, new ParamKeyComparator(this));
        StringBuilder builder = new StringBuilder();
        String orderSign = "";
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The "sign" entry is left out of the signed text and kept for comparison. With no
            // such entry, orderSign stays empty.
            if("sign".equals(entry.getKey()))
            {
                orderSign = (String)entry.getValue();
                continue;
            }
            builder.append((String)entry.getKey()).append("=").append((String)entry.getValue()).append("&");
        }
        // Drops the trailing separator. Example: entries a=1, b=2 and sign=x in that sorted order
        // give "a=1&b=2", then md5("a=1&b=2" + secKey) is compared with "x".
        if(builder.toString().endsWith("&"))
            builder.deleteCharAt(builder.length() - 1);
        String sign = Md5Utils.md5(builder.append(orderInfo.secKey).toString());
        Logger2.debug(QcoinActivity.class.getSimpleName(), "sign=" + sign + "order.sign=" + orderSign);
        return sign.equals(orderSign);
    }

    /**
     * Lazily creates the result view on the controller, hides its extra area and replaces
     * everything in the root layout with it. The message is the order prefix string followed by
     * orderId.
     */
    void showOrderResult(String orderId)
    {
        ViewController controller = viewController;
        if(controller.resultView == null)
            controller.resultView = new ResultView(controller.context);
        ResultView resultView = controller.resultView;
        resultView.titleView.setText(ResUtil.getString(StringRes.result_msg_title));
        resultView.extraView.setVisibility(View.GONE);
        resultView.messageView.setText(ResUtil.getString(StringRes.result_msg_order) + orderId);
        controller.rootLayout.removeAllViews();
        controller.rootLayout.addView(controller.resultView.rootView);
    }

    void startOrderPay(String orderToken)
    {
        // Sends the same PayTask request as payWithOrder, but its reply goes to OrderPayCallback
        // and no loading dialog is shown.
        HttpLoadThread thread = new PayTask(activity, new OrderPayCallback(this)).createRequest(orderToken, orderInfo.token, orderInfo.secKey);
        runningTasks.add(thread);
        thread.start();
    }

    static boolean isQcoinPayType(String payType)
    {
        // Matches by substring, so "MOBILE_QCOIN_RESET" also counts. Null or empty gives false.
        return !TextUtils.isEmpty(payType) && payType.contains("MOBILE_QCOIN");
    }

    void onSmsCodeReceived(String smsCode)
    {
        // The toast is always shown (0 equals Toast.LENGTH_SHORT). The code goes into the reset
        // view only while it is on screen.
        Toast.makeText(activity, ResUtil.getString(StringRes.sms_auto_input), 0).show();
        if(resetView != null && resetView.getView().isShown())
            resetView.setSmsCode(smsCode);
    }

    void onSmsRequestFailed()
    {
        // Notifies the reset view only if it exists and is visible, so a failure after it closes
        // only shows the toast.
        Toast.makeText(activity, ResUtil.getString(StringRes.request_sms_failed), 0).show();
        if(resetView != null && resetView.getView().isShown())
            resetView.onSmsSendFailed();
    }

    void onSmsRequestSucceeded()
    {
        // On success, a visible reset view is told the send worked and starts its countdown.
        Toast.makeText(activity, ResUtil.getString(StringRes.request_sms_success), 0).show();
        if(resetView != null && resetView.getView().isShown())
        {
            resetView.onSmsSendSuccess();
            resetView.startCountdown(resultCode);
        }
    }

    @Override
    public void payWithOrder(View button, String pay_type, String orderToken)
    {
        // Other pay types are ignored. The keyboard is hidden and the loading dialog shown before
        // the thread starts, and PayPageCallback gets the button so it can act on it when the
        // reply arrives.
        if("MOBILE_QCOIN".equals(pay_type))
        {
        	SignUtil.hideKeyboard(activity);
        	PayTask task = new PayTask(activity,new PayPageCallback(this, button));
            showLoading();
            HttpLoadThread thread = task.createRequest(orderToken, orderInfo.token, orderInfo.secKey);
            runningTasks.add(thread);
            thread.start();
        }
        else
        {
            return;
        }
        
       
    }

    public void showErrorMessage(String s)
    {
        showMessageDialog(s, true);
    }

    @Override
    public void requestSmsCode(String pay_type, String phone)
    {
        // Only the reset pay type sends an SMS request. The reset view, if present, is told a
        // request is in flight before it is sent.
        if("MOBILE_QCOIN_RESET".equals(pay_type))
        {
            if(resetView != null)
                resetView.onSmsRequesting();
            SmsCodeRequest smsCodeRequest = new SmsCodeRequest(this, smsCallback);
            // The mode is fixed to reset_qcoin_paypwd, so the chain below always sets the service
            // to "reset_qcoin_paypwd".
            SmsCodeMode smsCodeMode = SmsCodeMode.reset_qcoin_paypwd;
            String token = orderInfo.token;
            String seckey = orderInfo.secKey;
            HashMap params = new HashMap();
            Logger2.info(smsCodeRequest.tag, "requstSendSMSCode, enter request.");
            // An empty phone is only logged; the request is still sent with it.
            if(TextUtils.isEmpty(phone))
                Logger2.info(smsCodeRequest.tag, "requstSendSMSCode, phone is empty!");
            params.put("token", token);
            params.put("phone", phone);
            if(smsCodeMode == SmsCodeMode.pay)
                smsCodeRequest.service = "pay";
            else if(smsCodeMode == SmsCodeMode.bindphone)
                smsCodeRequest.service = "user_bindphone";
            else if(smsCodeMode == SmsCodeMode.avoid_smscode_amt)
                smsCodeRequest.service = "avoid_smscode_amt";
            else if(smsCodeMode == SmsCodeMode.set_qcoin_paypwd)
                smsCodeRequest.service = "set_qcoin_paypwd";
            else if(smsCodeMode == SmsCodeMode.reset_qcoin_paypwd)
                smsCodeRequest.service = "reset_qcoin_paypwd";
            else
                Logger2.info(smsCodeRequest.tag, "reqestSendSMSCode, sendmode not defined!");
            params.put("service", smsCodeRequest.service);
            params.put("ts", "" + System.currentTimeMillis());
            params.put("version", AppConfig.version);
            // The sign is computed after every other parameter is in the map, so it covers token,
            // phone, service, ts and version but not itself.
            params.put("sign", SignUtil.sign(params, seckey));
            (new RequestFactory()).create(smsCodeRequest.context, HttpMethod.POST, "https://api.wallet.example/securePay/sendSMSCode", params, null, smsCodeRequest.callback).start();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void showPayView(String pay_type, String orderToken, View button)
    {
        if("MOBILE_QCOIN".equals(pay_type))
        {
            payView = new QcoinPayView(activity, orderToken, this);
            payView.getView().setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
            viewController.showWindow(payView.getView());
            button.setEnabled(true);
        } else
        {
            return;
        }
    }

    public void handleOrderStatus(String flag1, String flag2, String des)
    {
        // flag1 wins when non-empty, otherwise flag2 is used, so flag2 must be non-null when flag1
        // is empty. Example: flag1 "" and flag2 "3" show the message dialog with finish set to
        // true. Values other than 1, 2 and 3 do nothing.
        String flagStr = flag2;
        if(!TextUtils.isEmpty(flag1))
            flagStr = flag1;

        if(flagStr.equals("2"))
            showMessageDialog(des, false);
        else if(flagStr.equals("3"))
            showMessageDialog(des, true);
        else if(flagStr.equals("1"))
            Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitSecurityInfo(String pwd, String pwdConfirm, String question, String answer)
    {
        SignUtil.hideKeyboard(activity);
        // The loading dialog stays up until the callback or the catch below dismisses it.
        showLoading();
        LinkedHashMap params = new LinkedHashMap();
        String ts = (new StringBuilder()).append(System.currentTimeMillis()).toString();
        String encPwd = "";
        String encPwdConfirm = "";
        String encAnswer = "";
        String encLoginPwd = "";
        try
        {
            // The secret key is split into its first 16 characters and the rest for the cipher. A
            // key shorter than 16 characters throws inside this try, so the catch handles it.
            AesCipher aes = new AesCipher((new StringBuilder()).append(orderInfo.secKey.substring(0, 16)).toString(), (new StringBuilder()).append(orderInfo.secKey.substring(16, orderInfo.secKey.length())).toString(), "AES/CBC/PKCS5Padding");
            encLoginPwd = HexEncoder.encode(aes.encrypt(Base64Util.toBytes(pwd)));
            // The fixed prefix is added before pwdConfirm and answer are encrypted, but not before
            // pwd. Each ciphertext is hex-encoded for sending.
            byte encPwdstr[] = aes.encrypt(Base64Util.toBytes("PAY_SALT_PLACEHOLDER" + pwdConfirm));
            encPwd = HexEncoder.encode(aes.encrypt(Base64Util.toBytes(pwdConfirm)));
            encPwdConfirm = HexEncoder.encode(encPwdstr);
            encAnswer = HexEncoder.encode(aes.encrypt(Base64Util.toBytes("PAY_SALT_PLACEHOLDER" + answer)));
        }
        catch (Exception exception)
        {
            // Any failure while encrypting dismisses the loading dialog and sends nothing.
            Logger2.debug(QcoinActivity.class.getSimpleName(), "Execption", exception);
            viewController.dismissDialog();
            return;
        }
        
        params.put("answer", encAnswer);
        params.put("loginpwd", encLoginPwd);
        params.put("paypwd", encPwdConfirm);
        params.put("paypwdo", encPwd);
        params.put("question", question);
        params.put("token", orderInfo.token);
        params.put("ts", ts);
        // The insertion order of the LinkedHashMap is kept, and the sign is added last so it
        // covers every earlier parameter.
        params.put("sign", SignUtil.sign(params, orderInfo.secKey));
        
        (new RequestFactory()).create(activity, HttpMethod.POST, "https://api.wallet.example/securePay/initQidPaypwd", params, null, new SmsCodeCallback(this, question)).start();
    }
    
    @Override
    public void showResetView(String pay_type, String loginName, String user_bindphone,
            String token, String avoidType, View button)
    {
        if("MOBILE_QCOIN_RESET".equals(pay_type))
        {
            // The reset view is built once and reused, so later calls keep the login name, phone,
            // token and avoid type from the first call.
            if(resetView == null)
            {
                resetView = new ResetPwdView(activity, loginName, user_bindphone, token, avoidType, this);
                resetView.getView().setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
            }
            viewController.showWindow(resetView.getView());
            // The SMS receiver is registered only when a bound phone exists. onViewClosed
            // unregisters it in the same case.
            if(!TextUtils.isEmpty(user_bindphone))
            {
            	Logger2.info(QcoinActivity.class.getSimpleName(), "showNewWindow user_bindphone is not empty.");
                myRegitsterBroadcast();
            }
            button.setEnabled(true);
        } else
        {
            return;
        }
    }

    public void showMessageDialog(String message, boolean finish)
    {
        if(messageDialog == null)
        {
            // Built once with only a confirm button; later calls just update the message, the
            // title and the listeners.
            messageDialog = new DialogView(activity, "img_error.png", ResUtil.getString(StringRes.confirm), "");
        }
        messageDialog.setMessage(message);
        messageDialog.setTitle(ResUtil.getString(StringRes.app_title));
        // The same callback handles both confirm and close, and carries the finish flag for that
        // message.
        MessageDialogCallback messageDialogCallback = new MessageDialogCallback(this, finish);
        messageDialog.setConfirmListener(messageDialogCallback);
        messageDialog.setCloseListener(messageDialogCallback);
        viewController.showDialog(messageDialog, true);
    }

    @Override
    public final void showExitDialog()
    {
        // Built once on first use. Cancel and close share ExitCallback, while confirm uses
        // ExitConfirmCallback.
        if(confirmDialog == null)
        {
            confirmDialog = new DialogView(activity, "img_error.png",  ResUtil.getString(StringRes.confirm),  ResUtil.getString(StringRes.cancel));
            confirmDialog.setMessage( ResUtil.getString(StringRes.dialog_exit));
            ExitConfirmCallback exitConfirmCallback = new ExitConfirmCallback(this);
            ExitCallback onClickListener = new ExitCallback(this);
            confirmDialog.setCancelListener(onClickListener);
            confirmDialog.setCloseListener(onClickListener);
            confirmDialog.setConfirmListener(exitConfirmCallback);
        }
        viewController.showDialog(confirmDialog, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger2.debug(QcoinActivity.class.getSimpleName(), (new StringBuilder()).append("Key Down!, keyCode = ").append(keyCode).toString());
        if(KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Checks run in order and the first match handles the back key. A visible loading
            // dialog or message dialog swallows it, pay and reset views step back, and other
            // dialogs are dismissed.
            if(loadingDialog != null && loadingDialog.isShown())
                return true;
            if(payView != null && payView.getView() != null && payView.getView().isShown())
            {
                payView.goBack();
                return true;
            }
            if(resetView != null && resetView.getView() != null && resetView.getView().isShown())
            {
                resetView.goBack();
                return true;
            }
            if(messageDialog != null && messageDialog.isShown())
                return true;
            if(exitDialog != null && exitDialog.isShown())
            {
                viewController.dismissDialog();
                return true;
            }
            if(listView != null && listView.isShown())
            {
                viewController.dismissDialog();
                return true;
            }
            if(confirmDialog != null && confirmDialog.isShown())
            {
                viewController.dismissDialog();
                return true;
            }
            // On the main view, back asks for confirmation instead of leaving.
            if(viewController != null && viewController.mainView != null && viewController.mainView.isShown())
            {
                showExitDialog();
                return true;
            }
            if(viewController != null && viewController.resultView != null && viewController.resultView.rootView.isShown())
            {
                // On the result view, the result code is set to 100 before the platform's default
                // back handling runs.
                activity.setResult(100);
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewClosed(String s)
    {
       SignUtil.hideKeyboard(QcoinActivity.this.activity);
       // s is compared with class names, so a view reports its closing by passing its own class
       // name. Both views close the current window and hide the keyboard first.
       if(s.equals(QcoinPayView.class.getName()))
       {
    	   viewController.closeWindow();
       }
       else if(s.equals(ResetPwdView.class.getName()))
       {
    	   viewController.closeWindow();
    	   if(!TextUtils.isEmpty(sessionInfo.bindPhone))
    		   myUnRegisterBroadcast();
       }
    }

    @Override
    public void startResetTask(String phone, String smsCode)
    {
        // Shows the loading dialog before the reset request starts. resetCallback handles the
        // reply.
        HttpLoadThread task = (new ResetTask(this, resetCallback)).createRequest(smsCode, phone, orderInfo.token, orderInfo.secKey);
        showLoading();
        runningTasks.add(task);
        task.start();
    }

    @Override
    public void startResetTaskWithType(String source, String phone, String smsCode)
    {
        // Same as startResetTask, but the request also carries the source argument.
        HttpLoadThread task = (new ResetTask(this, resetCallback)).createTypedRequest(source, phone, smsCode, orderInfo.token, orderInfo.secKey);
        showLoading();
        runningTasks.add(task);
        task.start();
    }

    /**
     * Like orderCallback, these are created when the activity is constructed, so they exist before
     * any method uses them.
     */
    private ResultCallback resetCallback = new ResetCallback(this);
    private ResultCallback smsCallback = new SmsCallback(this);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger2.debug(QcoinActivity.class.getSimpleName(), "onDestroyControl");
        for(Iterator iterator = runningTasks.iterator(); iterator.hasNext();)
        {
            HttpLoadThread httploadthread = (HttpLoadThread)iterator.next();
            Logger2.debug(QcoinActivity.class.getSimpleName(), (new StringBuilder()).append("task").append(httploadthread.getId()).append("   alive = ").append(httploadthread.isAlive()).toString());
            // Only threads still running are cancelled.
            if(httploadthread.isAlive())
                httploadthread.cancel();
        }

        runningTasks.clear();
        // Release the shared image cache
        CacheStore cacheStore = ImageCache.cache;
        if(cacheStore.memoryCache != null)
        {
            // Trims the memory cache with -1 as the target size, then the ImageCache statics are
            // set to null so no cached objects stay reachable through them after the activity
            // ends.
            cacheStore.memoryCache.trimToSize(-1);
            Logger2.debug("ImageCache", "Memory cache cleared");
        }
        ImageCache.cacheParams = null;
        ImageCache.instance = null;
        ImageCache.cache = null;
        Runtime.getRuntime().gc();
        Logger2.info(QcoinActivity.class.getSimpleName(), "attemp to gc");
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
   		// Only refreshes the current page when it is a MOBILE_QCOIN page. refresh runs before the
   		// new configuration is passed on.
   		if("MOBILE_QCOIN".equals(viewController.currentPage.payType)){
   			viewController.currentPage.contentView.refresh();
   			viewController.currentPage.contentView.onConfigurationChanged(newConfig);
   		}
    }
    
    private SmsReceiver smsReceiver;
    private boolean smsReceiverRegistered;

    @Override
    protected void finalize() throws Throwable
    {
    	super.finalize();
    	Logger2.info(QcoinActivity.class.getSimpleName(), "finalize");
    }
    
    private void myRegitsterBroadcast() {
    	Logger2.debug(QcoinActivity.class.getSimpleName(), "enter myRegitsterBroadcast()");
    	// A receiver that fails to construct stays null, and registration is then skipped.
    	if (smsReceiver == null) {
    		try{
    			smsReceiver = new SmsReceiver(this);
    		}
    		catch(Exception e){
    			Logger2.info(QcoinActivity.class.getSimpleName(), "new MessageReceivedManager failed.");
    		}
		}
        // The flag stops a second registration of the same receiver. It is set only after
        // registerReceiver returns without throwing.
        if(smsReceiver!=null && !smsReceiverRegistered){
        	try{
        		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        		smsReceiverRegistered = true;
        		Logger2.info(QcoinActivity.class.getSimpleName(), "register MessageReceivedManager success.");
            }
            catch(Exception e){
            	Logger2.info(QcoinActivity.class.getSimpleName(), "register MessageReceivedManager failed.");
            }
        }
	}
    
    private void myUnRegisterBroadcast() {
    	Logger2.debug(QcoinActivity.class.getSimpleName(), "enter myUnRegisterBroadcast()");
		if(smsReceiver!=null && smsReceiverRegistered){
    		try{
    			unregisterReceiver(smsReceiver);
    			// The receiver is set to null after unregistering, so the next register call
    			// builds a new one. A failed unregister leaves both the receiver and the flag as
    			// they were.
    			smsReceiver = null;
    			smsReceiverRegistered = false;
    			Logger2.info(QcoinActivity.class.getSimpleName(), "unregister MessageReceivedManager success.");
    		}
    		catch(Exception e){
    			Logger2.info(QcoinActivity.class.getSimpleName(), "unregister MessageReceivedManager failed.");
    		}
        }
	}
}

/*
 * Shows a borderless, non-cancelable notice dialog whose body is a WebView page loaded by POSTing
 * a JSON message with the member number, device details and session ticket. onCreate sets up the
 * window, inflates the layout by resource name and calls setLayout, which wires the WebView and
 * buttons and then starts the load. Links tapped in the page pass through CrossViewClient, which
 * sends custom schemes to other activities and shows a shared progress bar that onPageFinished
 * hides. Close only dismisses, while OK also stores a preference when the checkbox is ticked;
 * dismiss recycles the views and drops the context.
 */
package com.melviren.palmplesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.DeviceInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupNoticeDialog extends Dialog {
	private static final String TAG = "PopupNoticeDialog";
	
	Context mContext;
	/**
	 * Notice page address given to the constructor and loaded once, by POST, when the layout is
	 * set up.
	 */
	private String url = null;
	
	private WebView wvPopupNotice;
	Button btnClose;
	RelativeLayout btnOK;
	CheckBox checkbox;
	RelativeLayout rlCheckArea;

	/**
	 * Shared by the three clickable views and matches on object identity, so it only works after
	 * setLayout has filled these fields.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v == btnClose){
				dismiss();

			} else if(v == btnOK){
				// The ticked state only counts when OK is pressed; leaving through the close
				// button discards it.
				if(checkbox.isChecked()){
					PreferUtil.setPopupNoticeTime(mContext);
				}
				dismiss();
			}else if(v == rlCheckArea){
				// Lets a tap anywhere in the surrounding area flip the checkbox, not just a tap on
				// the box itself.
				checkbox.setChecked(!checkbox.isChecked());
			}
			
		}
	};
	

	/**
	 * Only stores the context and URL; views and the page load are set up later in onCreate.
	 */
	public PopupNoticeDialog(Context context, String mURL) {	
		super(context);
		this.mContext = context;
		this.url = mURL;
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setLayout() {
		// Views are looked up by resource name in the host package, so the layout must define
		// these ids; getIdentifier returns 0 for a name it cannot find.
		wvPopupNotice = (WebView) findViewById(mContext.getResources().getIdentifier("popup_notice_webview", "id", mContext.getPackageName()));
		btnClose = (Button) findViewById(mContext.getResources().getIdentifier("popup_notice_close", "id", mContext.getPackageName()));
		btnOK = (RelativeLayout) findViewById(mContext.getResources().getIdentifier("notice_popup_ok", "id", mContext.getPackageName()));
		checkbox = (CheckBox) findViewById(mContext.getResources().getIdentifier("notice_popup_checkbox", "id", mContext.getPackageName()));
		rlCheckArea = (RelativeLayout) findViewById(mContext.getResources().getIdentifier("notice_popup_checkbox_area", "id", mContext.getPackageName()));

		// Settings and clients go on before the load so the first navigation already passes
		// through them.
		setWebView(wvPopupNotice);
		webViewLoad(true, url);	
		btnOK.setOnClickListener(onClickListener);
		btnClose.setOnClickListener(onClickListener);
		rlCheckArea.setOnClickListener(onClickListener);
	}

	/**
	 * Turns JavaScript on, lets the page's viewport set its width, turns zoom controls off and
	 * hides both scrollbars.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(WebView webView) {
        WebSettings webSettings;
        
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new CrossViewClient(this));
        webView.setWebChromeClient(new CrossWebChromeClient(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        
        // Consume move events so the notice page cannot be scrolled
        webView.setOnTouchListener(new View.OnTouchListener(){
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		if (event.getAction() == MotionEvent.ACTION_MOVE) {
        			return true;
        		}
				return false;
			}
        });
	}

	/**
	 * With isPost the body is one form field, e.g.
	 * message={"MemberNo":…,"DeviceInfo":{"DeviceName":…,…,"Rooting":…},"wt":…}, sent as UTF-8
	 * bytes; otherwise the URL is fetched with a plain GET.
	 */
	private void webViewLoad(boolean isPost, String url){
		
		if(isPost){
			
			JSONObject deviceinfo = new JSONObject();
			JSONObject obj = new JSONObject();
	
			DeviceInfo devinfo = MelvirenSdkInternal.getDeviceInfo(mContext);
	
			try {
				deviceinfo.put("DeviceName", devinfo.getDeviceName());
				deviceinfo.put("OSName", devinfo.getOSName());
				deviceinfo.put("Language", devinfo.getLanguage());
				deviceinfo.put("OSVersion", devinfo.getOSVersion());
				deviceinfo.put("Country", devinfo.getCountry());
				deviceinfo.put("DeviceID", devinfo.getDeviceID());		
				deviceinfo.put("Rooting", devinfo.getRooting());
				obj.put("MemberNo", MelvirenSdkInternal.mMemberNo);
				obj.put("DeviceInfo", deviceinfo);
				obj.put("wt",  MelvirenSdkInternal.mSessionTicket);
				
				String msg = "message=" + obj.toString();

				wvPopupNotice.postUrl(url, EncodingUtils.getBytes(msg, "UTF-8"));
				
				Logger.d(TAG, "url = " + url);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else{
			wvPopupNotice.loadUrl(url);
		}
			
	}


	/**
	 * Keeps the dialog so its callbacks can reach the dialog's context.
	 */
	class CrossViewClient extends WebViewClient {

		final PopupNoticeDialog dialog;

		CrossViewClient(PopupNoticeDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the progress bar shown in shouldOverrideUrlLoading; for links left to the
			// default handling, this is where it goes away.
			PProgress.destroyProgressBar();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A true result tells the WebView to skip the URL because it was handled here; only
			// the last branch lets the default decide.
			boolean bFlag = true;

			PProgress.createProgressBar(dialog.mContext);
			
			// Schemes are matched on a lower-cased copy, so PalmpleUI:x matches too; palmpleui
			// links are consumed with no further action.
			if (url.toLowerCase().startsWith("palmpleui")) {
				PProgress.destroyProgressBar();
				
			} else if (url.toLowerCase().startsWith("kakaolink")) {
				// If no app handles the link, the error is caught and only logged, and the page
				// stays where it is.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					dialog.mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				PProgress.destroyProgressBar();
			} else if(url.toLowerCase().startsWith("palmpleweb")) {
				PProgress.destroyProgressBar();
				url = url.replace("palmpleweb", "http");
				PUtils.openNewWebPage(dialog.mContext, url);
			} else if(url.toLowerCase().startsWith("palmplewebs")) {
				PProgress.destroyProgressBar();
				url = url.replace("palmpleweb", "https");
				PUtils.openNewWebPage(dialog.mContext, url);
			} else if(url.toLowerCase().startsWith("tel")) {
				PProgress.destroyProgressBar();
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				dialog.mContext.startActivity(intent);
				
			} else if(url.toLowerCase().startsWith("market")) {
				PProgress.destroyProgressBar();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// The store link is started as a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialog.mContext.startActivity(intent);
			} else {
				bFlag = super.shouldOverrideUrlLoading(view, url);
			}
			return bFlag;		
		}
	}

	/**
	 * Adds no behaviour; alerts get the default WebChromeClient handling.
	 */
	class CrossWebChromeClient extends WebChromeClient {
		final PopupNoticeDialog dialog;

		CrossWebChromeClient(PopupNoticeDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
	}

	/**
	 * Closes the window first, then recycles each view and clears the context reference, so after
	 * this the instance holds no context.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		
		PUtils.recursiveRecycle(wvPopupNotice); 
		PUtils.recursiveRecycle(btnClose); 
		PUtils.recursiveRecycle(btnOK); 
		PUtils.recursiveRecycle(checkbox); 
		PUtils.recursiveRecycle(rlCheckArea); 
		mContext = null;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		WindowManager.LayoutParams pa = new WindowManager.LayoutParams();
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, and
		// clearing the dim flag leaves the screen behind undarkened.
		pa.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;		
		pa.width = WindowManager.LayoutParams.MATCH_PARENT;
		pa.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		getWindow().setAttributes(pa);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		setContentView(mContext.getResources().getIdentifier("dialog_popupnotice", "layout", mContext.getPackageName()));
		// The back key cannot close the notice; only the close and OK buttons dismiss it.
		setCancelable(false);
		setLayout();
		
	}

	/**
	 * Ignores repeated show calls while the dialog is already on screen.
	 */
	@Override
	public void show() {
		if(!isShowing()){
			super.show();
		}
	}

}

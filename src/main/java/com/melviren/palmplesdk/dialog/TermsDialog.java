/*
 * Shows a full-screen, dimmed terms dialog with three WebViews preloaded with the terms of use,
 * privacy policy and location service pages. Each page has a detail link that opens the same
 * address in WebViewActivity. The agree button reports true to the caller's TermsDialogCallBack,
 * may start an IGAWorksLoader whose result is only logged, and then dismisses the dialog. Links
 * inside the pages pass through TermsViewClient, which maps custom schemes to new pages or the
 * dialer. onCreate sets the content view before setLayout looks up views by resource name.
 */
package com.melviren.palmplesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.activity.WebViewActivity;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.loader.IGAWorksLoader;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;

/**
 * 약관 동의 시 사용되는 Dialog
 */
public class TermsDialog extends Dialog {
	private static final String TAG = "EventDialog";
	Context mContext = null;
	private TextView tvSerivceTermsDetails = null;
	private TextView tvPersonTermsDetails = null;
	private TextView tvLocationTermsDetails = null;
	private WebView wvServiceTerms = null;
	private WebView wvPersonTerms = null;
	private WebView wvLocationTerms = null;
	private Button btnAgree = null;

	/**
	 * Receives true when the user agrees; it is called with no null check, so a callback must be
	 * passed in.
	 */
	TermsDialogCallBack termsDialogCallBack = null;

	/**
	 * Compares the clicked view's id with ids resolved by name at click time; each detail link
	 * opens its page in WebViewActivity.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if(id ==  mContext.getResources().getIdentifier("tv_terms_details_01", "id", mContext.getPackageName())){
				intentWebView(Define.URL_TERMSOFUSE);
			} else if(id ==  mContext.getResources().getIdentifier("tv_terms_details_02", "id", mContext.getPackageName())){
				intentWebView(Define.URL_PRIVACYPOLICY);
			} else if(id ==  mContext.getResources().getIdentifier("tv_terms_details_03", "id", mContext.getPackageName())){
				intentWebView(Define.URL_LOCATIONSERVICE);
			} else if(id ==  mContext.getResources().getIdentifier("btn_agree", "id", mContext.getPackageName())){
				// The caller hears of the agreement before the optional loader starts and before
				// the dialog closes.
				termsDialogCallBack.termsDialog(true);
				// When server settings are loaded, the loader starts only if the app key and
				// server version are present and the third character of the position string is 1,
				// so 001 passes and 010 does not; without settings, the key and version read from
				// the context are checked instead.
				if(MelvirenSdkInternal.m_SettingInfo != null){
		    		if(!PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_APP_KEY()) && 
		    				!PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_SERVER_VERSION()) && 
		    				(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_POSITION().substring(2,3).equals("1"))){
		    			Logger.i(TAG, "onIGAWorksResultLoadListener2");
			    		new IGAWorksLoader(mContext,  onIGAWorksResultLoadListener, true).execute();
		    		}
		    	}else{
		    		if(!PUtils.isNull(MelvirenSdkInternal.getIgaworksAppKey(mContext)) &&
		    				!PUtils.isNull(MelvirenSdkInternal.getIgaworksVersion(mContext))){
			    		Logger.i(TAG, "onIGAWorksResultLoadListener2");
			    		new IGAWorksLoader(mContext,  onIGAWorksResultLoadListener, true).execute();
		    		}
		    	}
				// The loader received mContext before this point, and this class's dismiss leaves
				// mContext set.
				dismiss();
			}
		}
	};
	
	/**
	 * Result listener for the loader; both outcomes are only logged, so nothing in the agreement
	 * depends on them.
	 */
	OnLoadListener<IGAWorksResult> onIGAWorksResultLoadListener = new OnLoadListener<IGAWorksResult>() {

		@Override
		public void onLoadFail(int errorCode, String strError) {
			Logger.i(TAG, "onIGAWorksResultLoadListener onLoadFail errorCode : " + errorCode + " , strError : " + strError);
		}

		@Override
		public void onLoadSuccess(IGAWorksResult res) {
			Logger.i(TAG, "onIGAWorksResultLoadListener onLoadSuccess");
			if (res != null) {
				Logger.i(TAG, "onIGAWorksResultLoadListener : " + res.toString());
			}
		}
	};

	public interface TermsDialogCallBack {
		void termsDialog(boolean flag);
	}

	/**
	 * Puts the address under the extra key EXTRA:webview_url and uses
	 * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing WebViewActivity in the task to the
	 * front instead of stacking a new one.
	 */
	final void intentWebView(String url){
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("EXTRA:webview_url", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		mContext.startActivity(intent);
	}

	/**
	 * Stores the context and callback only; the views are built in onCreate.
	 */
	public TermsDialog(Context context, TermsDialogCallBack termsDialogCallBack) {	
		super(context);
		this.mContext = context;
		this.termsDialogCallBack = termsDialogCallBack;
	}

	/**
	 * Ids resolve by name in the host package, and getIdentifier returns 0 for a missing name, so
	 * the layout must define all seven.
	 */
	private void setLayout() {
		tvSerivceTermsDetails = (TextView)findViewById(mContext.getResources().getIdentifier("tv_terms_details_01", "id", mContext.getPackageName()));
		tvPersonTermsDetails = (TextView)findViewById(mContext.getResources().getIdentifier("tv_terms_details_02", "id", mContext.getPackageName()));
		tvLocationTermsDetails= (TextView)findViewById(mContext.getResources().getIdentifier("tv_terms_details_03", "id", mContext.getPackageName()));
		wvServiceTerms = (WebView)findViewById(mContext.getResources().getIdentifier("wv_terms_01", "id", mContext.getPackageName()));
		wvPersonTerms = (WebView)findViewById(mContext.getResources().getIdentifier("wv_terms_02", "id", mContext.getPackageName()));
		wvLocationTerms = (WebView)findViewById(mContext.getResources().getIdentifier("wv_terms_03", "id", mContext.getPackageName()));

		// Clients are attached before loadUrl so links in the first pages already go through
		// TermsViewClient.
		setWebView(wvServiceTerms);
		setWebView(wvPersonTerms);
		setWebView(wvLocationTerms);

		wvServiceTerms.loadUrl(Define.URL_TERMSOFUSE);
		wvPersonTerms.loadUrl(Define.URL_PRIVACYPOLICY);
		wvLocationTerms.loadUrl(Define.URL_LOCATIONSERVICE);

		btnAgree = (Button)findViewById(mContext.getResources().getIdentifier("btn_agree", "id", mContext.getPackageName()));

		tvSerivceTermsDetails.setOnClickListener(onClickListener);
		tvPersonTermsDetails.setOnClickListener(onClickListener);
		tvLocationTermsDetails.setOnClickListener(onClickListener);
		btnAgree.setOnClickListener(onClickListener);
	
	}

	/**
	 * Applies the same settings to all three WebViews: JavaScript on, wide viewport, no zoom
	 * controls; scrolling keeps its defaults.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(WebView webView) {
        WebSettings webSettings;
        
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new TermsViewClient(this));
        webView.setWebChromeClient(new TermsWebChormeClient(this));
        
	        
	}



	class TermsViewClient extends WebViewClient {

		final TermsDialog dialog;

		TermsViewClient(TermsDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			PProgress.destroyProgressBar();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A true result means this method handled the URL and the WebView must not load it.
			boolean bFlag = true;

			PProgress.createProgressBar(dialog.mContext);

			String keyValue = url.substring(0, url.indexOf(":"));
			if(keyValue.equals("palmpleweb")) {
				url = url.replace("palmpleweb", "http");
				PUtils.openNewWebPage(dialog.mContext, url);
			} else if(keyValue.equals("palmplewebs")) {
				url = url.replace("palmplewebs", "https");
				PUtils.openNewWebPage(dialog.mContext, url);
			} else if(keyValue.equals("tel")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				dialog.mContext.startActivity(intent);
				
			} else {
				// Other schemes fall to the default handling, which lets the WebView load them in
				// place.
				bFlag = super.shouldOverrideUrlLoading(view, url);
			}
		
			return bFlag;		
		}
	}

	/**
	 * Only delegates alerts to the default handling.
	 */
	class TermsWebChormeClient extends WebChromeClient {
		final TermsDialog dialog;

		TermsWebChormeClient(TermsDialog dialog) {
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
	 * Recycles every view after the window closes; unlike the notice dialog, the context reference
	 * is kept.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		PUtils.recursiveRecycle(wvServiceTerms); 
		PUtils.recursiveRecycle(wvPersonTerms); 
		PUtils.recursiveRecycle(wvLocationTerms); 
		PUtils.recursiveRecycle(tvSerivceTermsDetails); 
		PUtils.recursiveRecycle(tvPersonTermsDetails); 
		PUtils.recursiveRecycle(tvLocationTermsDetails); 
		PUtils.recursiveRecycle(btnAgree); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(mContext.getResources().getIdentifier("dialog_terms", "layout", mContext.getPackageName()));

		WindowManager.LayoutParams pa = new WindowManager.LayoutParams();
		// Replaces all window flags with dim-behind at 0.8, an 80 percent darkening, fills the
		// screen, and makes the window background transparent so only the layout's own drawing
		// shows.
		pa.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		pa.dimAmount = 0.8f;
		pa.width = WindowManager.LayoutParams.MATCH_PARENT;
		pa.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(pa);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The back key cannot cancel; in this class the agree button is the only path that
		// dismisses the dialog.
		setCancelable(false);
		setLayout();


	}

}

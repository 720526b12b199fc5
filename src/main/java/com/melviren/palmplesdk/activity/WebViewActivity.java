/*
 * Shows the SDK's web pages (terms, policies, FAQ, notices, inquiry, event, rookie guide) in an
 * in-app WebView, with a top bar and a bottom back/forward/close/refresh bar. onCreate reads the
 * start URL and two flags from the launching Intent, binds every button to one shared click
 * listener, and picks a title, a load method and which bars to hide by comparing the URL with
 * Define constants. Most pages are fetched by POSTing a "message=" form body holding JSON with the
 * member number, session ticket and, except for the event page, device details. MyWebViewClient
 * routes custom-scheme links, refreshes the navigation images on each page, and closes the
 * activity when a page URL carries an isSuccess result. mUrl, webView and mContext are shared by
 * every method and are only set in onCreate, so the listener and the clients rely on it having run
 * first.
 */
package com.melviren.palmplesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.model.auth.DeviceInfo;
import com.melviren.palmplesdk.model.auth.LoginUserInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity
{
	private final String TAG = "WebViewActivity";
	
	/**
	 * Start URL from the Intent. onCreate may append the game id to it, and checkMelvirenUiUrl may
	 * replace it. Refresh posts this value again and compares it with Define.URL_EVENT, so what it
	 * holds decides which load method a refresh uses.
	 */
	String mUrl = null;
	private TextView tvTopBarTitle;
	private Button btBack;
	private Button btClose;
	WebView webView;
	/**
	 * When true the top bar shows only the close button; when false it shows only the back button.
	 */
	private boolean isCall = false;
	private LinearLayout lltopbar;
	
	/**
	 * When true, the bottom close button reports a successful login to LoginNotifier observers
	 * once before finishing, and then clears the flag.
	 */
	boolean isLoging = false;
	
	RelativeLayout rlNavi_Back;
	RelativeLayout rlNavi_Next;
	LinearLayout llNavi_Close;
	RelativeLayout rlNavi_Refresh;
	
	private ImageView IvNavi_Back;
	private ImageView IvNavi_Next;
	
	private LinearLayout llNavi_all;
	Context mContext;
	
	/**
	 * Swaps the back and next images between an active and an inactive drawable according to the
	 * WebView history. Drawables are looked up by name at runtime, so a renamed resource yields id
	 * 0 rather than a build error. It runs both before each navigation and after each page
	 * finishes.
	 */
	final void changeNaviBtn(){
		if(webView.canGoBack()){
			IvNavi_Back.setBackgroundResource(mContext.getResources().getIdentifier("pn_btn_back", "drawable", mContext.getPackageName()));;
		}else{
			IvNavi_Back.setBackgroundResource(mContext.getResources().getIdentifier("pn_btn_back1", "drawable", mContext.getPackageName()));;
		}
		
		if(webView.canGoForward()){
			IvNavi_Next.setBackgroundResource(mContext.getResources().getIdentifier("pn_btn_next", "drawable", mContext.getPackageName()));;
		}else{
			IvNavi_Next.setBackgroundResource(mContext.getResources().getIdentifier("pn_btn_next1", "drawable", mContext.getPackageName()));;
		}
	}
	
	final String checkMelvirenUiUrl(String url){
		String returnUrl = null;
		
		if(url.equals("palmpleui://web/faq")){
			MelvirenSdk.getInstance().launchUI("palmpleui://web/faq", mContext);
		}else if(url.equals("palmpleui://web/gamenews")){
			MelvirenSdk.getInstance().launchUI("palmpleui://web/gamenews", mContext);
		}else if(url.equals("palmpleui://web/event")){
			MelvirenSdk.getInstance().launchUI("palmpleui://web/event", mContext);
		}else if(url.equals("palmpleui://web/rookieguide")){
			MelvirenSdk.getInstance().launchUI("palmpleui://web/rookieguide", mContext);
		}else if(url.equals("palmpleui://profile/main")){
			MelvirenSdk.getInstance().launchUI("palmpleui://profile/main", mContext);
		}else if(url.equals("palmpleui://profile/setting")){
			MelvirenSdk.getInstance().launchUI("palmpleui://profile/setting", mContext);
		}else if(url.equals("palmpleui://web/inquiry")){
			// mUrl is overwritten so that a later refresh posts the inquiry page again rather than
			// the original start URL.
			mUrl = Define.URL_CUSTOMERQUESTION;
			returnUrl = getString(getResources().getIdentifier("contact_us", "string", getPackageName()));
			
			// The game id comes from the loaded settings if they exist, else from
			// MelvirenSdkInternal.getGameId. onCreate follows the same rule.
			if(MelvirenSdkInternal.m_SettingInfo != null){
				mUrl += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();			
			}else{
				mUrl += MelvirenSdkInternal.getGameId(getApplicationContext());
			}
			
			webViewLoad(true, mUrl);
		}else if(url.equals("palmpleui://web/csPolicy")){
			mUrl = Define.URL_PALMPLEMANAGE;
			returnUrl = getString(getResources().getIdentifier("customer_service_pol", "string", getPackageName()));
			
			webViewLoad(true, mUrl);
		}else if(url.equals("palmpleui://web/termsOfUse")){
			mUrl = Define.URL_TERMSOFUSE;
			returnUrl = getString(getResources().getIdentifier("user_agree_", "string", getPackageName()));

			webViewLoad(true, mUrl);
		}else if(url.equals("palmpleui://web/privacyPolicy")){
			mUrl = Define.URL_PRIVACYPOLICY;
			returnUrl = getString(getResources().getIdentifier("aggrper_info", "string", getPackageName()));
			
			webViewLoad(true, mUrl);
		}else if(url.equals("palmpleui://web/locationService")){
			mUrl = Define.URL_LOCATIONSERVICE;
			returnUrl = getString(getResources().getIdentifier("location_service_term", "string", getPackageName()));
			
			webViewLoad(true, mUrl);
		}
		else{
			// Any palmpleui link not listed above only shows a "not allowed" toast and loads
			// nothing.
			PAlert.showToast(mContext, getString(getResources().getIdentifier("not_allow_url", "string", getPackageName())));
		}
		
		return returnUrl;
	}
	
	/**
	 * One listener serves all six buttons. The two top-bar buttons are matched by resource id
	 * looked up by name, and the four bottom-bar views are matched by reference.
	 */
	private OnClickListener onFinishListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int viewId = v.getId();
			
			if (viewId == mContext.getResources().getIdentifier("bt_tob_bar_back", "id", mContext.getPackageName())){
				// Top-bar back first steps back through history and only closes the activity, with
				// the slide-down animation, when no history is left.
				if (webView.canGoBack()) 
				{
					webView.goBack();
				}
				else
				{
					finish();
					overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
				}
			}
			else if (viewId == mContext.getResources().getIdentifier("bt_tob_bar_close", "id", mContext.getPackageName())){
				// Top-bar close always finishes, whatever the history.
				finish();
				overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
			}
			else if(v == rlNavi_Back){
				// Bottom-bar back and next do nothing when there is no history in that direction.
				if (webView.canGoBack()) 
				{
					webView.goBack();
				}
			}
			else if(v == rlNavi_Next){
				if (webView.canGoForward()) 
				{
					webView.goForward();
				}
			}
			else if(v == llNavi_Close){
			    // The observers receive code 0 and "Success" with the SDK's member fields and the
			    // Kakao profile values read when the button is tapped.
			    if(isLoging == true){
			    	isLoging = false;
			    			    			    	
			    	LoginNotifier.notifyLoginObservers(0, "Success", 
			    			new LoginUserInfo(MelvirenSdkInternal.mMemberNo, 
			    								MelvirenSdkInternal.mNickName, 
			    								MelvirenSdkInternal.mProfileImgUrl, 
			    								KakaoManager.getUserId(), 
			    								KakaoManager.getNickName(), 
			    								KakaoManager.getProfileImageUrl(), 
			    								KakaoManager.getMessageBlocked()));
			    }
				
				finish();
				overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
			}
			else if(v == rlNavi_Refresh){
				// With no history in either direction, the start URL is posted again with its session
				// data and a fresh spinner. Otherwise the current page is reloaded.
				if (!webView.canGoBack() && !webView.canGoForward()) 
				{
					if (mUrl.equalsIgnoreCase(Define.URL_EVENT))
						webViewEventLoad(mUrl);
					else
						webViewLoad(true, mUrl);
					PProgress.createProgressBar(mContext);
				}
				else{
					webView.reload();
				}
			}
		}
	};
	
	/**
	 * Posts only MemberNo and wt, with no device details, as "message=" plus the JSON text, e.g.
	 * message={"MemberNo":...,"wt":...}. If building the JSON throws JSONException, the stack
	 * trace is printed and nothing is loaded.
	 */
	private void webViewEventLoad(String url){
		JSONObject jsonData = new JSONObject();
		
		try {
			jsonData.put("MemberNo", MelvirenSdkInternal.mMemberNo);
			jsonData.put("wt", MelvirenSdkInternal.mSessionTicket);
			
			String msg = "message=" + jsonData.toString();
			
			// The form body is sent as the UTF-8 bytes of the message string.
			webView.postUrl(url, EncodingUtils.getBytes(msg, "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With bSendDatas true it POSTs member number, nested device details and session ticket; with
	 * false it does a plain GET. Every call here passes true.
	 */
	private void webViewLoad(boolean bSendDatas, String url){
		if(bSendDatas){
			JSONObject deviceData = new JSONObject();
			JSONObject jsonData = new JSONObject();
			// Device fields go into a nested object, giving
			// message={"MemberNo":...,"DeviceInfo":{"DeviceName":...,...},"wt":...}.
			DeviceInfo deviceInfo = MelvirenSdkInternal.getDeviceInfo(mContext);
			
			try {
				deviceData.put("DeviceName", deviceInfo.getDeviceName());
				deviceData.put("OSName", deviceInfo.getOSName());
				deviceData.put("Language", deviceInfo.getLanguage());
				deviceData.put("OSVersion", deviceInfo.getOSVersion());
				deviceData.put("Country", deviceInfo.getCountry());
				deviceData.put("DeviceID", deviceInfo.getDeviceID());
				deviceData.put("Rooting", deviceInfo.getRooting());
				
				jsonData.put("MemberNo", MelvirenSdkInternal.mMemberNo);
				jsonData.put("DeviceInfo", deviceData);
				jsonData.put("wt", MelvirenSdkInternal.mSessionTicket);
				
				String msg = "message=" + jsonData.toString();
				
				webView.postUrl(url, EncodingUtils.getBytes(msg, "UTF-8"));
				
				// The URL is logged only after a successful post; a JSON failure skips both the
				// post and the log.
				Logger.d(TAG, "url = " + url);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}else{
			webView.loadUrl(url);
		}
	}
	
	/**
	 * Chrome client whose only override hands JavaScript alerts to the default handling. The
	 * activity reference is stored but not read in this class.
	 */
	private class CustomWebChormeClient extends WebChromeClient{
		
		final WebViewActivity activity;
		
		CustomWebChormeClient(WebViewActivity _activity){
			activity = _activity;
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}
	}

	/**
	 * Overrides the system back key so it never closes the activity. Only the top-bar and
	 * bottom-bar buttons can close it.
	 */
	@Override
	public void onBackPressed()
	{
		// Back only navigates inside the event page; otherwise it is ignored
		if (webView.canGoBack() && mUrl.equalsIgnoreCase(Define.URL_EVENT))
		{
			webView.goBack();
		}
		else
			return;
	}
	
	/**
	 * Page client that routes custom-scheme links and watches finished URLs for a result
	 * parameter.
	 */
	private class MyWebViewClient extends WebViewClient{
		
		final WebViewActivity activity;
		
		MyWebViewClient(WebViewActivity _activity){
			activity = _activity;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
						
			Logger.d(TAG, "onPageFinished url = " + url);
			
			// Runs after every page load, so the back and next images match the history the
			// finished page produced.
			changeNaviBtn();
			
			// The value is everything after the first "isSuccess=" up to the end of the URL.
			// "...?isSuccess=true" closes with the success toast, "false" closes with the failure
			// toast, and "cancel" closes silently. "...?isSuccess=true&x=1" yields "true&x=1",
			// matches nothing, and leaves the page open.
			if(url.contains("isSuccess=")){
				int startPo = url.indexOf("isSuccess=") + "isSuccess=".length();
				String param = url.substring(startPo);
				
				Logger.d(TAG, "param = " + param);
				
				if(param != null && param.length() > 0){
					if(param.equals("true")){
						PAlert.showToast(activity.mContext, getString(getResources().getIdentifier("contact_us_success", "string", getPackageName())));
						finish();
						overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
					}else if(param.equals("false")){
						PAlert.showToast(activity.mContext, getString(getResources().getIdentifier("contact_us_fail", "string", getPackageName())));
						finish();
						overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
					}else if(param.equals("cancel")){
						finish();
						overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
					}
				}
			}
			
			// The progress bar is removed after every finished page, including the ones that just
			// called finish().
			PProgress.destroyProgressBar();
		}

		/**
		 * Decides who handles a link. Prefixes are tested in order on a lowercased copy, and
		 * returning true stops the WebView from loading the link itself. A progress bar is created
		 * first and removed in each custom-scheme branch. In the default branch it is removed by
		 * onPageFinished.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			PProgress.createProgressBar(mContext);
			
			changeNaviBtn();
			   
			if(url.toLowerCase().startsWith("palmpleui")){
				checkMelvirenUiUrl(url);
				
				PProgress.destroyProgressBar();
			}
			else if (url.toLowerCase().startsWith("kakaolink")){
					// Kakao links go to whatever app handles them. If none is installed, only a
					// stack trace is printed and the page stays.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				
				PProgress.destroyProgressBar();
			}else if(url.toLowerCase().startsWith("palmpleweb")){
					String url2 = url.replace("palmpleweb", "http");
					
					PUtils.openNewWebPage(activity.mContext, url2);
				
				PProgress.destroyProgressBar();
			}
			else if (url.toLowerCase().startsWith("palmplewebs")){
				String url2 = url.replace("palmpleweb", "https");
				
				PUtils.openNewWebPage(activity.mContext, url2);
				
				PProgress.destroyProgressBar();
			}
			else if (url.toLowerCase().startsWith("tel"))
			{
				PProgress.destroyProgressBar();
				
				// Phone links open the dialer with the number filled in and do not place the call.
				mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			}
			else if (url.toLowerCase().startsWith("market"))
			{
				PProgress.destroyProgressBar();
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Store links are opened as a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			else
			{
				// Any other URL is loaded explicitly in this WebView, and the base class's result
				// is returned.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			return true;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The orientation is requested before super.onCreate and before the layout is inflated, so
		// the activity starts in the SDK's configured orientation.
		int orientation = MelvirenSdkInternal.getOrientation(getApplicationContext());
		setRequestedOrientation(orientation);
		
		super.onCreate(savedInstanceState);
		
		setContentView(getResources().getIdentifier("activity_webview", "layout", getPackageName()));
		
		// mContext must be set before the listener, clients and resource lookups below use it.
		mContext = this;
		
		Intent intent = getIntent();
		
		if (intent != null)
		{
			// All three values come from string-keyed extras. Missing flags default to false, and
			// a missing URL leaves mUrl null.
			mUrl = intent.getStringExtra("EXTRA:webview_url");
			isLoging = intent.getBooleanExtra("EXTRA:webview_loging", false);
			isCall = intent.getBooleanExtra("EXTRA:webview_call", false);

			// Created before any load; the first onPageFinished removes it.
			PProgress.createProgressBar(mContext);
			
			lltopbar = (LinearLayout) findViewById(getResources().getIdentifier("topbar", "id", getPackageName()));
			llNavi_all = (LinearLayout) findViewById(getResources().getIdentifier("wb_navi", "id", getPackageName()));
						
			btBack = (Button) findViewById(getResources().getIdentifier("bt_tob_bar_back", "id", getPackageName()));
			btClose = (Button) findViewById(getResources().getIdentifier("bt_tob_bar_close", "id", getPackageName()));
			
			rlNavi_Back = (RelativeLayout)findViewById(getResources().getIdentifier("navi_btn_back", "id", getPackageName()));
			rlNavi_Next = (RelativeLayout)findViewById(getResources().getIdentifier("navi_btn_next", "id", getPackageName()));
			llNavi_Close = (LinearLayout)findViewById(getResources().getIdentifier("navi_btn_close", "id", getPackageName()));
			rlNavi_Refresh = (RelativeLayout)findViewById(getResources().getIdentifier("navi_btn_refresh", "id", getPackageName()));
			
			IvNavi_Back = (ImageView) findViewById(getResources().getIdentifier("img_navi_back_btn", "id", getPackageName()));
			IvNavi_Next = (ImageView) findViewById(getResources().getIdentifier("img_navi_next_btn", "id", getPackageName()));
			
			btBack.setOnClickListener(onFinishListener);
			btClose.setOnClickListener(onFinishListener);
			
			rlNavi_Back.setOnClickListener(onFinishListener);
			rlNavi_Next.setOnClickListener(onFinishListener);
			llNavi_Close.setOnClickListener(onFinishListener);
			rlNavi_Refresh.setOnClickListener(onFinishListener);
			
			btBack.setVisibility(isCall ? View.GONE : View.VISIBLE);
			btClose.setVisibility(isCall ? View.VISIBLE : View.GONE);

			tvTopBarTitle = (TextView) findViewById(getResources().getIdentifier("tv_tob_bar_title", "id", getPackageName()));
			String topTitle = null;
			
			// With no URL, webView is never assigned and the title is left as it is, so the screen
			// stays empty.
			if (mUrl != null)
			{
				webView = (WebView) findViewById(getResources().getIdentifier("wb_web", "id", getPackageName()));
				WebSettings settings = webView.getSettings();
				// JavaScript is required by the posted pages; wide viewport lets them use their
				// own viewport settings.
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(false);
				settings.setUseWideViewPort(true);
				webView.setWebViewClient(new MyWebViewClient(this));
				webView.setWebChromeClient(new CustomWebChormeClient(this));
				
				// The URL is compared case-insensitively with each known page. A URL that matches
				// none loads nothing and sets a null, and so empty, title. Each page hides its
				// bottom bar except game news, which keeps both bars, and the event page, which
				// hides the top bar instead.
				if(mUrl.equalsIgnoreCase(Define.URL_LOCATIONSERVICE)){
					topTitle = getString(getResources().getIdentifier("location_service_term", "string", getPackageName()));
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if(mUrl.equalsIgnoreCase(Define.URL_PRIVACYPOLICY)){
					topTitle = getString(getResources().getIdentifier("aggrper_info", "string", getPackageName()));
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if(mUrl.equalsIgnoreCase(Define.URL_TERMSOFUSE)){
					topTitle = getString(getResources().getIdentifier("user_agree_", "string", getPackageName()));
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if(mUrl.equalsIgnoreCase(Define.URL_PALMPLEMANAGE)){
					topTitle = getString(getResources().getIdentifier("customer_service_pol", "string", getPackageName()));
								
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if (mUrl.equalsIgnoreCase(Define.URL_GAMENEWS))
				{
					topTitle = getString(getResources().getIdentifier("notice", "string", getPackageName()));
					
					// After the game id is appended, mUrl no longer equals URL_GAMENEWS, so a
					// later refresh posts the full appended URL.
					if(MelvirenSdkInternal.m_SettingInfo != null){
						mUrl += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();						
					}else{
						mUrl += MelvirenSdkInternal.getGameId(getApplicationContext());
					}
					
					webViewLoad(true, mUrl);
				}
				else if (mUrl.equalsIgnoreCase(Define.URL_FAQ))
				{
					topTitle = getString(getResources().getIdentifier("faq", "string", getPackageName()));
					
					if(MelvirenSdkInternal.m_SettingInfo != null){
						mUrl += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();						
					}else{
						mUrl += MelvirenSdkInternal.getGameId(getApplicationContext());
					}
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if (mUrl.equalsIgnoreCase(Define.URL_CUSTOMERQUESTION))
				{
					topTitle = getString(getResources().getIdentifier("contact_us", "string", getPackageName()));
					
					if(MelvirenSdkInternal.m_SettingInfo != null){
						mUrl += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();						
					}else{
						mUrl += MelvirenSdkInternal.getGameId(getApplicationContext());
					}
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
				else if (mUrl.equalsIgnoreCase(Define.URL_EVENT))
				{
					topTitle = getString(getResources().getIdentifier("event", "string", mContext.getPackageName()));
					
					// The event page uses the shorter post without device details. Refresh and
					// back compare mUrl with URL_EVENT to keep treating it this way.
					webViewEventLoad(mUrl);
					
					lltopbar.setVisibility(View.GONE);
				}else if(mUrl.equalsIgnoreCase(Define.URL_ROOKIEGUIDE)){
					topTitle = getString(getResources().getIdentifier("rookieguide", "string", mContext.getPackageName()));
					
					webViewLoad(true, mUrl);
					
					llNavi_all.setVisibility(View.GONE);
				}
								
				tvTopBarTitle.setText(topTitle);
			}
		}
		else
		{
			// Without an Intent the activity closes at once with the same slide-down animation
			// used elsewhere.
			finish();
			overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The progress bar is removed here too, so one created by a load that never finished does
		// not outlive the activity.
		super.onDestroy();
		
		PProgress.destroyProgressBar();
      
        // Each stored view is passed to PUtils.recursiveRecycle after super.onDestroy, including
        // webView, which may still be null if no URL was given.
        PUtils.recursiveRecycle(btBack);
        PUtils.recursiveRecycle(btClose);
        PUtils.recursiveRecycle(tvTopBarTitle);
        PUtils.recursiveRecycle(webView);
        
        PUtils.recursiveRecycle(rlNavi_Back);
        PUtils.recursiveRecycle(rlNavi_Next);
        PUtils.recursiveRecycle(llNavi_Close);
        PUtils.recursiveRecycle(rlNavi_Refresh);
        
        PUtils.recursiveRecycle(lltopbar);
        PUtils.recursiveRecycle(IvNavi_Back);
        PUtils.recursiveRecycle(IvNavi_Next);        
	}
}

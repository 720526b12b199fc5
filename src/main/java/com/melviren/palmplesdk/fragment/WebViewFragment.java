/*
 * Shows one of several SDK web pages inside ProfilePageActivity, chosen by the static
 * ProfilePageActivity.mWebviewURL, which must be set before the view is created. onCreateView
 * inflates the layout by resource name and calls layoutInit, which wires the top bar and
 * navigation buttons, configures the WebView clients, then posts a form body with member number,
 * session ticket and, for most pages, device info to the chosen URL. Links clicked in the page
 * pass through shouldOverrideUrlLoading: palmpleui links switch fragments in the activity, other
 * schemes go to intents or an external page, and plain URLs load in place. onPageFinished
 * refreshes the navigation icons, watches for an isSuccess= result that closes the activity, and
 * dismisses the progress bar.
 */
package com.melviren.palmplesdk.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.DeviceInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole setup happens in layoutInit, driven by the static URL field of the hosting
 * ProfilePageActivity rather than by fragment arguments.
 */
public class WebViewFragment extends Fragment
{
	
	private final String TAG = "WebViewFragment";
	
	/**
	 * Bottom navigation bar; layoutInit hides it for the policy pages, FAQ and inquiry, shows it
	 * for game news and event, and leaves the rookie guide with the layout's own visibility.
	 */
	private LinearLayout llNavi;
	/**
	 * All four navigation buttons share onFinishListener, which tells them apart by object
	 * identity, so these fields must hold the exact views that receive the clicks.
	 */
	RelativeLayout rlNavi_Back;
	RelativeLayout rlNavi_Next;
	LinearLayout   llNavi_Close;
	RelativeLayout rlNavi_Refresh;
	/**
	 * Icons whose drawables changeNaviBtn swaps to show whether back or forward history exists.
	 */
	private ImageView      ivNavi_Back;
	private ImageView      ivNavi_Next;
	
	/**
	 * Shared instance handed out by getInstance and reassigned by checkMelvirenUiUrl; being
	 * static, it outlives any single activity.
	 */
	private static WebViewFragment webViewFragment = null;
	/**
	 * References to the other fragments, filled only when a palmpleui profile link switches to
	 * them.
	 */
	private static SettingFragment settingFragment = null;
	private static ProfileFragment profileFragment = null;
	
	/**
	 * Hosting activity, cached by switchFragment each time it forwards a switch.
	 */
	private ProfilePageActivity profilePageActivity;
	
	/** The webview. */
	public WebView webView;
	/** The context. */
	Context mContext;
	/** The inflate view. */
	private View inflateView;
	/** The tv top bar title. */
	private TextView tvTopBarTitle;
	/** The btback. */
	private Button btBack;
	/** The iv menu. */
	private ImageView ivMenu;
	/** The iv pre. */
	private ImageView ivPre;
	
	// check first page url
	String firstUrl;

	/**
	 * Public no-argument constructor, which Android needs to re-create a Fragment on its own.
	 */
	public WebViewFragment()
	{
		
	}
	
	/**
	 * Shows the previous arrow in place of the menu icon only on the event page when history
	 * exists; onMenuClickListener checks the same two conditions, so the icon shown always matches
	 * what a tap does.
	 */
	final void changeMenuImage()
	{
		if( webView.canGoBack() && ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_EVENT) )
		{
			ivMenu.setVisibility( View.GONE );
			ivPre.setVisibility( View.VISIBLE );
		}
		else
		{
			ivMenu.setVisibility( View.VISIBLE );
			ivPre.setVisibility( View.GONE );
		}		
	}
	
	/**
	 * Drawables are looked up by name at runtime; the names ending in 1 are used when that
	 * direction has no history. Called both when navigation starts and when a page finishes.
	 */
	final void changeNaviBtn()
	{
		
		if( webView.canGoBack() )
		{
			ivNavi_Back.setBackgroundResource( mContext.getResources().getIdentifier("pn_btn_back", "drawable", mContext.getPackageName()) );
		}
		else {
			ivNavi_Back.setBackgroundResource( mContext.getResources().getIdentifier("pn_btn_back1", "drawable", mContext.getPackageName()) );
		}
		
		if( webView.canGoForward() )
		{
			ivNavi_Next.setBackgroundResource( mContext.getResources().getIdentifier("pn_btn_next", "drawable", mContext.getPackageName()) );
		}
		else {
			ivNavi_Next.setBackgroundResource( mContext.getResources().getIdentifier("pn_btn_next1", "drawable", mContext.getPackageName()) );
		}
		
	}
	
	/**
	 * Check melviren ui url.
	 *
	 * @param url the url
	 */
	final void checkMelvirenUiUrl( String url )
	{
		if( url.equals("palmpleui://web/faq") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_FAQ;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/gamenews") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_GAMENEWS;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/event") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_EVENT;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}		
		else if( url.equals("palmpleui://web/rookieguide") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_ROOKIEGUIDE;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://profile/main") )
		{
			// Profile and setting links leave the static URL as it was.
			profileFragment  = ProfileFragment.getInstance();
			switchFragment( profileFragment );
		}
		else if( url.equals("palmpleui://profile/setting") )
		{
			settingFragment = SettingFragment.getInstance();
			switchFragment( settingFragment );
		}
		else if( url.equals("palmpleui://web/inquiry") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_CUSTOMERQUESTION;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/csPolicy") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_PALMPLEMANAGE;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/termsOfUse") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_TERMSOFUSE;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/privacyPolicy") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_PRIVACYPOLICY;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else if( url.equals("palmpleui://web/locationService") )
		{
			ProfilePageActivity.mWebviewURL = Define.URL_LOCATIONSERVICE;
			
			webViewFragment = getInstance();
			switchFragment( webViewFragment );
		}
		else
		{
			// Any other palmpleui link only shows the not_allow_url toast, and the current page
			// stays.
			PAlert.showToast(mContext, getString( this.getResources().getIdentifier("not_allow_url", "string", mContext.getPackageName()) ) );
		}
	}
	
	/**
	 * Gets the single instance of WebViewFragment.
	 *
	 * @return single instance of WebViewFragment
	 */
	public static WebViewFragment getInstance()
	{
		// Created lazily on the first call; later calls return the same object, and nothing in
		// this class sets the field back to null.
		if( webViewFragment == null ) {webViewFragment = new WebViewFragment();}
		return webViewFragment;
	}
	
	/**
	 * Switch fragment.
	 *
	 * @param f the fragment to show
	 */
	private void switchFragment( Fragment f )
	{
		// When the fragment is detached, getActivity returns null and the switch is skipped
		// without notice; the cast assumes the host is a ProfilePageActivity.
		if( getActivity() != null )
		{
			profilePageActivity = (ProfilePageActivity)getActivity();
			profilePageActivity.switchContent( f );
		}
	}
	
	/**
	 * Web view event load.
	 *
	 * @param url the url
	 */
	private void webViewEventLoad( String url )
	{
		// Posts a UTF-8 body of the form message={"MemberNo":…,"wt":…}, without the DeviceInfo
		// object that webViewLoad adds. On a JSONException only the stack trace is printed and
		// nothing loads.
		JSONObject messageObj = new JSONObject();
		try {
			messageObj.put( "MemberNo", MelvirenSdkInternal.mMemberNo );
			messageObj.put( "wt", MelvirenSdkInternal.mSessionTicket );
			
			String message = "message=" + messageObj.toString();
			
			webView.postUrl( url, EncodingUtils.getBytes(message, "UTF-8") );
			Logger.d(TAG, "event message posted" );
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Web view load.
	 *
	 * @param isPost the is post
	 * @param url the url
	 */
	private void webViewLoad( boolean isPost, String url )
	{
		// With isPost the URL gets a POST whose message JSON nests a DeviceInfo object; otherwise
		// a plain GET. Every call in this class passes true.
		if( isPost )		
		{
			JSONObject deviceinfoObj = new JSONObject();
			JSONObject messageObj = new JSONObject();
			DeviceInfo mDeviceInfo = MelvirenSdkInternal.getDeviceInfo( mContext );
			
			try {
				deviceinfoObj.put( "DeviceName", mDeviceInfo.getDeviceName() );
				deviceinfoObj.put( "OSName", mDeviceInfo.getOSName() );
				deviceinfoObj.put( "Language", mDeviceInfo.getLanguage() );
				deviceinfoObj.put( "OSVersion", mDeviceInfo.getOSVersion() );
				deviceinfoObj.put( "Country", mDeviceInfo.getCountry() );
				deviceinfoObj.put( "DeviceID", mDeviceInfo.getDeviceID() );
				deviceinfoObj.put( "Rooting", mDeviceInfo.getRooting() );
				
				messageObj.put( "MemberNo", MelvirenSdkInternal.mMemberNo );
				messageObj.put( "DeviceInfo", deviceinfoObj );
				messageObj.put( "wt", MelvirenSdkInternal.mSessionTicket );
				
				// Resulting body:
				// message={"MemberNo":…,"DeviceInfo":{"DeviceName":…,…,"Rooting":…},"wt":…}, sent
				// as UTF-8 bytes.
				String message = "message=" + messageObj.toString();
				Logger.d(TAG, "message posted" );
				
				webView.postUrl( url, EncodingUtils.getBytes(message, "UTF-8") );
				
				Logger.d(TAG, "url = " + url );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			webView.loadUrl( url );
		}
	}
	
	/**
	 * Layout init.
	 */
	public void layoutInit()
	{
		// The progress bar shown here stays up until onPageFinished, or until one of the error
		// branches below dismisses it.
		PProgress.createProgressBar(mContext);
		
		llNavi = (LinearLayout) inflateView.findViewById( this.getResources().getIdentifier("wb_navi", "id", mContext.getPackageName()) );
		
		rlNavi_Back = (RelativeLayout) inflateView.findViewById( this.getResources().getIdentifier("navi_btn_back", "id", mContext.getPackageName()) );
		rlNavi_Next = (RelativeLayout) inflateView.findViewById( this.getResources().getIdentifier("navi_btn_next", "id", mContext.getPackageName()) );
		llNavi_Close = (LinearLayout) inflateView.findViewById( this.getResources().getIdentifier("navi_btn_close", "id", mContext.getPackageName()) );
		rlNavi_Refresh = (RelativeLayout) inflateView.findViewById( this.getResources().getIdentifier("navi_btn_refresh", "id", mContext.getPackageName()) );
		
		// A single listener serves all four navigation buttons and branches on which view was
		// clicked.
		rlNavi_Back.setOnClickListener( onFinishListener );
		rlNavi_Next.setOnClickListener( onFinishListener );
		llNavi_Close.setOnClickListener( onFinishListener );
		rlNavi_Refresh.setOnClickListener( onFinishListener );
		
		ivNavi_Back = (ImageView) inflateView.findViewById( this.getResources().getIdentifier("img_navi_back_btn", "id", mContext.getPackageName()) );
		ivNavi_Next = (ImageView) inflateView.findViewById( this.getResources().getIdentifier("img_navi_next_btn", "id", mContext.getPackageName()) );
		
		// back button
		btBack = (Button) inflateView.findViewById(this.getResources().getIdentifier("bt_member_topbar_back", "id", mContext.getPackageName()) );
		// Closes the whole activity with the slide_hold and slide_down pair, the same animation
		// used when an isSuccess result closes it.
		btBack.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				getActivity().finish();
				getActivity().overridePendingTransition( getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()),  getResources().getIdentifier("slide_down", "anim", mContext.getPackageName() ) );
			}
		});
		// menu button
		ivMenu = (ImageView) inflateView.findViewById( this.getResources().getIdentifier("iv_member_topbar_menu", "id", mContext.getPackageName() ));
		// previous button
		ivPre = (ImageView) inflateView.findViewById( this.getResources().getIdentifier("iv_member_topbar_pre", "id", mContext.getPackageName() ) );
		// move landing menu
		ivMenu.setOnClickListener( onMenuClickListener );
		// The menu and previous icons share one listener; changeMenuImage decides which of them is
		// visible.
		ivPre.setOnClickListener( onMenuClickListener );
		// page title
		tvTopBarTitle = (TextView) inflateView.findViewById( this.getResources().getIdentifier("tv_member_tobbar_title", "id", mContext.getPackageName() ) );
		
		
		// All WebView setup depends on the static URL; when it is null, only the progress bar is
		// dismissed and a network_error toast is shown.
		if( ProfilePageActivity.mWebviewURL != null )
		{
			// init WebView
			webView = (WebView)inflateView.findViewById( this.getResources().getIdentifier("wb_web", "id", mContext.getPackageName()) );

			// set WebView
			WebSettings webSettings = webView.getSettings();
			// JavaScript is on, built-in zoom controls are off, and wide viewport mode lets the
			// page's viewport meta tag set its width.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setUseWideViewPort(true);
			
			webView.setWebViewClient( new WebViewClient(){
				
				@Override
				public void onPageFinished( WebView view, String url )
				{
					super.onPageFinished( view, url );
					
					Logger.d(TAG, "onPageFinished url = " + url );
					Logger.d(TAG, "shouldOverrideUrlLoading webView = " + webView.canGoBack() );
					
					changeNaviBtn(); 

					// Takes everything after the first isSuccess= to the end of the URL. Example:
					// …?isSuccess=true gives "true", so the success toast shows and the activity
					// closes; …?isSuccess=true&x=1 gives "true&x=1", which matches none of the
					// three values, so the page stays.
					if( url.contains("isSuccess=") ){
						String decodeSubString = "isSuccess=";
						String decodeString = url.substring( url.indexOf(decodeSubString) + decodeSubString.length() );
						Logger.d(TAG, "param = " + decodeString );
						// A URL ending in isSuccess= leaves an empty value, which is ignored.
						if( decodeString != null && decodeString.length() > 0 )
						{
							if( decodeString.equals("true") )
							{
								// toast success message and dismiss webview
								PAlert.showToast(mContext, getString( getResources().getIdentifier("contact_us_success", "string", mContext.getPackageName()) ));
								
								getActivity().finish();
								getActivity().overridePendingTransition( getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()),  getResources().getIdentifier("slide_down", "anim", mContext.getPackageName() ) );
							}
							else if( decodeString.equals("false") ){
								// toast failure message and dismiss webview
								PAlert.showToast(mContext, getString( getResources().getIdentifier("contact_us_fail", "string", mContext.getPackageName()) ));
								
								getActivity().finish();
								getActivity().overridePendingTransition( getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()),  getResources().getIdentifier("slide_down", "anim", mContext.getPackageName() ) );
							}
							else if( decodeString.equals("cancel") )
							{
								getActivity().finish();
								getActivity().overridePendingTransition( getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()),  getResources().getIdentifier("slide_down", "anim", mContext.getPackageName() ) );
							}
							
						}
					}
					
					// Runs even after finish() above, so the icon update and progress dismissal
					// happen in every case.
					changeMenuImage();
					
					PProgress.destroyProgressBar();					
				}	

				@Override
				public boolean shouldOverrideUrlLoading( WebView view, String url )
				{
					// true tells the WebView not to load the URL itself; the custom-scheme
					// branches keep it, while plain URLs take the result of the base class.
					boolean returnValue = true;
					
					// Shown for every intercepted navigation; custom-scheme branches dismiss it at
					// once because no page loads here, and plain URLs keep it until
					// onPageFinished.
					PProgress.createProgressBar(mContext);
					Logger.d(TAG, "shouldOverrideUrlLoading url = " + url );
					
					changeNaviBtn();
					
					// Prefix tests use the lowercased URL, so the scheme's case does not matter
					// for dispatch.
					if( url.toLowerCase().startsWith("palmpleui") )
					{
						PProgress.destroyProgressBar();
						
						checkMelvirenUiUrl( url );
					}
					else if( url.toLowerCase().startsWith("kakaolink") )
					{
						// Hands the link to whichever app handles it; if none is installed, the
						// exception is printed and the page stays.
						Intent kakaoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							startActivity(kakaoIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						
						PProgress.destroyProgressBar();
					}
					else if( url.toLowerCase().startsWith("palmpleweb") )
					{
						// open as http
						String httpUrl = url.replace("palmpleweb", "http");
						
						PUtils.openNewWebPage(mContext, httpUrl);
						
						PProgress.destroyProgressBar();					
					}
					else if( url.toLowerCase().startsWith("palmplewebs") )
					{
						// open as https
						String httpsUrl = url.replace("palmpleweb", "https");
						
						PUtils.openNewWebPage(mContext, httpsUrl);
						
						PProgress.destroyProgressBar();
					}
					else if( url.toLowerCase().startsWith("tel") )
					{
						PProgress.destroyProgressBar();
						
						// ACTION_DIAL opens the dialer with the number filled in; it does not
						// place the call.
						mContext.startActivity( new Intent(Intent.ACTION_DIAL, Uri.parse(url)) );
					}
					else if( url.toLowerCase().startsWith("market") )
					{
						PProgress.destroyProgressBar();
						// market open
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url) );
						// Opens the store link through an implicit intent in a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
						startActivity(intent);
					}				
					else
					{
    					// Plain URLs are loaded in this WebView instead of an external browser.
    					view.loadUrl(url);

						// back on the first page: clear history
    					if( url.equals(firstUrl) ) {
    						webView.clearHistory();
    					}
						
						changeMenuImage();
						
						returnValue = super.shouldOverrideUrlLoading( view, url );
					}
					
					return returnValue;
				}
				
				
			});
			
			// With a WebChromeClient set, JavaScript alert() calls can show; the override keeps
			// the default handling.
			webView.setWebChromeClient(new WebChromeClient(){
				
				@Override
				public boolean onJsAlert(WebView view, String url, String message,
						JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				
			});
			
			// Stays null when no branch matches, so the title is set to null. Branches compare
			// against the Define constants, ignoring case.
			String titleStr = null;
			// choose webview url
			if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_LOCATIONSERVICE) )
			{
				titleStr = getString(this.getResources().getIdentifier("location_service_term", "string", mContext.getPackageName()));
				
				// Policy pages are posted with device info and shown without the navigation bar.
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
				// GONE navigation bar
				llNavi.setVisibility( View.GONE );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_PRIVACYPOLICY) )
			{
				titleStr = getString(this.getResources().getIdentifier("aggrper_info", "string", mContext.getPackageName()));
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
				// GONE navigation bar
				llNavi.setVisibility( View.GONE );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_TERMSOFUSE) )
			{
				titleStr = getString(this.getResources().getIdentifier("user_agree_", "string", mContext.getPackageName()));
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
				// GONE navigation bar
				llNavi.setVisibility( View.GONE );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_PALMPLEMANAGE) )
			{
				titleStr = getString(this.getResources().getIdentifier("customer_service_pol", "string", mContext.getPackageName()));
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
				// GONE navigation bar
				llNavi.setVisibility( View.GONE );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_GAMENEWS) )
			{
				llNavi.setVisibility( View.VISIBLE );
				titleStr = getString(this.getResources().getIdentifier("notice", "string", mContext.getPackageName() ));
				
				if( MelvirenSdkInternal.m_SettingInfo != null )
				{
					// Appends the game id to the static itself; for base U and id G it becomes
					// U+G. The id comes from the loaded setting info, or from getGameId when that
					// is not loaded yet. checkMelvirenUiUrl resets the static before each switch,
					// so the id is added to a fresh base.
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();
				}
				else
				{
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.getGameId( mContext );
				}
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_FAQ) )
			{
				// FAQ gets the same game id suffix, but its navigation bar is hidden.
				llNavi.setVisibility( View.GONE );
				titleStr = getString(this.getResources().getIdentifier("faq", "string", mContext.getPackageName() ));
				
				if( MelvirenSdkInternal.m_SettingInfo != null )
				{
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();
				}
				else
				{
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.getGameId( mContext );
				}
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );				
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_CUSTOMERQUESTION) )
			{
				// Inquiry page; its result comes back through the isSuccess= handling in
				// onPageFinished, which uses the contact_us strings.
				llNavi.setVisibility( View.GONE );
				
				titleStr = getString(this.getResources().getIdentifier("contact_us", "string", mContext.getPackageName() ));
				
				if( MelvirenSdkInternal.m_SettingInfo != null )
				{
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();
				}
				else
				{
					ProfilePageActivity.mWebviewURL += MelvirenSdkInternal.getGameId( mContext );
				}
				
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_EVENT) )
			{
				// The event URL gets no suffix and no device info, so the static still equals
				// URL_EVENT, the value changeMenuImage and onMenuClickListener test for.
				llNavi.setVisibility( View.VISIBLE );
				titleStr = getString(this.getResources().getIdentifier("event", "string", mContext.getPackageName() ));
				
				webViewEventLoad( ProfilePageActivity.mWebviewURL );
			}
			else if( ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_ROOKIEGUIDE) )
			{
				titleStr = getString(this.getResources().getIdentifier("rookieguide", "string", mContext.getPackageName() ));
				// The rookie guide sets no navigation visibility, so the layout's default applies.
				webViewLoad( true, ProfilePageActivity.mWebviewURL );
			}
			else
			{
				// An unrecognised URL loads nothing; the progress bar is dismissed and a
				// network_error toast is shown.
				PProgress.destroyProgressBar();
				PAlert.showToast(mContext, this.mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName()) );
			}
			
			tvTopBarTitle.setText( titleStr );
			
			// Captured after any game id suffix, so it equals the URL actually posted; Close,
			// Refresh and history clearing all compare against it.
			firstUrl = ProfilePageActivity.mWebviewURL;
		}
		else
		{
			PProgress.destroyProgressBar();
			PAlert.showToast(mContext, this.mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName() ));
		}
	}	
	
	/** The on finish listener. */
	private View.OnClickListener onFinishListener = new View.OnClickListener()
	{
		public void onClick ( View v )
		{
			// Branches on object identity with the fields set in layoutInit.
			if( v == rlNavi_Back )
			{
				if( webView.canGoBack() ) { webView.goBack();}
			}
			else if( v == rlNavi_Next )
			{
				if( webView.canGoForward() ) { webView.goForward();}
			}
			else if( v == llNavi_Close )
			{
				// Close returns to the landing URL with a plain GET, so no message body is sent.
				webView.loadUrl( firstUrl );
			}
			else if( v == rlNavi_Refresh )
			{
				// On the landing page the URL is posted again with its message. On any other page
				// reload() repeats the current page. Only this branch shows the progress bar.
				if( firstUrl.equalsIgnoreCase( webView.getUrl() ) )
				{
					// If getUrl() returns null, equalsIgnoreCase yields false and the reload
					// branch runs.
					if( firstUrl.equalsIgnoreCase( Define.URL_EVENT ) )
						webViewEventLoad( firstUrl );
					else
						webViewLoad( true, firstUrl );
					PProgress.createProgressBar( mContext );
				}
				else
				{
					webView.reload();
				}
			}
		}
	};
	
	/** The on menu click listener. */
	protected View.OnClickListener onMenuClickListener = new View.OnClickListener()
	{
		public void onClick ( View v )
		{
			Logger.i(TAG, "ProfilePageActivity.mWebviewURL : " + ProfilePageActivity.mWebviewURL);
			Logger.i(TAG, "Define.URL_EVENT : " + Define.URL_EVENT);
			
			// Goes back inside the page only on the event page with history; otherwise the
			// activity's menu handler takes over.
			if( webView != null && webView.canGoBack() && ProfilePageActivity.mWebviewURL.equalsIgnoreCase(Define.URL_EVENT) )
			{
				webView.goBack();
			}
			else
			{
				((ProfilePageActivity) getActivity()).onMenuClick(v);
			}
		}
	};
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		Logger.i( TAG, "onCreateView()" );
		
		// Must be set before layoutInit, which uses it for every resource lookup and for the
		// progress bar.
		mContext = getActivity();
		
		// Inflated with no parent, so the root's layout parameters from the XML are not applied
		// here.
		inflateView = inflater.inflate(this.getResources().getIdentifier("fragment_webview", "layout", mContext.getPackageName()), null);
		
		layoutInit();
		return inflateView;
	}
	
	@Override
	public void onDestroy()
	{
		// Passes each held view to PUtils.recursiveRecycle, then dismisses any progress bar still
		// showing.
		super.onDestroy();
		
		PUtils.recursiveRecycle(btBack);
		PUtils.recursiveRecycle(tvTopBarTitle);
		PUtils.recursiveRecycle(webView);
		PUtils.recursiveRecycle(ivMenu);
		PUtils.recursiveRecycle(ivPre);
		PUtils.recursiveRecycle(inflateView);
		PUtils.recursiveRecycle(rlNavi_Back);
		PUtils.recursiveRecycle(rlNavi_Next);
		PUtils.recursiveRecycle(llNavi_Close);
		PUtils.recursiveRecycle(rlNavi_Refresh);
		PUtils.recursiveRecycle(ivNavi_Back);
		PUtils.recursiveRecycle(ivNavi_Next);
		
		PProgress.destroyProgressBar();
	}
	
}

/*
 * Shows a bottom-anchored, non-modal dialog whose WebView posts device and session data to a given
 * page and routes custom link schemes to other apps or new pages. onCreate builds the window, then
 * calls setLayout, which finds the views, attaches the two nested clients and loads the page. The
 * clients reach the context through their dialog reference. The view client starts a progress bar
 * on every navigation and clears it either in the handling branch or when a page finishes.
 */
package com.melviren.palmplesdk.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.content.Intent;
import android.net.Uri;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.DeviceInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromotionDialog extends Dialog
{
	private static final String TAG = "CrossPromotionDialog";

	private WebView wvCross;
	private RelativeLayout btnClose;

	Context mContext;
	private String url;

	/**
	 * Because onCreate turns off cancelling, the back key does not close the dialog, but this
	 * button does.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			dismiss();
		}
	};

	public CrossPromotionDialog(Context context, String url)
	{
		super(context);

		this.mContext = context;
		this.url = url;
	}

	private void setLayout()
	{
		// Views are looked up by resource name in the host package, so its layout must define
		// cross_webview and cross_close. These lookups also need setContentView to have run first.
		wvCross = (WebView) findViewById(mContext.getResources().getIdentifier("cross_webview", "id", mContext.getPackageName()));
		btnClose = (RelativeLayout) findViewById(mContext.getResources().getIdentifier("cross_close", "id", mContext.getPackageName()));

		// The clients and settings must be on the WebView before loading, and webViewLoad reads
		// the wvCross field assigned above.
		setWebView(wvCross);
		webViewLoad(true, url);

		btnClose.setOnClickListener(onClickListener);
	}

	private void setWebView(WebView webview)
	{
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);
		ws.setUseWideViewPort(true);

		webview.setWebViewClient(new CrossViewClient(this));
		webview.setWebChromeClient(new CrossWebChromeClient(this));
	}

	/**
	 * With postUse true, it POSTs a body of the form message= followed by a JSON object of member
	 * number, device info and session ticket, as UTF-8 bytes. With false, it is a plain load. A
	 * JSONException is only printed, which leaves the WebView unloaded.
	 */
	private void webViewLoad(boolean postUse, String url)
	{
		if (postUse)
		{
			JSONObject headerInfo = new JSONObject();
			JSONObject postParameter = new JSONObject();

			String messageString;

			DeviceInfo mainDeviceInfo = MelvirenSdkInternal.getDeviceInfo(mContext);

			try
			{
				headerInfo.put("DeviceName", mainDeviceInfo.getDeviceName());
				headerInfo.put("OSName", mainDeviceInfo.getOSName());
				headerInfo.put("Language", mainDeviceInfo.getLanguage());
				headerInfo.put("OSVersion", mainDeviceInfo.getOSVersion());
				headerInfo.put("Country", mainDeviceInfo.getCountry());
				headerInfo.put("DeviceID", mainDeviceInfo.getDeviceID());
				headerInfo.put("Rooting", mainDeviceInfo.getRooting());

				postParameter.put("MemberNo", MelvirenSdkInternal.mMemberNo);
				postParameter.put("DeviceInfo", headerInfo);
				postParameter.put("wt", MelvirenSdkInternal.mSessionTicket);

				messageString = "message=" + postParameter.toString();

				wvCross.postUrl(url, EncodingUtils.getBytes(messageString, "UTF-8"));

				Logger.d(TAG, "url = " + url);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			wvCross.loadUrl(url);
		}
	}

	@Override
	public void dismiss()
	{
		// Views are recycled only after super.dismiss() has taken the window down.
		super.dismiss();

		PUtils.recursiveRecycle(wvCross);
		PUtils.recursiveRecycle(btnClose);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow;

		// This must precede setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(mContext.getResources().getIdentifier("dialog_crosspromotion", "layout", mContext.getPackageName()));
		lpWindow = new WindowManager.LayoutParams();
		// Not touch-modal, so touches outside the dialog reach the windows behind it, and
		// dimAmount 0 leaves them undimmed. The window spans the full width, wraps its content
		// height and sits at the bottom.
		lpWindow.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		lpWindow.dimAmount = 0.0f;
		lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
		lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;

		getWindow().setAttributes(lpWindow);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setGravity(Gravity.BOTTOM);

		setCancelable(false);
		// The animation style is also resolved by name, and getIdentifier returns 0 when the host
		// package lacks it.
		getWindow().getAttributes().windowAnimations = mContext.getResources().getIdentifier("CrossPromotionAnimation", "style", mContext.getPackageName());

		setLayout();
	}

	@Override
	public void show()
	{
		//이미 표시 중이면 다시 띄우지 않는다.
		if (!isShowing())
			super.show();
	}

	static class CrossViewClient extends WebViewClient
	{
		final CrossPromotionDialog dialog;

		CrossViewClient(CrossPromotionDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Ends the spinner that shouldOverrideUrlLoading started for links the WebView loads
			// itself.
			PProgress.destroyProgressBar();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			boolean returnValue;

			// A spinner is created for every navigation. Each handling branch destroys it right
			// away, while the fallthrough branch leaves it for onPageFinished.
			PProgress.createProgressBar(dialog.mContext);

			// Scheme prefixes are compared in lower case. Returning true stops the WebView from
			// loading the link, and palmpleui links are simply swallowed.
			if (url.toLowerCase().startsWith("palmpleui"))
			{
				PProgress.destroyProgressBar();
				returnValue = true;
			}
			else if (url.toLowerCase().startsWith("kakaolink"))
			{
				Intent scanIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					// Hands the link to whichever app handles it, and with none installed the
					// exception is caught and only printed.
					dialog.mContext.startActivity(scanIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				PProgress.destroyProgressBar();
				returnValue = true;
			}
			else if (url.toLowerCase().startsWith("palmpleweb"))
			{
				url = url.replace("palmpleweb", "http");
				PUtils.openNewWebPage(dialog.mContext, url);
				PProgress.destroyProgressBar();
				returnValue = true;
			}
			else if (url.toLowerCase().startsWith("palmplewebs"))
			{
				url = url.replace("palmpleweb", "https");
				PUtils.openNewWebPage(dialog.mContext, url);
				PProgress.destroyProgressBar();
				returnValue = true;
			}
			else if (url.toLowerCase().startsWith("tel"))
			{
				PProgress.destroyProgressBar();
				Intent scanIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				dialog.mContext.startActivity(scanIntent);
				returnValue = true;
			}
			else if (url.toLowerCase().startsWith("market"))
			{
				PProgress.destroyProgressBar();
				Intent scanIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK lets the store intent start from a context that may not be an Activity.
				scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialog.mContext.startActivity(scanIntent);
				returnValue = true;
			}
			else
			{
				// Other links fall back to the default handling, which lets this WebView load
				// them.
				returnValue = super.shouldOverrideUrlLoading(view, url);
			}

			return returnValue;
		}
	}

	static class CrossWebChromeClient extends WebChromeClient
	{
		final CrossPromotionDialog dialog;

		CrossWebChromeClient(CrossPromotionDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			boolean returnValue;
			returnValue = super.onJsAlert(view, url, message, result);
			return returnValue;
		}
	}
}

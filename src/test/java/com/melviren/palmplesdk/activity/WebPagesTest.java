/*
 * Checks the SDK web screen that launch code 5 opens: the URL it is handed, its back button, how
 * its web client routes palmpleui links, and how a finished page whose address carries
 * isSuccess=true closes the screen with a toast.
 */
package com.melviren.palmplesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.MelvirenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A web page of the SDK opened by the game, with its navigation bar, palmpleui:// links and the isSuccess close. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {
	@Test
	public void rookieGuidePageNavigatesFollowsSdkLinksAndClosesOnResult() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-web");
		shadowOf(game).clearNextStartedActivities();
		((MainActivity) game).getMelvirenManager().launchUI(5);
		WebViewActivity page = MelvirenRun.next(game, WebViewActivity.class);
		assertEquals(Define.URL_ROOKIEGUIDE, page.getIntent().getStringExtra("EXTRA:webview_url"));
		assertTrue(Define.URL_ROOKIEGUIDE.endsWith("/rookieguide/MMD01"));
		WebView web = (WebView) MelvirenRun.view(page, "wb_web");
		WebViewClient client = shadowOf(web).getWebViewClient();

		// Letting the web view report it can go back, then finishing a page load, makes the back
		// button call goBack exactly once.
		shadowOf(web).setCanGoBack(true);
		client.onPageFinished(web, Define.URL_ROOKIEGUIDE);
		MelvirenRun.click(page, "navi_btn_back");
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		client.shouldOverrideUrlLoading(web, "palmpleui://web/faq");
		// A palmpleui faq link opens ProfilePageActivity with the FAQ URL, not a second web
		// screen.
		ProfilePageActivity faq = MelvirenRun.next(page, ProfilePageActivity.class);
		assertEquals(Define.URL_FAQ, faq.getIntent().getStringExtra("EXTRA:webview_url"));

		// An unknown palmpleui path is refused with the not-allowed toast.
		client.shouldOverrideUrlLoading(web, "palmpleui://web/nothing");
		assertEquals(page.getString(page.getResources().getIdentifier("not_allow_url", "string", page.getPackageName())), ShadowToast.getTextOfLatestToast());

		// A finished load whose query has isSuccess=true shows the contact-us success toast and
		// finishes the screen.
		client.onPageFinished(web, "http://sdkwebapi.sdkhost.example:20080/inquiry/MMD01/done?isSuccess=true");
		assertEquals(page.getString(page.getResources().getIdentifier("contact_us_success", "string", page.getPackageName())), ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}
}

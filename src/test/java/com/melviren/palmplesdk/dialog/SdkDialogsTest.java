package com.melviren.palmplesdk.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.MelvirenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** M8: the popup notice (with its "not today" box) and the cross-promotion dialog, opened by the game. */
@RunWith(AppTestRunner.class)
public class SdkDialogsTest {
	static android.view.View view(Dialog d, String id) {
		return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
	}

	@Test
	public void popupNoticeNotTodayAndCrossPromotion() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-popup");
		ShadowDialog.reset();
		((MainActivity) game).getMelvirenManager().launchUI(6);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(popup), popup instanceof PopupNoticeDialog && popup.isShowing());
		assertTrue(view(popup, "popup_notice_webview") instanceof WebView);
		ShadowLooper.idleMainLooper();
		assertTrue("the checkbox is shown", view(popup, "notice_popup_checkbox").getWidth() > 0);
		Button close = (Button) view(popup, "popup_notice_close");
		assertTrue("the close button is in the popup, dark on white", close.getRight() <= ((android.view.View) close.getParent()).getWidth()
				&& Color.luminance(close.getCurrentTextColor()) < 0.5f);
		view(popup, "notice_popup_checkbox_area").performClick();
		assertTrue(((CheckBox) view(popup, "notice_popup_checkbox")).isChecked());
		view(popup, "notice_popup_ok").performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		ShadowDialog.reset();
		((MainActivity) game).getMelvirenManager().launchUI(6);
		assertTrue("not shown again today", ShadowDialog.getLatestDialog() == null);

		((MainActivity) game).getMelvirenManager().launchUI(7);
		Dialog cross = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(cross), cross instanceof CrossPromotionDialog && cross.isShowing());
		view(cross, "cross_close").performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(cross.isShowing());
	}
}

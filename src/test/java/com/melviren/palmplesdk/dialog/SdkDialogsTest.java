package com.melviren.palmplesdk.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.MelvirenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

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
		view(popup, "notice_popup_checkbox_area").performClick();
		assertTrue(((CheckBox) view(popup, "notice_popup_checkbox")).isChecked());
		view(popup, "notice_popup_ok").performClick();
		assertFalse(popup.isShowing());
		MelvirenRun.waitFor(() -> false, 2);
		ShadowDialog.reset();
		((MainActivity) game).getMelvirenManager().launchUI(6);
		assertTrue("not shown again today", ShadowDialog.getLatestDialog() == null);

		((MainActivity) game).getMelvirenManager().launchUI(7);
		Dialog cross = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(cross), cross instanceof CrossPromotionDialog && cross.isShowing());
		view(cross, "cross_close").performClick();
		assertFalse(cross.isShowing());
	}
}

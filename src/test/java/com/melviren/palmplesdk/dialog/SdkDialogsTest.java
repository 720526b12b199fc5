/*
 * Checks two SDK dialogs. The popup notice's checkbox, OK label and close button must fit whole
 * with large text on portrait and on landscape screens, measured with native graphics. When the
 * game shows the popup, its not-today box must stop a second showing, and the cross-promotion
 * dialog must close from its own button. Views are looked up by resource name through view.
 */
package com.melviren.palmplesdk.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.MelvirenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The popup notice (with its "not today" box) and the cross-promotion dialog, opened by the game. */
@RunWith(AppTestRunner.class)
public class SdkDialogsTest {
	static android.view.View view(Dialog d, String id) {
		return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
	}

	/** The text shows all its lines and lies whole inside the window. */
	static boolean whole(TextView t) {
		// True only if the visible rectangle is as tall as the view, so the window clips nothing,
		// and the laid-out text plus top and bottom padding fits its height; a 40 px view with 6
		// px padding passes 30 px text and fails 38 px.
		android.graphics.Rect r = new android.graphics.Rect();
		return t.getGlobalVisibleRect(r) && r.height() == t.getHeight()
				&& t.getLayout().getHeight() + t.getTotalPaddingTop() + t.getTotalPaddingBottom() <= t.getHeight();
	}

	@Test
	@Config(fontScale = 1.3f)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void popupNoticeRowShowsWholeInLargeTextAndOnALandscapeScreen() throws Exception {
		for (String screen : new String[] { "port", "w470dp-h320dp-land" }) {
			// Qualifiers are switched before a fresh activity is built, so each pass inflates the
			// dialog for that screen.
			RuntimeEnvironment.setQualifiers(screen);
			Dialog popup = new PopupNoticeDialog(Robolectric.buildActivity(Activity.class).setup().get(), "http://notice.example/");
			popup.show();
			ShadowLooper.idleMainLooper();
			// The OK control is a group, so its first child is the text checked.
			for (android.view.View t : new android.view.View[] { view(popup, "notice_popup_checkbox"), ((ViewGroup) view(popup, "notice_popup_ok")).getChildAt(0), view(popup, "popup_notice_close") }) {
				assertTrue(screen + ": " + ((TextView) t).getText(), whole((TextView) t));
			}
		}
	}

	@Test
	public void popupNoticeNotTodayAndCrossPromotion() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-popup");
		// Resetting dialogs makes the latest dialog the one launch code 6 shows, not one left from
		// login.
		ShadowDialog.reset();
		((MainActivity) game).getMelvirenManager().launchUI(6);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(popup), popup instanceof PopupNoticeDialog && popup.isShowing());
		assertTrue(view(popup, "popup_notice_webview") instanceof WebView);
		// Idling lays out the dialog, so widths and positions read as real numbers afterwards.
		ShadowLooper.idleMainLooper();
		assertTrue("the checkbox is shown", view(popup, "notice_popup_checkbox").getWidth() > 0);
		Button close = (Button) view(popup, "popup_notice_close");
		// The close button must end within its parent, and its text luminance must be below half,
		// that is, dark.
		assertTrue("the close button is in the popup, dark on white", close.getRight() <= ((android.view.View) close.getParent()).getWidth()
				&& Color.luminance(close.getCurrentTextColor()) < 0.5f);
		// Clicking the area around the checkbox, not the box itself, ticks it.
		view(popup, "notice_popup_checkbox_area").performClick();
		assertTrue(((CheckBox) view(popup, "notice_popup_checkbox")).isChecked());
		view(popup, "notice_popup_ok").performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		// With the box ticked and OK pressed, a second launch code 6 shows no dialog at all.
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

/*
 * Builds the game screen in onCreate: the GameView's surface as content with the inflated overlay
 * on top, then the text input, platform, analytics and offer-wall helpers. The lifecycle methods
 * forward start, resume, pause and stop to the offer-wall SDK singleton, the GL surface and the
 * native engine. Static fields expose the current activity, context and message handler to code
 * outside the activity, and the getters hand out the helpers.
 */
package com.dravonor.meetmydragons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravonor.melviren.AnalyticsTracker;
import com.dravonor.melviren.CaulyOfferwall;
import com.dravonor.melviren.LayoutIds;
import com.dravonor.melviren.MelvirenManager;
import com.dravonor.melviren.ResourceLoader;
import com.dravonor.melviren.TextInputManager;
import com.fsn.cauly.CaulySquare;

/**
 * The game's start: shows the engine's GL view under a loading overlay (removed by engine message 1000)
 * and creates the managers the engine reaches through JavaInterfaceNdk.
 */
public class MainActivity extends Activity {
	public static final String TAG = "MeetMyDragons";
	/**
	 * Set in onCreate and never cleared. AppInfo.getVersionInfo reaches the platform manager
	 * through it, so it is null until the first onCreate.
	 */
	public static MainActivity instance;
	public static Context context;
	public static Handler messageHandler;

	View overlayView;
	GameView gameView;
	private TextInputManager inputTextManager;
	private MelvirenManager melvirenManager;
	private AnalyticsTracker tracker;
	private CaulyOfferwall caulyOfferwall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		messageHandler = new GameMessageHandler();
		ResourceLoader.loadResourceIds(getPackageName());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gameView = new GameView(this);
		setContentView(gameView.surfaceView);
		// Inflated without a parent and added above the surface at full size, so the overlay
		// covers the game view.
		overlayView = getLayoutInflater().inflate(LayoutIds.activity_main, null);
		addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		inputTextManager = new TextInputManager(this);
		// Each helper is set up right after it is constructed, and every onCreate makes fresh
		// instances.
		inputTextManager.createFields();
		melvirenManager = new MelvirenManager(this);
		melvirenManager.initialize();
		tracker = new AnalyticsTracker(this);
		caulyOfferwall = new CaulyOfferwall();
		caulyOfferwall.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CaulySquare.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CaulySquare.getInstance().onResume();
		gameView.surfaceView.onResume();
		// The engine is resumed after the GL surface here and paused before it in onPause, so the
		// two calls mirror each other.
		JNILib.nativeResume();
	}

	@Override
	protected void onPause() {
		JNILib.nativePause();
		gameView.surfaceView.onPause();
		CaulySquare.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		CaulySquare.getInstance().onStop();
		super.onStop();
	}

	/** The back key asks whether to leave the game; the dialog's button exits. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle(string("game_exit_title")).setMessage(string("game_exit_message"))
					.setPositiveButton(string("game_exit_ok"), new ExitDialogClickListener(this)).show();
			// Returning true consumes the back key, so the key itself does not finish the
			// activity; only the dialog's button leaves.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String string(String name) {
		// A name with no string resource makes getIdentifier return 0, and getString then throws
		// Resources.NotFoundException.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	/** Closes the screen and stops the engine after DelayedExitRunnable's wait. */
	public void exitGame() {
		finish();
		new Thread(new DelayedExitRunnable(this, 0), "exit").start();
	}

	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	public Paint.Style getFontStyle() {
		return Paint.Style.FILL;
	}

	public TextInputManager getInputTextManager() {
		return inputTextManager;
	}

	public MelvirenManager getMelvirenManager() {
		return melvirenManager;
	}

	public AnalyticsTracker getTracker() {
		return tracker;
	}

	public void reportCaulyAction() {
		caulyOfferwall.reportInstallComplete();
	}

	public void openCaulyOfferWall(int wallType) {
		// The wall type goes to the offer wall as decimal text; for example, 2 becomes "2".
		caulyOfferwall.openOfferwall(String.valueOf(wallType));
	}
}

package com.fsn.cauly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the Cauly ad SDK's module proxy (an ad service: the real one downloads its core module and
 * talks to the Cauly servers). It "loads" at once on the main thread and answers the messages that
 * CaulySquare sends: 11 offer list (no offers), 13 and 17 offer status (no reward), 16 offer details and an
 * Offerwall start as plain dialogs with their open/close callbacks; every other message is logged only.
 */
public class BDAdProxy {
	private final HashMap<String, Object> data;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BDAdProxy$BDAdProxyListener proxyListener;
	private BDAdProxy$BDAdWallProxyListener wallListener;
	private boolean loaded;
	private AlertDialog dialog;

	public BDAdProxy(HashMap<String, Object> data, Activity context, Activity activity) {
		this.data = data;
		this.activity = activity;
	}

	public void setProxyListener(BDAdProxy$BDAdProxyListener listener) {
		proxyListener = listener;
	}

	public void setAdWallProxyListener(BDAdProxy$BDAdWallProxyListener listener) {
		wallListener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Loads the module, then reports it with the start type. */
	public void start(final int type) {
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				Logger.writeLog(Logger$LogLevel.Debug, "module loaded for " + type);
				if (wallListener != null) {
					wallListener.onModuleLoaded(type, true);
				}
			}
		});
	}

	/** Loads the module, then shows what the ad type in the data names. */
	public void start() {
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				Object type = data.get("adType");
				if (Integer.valueOf(BDAdProxy$AdType.Offerwall.ordinal()).equals(type)) {
					show(String.valueOf(data.get("title")), "No offers at the moment.", true);
				} else if (proxyListener != null) {
					proxyListener.onFailedToLoad(-100, "no display ad");
				}
			}
		});
	}

	public void stop() {
		loaded = false;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void sendMessage(int code, Object payload, Object extra) {
		Logger.writeLog(Logger$LogLevel.Debug, "message " + code + " " + payload);
		if (wallListener == null) {
			return;
		}
		switch (code) {
		case 11:
			wallListener.onAdWallReceived(1, "{\"retcode\":0,\"retmsg\":\"no offers\",\"list\":[]}");
			break;
		case 13:
		case 17:
			wallListener.onOfferStatusReceived(0, "no reward");
			break;
		case 16:
			show("Offer", String.valueOf(payload), false);
			break;
		default:
			break;
		}
	}

	private void show(String title, String message, final boolean wall) {
		dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (wallListener == null) {
					return;
				}
				if (wall) {
					wallListener.onCloseOfferwall(0, "closed");
				} else {
					wallListener.onCloseOfferDetails(0, "closed");
				}
			}
		});
		dialog.show();
		if (wallListener != null) {
			if (wall) {
				wallListener.onOpenOfferwall();
			} else {
				wallListener.onOpenOfferDetails();
			}
		}
	}
}

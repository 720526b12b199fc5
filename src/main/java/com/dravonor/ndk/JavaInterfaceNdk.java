package com.dravonor.ndk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dravonor.ndk.task.TaskManager;
import com.dravonor.melviren.BitmapConverter;
import com.dravonor.melviren.KakaoMessage;
import com.dravonor.melviren.NetworkStateReporter;
import com.dravonor.melviren.RawIds;
import com.dravonor.meetmydragons.JNILib;
import com.dravonor.meetmydragons.LocalPushReceiver;
import com.dravonor.meetmydragons.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JavaInterfaceNdk {
	public static final String TAG = MainActivity.TAG;
	
	private static void sendInputMessage(int msg, int id, int x, int y, int width, int height, String text) {
		Message m = Message.obtain();
		
		InputTextParams params = new InputTextParams();
		params.inputId = id;
		params.posX = x;
		params.posY = y;
		params.width = width;
		params.height = height;
		params.text = text;
		
		m.what = msg;
		m.obj = params;
		MainActivity.instance.getInputTextManager().getHandler().sendMessage(m);
	}
	
	// Latin characters (except '-') that should not be split at a line break
	private static boolean isWordChar(Character ch) {
		if ( '-' == ch )
			return false;

		return ( (ch >= '\u0000' && ch <= '\u024F') || 
		         ('\u1E00' <= ch && ch <= '\u1EFF') ||
				 ('\u2C60' <= ch && ch <= '\u2C7F') ||
				 ('\uA720' <= ch && ch <= '\uA7FF') );
	}
	
	public static void setLocalPush(int pushID, int tmSec, String message, String title, int iconResID, boolean bPush) {
		int resID = RawIds.sound_push;
	  
	    Log.d(TAG, "setPush (" + pushID + ") after " + tmSec + " second(s)");
		LocalPushReceiver.setPush(MainActivity.instance,
	    		   pushID,
	               System.currentTimeMillis() + (tmSec * 1000L),
	               message, 
	               title, 
	               resID,
	               bPush);
	}
	
	public static void cancelLocalPush(int pushID) {
		LocalPushReceiver.cancelPush(MainActivity.instance, pushID);
	}
	
	public static void showInputText(int inputId, int x, int y, int width, int height, String initText) {
		sendInputMessage(1, inputId, x, y, width, height, initText);
	}
	
	public static String getInputText(int inputId) {
		return MainActivity.instance.getInputTextManager().getText2(inputId);
	}
	
	public static void setInputText(int inputId, String text) {
		sendInputMessage(2, inputId, 0, 0, 0, 0, text);
	}
	
	public static void setInputTextPlaceHolder(int inputId, String placeHolder) {
		sendInputMessage(3, inputId, 0, 0, 0, 0, placeHolder);
	}
	
	public static void hideInputText(int inputId) {
		sendInputMessage(0, inputId, 0, 0, 0, 0, "");
	}
	
	public void NetworkTaskReturn(String szResponse, int nRet, int nType) {
		Log.d(TAG,"JavaInterfaceNdk.NetworkTaskReturn");
		Log.d(TAG,"Message:" + szResponse);
		JNILib.nativeNetworkReturn(szResponse,nRet,nType);
	}
	
	public static void connectThread(String szUrl, String szParams, int nType, int nOption) {
		Log.d(TAG,"JavaInterfaceNdk.connectThread");
		TaskManager.getInstance().request(szUrl, szParams, nOption, nType);
	}
	
	public static void caulyReportAction(){
		Log.v(TAG,"caulyReportAction:");
		MainActivity.instance.reportCaulyAction();
	}
	
	public static void openCaulyOfferWall(int nWallType){
		Log.v(TAG,"openCaulyOfferWall:" + nWallType);
		MainActivity.instance.openCaulyOfferWall(nWallType);
	}
	
	public static void message(int nRequestCID, int nArg1, int nArg2) {
		if( nRequestCID == 2002) {
			NetworkStateReporter.reportNetworkState();
		} else {
			Message msg = Message.obtain();
			msg.what = nRequestCID;
			msg.arg1 = nArg1;
			msg.arg2 = nArg2;
			MainActivity.messageHandler.sendMessage(msg);
		}
	}
	
	public static void vibrate(int duration) {
		Vibrator vibrator = (Vibrator)MainActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		if ( vibrator != null ) {
			vibrator.vibrate(duration);
		}
	}
	
	public static void vibrate(long [] pattern, int repeat) {
		Vibrator vibrator = (Vibrator)MainActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		if ( vibrator != null ) {
			vibrator.vibrate(pattern, repeat);
		}
	}
	
	public static int getCalYear(){
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.YEAR);
	}
	public static int getCalMonth(){
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.MONTH);
	}
	public static int getCalDay(){
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.DAY_OF_MONTH);
	}
	
	public static void sendEventWithCategory(String category, String action, String label, int value) {
		MainActivity.instance.getTracker().trackEvent(category, action, label, value);
	}
	
	public static void melvirenProcessLogin() {
		Log.d(TAG, "melvirenProcessLogin()");
		MainActivity.instance.getMelvirenManager().getHandler().sendEmptyMessage(0);
	}
	
	public static void melvirenLaunchUI(int type) {
		Log.d(TAG, "melvirenLaunchUI(" + type + ")");
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = type;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenGetItemInfo(int index, String itemId) {
		Log.d(TAG, "melvirenGetItemInfo:" + index + ":" + itemId);
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = itemId;
		msg.arg1 = index;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenPurchase(String index) {
		Log.d(TAG, "melvirenPurchase:" + index);
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = index;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSendKakaoMessage(String szMessage, String szToRecipet) {
		Log.d(TAG, "melvirenSendKakaoMessage:" + szToRecipet + ":'" + szMessage + "'");
		Message msg = Message.obtain();
		msg.what = 4;
		KakaoMessage km = new KakaoMessage();
		km.message = szMessage;
		km.recipient = szToRecipet;
		msg.obj = km;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenGetGameFriendsList(int length) {
		Log.d(TAG, "melvirenGetGameFriendsList:" + length);
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = length;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenPostKakaoStory(String szMessage, String szUrl){
		Log.d(TAG, "melvirenPostKakaoStory:" + szMessage);
		Message msg = Message.obtain();
		msg.what = 6;
		msg.obj = new String[] { szMessage, szUrl };
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSetNickName(String nickName) {
		Log.d(TAG, "melvirenSetNickName(" + nickName + ")");
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = nickName;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static String melvirenGetConfigInfo(String key) {
		Log.d(TAG, "melvirenGetConfigInfo:" + key);
		String val = MainActivity.instance.getMelvirenManager().getConfigValue(key);
		return val;
	}
	
	public static void melvirenSetTDAccount(String accountId, String accountName, int gender, int age) {
		Message msg = Message.obtain();
		msg.what = 8;
		msg.arg1 = gender;
		msg.arg2 = age;
		List<String> list = new ArrayList<String>();
		list.add(accountId);
		list.add(accountName);
		msg.obj = list;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSetTDMissionBegin(String missionName) {
		Message msg = Message.obtain();
		msg.what = 9;
		msg.obj = missionName;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSetTDMissionCompleted(String missionName) {
		Message msg = Message.obtain();
		msg.what = 10;
		msg.obj = missionName;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSetTDVirtualCurrencyReward(int amount, String reason) {
		Message msg = Message.obtain();
		msg.what = 11;
		msg.obj = reason;
		msg.arg1 = amount;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	public static void melvirenSwitchUser(int langIndex) {
		Message msg = Message.obtain();
		msg.what = 12;
		msg.arg1 = langIndex;
		MainActivity.instance.getMelvirenManager().getHandler().sendMessage(msg);
	}
	
	
	public static void loadProfileImage(int id, String url, String target, int index) {
		ProfileImageRequest r = new ProfileImageRequest();
		r.imageId = id;
		r.url = url;
		r.fileName = target;
		r.index = index;

		Message msg = null;		
		msg = Message.obtain();
		msg.what = 1001;
		msg.obj = r;
		ProfileImageQueue.getInstance().enqueue(r);
		MainActivity.messageHandler.sendMessage(msg);
	}
	
	public static boolean convertJPG2PNG(String jpgPath, String pngPath, int qualityLevel, int sampleSize) {
		return BitmapConverter.convertJpgToPng(jpgPath, pngPath, qualityLevel, sampleSize);		
	}
	
	private static JavaInterfaceNdk instance = new JavaInterfaceNdk();
	
	public static JavaInterfaceNdk getInstance() {
		return instance;
	}
	
	public static void launchUrl(String str) {
		Log.v(TAG,"launchUrl:" + str);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(str));
		MainActivity.instance.startActivity(i);
	}
	
	private static int[] tbuff = null;
	private static Bitmap tbitmap = null;
	private static Canvas tmcanvas = null;
	private static Paint tpaint = null;
	public static boolean fontChanged = true;

	public static int makeTextImage(String text, int nWidth, int nAlignMent, int nFontSize, boolean bForceSmallSize) {
	 	
		int sy = 0;
		int xoff = 0;
		int maxx = 0;
		nFontSize = (int)(nFontSize * 0.9);
		
		Log.v(TAG,"MakeTextImage:" + text + "(rectW:" + nWidth + ",align:" + nAlignMent + ",fontSize:" + nFontSize + "), systemFont?(" + bForceSmallSize + ")");
		
		StringBuffer logBuf = new StringBuffer();
		
		int meCount = 0;
		for ( char c : text.toCharArray() ) {
			short code = (short)c;
			logBuf.append(code).append(",");
			meCount++;
			if ( 30 <= meCount )
				break;
		}	
		Log.v(TAG,"MakeTextImage:" + logBuf.toString());
		
		text = text.replaceAll("\t", "");
		
		int count = text.length();
		Log.v(TAG,"MakeTextImage:" + count);
		CharSequence ct = text.subSequence(0, count);
		
   
		tbuff = null;
		if(tbitmap == null) {
	 	 	tbitmap = Bitmap.createBitmap(2048,1024, Bitmap.Config.ARGB_8888);
	 	 	tmcanvas = new Canvas(tbitmap);
	 	 	tmcanvas.setDensity(DisplayMetrics.DENSITY_MEDIUM);	 	 	
		}
		
		if ( fontChanged ) {
			tpaint = new Paint();
				tpaint.setTypeface(MainActivity.instance.getTypeface());
				tpaint.setARGB(255, 255, 255, 255);
				tpaint.setAntiAlias(true);
				tpaint.setFlags(tpaint.getFlags() & ~Paint.LINEAR_TEXT_FLAG);
				tpaint.setStyle(MainActivity.instance.getFontStyle());
				switch (MainActivity.instance.getFontStyle()) {
				case STROKE: {
					tpaint.setStrokeWidth(0.5f);
					tpaint.setStrokeJoin(Paint.Join.ROUND);
					tpaint.setStrokeJoin(Paint.Join.ROUND);
					break;
				}
				}
				tpaint.setTextAlign(Paint.Align.CENTER);
				fontChanged = false;
		}
		tpaint.setTextSize(nFontSize);
		
		switch(nAlignMent) {
	    case 0 : tpaint.setTextAlign(Paint.Align.LEFT); xoff = 0;  break;
	    case 1 : tpaint.setTextAlign(Paint.Align.CENTER); xoff = (nWidth / 2); break;
	    case 2 : tpaint.setTextAlign(Paint.Align.RIGHT); xoff = nWidth;break;
 		}
		
		Paint.FontMetricsInt fm = tpaint.getFontMetricsInt();
		int baseline = -1 * fm.top;
		int nLineY = fm.descent + (fm.top - fm.ascent) + 2;
		if (0 != ((baseline + nLineY) % 2) )	++nLineY;
		int nTotalY = 0;
		int nNextY = 2;
 
		while ( sy < count ) {
			int nPosY = nNextY + baseline;
			if ( bForceSmallSize && nPosY > 150 )
				break;
			
			Log.i(TAG,"-baseline=" + baseline + ", fm.descent = " + fm.descent + ", fm.top=" + fm.top + ", fm.ascent = " + fm.ascent + ", nPosY=" + nPosY); 
			
			int breakCount = tpaint.breakText(ct, sy, count, true, nWidth, null);
			if ( breakCount < 1 )
				breakCount = 1;
			
			// step back so that a word is not split across lines
			if ( breakCount > 1 && (sy + breakCount) < count && JavaInterfaceNdk.isWordChar(ct.charAt(sy + breakCount)) && !Character.isWhitespace(ct.charAt(sy + breakCount)) ) {
				do {
					--breakCount;
				} while ( breakCount > 1 && (sy + breakCount) < count && JavaInterfaceNdk.isWordChar(ct.charAt(sy + breakCount)) && !Character.isWhitespace(ct.charAt(sy + breakCount)) );
			}

			if ( (sy + breakCount) < count && Character.isWhitespace(ct.charAt(sy + breakCount)) )
				++ breakCount;

			int loop = 0;
			for ( ; loop < breakCount ; ++loop  ) {
				if ( '\n' == ct.charAt(sy + loop) ) {
					break;
				}
			}
			if ( loop < breakCount ) {
				tmcanvas.drawText(ct,sy,sy + loop ,xoff, nPosY, tpaint);
				maxx = Math.max((int)tpaint.measureText(ct,sy,loop + sy) , maxx);
				sy += (loop + 1);
			} else {
				tmcanvas.drawText(ct,sy,sy + breakCount ,xoff, nPosY, tpaint);
				maxx = Math.max((int)tpaint.measureText(ct,sy,breakCount + sy) , maxx);	
				sy += breakCount;
			}
			nTotalY = nPosY + nLineY;
			nNextY = nTotalY;
		}
		
		if ( maxx > nWidth )
	 		maxx = nWidth;

		// width in the upper 16 bits, height in the lower 16 bits
		int retx = (maxx) & 0x0000ffff;
		int rety = (nTotalY) & 0x0000ffff;
		int realsize = (rety) | (retx << 16);
 	 	
 	 	int xbuffer = 0;
 	 	switch(nAlignMent){
 	 		case 0:	xbuffer = 0; break;
 		 	case 1 :	xbuffer = (nWidth - maxx)/2; break;
 		 	case 2 : xbuffer = (nWidth - maxx); break;
 	 	}
 	 	
 		int bw = 1;	while( bw < nWidth ) bw *= 2;
 		int bh = 1;	while( bh < nTotalY ) bh *= 2;
 		Log.v(TAG,"TEXT width:" + bw + ",height:" + bh + ", bufferSize:" + (bw*bh));
 		
 		JavaInterfaceNdk.tbuff = new int[bw*bh];
 	 	int readW = Math.max(0, Math.min(bw, tbitmap.getWidth() - xbuffer));
 	 	int readH = Math.min(bh, tbitmap.getHeight());
 	 	tbitmap.getPixels(JavaInterfaceNdk.tbuff, 0, bw, xbuffer, 0, readW, readH);
 	 	
		tmcanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		JNILib.nativeSetTextImageSpec(JavaInterfaceNdk.tbuff, bw, bh);
	 	 	
		JavaInterfaceNdk.tbuff = null;
	 	 	
		return realsize;
	}
}

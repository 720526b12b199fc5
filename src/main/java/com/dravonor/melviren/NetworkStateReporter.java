/*
 * Scans every network the connectivity service lists for a connected Wi-Fi or mobile link. It
 * reports three values to native code: mobile connected, Wi-Fi connected and the telephony network
 * type.
 */
package com.dravonor.melviren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravonor.meetmydragons.JNILib;
import com.dravonor.meetmydragons.MainActivity;

public class NetworkStateReporter {
	public static void reportNetworkState(){
		Context ctx = MainActivity.instance;
		
		ConnectivityManager mgr = (ConnectivityManager)
				ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		TelephonyManager tlp = 
				(TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		int wifi=0;
		int telephony=0;
		// Each flag stays 0 when nothing matches. With only Wi-Fi up, for example, the report is
		// telephony 0, wifi 1, type 0.
		int ttype=0;
		
		
		if (mgr!=null){
			NetworkInfo[] infos = mgr.getAllNetworkInfo();
		
			for (NetworkInfo info : infos){
				int type = info.getType();
				if ((type==ConnectivityManager.TYPE_WIFI)&&info.isConnected()){
					wifi = 1;
					
				}
				else if ((type ==ConnectivityManager.TYPE_MOBILE)&&info.isConnected()){
					// Mobile counts as connected only when the telephony service is available to
					// read the network type.
					if (tlp!=null){
						ttype = tlp.getNetworkType();//모바일 네트워크 종류 (2G, 3G, LTE 등)
				        Log.v(MainActivity.TAG,"NETWORKSTATE:TelephonyService.getNetworkType="+ttype);
						telephony=1;
					}
				}
			}
		}
	
		// 2002: network state report message id
		JNILib.nativeSetMessageResult(2002, telephony, wifi, ttype, 0);
		
	}	
}

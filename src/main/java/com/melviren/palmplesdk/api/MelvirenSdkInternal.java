/*
 * Static gateway between the SDK and its auth, billing and settings servers. Each public request
 * method builds an entity object and fills it from process-wide static state (member number,
 * session ticket, server settings) or from string resources. requestServer then serializes it with
 * Global.gson and posts it. Most authenticated calls first run checkSessionTicket, which logs in
 * again when HeartbeatService.mReturnCode holds a session error code. If a reply carries one of
 * those codes, refreshSessionTicket gets a new ticket through sessionLogin and the request is
 * typically sent once more. A reply code of 200 makes checkPoaServer open NoticeActivity, and most
 * callers then return null instead of the reply. Once setSettingInfo has run, m_SettingInfo is
 * non-null and every method that has the choice reads IDs and keys from it rather than from
 * resources.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.Global;
import com.melviren.palmplesdk.activity.NoticeActivity;
import com.melviren.palmplesdk.http.MelvirenHttpRequest;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.auth.CheckNoticeEntity;
import com.melviren.palmplesdk.model.auth.CheckNoticeResult;
import com.melviren.palmplesdk.model.auth.DeviceInfo;
import com.melviren.palmplesdk.model.auth.GetSecureSessionTicketEntity;
import com.melviren.palmplesdk.model.auth.GetSecureSessionTicketResult;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoEntity;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoResult;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDEntity;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.HeartbeatEntity;
import com.melviren.palmplesdk.model.auth.HeartbeatResult;
import com.melviren.palmplesdk.model.auth.IGAWorksEntity;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;
import com.melviren.palmplesdk.model.auth.InitializeEntity;
import com.melviren.palmplesdk.model.auth.InitializeResult;
import com.melviren.palmplesdk.model.auth.JoinEntity;
import com.melviren.palmplesdk.model.auth.JoinResult;
import com.melviren.palmplesdk.model.auth.LoginEntity;
import com.melviren.palmplesdk.model.auth.LoginResult;
import com.melviren.palmplesdk.model.auth.LogoutEntity;
import com.melviren.palmplesdk.model.auth.LogoutResult;
import com.melviren.palmplesdk.model.auth.SetUserDetailInfoEntity;
import com.melviren.palmplesdk.model.auth.SettingInfo;
import com.melviren.palmplesdk.model.auth.UnregisterEntity;
import com.melviren.palmplesdk.model.auth.UnregisterResult;
import com.melviren.palmplesdk.model.auth.UserInfo;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;
import com.melviren.palmplesdk.model.billing.IssueOrderEntity;
import com.melviren.palmplesdk.model.billing.IssueOrderEntityContext;
import com.melviren.palmplesdk.model.billing.IssueOrderResult;
import com.melviren.palmplesdk.model.billing.ItemInfoEntity;
import com.melviren.palmplesdk.model.billing.ItemInfoEntityContext;
import com.melviren.palmplesdk.model.billing.ItemInfoResult;
import com.melviren.palmplesdk.model.billing.OrderConfirmEntity;
import com.melviren.palmplesdk.model.billing.OrderConfirmEntityContext;
import com.melviren.palmplesdk.model.billing.OrderConfirmResult;
import com.melviren.palmplesdk.thread.HeartbeatService;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PFile;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class MelvirenSdkInternal
{
	private static final String TAG = "MelvirenSdkInternal";
	
	// 플랫폼 회원번호(로그인이 된 상태가 아니면 -1)
	public static long mMemberNo = -1;
	/**
	 * Replaced by sessionLogin after a successful re-login and copied into each outgoing entity.
	 * While it is null, heartbeat skips the server and reports code 11110.
	 */
	public static String mSessionTicket; // 세션 티켓

	// 회원정보
	public static String mNickName = null;
	public static String mProfileImgUrl = null;
	public static boolean m_isEvent = false;
	/**
	 * Caches the result of getDeviceRooting as "Y" or "N", so the su probe runs at most once per
	 * process.
	 */
	private static String m_IsRooting = null;
	
	// 팔플 서버에서 세팅정보 정보관련
	public static SettingInfo m_SettingInfo = null;

	/**
	 * Reset to true and recomputed on every call to getMelvirenLaunchingZone; only the launching
	 * zone value "QA_KR" makes it false.
	 */
	public static boolean m_isLiveZone = true;	// 팔플존 구분(false:테스트존)(true:라이브존)
	public static boolean m_IsLogoutKakao = false;
	
	public static String mkakaoClientId = null;
	public static String mkakaoClientSecret = null;

	/**
	 * Sends a form-encoded request (not JSON) through executeBasicPart and parses the reply into
	 * IGAWorksResult. Any exception from the request or the parse is caught and yields null, so
	 * callers must handle a null result even though IOException is declared.
	 */
	public synchronized static  IGAWorksResult IGAWorks(Context mContext) throws ClientProtocolException, IOException
	{
		Logger.d(TAG, "IGAWorksResult()");

		IGAWorksEntity entity = new IGAWorksEntity();
		
		// App key and version come from server settings when loaded, otherwise from string
		// resources. The resource getters throw Resources.NotFoundException if the named string is
		// missing from the app.
		if(m_SettingInfo != null)
		{
			entity.setAppkey(m_SettingInfo.getMELVIREN_INFO().getADPOPCON_APP_KEY());
			entity.setVersion(m_SettingInfo.getMELVIREN_INFO().getADPOPCON_SERVER_VERSION());
		}
		else
		{
			entity.setAppkey(getIgaworksAppKey(mContext));
			entity.setVersion(getIgaworksVersion(mContext));
		}
		
		// The puid is the hex form of the AES-encrypted device IMEI. It is null when the IMEI or
		// the encryption is unavailable, and the signature below then includes the text "null" in
		// its message.
		entity.setPuid(getIGAWorksPuid(mContext));
		entity.setActivityid("1");
		entity.setVendor("google");
		// The signature is computed over the same five values, in the same order, that are sent as
		// parameters below, so the entity fields must be final before this call.
		entity.setSignedvalue(
				getIGAWorksSignedValue(
						entity.getAppkey(), 
						entity.getPuid(), 
						entity.getVersion(), 
						entity.getActivityid(), 
						entity.getVendor()));

		// Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Parameter names are sent exactly as written here; the server reads them by these keys.
        nameValuePairs.add(new BasicNameValuePair("appkey", entity.getAppkey()));
        nameValuePairs.add(new BasicNameValuePair("puid", entity.getPuid()));
        nameValuePairs.add(new BasicNameValuePair("version", entity.getVersion()));
        nameValuePairs.add(new BasicNameValuePair("activityid", entity.getActivityid()));
        nameValuePairs.add(new BasicNameValuePair("vendor", entity.getVendor()));
        nameValuePairs.add(new BasicNameValuePair("signedvalue", entity.getSignedvalue()));

        Logger.i("IGAWorks", entity.toString());
        Logger.i("IGAWorks", "parameters : "+nameValuePairs.toString());

        IGAWorksResult response = null;

		try
		{
			MelvirenHttpRequest httpRequest = new MelvirenHttpRequest();
			// executeBasicPart receives the name/value list, and its string reply is parsed
			// directly, with no empty check, unlike requestServer.
			String result = httpRequest.executeBasicPart(Define.SERVER_URL_IGAWORKS, nameValuePairs);
			response = Global.gson.fromJson(result, IGAWorksResult.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return response;
	}
	
	/**
	 * 회원탈퇴
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @return UnregisterResult 회원탈퇴결과
	 */
	public synchronized static UnregisterResult Unregister(Context mContext) throws ClientProtocolException, IOException
	{
		// Follows the common flow: session check, build entity, send, re-login and resend once on
		// a session error code, then the notice check.
		Logger.d(TAG, "Unregister()");

		// checkSessionTicket returns true only when a re-login it attempted failed; the call is
		// then abandoned before any request is sent.
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		UnregisterEntity entity = new UnregisterEntity();

		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		// Takes the member number from stored preferences rather than from mMemberNo, so it
		// reflects the last saved login even if mMemberNo was reset.
		entity.setMemberNo(PreferUtil.getMemberNo(mContext));

		UnregisterResult response = (UnregisterResult)requestServer(Define.SERVER_URL_UNREGISTER, entity, UnregisterResult.class);

		if (response != null)
		{
			// refreshSessionTicket is true only after sessionLogin stored a new mSessionTicket.
			// The entity is updated with that ticket before the single retry, and a second session
			// error is returned as is.
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 세션티켓을 갱신한 후 다시 서버요청
				entity.setSessionTicket(mSessionTicket);

				// 서버요청
				response = (UnregisterResult)requestServer(Define.SERVER_URL_UNREGISTER, entity, UnregisterResult.class);
			}

			// The response is checked for null again because the retry can return null when the
			// request fails.
			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 공지사항 체크
	 */
	public synchronized static CheckNoticeResult checkNotice(Context mContext) throws ClientProtocolException, IOException
	{
		// Skips the pre-request session check, sends nothing and returns null when m_SettingInfo
		// has not been loaded, and does not pass the reply to checkPoaServer.
		Logger.d(TAG, "CheckNotice()");

		CheckNoticeEntity entity = new CheckNoticeEntity();
		entity.setAPIVersion(getAuthVersion());
		CheckNoticeResult response = null;

		// The game version comes from the installed app version via PUtils, not from the
		// melviren_game_version resource.
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
			entity.setGameVersion(PUtils.getAppVersion(mContext));
			entity.setDeviceInfo(getDeviceInfo(mContext));
			entity.setMemberNo(mMemberNo);
			entity.setSessionTicket(mSessionTicket);

			response = (CheckNoticeResult)requestServer(Define.SERVER_URL_CHECK_NOTICE, entity, CheckNoticeResult.class);

			if (response != null)
			{
				if(refreshSessionTicket(mContext, response.getReturnCode()) == true)
				{
					entity.setSessionTicket(mSessionTicket);

					response = (CheckNoticeResult)requestServer(Define.SERVER_URL_CHECK_NOTICE, entity, CheckNoticeResult.class);
				}
			}
		}

		return response;
	}
	
	/**
	 * 팔플서버공지사항 확인
	 */
	private static boolean checkPoaServer(Context mContext, int resultCode)
	{
		// Returns true only for code 200, after starting NoticeActivity with notice_type 1.
		// Callers then discard the response, so a 200 reply never reaches the game as a result
		// object.
		boolean isFail = true;
		
		// 팔플서버 팝업 띄우기
		if(200 == resultCode)
		{
			// Starting an activity from a non-Activity Context normally requires
			// FLAG_ACTIVITY_NEW_TASK, which is not added here, so callers should pass an Activity
			// context.
			Intent intent = new Intent(mContext, NoticeActivity.class);
			// REORDER_TO_FRONT brings an existing NoticeActivity in the task forward instead of
			// stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("EXTRA:notice_type", 1);
			mContext.startActivity(intent);
		}
		else
		{
			isFail = false;
		}
		
		return isFail;
	}

	/**
	 * Runs before a request. It reads the last code stored in HeartbeatService.mReturnCode, and
	 * for any session error code it calls login(Context) and stores the new return code there. It
	 * returns true only when that login returned null or a non-zero code. Example: mReturnCode
	 * 11110 and a login reply of 0 set mReturnCode to 0 and return false, so the caller proceeds.
	 */
	private static boolean checkSessionTicket(Context mContext)
	{
		boolean isFail = false;

		// 세션티켓 오류코드 체크
		switch(HeartbeatService.mReturnCode)
		{
			// The same ten codes are treated as session errors in refreshSessionTicket; a code
			// added to one list needs adding to the other.
			case 11000:
			case 11001:
			case 11110:
			case 11111:
			case 11112:
			case 11113:
			case 11114:
			case 11120:
			case 11130:
			case 12000:
			{
				// 세션티켓이 유효하지 않다면
				LoginResult loginResult = login(mContext);

				if(loginResult == null)
				{
					Logger.d(TAG, "sessionLogin Fail!");

					return true;
				}
				else
				{
					// Writing the login code back means the next call will not try to log in again
					// unless the heartbeat stores another error code.
					HeartbeatService.mReturnCode = loginResult.getReturnCode();

					if(HeartbeatService.mReturnCode == 0)	// result.getReturnCode() == 0 일 경우 성공
					{
						Logger.d(TAG, "sessionLogin Success!");
					}
					else
					{
						Logger.d(TAG, "sessionLogin Fail!");

						return true;
					}
				}
			}
			
			// A successful re-login falls through from the case block to this break and ends with
			// isFail still false.
			default:
				break;
		}
		
		return isFail;
	}

	/**
	 * 디바이스의 상태 삭제
	 */
	public static void clearMemory()
	{
		// Deletes SDK files and stored member data first, then resets the in-memory member fields,
		// the KakaoManager state and the Define login flags, returning the process to a logged-out
		// state. isLogin reads the stored member number, so it reports false afterwards.
		Logger.d(TAG, "clearMemory()");

		// 플랫폼 파일 전체 삭제
		PFile.clearMelvirenDir();
		
		// SharedPreference 정보 삭제
		PreferUtil.clearMemberInfo();

		// 플랫폼 회원번호(로그인이 된 상태가 아니면 -1)
		mMemberNo = -1;

		// 회원정보
		mNickName = null;
		mProfileImgUrl = null;

		// 카카오 전역변수 초기화
		KakaoManager.clearMemory();

		Define.BLACK_SCREEN_FLAG = false;
		Define.isLogin = false;
	}

	/**
	 * Auth and billing versions are set separately: outer entities carry getAuthVersion and the
	 * nested billing contexts carry getBillingVersion.
	 */
	public static String getAuthVersion()
	{
		return "1.1.0";
	}
	
	public static String getBillingVersion()
	{
		return "1.1.0";
	}
	
	/**
	 * Returns the region code of the current locale, not a currency code; for example ko_KR gives
	 * "KR". It is the empty string for a locale with no region.
	 */
	public static String getCurrency(Context mContext)
	{
		Locale locale = mContext.getResources().getConfiguration().locale;
		return locale.getCountry();
	}
	
	public static String getDeviceIMEI(Context mContext)
	{
		// TelephonyManager.getDeviceId needs the phone-state permission and can return null on
		// devices without telephony.
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);		
		return tm.getDeviceId();
	}
	
	/**
	 * 기기 ID 얻어오기 위한 일반적인 함수
	 */
	public static String getDeviceId(Context mContext)
	{
		String	m_AndroidID	 = "";
		
		// ANDROID_ID is a 64-bit value as a hex string. It is what login sends as the device ID on
		// the guest path and what DeviceInfo carries.
		m_AndroidID	 = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		Logger.e(TAG, "getAndroidID : "+ m_AndroidID);
		
		return m_AndroidID;
	}

	/**
	 * 회원의 단말 정보 얻기
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @return DeviceInfo 단말정보객체
	 */
	public static DeviceInfo getDeviceInfo(Context mContext)	
	{
		// Collects model, OS, locale and root status into a DeviceInfo for the initialize, join,
		// login and notice requests; language and country both come from the same configured
		// locale.
		Locale mLocale = mContext.getResources().getConfiguration().locale;
		
		DeviceInfo deviceInfo = new DeviceInfo();

		// Build.MODEL is trimmed because some devices report it with surrounding whitespace.
		String deviceName = Build.MODEL.toString();  
		deviceName = deviceName.trim();
		
		String osName = getOsName();
		String language = mLocale.getLanguage();	
		String osVersion = android.os.Build.VERSION.RELEASE;
		String country = mLocale.getCountry();	
		
		Logger.d(TAG, "getDeviceInfo() 3");

		deviceInfo.setDeviceName(deviceName);
		deviceInfo.setOSName(osName);
		deviceInfo.setLanguage(language);
		deviceInfo.setOSVersion(osVersion);
		deviceInfo.setCountry(country);
		deviceInfo.setDeviceID(getDeviceId(mContext));
		// Only the first call in a process runs the su probe; later calls return the cached flag.
		deviceInfo.setRooting(getDeviceRooting());

		Logger.d(TAG, "getDeviceInfo() 5");

		return deviceInfo;
	}
	
	private static String getDeviceRooting()
	{
		if(PUtils.isNull(m_IsRooting) == true)
		{
			try
			{
				Logger.d(TAG, "try { getDeviceInfo() 2");

				// The device counts as rooted when starting an su process succeeds ("Y") and as
				// not rooted when exec throws ("N"). The started process is neither waited for nor
				// destroyed.
				Runtime.getRuntime().exec("su");

				m_IsRooting = "Y";
			}
			catch(Exception e)
			{
				Logger.d(TAG, "catch { getDeviceInfo() 2 + " + e.toString());

				m_IsRooting = "N";
			}
		}

		return m_IsRooting;
	}
	
	/**
	 * Reads a string resource by name at run time so the host app can supply values without
	 * compiling against SDK R classes; a missing name gives id 0 and getString throws.
	 */
	public static String getFaceBookAD(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_facebook_use_ad", "string", mContext.getPackageName()));
	}
	
	public static String getFaceBookAppID(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_face_book_app_id", "string", mContext.getPackageName()));
	}
	
	public static String getGameId(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_game_id", "string", mContext.getPackageName()));
	}

	public static String getGameName(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_game_name", "string", mContext.getPackageName()));
	}
	
	public static boolean getGameOrientation(Context mContext)
	{
		String isOrientation = (String)mContext.getString(mContext.getResources().getIdentifier("melviren_game_orientation", "string", mContext.getPackageName()));
		// Boolean.parseBoolean returns true only for "true", ignoring case; any other text,
		// including "yes" or "1", means portrait.
		return Boolean.parseBoolean(isOrientation);
	}

	public static String getGameVersion(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_game_version", "string", mContext.getPackageName()));
	}
	
	private static String getIGAWorksPuid(Context mContext)
	{
		// A null IMEI makes getBytes inside the try below throw, which leaves raw null and makes
		// this method return null.
		String deviceIMEI = getDeviceIMEI(mContext);
		
		SecretKeySpec keySpec;
		byte[] raw = null;
		IvParameterSpec ivSpec = null;
		
		String igaworksSecretKey = "igaworks_aes_key_placeholder_032";
		
		// Key bytes come from the literal in the platform default charset, and the IV is the same
		// literal's first 16 characters.
		keySpec = new SecretKeySpec(igaworksSecretKey.getBytes(), "AES");
		
		ivSpec = new IvParameterSpec(igaworksSecretKey.substring(0, 16).getBytes());
		
		try {
			// AES in CBC mode with PKCS5 padding pads the IMEI to a multiple of 16 bytes. A
			// 15-digit IMEI gives 16 cipher bytes and so 32 hex characters.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			raw = cipher.doFinal(deviceIMEI.getBytes());
		}
		catch(Exception e)
		{
			
		}
		
		// Any failure in the cipher block leaves raw null, and the method returns null instead of
		// an empty string.
		if(raw != null && raw.length != 0)
		{
			StringBuffer sb = new StringBuffer(raw.length * 2);
			String str;

			for (int i = 0; i < raw.length; i++)
			{
				// Prefixing "0" and keeping the last two characters gives fixed-width hex. Byte
				// 0x0A gives "0a" and stays "0a"; byte -1 gives "0ff" and becomes "ff".
				str = "0" + Integer.toHexString(raw[i] & 0xFF);
				
				sb.append(str.substring(str.length() - 2));
			}
			
			return sb.toString();
		}
		
		return null;
	}
	
	private static String getIGAWorksSignedValue(String appkey, String puid, String version, String activityid, String vendor)
	{
		// Server settings override the built-in hash key whenever they have been loaded.
		String hashKey = "IGAWORKS_HASH_KEY_PLACEHOLDER";
		
		if(m_SettingInfo != null)
		{
			hashKey = m_SettingInfo.getMELVIREN_INFO().getADPOPCON_HASH_KEY();
		}
		
		// The message is the plain concatenation with no separators, so version "1", activityid
		// "1" and vendor "google" end it with "11google".
		String requestValue = appkey + puid + version + activityid + vendor;
		
		SecretKeySpec keySpec;
		byte[] mac = null;
		
		// HmacMD5 yields a 16-byte tag, so a successful call returns 32 hex characters.
		keySpec = new SecretKeySpec(hashKey.getBytes(), "HmacMD5");
		
		try {
			Mac mac_obj = Mac.getInstance("HmacMD5");
			mac_obj.init(keySpec);
			mac = mac_obj.doFinal(requestValue.getBytes());
		}
		catch(Exception e)
		{
			
		}
		
		if(mac != null)
		{
			StringBuffer hexString = new StringBuffer();
			
			for (int i=0; i<mac.length; i++) 
			{
				byte b = mac[i];
				int value = 0;
				
			    // A negative byte is lifted into 0..255 by adding 256; for example -1 becomes 255
			    // and is written "ff".
			    if(b < 0)
				{
			    	value = 256;
				}
			    
			    value += b;
			    
			    // Values below 16 give one hex digit, so a leading zero is added; 5 becomes "05".
			    if(value < 16){
			    	hexString.append("0");
			    }
			    
			    hexString.append(Integer.toString(value, 16));
			}
			
	    	return hexString.toString();
		}
		
		// Returned only when Mac setup or hashing threw, in which case the request carries no
		// signature value.
		return null;
	}
	
	public static String getIgaworksAppKey(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_igaworks_app_key", "string", mContext.getPackageName()));
	}
	
	public static String getIgaworksVersion(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_igaworks_version", "string", mContext.getPackageName()));	
	}
	
	/**
	 * 회원의 주문 티켓을 발행
	 * Google : 구글플레이로 부터 얻어온 상품 ID
	 * @param mContext	안드로이드시스템 메인컨텍스트
	 * @param marketItemID	인앱상품ID
	 * @param price	엽데이트상품 가격
	 */
	public static synchronized IssueOrderResult getIssueOrderResult(Context mContext, String marketItemID, String price) throws ClientProtocolException, IOException
	{
		// Issues an order ticket for a store item. The billing details go in a nested context, and
		// the member and nickname numbers appear in both the outer entity and the context.
		Logger.d(TAG, "getIssueOrderResult()");

		// 세션티켓을 받았다면 서버 요청
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		IssueOrderEntity entity = new IssueOrderEntity();
		entity.setAPIVersion(getAuthVersion());
		entity.setSessionTicket(mSessionTicket);
		entity.setMemberNo(mMemberNo);
		// The nickname number comes from stored preferences, while the member number comes from
		// the in-memory mMemberNo.
		entity.setNickNameNo(PreferUtil.getNickNameNo(mContext));

		IssueOrderEntityContext context = new IssueOrderEntityContext();
		context.setAPIVersion(getBillingVersion());
		context.setMarketItemID(marketItemID);
		context.setMemberNo(mMemberNo); 
		context.setNickNameNo(PreferUtil.getNickNameNo(mContext));
		context.setPrice(price);
		// The nation field is the locale region code from getCurrency, for example "KR".
		context.setNation(getCurrency(mContext));

		entity.setContext(context);

		// The whole entity, including the nested context, is serialized as one JSON body.
		IssueOrderResult response = (IssueOrderResult)requestServer(Define.SERVER_URL_ISSUE_ORDER, entity, IssueOrderResult.class);

		if (response != null)
		{
			// Only the outer session ticket is updated before the retry; the context carries no
			// ticket.
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);

				response = (IssueOrderResult)requestServer(Define.SERVER_URL_ISSUE_ORDER, entity, IssueOrderResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 회원의 아이템 정보 얻기
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @param marketItemID 마켓아이템 ID
	 * @return ItemInfoResult 아이템 정보 Result
	 */
	public synchronized static ItemInfoResult getItemInfo(Context mContext, String marketItemID) throws ClientProtocolException, IOException
	{
		// Looks up item details for one store item ID, using the game's market ID and the locale
		// region as the currency field.
		Logger.d(TAG, "getItemInfo()");

		// 세션티켓을 받았다면 서버 요청
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}
		
		ItemInfoEntity entity = new ItemInfoEntity();
		entity.setAPIVersion(getAuthVersion());
		entity.setSessionTicket(mSessionTicket);
		entity.setMemberNo(mMemberNo);

		ItemInfoEntityContext context = new ItemInfoEntityContext();
		context.setAPIVersion(getBillingVersion());
		
		if(m_SettingInfo != null)
		{
			context.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			context.setMarketGameID(getMarketGameId(mContext));
		}
		
		context.setCurrency(getCurrency(mContext));
		// The store item ID goes into the context's ItemID field.
		context.setItemID(marketItemID);
		
		entity.setContext(context);
		
		ItemInfoResult response = (ItemInfoResult)requestServer(Define.SERVER_URL_ITEM_INFO, entity, ItemInfoResult.class);

		if (response != null)
		{
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 세션티켓을 갱신한 후 다시 서버요청
				entity.setSessionTicket(mSessionTicket);
				
				response = (ItemInfoResult)requestServer(Define.SERVER_URL_ITEM_INFO, entity, ItemInfoResult.class);
			}
			
			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}
		
		return response;
	}
	
	public static String getKakaoClientId(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_kakao_client_id", "string", mContext.getPackageName()));
	}
	
	public static String getKakaoClientSecret(Context mContext)
	{
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_kakao_client_secret", "string", mContext.getPackageName()));
	}
	
	/**
	 * marketGameID get
	 */
	public static String getMarketGameId(Context mContext)
	{
		// Used as the market game ID whenever server settings are not loaded.
		return (String)mContext.getString(mContext.getResources().getIdentifier("melviren_market_game_id", "string", mContext.getPackageName()));
	}
	
	/**
	 * 회원의 주문 완료 여부 확인
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인 컨텍스트
	 * @param orderID 주문 티켓 ID
	 * @param marketOrderID 마켓 주문 ID
	 * @param marketTokenID 마켓 토큰 ID
	 */
	public synchronized static OrderConfirmResult getOrderConfirmResult(Context mContext, String orderID, String marketOrderID, String marketTokenID) throws ClientProtocolException, IOException
	{
		// Confirms a completed store purchase by sending the SDK order ID, the store's order and
		// token IDs, and the current KakaoManager access token.
		Logger.d(TAG, "getConfirmOrderResult()");
		
		// 세션티켓을 받았다면 서버 요청
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		OrderConfirmEntity entity = new OrderConfirmEntity();
		entity.setAPIVersion(getAuthVersion());
		entity.setSessionTicket(mSessionTicket);
		entity.setMemberNo(mMemberNo);
		entity.setNickNameNo(PreferUtil.getNickNameNo(mContext));

		OrderConfirmEntityContext context = new OrderConfirmEntityContext();
		context.setAPIVersion(getBillingVersion());
		context.setMemberNo(mMemberNo);
		context.setNickNameNo(PreferUtil.getNickNameNo(mContext));
		context.setOrderID(orderID);
		context.setMarketOrderID(marketOrderID);
		context.setMarketTokenID(marketTokenID);
		// The access token is read when the request is built; a token refreshed later in this call
		// is not sent on the retry.
		context.setKaKaoAccessToken(KakaoManager.getAccessToken());

		entity.setContext(context);

		OrderConfirmResult response = (OrderConfirmResult)requestServer(Define.SERVER_URL_CONFIRM_ORDER, entity, OrderConfirmResult.class);

		if (response != null)
		{
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);

				response = (OrderConfirmResult)requestServer(Define.SERVER_URL_CONFIRM_ORDER, entity, OrderConfirmResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	public static int getOrientation(Context mContext)
	{
		// Sensor landscape is the default only as a starting value; every branch below sets
		// orientation explicitly.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

		if(m_SettingInfo != null)
		{
			if(m_SettingInfo.getGAME_INFO().getMELVIREN_SCREEN_IS_LANDSCAPE())
			{
				// SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists only from API 9, so API 8 and lower
				// get fixed landscape.
				if(Build.VERSION.SDK_INT <= 8)
				{
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				else
				{
					orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				}
			}
			else
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}
		else
		{
			// 게임방향이 가로일경우(true)
			if(getGameOrientation(mContext))
			{
				if(Build.VERSION.SDK_INT <= 8)
				{
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				else
				{
					// 센서방향에 따라회전
					orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				}
			}
			// 게임방향이 세로일경우(false)
			else
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}

		return orientation;
	}

	public static String getOsName()
	{
		return "android";
	}
	
	/**
	 * 현재 프로젝트의 패키지 이름 얻기
	 */
	public static String getPackageName(Context mContext)
	{
		return mContext.getPackageName();
	}
	
	public static boolean getMelvirenLaunchingZone(Context mContext)
	{
		// The flag is reset before the check, so a previous "QA_KR" result does not persist after
		// settings change.
		m_isLiveZone = true;

		if(m_SettingInfo != null)
		{
			// Only the exact, case-sensitive string "QA_KR" selects the test zone; any other
			// value, including null, means live.
			if("QA_KR".equals(m_SettingInfo.getGAME_INFO().getMELVIREN_LAUNCHING_ZONE()))
			{
				m_isLiveZone = false;
			}
		}
		else
		{
			String launchingZone = (String)mContext.getString(mContext.getResources().getIdentifier("melviren_launching_zone", "string", mContext.getPackageName()));

			if("QA_KR".equals(launchingZone))
			{
				m_isLiveZone = false;
			}
		}

		return m_isLiveZone;
	}

	public static String getSDKVersion()
	{
		return "1.1.16";
	}
	
	/**
	 * 시큐어 세션 티켓 얻기
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @return GetSecureSessionTicketResult 시큐어 세션 티켓 객체
	 */
	public synchronized static GetSecureSessionTicketResult getSecureSessionTicket(Context mContext) throws ClientProtocolException, IOException
	{
		// Exchanges the current member number and session ticket for a secure session ticket,
		// using the same retry and notice steps as the other authenticated calls.
		Logger.d(TAG, "getSecureSessionTicket()");

		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		GetSecureSessionTicketEntity entity = new GetSecureSessionTicketEntity();
		entity.setMemberNo(mMemberNo);
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		
		GetSecureSessionTicketResult response = (GetSecureSessionTicketResult)requestServer(Define.SERVER_URL_GET_SECURE_SESSION_TICKET, entity, GetSecureSessionTicketResult.class);

		if (response != null)
		{
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 세션티켓을 갱신한 후 다시 서버요청
				entity.setSessionTicket(mSessionTicket);
				
				// 서버요청
				response = (GetSecureSessionTicketResult)requestServer(Define.SERVER_URL_GET_SECURE_SESSION_TICKET, entity, GetSecureSessionTicketResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 회원의 세부 정보 얻기
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인 컨텍스트
	 * @return GetUserDetailInfoResult   회원의 세부정보
	 */
	public synchronized static GetUserDetailInfoResult getUserDetailInfoResult(Context mContext) throws ClientProtocolException, IOException
	{
		Logger.d(TAG, "getUserDetailInfoResult()");

		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		GetUserDetailInfoEntity entity = new GetUserDetailInfoEntity();
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		// Uses the in-memory member number; after clearMemory this is -1.
		entity.setMemberNo(mMemberNo);
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}

		GetUserDetailInfoResult response = (GetUserDetailInfoResult)requestServer(Define.SERVER_URL_GET_USER_DETAIL_INFO, entity, GetUserDetailInfoResult.class);

		if (response != null)
		{
			if(refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);

				response = (GetUserDetailInfoResult)requestServer(Define.SERVER_URL_GET_USER_DETAIL_INFO, entity, GetUserDetailInfoResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 회원번호를 기반으로한 회원정보 얻기
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @param memberIdList 회원 ID 목록
	 * @param totalCount 회원 ID 총 개수
	 * @param accountType 계정 유형
	 * @return GetUserInfoByMemberIDResult 회원번호를 기반으로한 회원정보
	 */
	public synchronized static GetUserInfoByMemberIDResult getUserInfoByMemberID(Context mContext, ArrayList<String> memberIdList, int totalCount, int accountType) throws ClientProtocolException, IOException
	{
		// Looks up members by a list of IDs of the given account type. The caller's totalCount is
		// sent as given and is not checked against the list size.
		Logger.d(TAG, "getUserInfoByMemberID()");

		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		GetUserInfoByMemberIDEntity entity = new GetUserInfoByMemberIDEntity();
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		// The requester is identified by the stored member number from preferences.
		entity.setMemberNo(PreferUtil.getMemberNo(mContext));
		entity.setAccountType(accountType);
		entity.setMemberIDList(memberIdList);
		
		if(m_SettingInfo != null)
		{
			entity.setGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID());
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setGameID(getGameId(mContext));
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setTotalMemberIDCount(totalCount);

		GetUserInfoByMemberIDResult response = (GetUserInfoByMemberIDResult)requestServer(Define.SERVER_URL_GET_USER_INFO_BY_MEMBERID, entity, GetUserInfoByMemberIDResult.class);

		if (response != null)
		{
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 세션티켓을 갱신한 후 다시 서버요청
				entity.setSessionTicket(mSessionTicket);

				// 서버요청
				response = (GetUserInfoByMemberIDResult)requestServer(Define.SERVER_URL_GET_USER_INFO_BY_MEMBERID, entity, GetUserInfoByMemberIDResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}
		
		return response;
	}

	/**
	 * HeartBeat
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인 컨텍스트
	 * @return HeartbeatResult    heatBeat 결과  객체
	 */
	public synchronized static HeartbeatResult heartbeat(Context mContext) throws ClientProtocolException, IOException
	{
		// Keeps the session alive. Unlike most calls it neither re-logs in nor retries, so a
		// session error code comes back inside the result for the caller to handle.
		Logger.d(TAG, "heartbeat()");

		HeartbeatEntity entity = new HeartbeatEntity();
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setCountry(MelvirenSdkInternal.getCurrency(mContext));
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		entity.setMemberNo(mMemberNo);

		HeartbeatResult response = null;

		// With no ticket, no request is sent and a result is built locally instead.
		if(mSessionTicket != null)
		{
			response = (HeartbeatResult)requestServer(Define.SERVER_URL_HEART_BEAT, entity, HeartbeatResult.class);

			if(response != null)
			{
				if(checkPoaServer(mContext, response.getReturnCode()) == true)
				{
					response = null;
				}
			}
		}
		else
		{
			// 세션티켓이 널일때
			response = new HeartbeatResult();
			// 11110 is one of the codes that checkSessionTicket and refreshSessionTicket treat as
			// a session error, so a missing ticket triggers a re-login on the next checked call.
			response.setReturnCode(11110);
		}

		return response;
	}
	
	/**
	 * 초기화작업
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @return InitializeResult    응답 객체
	 */
	public synchronized static InitializeResult initialize(Context mContext) throws ClientProtocolException, IOException
	{
		// First server call of a session. It sends game identity, device info, an optional push ID
		// and, for a returning user, the stored member number and auto-login ticket. It also sets
		// mMemberNo as a side effect.
		Logger.d(TAG, "initialize()");

		InitializeEntity entity = new InitializeEntity();
		
		String m_GcmRegID = PreferUtil.getGCMRegID(mContext);
		boolean registrationPoa = PreferUtil.getGCMRegistrationPoa(mContext);
		
		Logger.i(TAG, "m_GcmRegID : " + m_GcmRegID);
		Logger.i(TAG, "registrationPoa : " + registrationPoa);
		
		// The push ID is sent only if one is stored and PreferUtil reports it not yet registered;
		// otherwise an empty string is sent.
		if(!PUtils.isNull(m_GcmRegID) && !registrationPoa)
		{
			entity.setPushID(m_GcmRegID);
		}
		else
		{
			entity.setPushID("");
		}
		
		entity.setAPIVersion(getAuthVersion());
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
			entity.setGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
			entity.setGameID(getGameId(mContext));
		}
		
		entity.setGameVersion(PUtils.getAppVersion(mContext));
		entity.setDeviceInfo(getDeviceInfo(mContext));

		String autoLoginTicket = "";
		// The stored token pair for the login is read from this preference file by key name.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("melviren.kakao.auth.pref.key", Context.MODE_PRIVATE);

		String accessToken = sharedPreferences.getString("access_token", null);
		String refreshToken = sharedPreferences.getString("refresh_token", null);

		// A returning user needs both tokens stored. If either is null or empty, the request goes
		// out as new, with member number -1 and an empty auto-login ticket.
		if (PUtils.isNull(accessToken) || PUtils.isNull(refreshToken))
		{
			mMemberNo = -1;
		}
		else
		{
			mMemberNo = PreferUtil.getMemberNo(mContext);
			autoLoginTicket = PreferUtil.getAutoLoginTicket(mContext);
		}

		entity.setMemberNo(mMemberNo);
		entity.setAutoLoginTicket(autoLoginTicket);
		
		Logger.d(TAG, "mMemberNo = " + mMemberNo);
		Logger.d(TAG, "autoLoginTicket set = " + !PUtils.isNull(autoLoginTicket));

		// The entity holds no session ticket, so the retry after a session refresh sends the same
		// body again.
		InitializeResult response = (InitializeResult)requestServer(Define.SERVER_URL_INITIALIZE, entity, InitializeResult.class);

		if (response != null)
		{
			// 세션티켓이 갱신되었다면
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 다시 서버요청
				response = (InitializeResult)requestServer(Define.SERVER_URL_INITIALIZE, entity, InitializeResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}

	public static boolean isLogin(Context mContext)
	{
		Logger.d(TAG, "isLogin()");

		// Any stored member number of 0 or more counts as logged in; -1 is the logged-out value.
		if(PreferUtil.getMemberNo(mContext) > -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 회원가입
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @param joinType 회원가입 타입
	 * @param memberID 가입할 회원 ID
	 * @param nickName 가입할 회원의 닉네임
	 * @param password 비밀번호
	 * @param email 이메일
	 * @param accountId 어카운트 ID
	 * @return JoinResult    응답 객체
	 */
	public synchronized static JoinResult join(Context mContext, int joinType, String memberID, String nickName, String password, String email, String accountId) throws ClientProtocolException, IOException
	{
		// Registers a new member with ID, nickname, password and contact details; email and
		// account ID go in a nested UserInfo.
		Logger.d(TAG, "join()");
		
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		JoinEntity entity = new JoinEntity();
		entity.setAPIVersion(getAuthVersion());
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setDeviceInfo(getDeviceInfo(mContext));
		entity.setSessionTicket(mSessionTicket);
		entity.setJoinType(joinType);
		entity.setMemberID(memberID);
		entity.setNickName(nickName);
		entity.setPassword(password);

		UserInfo userInfo = new UserInfo();
		userInfo.setEmail(email);
		userInfo.setAccountID(accountId);

		entity.setUserInfo(userInfo);

		// Logs only whether a ticket is present, not the ticket itself.
		Logger.d(TAG, "join() mSessionTicket set = " + (mSessionTicket != null));
		JoinResult response = (JoinResult)requestServer(Define.SERVER_URL_JOIN, entity, JoinResult.class);

		if (response != null)
		{
			// 세션티켓이 갱신되었다면
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				// 다시 서버요청
				entity.setSessionTicket(mSessionTicket);

				response = (JoinResult)requestServer(Define.SERVER_URL_JOIN, entity, JoinResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 로그인
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @return LoginResult    응답 객체
	 */
	public synchronized static LoginResult login(Context mContext)
	{
		// Silent login used by checkSessionTicket and sessionLogin. It does not call either of
		// them itself, which avoids recursion, and it skips the re-login retry. Unlike the other
		// request methods it declares no checked exceptions, since requestServer catches them.
		Logger.d(TAG, "login() loginType");

		String m_AutoLoginTicket = PreferUtil.getAutoLoginTicket(mContext);
		String m_GcmRegID = PreferUtil.getGCMRegID(mContext);

		String serverUrl = null;

		LoginEntity entity = new LoginEntity();
		
		// mMemberNo -1 (no known member) asks for a guest session ticket with only game ID,
		// version, device ID and push ID; a known member does an auto login.
		if(mMemberNo == -1)
		{
			if(m_SettingInfo != null)
			{
				entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
			}
			else
			{
				entity.setMarketGameID(getMarketGameId(mContext));
			}
			
			entity.setAPIVersion(getAuthVersion());
			entity.setDeviceID(getDeviceId(mContext));
			
			if(!PUtils.isNull(m_GcmRegID))
			{
				entity.setPushID(m_GcmRegID);
			}
			
			serverUrl = Define.SERVER_URL_GET_SESSION_TICKET;
		}
		else
		{
			if(m_SettingInfo != null)
			{
				entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
			}
			else
			{
				entity.setMarketGameID(getMarketGameId(mContext));
			}
			
			// Login type 0 is the auto-login path, sending the stored auto-login ticket along with
			// the current session ticket.
			entity.setLoginType(0);
			entity.setDeviceInfo(getDeviceInfo(mContext));
			entity.setSessionTicket(mSessionTicket);
			entity.setAPIVersion(getAuthVersion());
			entity.setMemberNo(mMemberNo);
			entity.setAutoLoginTicket(m_AutoLoginTicket);
			
			if(!PUtils.isNull(m_GcmRegID))
			{
				entity.setPushID(m_GcmRegID);
			}
			
			serverUrl = Define.SERVER_URL_LOGIN;
		}

		// Returns the raw reply; sessionLogin and checkSessionTicket decide success from return
		// code 0.
		LoginResult response = (LoginResult) requestServer(serverUrl, entity, LoginResult.class);

		if (response != null)
		{
			// A 200 notice reply is turned into null here too, which callers count as a failed
			// re-login.
			if(checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}
		
		return response;
	}
	
	/**
	 * 회원 로그인
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @param loginType 로그인 유형
	 * @param memberID   회원 ID
	 * @param password    비밀번호
	 * @return LoginResult    응답 객체
	 */
	public synchronized static LoginResult login(Context mContext, int loginType, String memberID, String password) throws ClientProtocolException, IOException
	{
		// Explicit login with credentials. It always sends member number -1 and an empty
		// auto-login ticket, so the server identifies the member only from memberID and password.
		Logger.d(TAG, "login() loginType = "+loginType);

		// A stale session is renewed before the credential login so the request carries a valid
		// session ticket.
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		String serverUrl = Define.SERVER_URL_LOGIN;

		LoginEntity entity = new LoginEntity();
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setMemberID(memberID);
		entity.setPassword(password);
		entity.setLoginType(loginType);
		entity.setDeviceInfo(getDeviceInfo(mContext));
		
		entity.setSessionTicket(mSessionTicket);
		
		entity.setAPIVersion(getAuthVersion());
		
		Logger.d(TAG, "loginType = "+loginType);

		entity.setMemberNo(-1);
		entity.setAutoLoginTicket("");

		Logger.d(TAG, "memberNo = "+(-1));
		Logger.d(TAG, "autoLoginTicket = "+"");

		LoginResult response = (LoginResult)requestServer(serverUrl, entity, LoginResult.class);
		
		if (response != null)
		{
			if (refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);

				response = (LoginResult)requestServer(serverUrl, entity, LoginResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 로그 아웃
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @return LogoutResult                      응답객체
	 */
	public synchronized static LogoutResult logout(Context mContext) throws ClientProtocolException, IOException
	{
		// Ends the server session for the current member. It does not clear local member data;
		// clearMemory does that.
		Logger.d(TAG, "logout()");

		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		LogoutEntity entity = new LogoutEntity();
		
		if(m_SettingInfo != null)
		{
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());
		entity.setMemberNo(mMemberNo);

		LogoutResult response = (LogoutResult)requestServer(Define.SERVER_URL_LOGOUT, entity, LogoutResult.class);
		
		if (response != null)
		{
			if(refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);

				response = (LogoutResult)requestServer(Define.SERVER_URL_LOGOUT, entity, LogoutResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * After a reply, a session error code triggers sessionLogin, and the result tells the caller
	 * whether to resend. Any other code, including 0, returns false without side effects.
	 */
	private static boolean refreshSessionTicket(Context mContext, int resultCode)
	{
		Logger.i(TAG, "refreshSessionTicket resultCode : " + resultCode);
		
		// 세션티켓 오류코드 체크
		switch(resultCode)
		{
			case 11000:
			case 11001:
			case 11110:
			case 11111:
			case 11112:
			case 11113:
			case 11114:
			case 11120:
			case 11130:
			case 12000:
			{
				return sessionLogin(mContext);
			}
			
			default:
				return false;
		}
	}

	/**
	 * Serializes the entity to JSON, posts it and parses the reply into genericType. It returns
	 * null for an empty reply or any exception, so callers see network and parse failures only as
	 * null.
	 */
	private static BaseResult requestServer(String url, Object entity, Class<?> genericType)
	{
		Logger.i(TAG, "requestServer url : " + url);
		
		MelvirenHttpRequest httpRequest = new MelvirenHttpRequest();

		try
		{
			String response = httpRequest.sendPost(url, Global.gson.toJson(entity));
	
			if(!PUtils.isNull(response))
			{
				// The cast holds only when genericType is BaseResult or a subclass; all callers
				// here pass such classes.
				return (BaseResult) Global.gson.fromJson(response, genericType);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 세션 로그인
	 * <br>상세설명
	 * @param mContext 안드로이드시스템 메인컨텍스트
	 * @return boolean  세션 로그인 성공여부
	 */
	private static boolean sessionLogin(Context mContext)
	{
		// Re-login used by refreshSessionTicket. Unlike checkSessionTicket, it stores the new
		// session ticket, and only when the return code is 0.
		Logger.d(TAG, "sessionLogin()");

		LoginResult result;
		
		boolean isSuc = false;
		
		result = login(mContext);
		
		if(result == null)
		{
			Logger.d(TAG, "sessionLogin Fail!");
		}
		else
		{
			// result.getReturnCode() == 0 일 경우 성공
			if(result.getReturnCode() == 0)	
			{
				// Stored before returning true so callers can copy the new ticket into their
				// entity for the retry.
				mSessionTicket = result.getSessionTicket();
				isSuc = true;
				Logger.d(TAG, "sessionLogin Success!");
			}
			else
			{
				Logger.d(TAG, "sessionLogin Fail!");
			}
		}
		
		return isSuc;
	}

	/**
	 * 팔플 SDK 서버로부터 세팅 정보 데이터 받아오기
	 */
	public static boolean setSettingInfo(Context mContext)
	{
		// m_SettingInfo is replaced before the request. Even when this method returns false it
		// stays non-null, so other methods take their settings branch from then on.
		m_SettingInfo = new SettingInfo();
		
		MelvirenHttpRequest httpRequest = new MelvirenHttpRequest();

		// Strict mode is configured only on API levels above 8, through PUtils, before the network
		// calls below.
		if (Build.VERSION.SDK_INT > 8)
		{
			PUtils.doStrictMode();
		}

		try
		{
			String request = "";
			
			// The settings request has an empty body; the config location is fully set by the URL.
			String response = httpRequest.sendPost(Define.SERVER_URL_SETTING_INFO, request);
			Logger.i(TAG, response);
			
			boolean isSuc = false;
			
			if(!PUtils.isNull(response))
			{
				// A reply of "404" means no config exists for this app version. The URL is
				// switched to the 0.0.0 default path and fetched once more.
				if(response.equals("404"))
				{
					setSettingUrl(mContext, true);
					
					response = httpRequest.sendPost(Define.SERVER_URL_SETTING_INFO, request);
					Logger.i(TAG, response);
					
					if(!PUtils.isNull(response))
					{
						m_SettingInfo = Global.gson.fromJson(response, SettingInfo.class);
					}
					else
					{
						return false;
					}
					
					// Shows a long toast built from the set_setting_info_default format string and
					// the app version, so the user sees that default settings were used.
					Toast.makeText(
							mContext,
							String.format(mContext.getString(mContext.getResources().getIdentifier("set_setting_info_default", "string", mContext.getPackageName())), PUtils.getAppVersion(mContext)),
							Toast.LENGTH_LONG).show();
					
					Logger.e(TAG, "Access 0.0.0 version Setting Infomation!!");
				}
				else
				{
					// A malformed JSON reply throws here, and the catch below returns false.
					m_SettingInfo = Global.gson.fromJson(response, SettingInfo.class);
				}
				
				isSuc = true;
			}
			else
			{
				isSuc = false;
			}
			
			return isSuc;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 세팅정보 업데이트 (true : 디폴트버전, false : 현재버전)
	 * @param isDefault
	 */
	public static void setSettingUrl(Context mContext, boolean isDefault)
	{
		// Rewrites the shared Define.SERVER_URL_SETTING_INFO, so it changes the URL used by every
		// later setSettingInfo call.
		if(isDefault)
		{
			// The path is built from the app package name and the fixed version segment 0.0.0.
			Define.SERVER_URL_SETTING_INFO = "http://config-cdn.example/sdk_config/"+getPackageName(mContext)+"/0.0.0/sdkconfig.json";
		}
		else
		{
			// The path is built from the app package name and the installed app version, so each
			// release looks up its own config file.
			Define.SERVER_URL_SETTING_INFO = "http://config-cdn.example/sdk_config/"+getPackageName(mContext)+"/"+PUtils.getAppVersion(mContext)+"/sdkconfig.json";
		}
	}
	
	/**
	 * 회원의 세부 정보 설정
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @param userInfoCode 설정할 회원정보 코드
	 * @param userInfoMessage 설정할 회원정보 메시지
	 * @return	BaseResult    응답 객체
	 */
	public synchronized static BaseResult setUserDetailInfoResult(Context mContext, int userInfoCode, String userInfoMessage) throws ClientProtocolException, IOException
	{
		// Sets one member detail field, identified by userInfoCode, to userInfoMessage. The reply
		// is parsed only as the base result type.
		Logger.d(TAG, "setUserDetailInfoResult()");

		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}
		
		SetUserDetailInfoEntity entity = new SetUserDetailInfoEntity();
		entity.setUserInfoCode(userInfoCode);
		entity.setUserInfoMessage(userInfoMessage);
		
		if(m_SettingInfo != null)
		{
			entity.setGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID());
			entity.setMarketGameID(m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		}
		else
		{
			entity.setGameID(getGameId(mContext));
			entity.setMarketGameID(getMarketGameId(mContext));
		}
		
		entity.setMemberNo(mMemberNo);
		entity.setSessionTicket(mSessionTicket);
		entity.setAPIVersion(getAuthVersion());

		BaseResult response = (BaseResult)requestServer(Define.SERVER_URL_SET_USER_INFO, entity, BaseResult.class);
		
		if(response != null)
		{
			if(refreshSessionTicket(mContext, response.getReturnCode()) == true)
			{
				entity.setSessionTicket(mSessionTicket);
				
				response = (BaseResult)requestServer(Define.SERVER_URL_SET_USER_INFO, entity, BaseResult.class);
			}

			if(response != null && checkPoaServer(mContext, response.getReturnCode()) == true)
			{
				response = null;
			}
		}

		return response;
	}
	
	/**
	 * 유저 프로파일 사진 수정
	 * <br>상세설명
	 * @param mContext 안드로이드 시스템 메인컨텍스트
	 * @param photoPath 수정할 회원 프로파일 사진 파일경로 또는 url주소
	 * @param isFile 사진이 파일 경로일 경우 true / url 주소일 경우 false
	 * @return UserProfilePhotoResult    응답 객체
	 */
	public synchronized static UserProfilePhotoResult setUserProfilePhotoResult(Context mContext, String photoPath, boolean isFile) throws ClientProtocolException, IOException
	{
		// Uploads a profile photo as multipart data, either as a file part or as a URL field.
		// Unlike the other calls it bypasses requestServer and catches every exception into null.
		Logger.d(TAG, "setUserDetailInfoResult()");
		
		if(checkSessionTicket(mContext) == true)
		{
			return null;
		}

		try
		{
			// STRICT multipart mode with UTF-8 charset; memberNo is always the first part.
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
			entity.addPart("memberNo", new StringBody(String.valueOf(mMemberNo)));
			
			Logger.d(TAG, "photoPath = " + photoPath);
			
			// 파일의 경우
			if(isFile)
			{
				File file = new File(photoPath);
				// FileBody reads the file when the request is written, so a missing path fails
				// during the upload and the catch returns null.
				entity.addPart("photo", new FileBody(file));
			}
			else
			{
				entity.addPart("url", new StringBody(photoPath));
			}
			
			UserProfilePhotoResult response;
			MelvirenHttpRequest httpRequest = new MelvirenHttpRequest();
			// The reply is parsed without an empty check; an empty or non-JSON reply leads to null
			// or an exception.
			String result = httpRequest.executeMultiPart(Define.SERVER_URL_PHOTO_UPDATE, entity);
		
			response = Global.gson.fromJson(result, UserProfilePhotoResult.class);
			
			if(response != null)
			{
				// A session error here only refreshes the stored ticket for later calls; this
				// upload is not resent, and the original reply is returned.
				refreshSessionTicket(mContext, response.getReturnCode());

				if(checkPoaServer(mContext, response.getReturnCode()) == true)
				{
					response = null;
				}
			}
			
			return response;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}

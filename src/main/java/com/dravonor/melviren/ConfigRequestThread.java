/*
 * Runs one HTTP GET on its own thread and hands the response text to the MelvirenManager method
 * chosen by requestType. Non-empty parameters are compressed, encrypted and Base64-encoded into
 * the query string, and the reply is then decrypted and inflated. An empty parameter string sends
 * the bare URL and reads the reply as plain ASCII. The manager's response methods run on this
 * worker thread, not on the caller's.
 */
package com.dravonor.melviren;

import android.util.Base64;
import android.util.Log;

import com.dravonor.util.codec.Compressor;
import com.dravonor.util.codec.Crypto;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.zip.InflaterInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ConfigRequestThread extends Thread {
	final MelvirenManager manager;
	
	/**
	 * Must be non-null, since run calls length and equals on it; the empty string selects the
	 * plain request and plain response path.
	 */
	private final String requestParams;
	private final String baseUrl;
	private final RequestType requestType;

	ConfigRequestThread(MelvirenManager manager, String params, String baseUrl, RequestType requestType){
		 this.manager = manager;
		this.requestParams = params;
		this.baseUrl = baseUrl;
		this.requestType = requestType;
	}
	@Override
	public void run() {
		try {
			 String params = null;
			 if ( requestParams.length() > 0 ){
				 // compress, encrypt and Base64-encode the query parameters
				 try {
				      byte[] b = Compressor.compress( requestParams );
				      Log.v( MelvirenManager.logTag, "Compressed:"+b.length+":"+Crypto.toHex(b));
				      byte[] eb = Crypto.encrypt( b );
				      Log.v( MelvirenManager.logTag, "encrypted:"+eb.length+":"+Crypto.toHex(eb));
				      b = Base64.encode(eb, android.util.Base64.DEFAULT);
				      Log.v( MelvirenManager.logTag, "encoded:"+b.length+":"+new String(b));
				      params = new String( b, "UTF-8");
				      params = params.replace("\n", "");	// strip line breaks added by Base64
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
			 }
			
			String sendStr;
			// With empty parameters no "?" is added, so the request goes to baseUrl exactly as
			// given.
			if (requestParams.equals("")) {
				sendStr = baseUrl;
			} else {
				sendStr = baseUrl+ "?" + params; 
			}
			System.out.println("urlStr: " + sendStr);
			
			HttpClient client = new DefaultHttpClient();
			HttpGet getHttp = new HttpGet(sendStr);
			HttpResponse resposne = client.execute(getHttp);
			
			// Any status other than 200 ends the thread without calling the manager, so no
			// response method runs for that request.
			if(resposne.getStatusLine().getStatusCode() == 200)
			{
				// plain responses are read as ASCII, encrypted ones are decrypted and inflated
				boolean bIgnoreDeflate = requestParams.equals("") ? true : false;
				InputStream inStream = null;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Crypto.decrypt takes a whole byte array, so the body is buffered in full before
				// any decoding.
				resposne.getEntity().writeTo(bos);
				bos.close();
				byte[] baRet = bos.toByteArray();
				if ( !bIgnoreDeflate ) {
					      baRet = Crypto.decrypt( baRet );
					      // A failed decryption returns without any manager callback.
					      if( baRet == null ){
					    	  Log.e(MelvirenManager.logTag,"FAILED to decrypt...");
					    	  return;
					      }

					      inStream = new InflaterInputStream( new ByteArrayInputStream(baRet) );
				}
				else {
					inStream = new ByteArrayInputStream(baRet);
				}
				
			
		        BufferedReader in = new BufferedReader(
                                  new InputStreamReader(inStream, bIgnoreDeflate ? "US-ASCII" : "utf-8"));
		        
		        StringBuffer responseStr = new StringBuffer();
		        String str;
		        // readLine drops line terminators, so a body split over several lines reaches the
		        // manager as one concatenated string.
		        while ((str = in.readLine()) != null) {
		      	  responseStr.append(str);
		      	  Log.v(MelvirenManager.logTag,"readLine:"+str);
		        }

		        in.close();
		        String rspStr = responseStr.toString();
		        System.out.println("responseStr" + rspStr);
		        
		        // A requestType matching none of these three branches reads the response but calls
		        // nothing.
		        if (requestType == RequestType.GEN_USER_INFO)
		        	manager.onGenUserInfoResponse(rspStr);
		        else if (requestType == RequestType.GET_USER_INFO)
		        {
		        	manager.onGetUserInfoResponse(rspStr);
		        }
		        else if (requestType == RequestType.GET_CONFIG_INFO)
		        {
		        	manager.onConfigResponse(rspStr);
		        }
			}
			
		} catch (MalformedURLException e) {
			RequestType requestType = RequestType.GET_CONFIG_INFO;
			e.printStackTrace();
		} catch (IOException e) {
			// For GEN_USER_INFO, the empty string passed below makes onGenUserInfoResponse fail to
			// parse and report errorCodeLoginFailed. Other request types get no callback after an
			// I/O error.
			RequestType requestType = RequestType.GET_CONFIG_INFO;
			e.printStackTrace();
			// an unreachable platform server is a failed login, so the engine is not left waiting
			if (this.requestType == RequestType.GEN_USER_INFO)
				manager.onGenUserInfoResponse("");
		}
	}		
}

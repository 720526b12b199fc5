package com.dravonor.melviren;

/** A Kakao message from the engine: its text and the friend it goes to. */
public class KakaoMessage {
	public String message;
	public String recipient;
}

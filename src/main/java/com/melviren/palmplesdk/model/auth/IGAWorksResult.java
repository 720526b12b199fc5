/*
 * Holds four reply values: IsTest, Result, ResultCode and ResultMsg. It extends BaseEntity, not
 * BaseResult as the other reply classes here do.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class IGAWorksResult extends BaseEntity {

	/**
	 * Kept as a String, not a boolean, so its content is passed through unparsed.
	 */
	private String IsTest;
	private String Result;
	private int ResultCode;
	private String ResultMsg;
	
	public String getIsTest() {
		return IsTest;
	}
	public String getResult() {
		return Result;
	}
	public int getResultCode() {
		return ResultCode;
	}
	public String getResultMsg() {
		return ResultMsg;
	}
	public void setIsTest(String isTest) {
		IsTest = isTest;
	}
	public void setResult(String result) {
		Result = result;
	}
	public void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}
	public void setResultMsg(String resultMsg) {
		ResultMsg = resultMsg;
	}
	
	/**
	 * Prints all four fields. ResultCode is an int, so when unset it prints 0 while the Strings
	 * print null.
	 */
	@Override
	public String toString() {
		return "IGAWorksResult [IsTest=" + IsTest + ", Result=" + Result
				+ ", ResultCode=" + ResultCode + ", ResultMsg=" + ResultMsg
				+ "]";
	}
}

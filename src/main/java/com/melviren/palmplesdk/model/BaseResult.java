package com.melviren.palmplesdk.model;

/**
 * Pairs a return code with a message and holds the shared code table. Server and SDK codes share
 * one int space, so a new code must not reuse an existing value.
 */
public class BaseResult {
	public static final int RETURN_CODE_SUCCESS = 0;
	public static final String RETURN_MESSAGE_SUCCESS = "Success";
	public static final int RETURN_CODE_FAIL = -1;
	public static final String RETURN_MESSAGE_FAIL = "Fail";

	/**
	 * -2 and -3 sit in the negative range next to RETURN_CODE_FAIL.
	 */
	public static final int KAKAO_RETURN_FINISH = -2;

	// Melviren Sever return Code
	public static final int RETURN_CODE_LOGOUT = -3;
	/**
	 * Equal to RETURN_CODE_FAIL (-1), so a code of -1 matches both names.
	 */
	public static final int RETURN_CODE_GAME_FINISH = -1;

	public static final int RETURN_CODE_UPDATE_MESSAGE_NOTIFIED = 30001;
	public static final int RETURN_CODE_NOTICE_MESSAGE_NOTIFIED = 30002;

	public static final int RETURN_CODE_START_BILLING_ERROR = 20000;
	public static final int RETURN_CODE_BACK_SERVER_ERROR = 100;
	public static final int RETURN_CODE_CHECK_POA_SERVER = 200;

	/*******************************
	 * Internal error
	 *******************************/
	public static final int RETURN_CODE_NET_LINK_IS_NULL = 12000;

	/*******************************
	 * Billing Error
	 *******************************/
	public static final int RETURN_CODE_BILLING_USER_CANCEL = 31001;
	/**
	 * 31001 and 31002 are purchase outcomes, and 311xx are billing errors. No 31105 is defined
	 * here.
	 */
	public static final int RETURN_CODE_BILLING_INVALID_PURCHASE_FAIL = 31002;

	public static final int RETURN_CODE_BILLING_REMOTE_EXCEPTION = 31101;
	public static final int RETURN_CODE_BILLING_BAD_RESPONSE = 31102;
	public static final int RETURN_CODE_BILLING_SIGN_FAIL = 31103;
	public static final int RETURN_CODE_BILLING_SEND_INTENT_FAIL = 31104;
	public static final int RETURN_CODE_BILLING_UNKNOWN_RESPONSE = 31106;
	public static final int RETURN_CODE_BILLING_MISSING_TOKEN = 31107;
	public static final int RETURN_CODE_BILLING_UNKNOWN_ERROR = 31108;
	public static final int RETURN_CODE_BILLING_INVALID_INAPPBILLING_KEY = 31109;
	public static final int RETURN_CODE_BILLING_INVALID_ORDER_ID = 31110;
	public static final int RETURN_CODE_BILLING_NOT_EXIST_MARKET_ITEM_ID = 31111;
	public static final int RETURN_CODE_BILLING_INVALID_MARKET_ITEM_PRICE = 31112;

	/*******************************
	 * 계정등록 관련 에러 정의
	 *******************************/
	// 회원 로그인 과정 오류
	// 회원 비밀번호가 다름 dbID,memberNo
	public static final int RETURN_CODE_PLOGIN_DIFF_PASSWORD = 10101;
	// ipoolID, 번호가 아닌 길이를 가진 member인 경우.
	public static final int RETURN_CODE_PLOGIN_UNKNOWN_MEMBERNO = 10100;
	// 등록되지 않은 회원 번호(3자리 이하가 아니면서 memberID 번호에 해당되지 않는 번호), dbID 제외,
	// memberNo 오류
	public static final int RETURN_CODE_PLOGIN_UNKNOWN_MEMBERID = 10102;
	// 비허용 계정
	public static final int RETURN_CODE_PLOGIN_BAN_MEMBER = 10122;
	// 회원 로그인 실패 횟수 초과
	public static final int RETURN_CODE_PLOGIN_FAIL_OVERCOUNT = 10120;

	// 회원 가입과정 오류
	// 사용중인 닉네임값
	public static final int RETURN_CODE_JOIN_EXISTS_NICKNAME = 10106;
	// 부적절한 닉네임값
	public static final int RETURN_CODE_JOIN_BAD_NICKNAME = 10123;
	// 존재하는 계정
	public static final int RETURN_CODE_JOIN_EXISTS_MEMBERID = 10124;
	// 온라인 게임에 전달하기 위한 NickNameNo를 구하지 못 할 경우
	public static final int RETURN_CODE_FAIL_TO_GET_NICKNAMENO = 10126;
	// 닉네임 변경시 이미 변경한 유저
	public static final int RETURN_CODE_CHANGED_NICKNAME_ALREADY = 10128;
	// 계정 탈퇴한 유저
	public static final int RETURN_CODE_JOIN_UNREGISTER_MEMBER = 10127;

	/**
	 * 10125 sits among the join codes 10123 to 10128.
	 */
	public static final int RETURN_CODE_JOIN_EXISTS_ENTRY = 10125;

	// 회원 등록 과정 오류
	public static final int RETURN_CODE_ST_IS_NULL = 11110;
	/**
	 * Codes 11110 to 11114 form one consecutive block, with 11120 and 11130 defined separately.
	 */
	public static final int RETURN_CODE_ST_EXCEPTION = 11111;
	public static final int RETURN_CODE_ST_IS_TIME_OUT = 11112;
	public static final int RETURN_CODE_ST_DECRYPT_ERROR = 11113;
	public static final int RETURN_CODE_ST_IS_WRONG = 11114;

	public static final int RETURN_CODE_ST_CREATE_FAIL = 11130;
	// st 해독한 memberNo와 입력한 memberNo 값이 다를 경우
	public static final int RETURN_CODE_ST_DIFF_MEMBERNO = 11120;

	// 요청한 URL 정보가 잘못됨.
	public static final int RETURN_CODE_MGS_BROKEN = 11000;
	// MelvirenSDK 최초 초기화 되지 않음.
	public static final int RETURN_CODE_NO_INITIALIZED = 39002;
	// MelvirenSDK 이미 초기화 되었음.
	public static final int RETURN_CODE_ALREADY_INITIALIZED = 39003;
	// 네트워크 연결 에러.
	public static final int RETURN_CODE_NETWORK_ERROR = 39001;
	// 함수 인자 전달 에러.
	public static final int RETURN_CODE_ARG_IS_WRONG = 11001;

	/**
	 * 33003 lies outside the 39xxx SDK range, where RETURN_CODE_NETWORK_ERROR (39001) is the code
	 * every loader uses for caught network exceptions.
	 */
	public static final int RETURN_CODE_LOAD_TASK_CANCELLED = 33003;

	/**
	 * Defaults to 0, which equals RETURN_CODE_SUCCESS, so a result whose code was never set reads
	 * as success.
	 */
	private int ReturnCode;

	/**
	 * Null until setReturnMessage is called.
	 */
	private String ReturnMessage;

	public int getReturnCode() {
		return ReturnCode;
	}

	public String getReturnMessage() {
		return ReturnMessage;
	}

	public void setReturnCode(int returnCode) {
		this.ReturnCode = returnCode;
	}

	public void setReturnMessage(String returnMessage) {
		this.ReturnMessage = returnMessage;
	}

}

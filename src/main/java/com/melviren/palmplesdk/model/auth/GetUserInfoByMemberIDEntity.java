/*
 * Carries a request to look up users by a list of member IDs, along with the caller's market game
 * ID, member number, session ticket, account type, game ID and a total ID count. Every field
 * except the market game ID gets an explicit start value: -1 for the numbers and null for the
 * references.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

import java.util.ArrayList;

public class GetUserInfoByMemberIDEntity extends BaseEntity {
    /*
    MarketGameID : 마켓 게임 ID
    MemberNo : 회원번호(사용자 계정)
    SessionTicket : 세션 토큰 값
    MemberIDList : 사용자 회원 ID 리스트
    AccountType : 연결된 계정 유형
    GameID : 게임 ID
    TotalMemberIDCount : 회원 ID 전체 개수
    */

    private String MarketGameID;
    private long MemberNo = -1;
    private String SessionTicket = null;
    /**
     * The getter returns this same ArrayList and the setter keeps the caller's list, so changes
     * through either reference show up here.
     */
    private ArrayList<String> MemberIDList = null;
    /**
     * AccountType is an int here, whereas AccountInfo keeps its account type as a String.
     */
    private int AccountType = -1;
    private String GameID = null;
    /**
     * Set separately, not computed from MemberIDList. With a list of 3 IDs, it still reads -1
     * until setTotalMemberIDCount is called.
     */
    private int TotalMemberIDCount = -1;

    public int getAccountType() {
        return AccountType;
    }

    public String getGameID() {
        return GameID;
    }

    public String getMarketGameID() {
        return MarketGameID;
    }

    public ArrayList<String> getMemberIDList() {
        return MemberIDList;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public int getTotalMemberIDCount() {
        return TotalMemberIDCount;
    }

    public void setAccountType(int accountType) {
        AccountType = accountType;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public void setMarketGameID(String marketGameID) {
        MarketGameID = marketGameID;
    }

    public void setMemberIDList(ArrayList<String> memberIDList) {
        MemberIDList = memberIDList;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }

    public void setTotalMemberIDCount(int totalMemberIDCount) {
        TotalMemberIDCount = totalMemberIDCount;
    }
}

/*
 * Groups three configuration parts: a string-to-string map, a GameInfo and a MelvirenInfo, each
 * null until its setter runs.
 */
package com.melviren.palmplesdk.model.auth;

import java.util.HashMap;

/*
* 팔플 설정 정보
* */
public class SettingInfo {
    private HashMap<String, String> CONFIG_INFO;
    private GameInfo GAME_INFO;
    private MelvirenInfo MELVIREN_INFO;

    public SettingInfo() {
    }

    /**
     * Returns the stored map itself, not a copy, so one caller's edits change what later callers
     * see.
     */
    public HashMap<String, String> getCONFIG_INFO() {
        return CONFIG_INFO;
    }

    public GameInfo getGAME_INFO() {
        return GAME_INFO;
    }

    public MelvirenInfo getMELVIREN_INFO() {
        return MELVIREN_INFO;
    }

    public void setCONFIG_INFO(HashMap<String, String> CONFIG_INFO) {
        this.CONFIG_INFO = CONFIG_INFO;
    }

    public void setGAME_INFO(GameInfo GAME_INFO) {
        this.GAME_INFO = GAME_INFO;
    }

    public void setMELVIREN_INFO(MelvirenInfo MELVIREN_INFO) {
        this.MELVIREN_INFO = MELVIREN_INFO;
    }
}

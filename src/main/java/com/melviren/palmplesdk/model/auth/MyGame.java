/*
 * Holds one game entry: an icon URL, a name and a last login date, all plain strings that stay
 * null until set; the date is never parsed or checked here.
 */
package com.melviren.palmplesdk.model.auth;

public class MyGame {
    private String GameIconUrl;
    private String GameName;
    private String LastLoginDate;

    public String getGameIconUrl() {
        return GameIconUrl;
    }

    public String getGameName() {
        return GameName;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setGameIconUrl(String gameIconUrl) {
        GameIconUrl = gameIconUrl;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }
}

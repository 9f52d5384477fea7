// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.entity.user;

/**
 * Stand-in for the host framework's logged-in user: uid, user name and the server's token.
 */
public class MasterGotUserInfo {
    private final String uid;
    private final String userName;
    private final String token;

    public MasterGotUserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}

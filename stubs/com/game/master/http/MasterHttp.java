// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.http;

/**
 * Stand-in for the host framework's server addresses. All of them stand on one base address, read
 * from the system property "master.http.base" when this class loads, so that runs and tests point
 * it at the server stand-in on this machine (com.game.master.server.MasterServer).
 */
public class MasterHttp {
    public static final String BASE_URL = System.getProperty("master.http.base", "http://localhost:8765");

    public static final String URL_TEST_LOGIN = BASE_URL + "/test_login";

    public static String getUrlLoginVerify() {
        return BASE_URL + "/login_verify";
    }

    public static String getUrlOrder() {
        return BASE_URL + "/order";
    }
}

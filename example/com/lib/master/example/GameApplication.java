/*
 * Configures MasterSDK2 as landscape and debug after the base class's onCreate. FloatTest expects
 * the test record to show these as 横屏 and 测试环境.
 */
package com.lib.master.example;

import com.game.master.entity.MasterConfig;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;

/**
 * The example game's Application: hands its config to the SDK, landscape and in debug mode.
 */
public class GameApplication extends MasterApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MasterConfig config = new MasterConfig();
        config.setLandscape(true);
        config.setDebug(true);
        MasterSDK2.getInstance().initApplication(this, config);
    }
}

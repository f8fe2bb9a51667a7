/*
 * Extends the parent application so that, after the parent's own startup runs, the real-name SDK's
 * activity lifecycle callbacks are registered and receive every activity's lifecycle events.
 */
package com.bz.simplesdk.realname;

import android.app.Application;
import android.content.Context;

import com.game.realname.sdk.RealNameSDKManager;
import com.lorvevia.cike.baidu.MyApplication;

public class FakeApp extends MyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // The parent runs first, so the base context is attached before the init hook sees it.
        super.attachBaseContext(base);

        attachBaseContextInit(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        onCreateInit(this);
    }

    /**
     * Public and static, so other Application classes can call both hooks without extending this
     * one.
     */
    public static void attachBaseContextInit(Context base) {

    }

    public static void onCreateInit(Application application) {
        //注册Activity声明周期监听器
        application.registerActivityLifecycleCallbacks(RealNameSDKManager.activityLifecycleCallbacks);
    }
}

package com.health.crowdfunding;

import android.app.Application;

import com.caltavia.library.CrashHandler;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.user.PreferenceStore;

import org.xutils.x;

/**
 * 应用入口: starts xUtils and the crash log, and restores the logged-in user.
 */
public class MyApplication extends Application {
    /**
     * The logged-in user's id; empty when nobody is logged in.
     */
    public static String userId;
    public static ZUserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be set up before any x.image() or x.http() call in the app.
        x.Ext.init(this);
        CrashHandler.getInstance().init(this);
        userInfo = PreferenceStore.getUserInfo(this);
        // userId copies userInfo.user_id as read at start; later changes to either field do not
        // update the other.
        userId = userInfo.user_id;
    }
}

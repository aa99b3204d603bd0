/*
 * Process-wide status flag. It starts at STATUS_NOT_INIT in each new process and becomes
 * STATUS_NORMAL only when UnionSDK.init passes its checks.
 */
package com.galratro.core.status;

/**
 * 应用状态：-1 表示 SDK 未初始化（如进程被回收后重建）
 */
public class AppStatusManager {
    public static final int STATUS_NOT_INIT = -1;
    public static final int STATUS_NORMAL = 1;

    private static AppStatusManager sInstance;

    private int mAppStatus = STATUS_NOT_INIT;

    public static synchronized AppStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppStatusManager();
        }
        return sInstance;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}

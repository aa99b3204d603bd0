/*
 * Keeps one UnionUserInfo for the whole process behind a lazily created singleton; it is null
 * until setUserInfo is called.
 */
package com.galratro.core.usercenter;

import com.galratro.core.common.bean.UnionUserInfo;

/**
 * 当前登录的联运用户
 */
public class UserManager {
    private static UserManager sInstance;

    private UnionUserInfo mUserInfo;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public UnionUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        mUserInfo = userInfo;
    }
}

package com.obdavex.keqin.utils;

import com.obdavex.keqin.App;
import com.obdavex.keqin.bean.LoginUserBean;
import com.google.gson.Gson;

/**
 * The logged-in user, kept as JSON in the "user" preferences so it survives a restart.
 */
public class UserManager {
    /**
     * null logs out: the stored user is removed.
     */
    public static void setUser(LoginUserBean user) {
        SPUtils.saveString(App.getInstance(), "user", "user", user == null ? null : new Gson().toJson(user));
    }

    /**
     * The stored user, or null when none.
     */
    public static LoginUserBean getUser() {
        return new Gson().fromJson(SPUtils.getString(App.getInstance(), "user", "user", null), LoginUserBean.class);
    }

    public static boolean isLoggedIn() {
        return getUser() != null;
    }
}

package com.obdavex.keqin.bean;

/**
 * Answer of "login": the user and the token sent with every later request.
 */
public class LoginUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String phone;
        private String token;

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}

/*
 * Models the visit list answer. data is a list of visits, and each visit holds its own list of
 * photo entries carrying only an image URL. No field has a setter, so a reflective JSON parser
 * such as the Gson the app uses fills them by matching keys to field names. Renaming a field
 * therefore breaks that match.
 */
package com.obdavex.keqin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of "visit/list": the visit feed, newest first.
 */
public class CallstateBean {
    /**
     * Null when the answer carries no data key, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String visitId;
        private String userName;
        private String userPhone;
        private String customerName;
        private String message;
        private String visitTime;
        /**
         * The same photo type is reused by DetailsBean, so both answers hand out one image model.
         */
        private List<ImgsBean> imgs;

        public String getVisitId() {
            return visitId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getMessage() {
            return message;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        /**
         * One photo. Serializable because the image viewer gets the list as an extra.
         */
        public static class ImgsBean implements Serializable {
            /**
             * Serializable only holds while every field is serializable; a String is.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}

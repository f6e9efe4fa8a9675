/*
 * Models the detail answer for one visit. data is a single object rather than a list, and its
 * photos reuse CallstateBean's Serializable ImgsBean, so they can be passed on exactly like the
 * feed's photos.
 */
package com.obdavex.keqin.bean;

import java.util.List;

/**
 * Answer of "visit/detail": one visit with its photos.
 */
public class DetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String visitTime;
        private String customerName;
        private String msg;
        private String department;
        private String linkmanPhone;
        /**
         * isPotential and status are kept as text, not as booleans or numbers. Any comparison has
         * to be made against the exact strings the server sends.
         */
        private String isPotential;
        private String status;
        /**
         * Null when the answer has no imgs key, which is separate from an empty list.
         */
        private List<CallstateBean.DataBean.ImgsBean> imgs;

        public String getVisitTime() {
            return visitTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getMsg() {
            return msg;
        }

        public String getDepartment() {
            return department;
        }

        public String getLinkmanPhone() {
            return linkmanPhone;
        }

        public String getIsPotential() {
            return isPotential;
        }

        public String getStatus() {
            return status;
        }

        public List<CallstateBean.DataBean.ImgsBean> getImgs() {
            return imgs;
        }
    }
}

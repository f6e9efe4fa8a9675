/*
 * Models the nearby-customers answer. data wraps customerList, and each entry is one customer with
 * position, visit state, contact details and distance. SearchBean.DataBean extends
 * CustomerListBean, so a field added here also appears on every search result. Only DataBean has a
 * setter, which lets code replace the list after it is read.
 */
package com.obdavex.keqin.bean;

import java.util.List;

/**
 * Answer of "visit/index": the customers near the given point, nearest first.
 */
public class HomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the answer lacks the key, until setCustomerList is called.
         */
        private List<CustomerListBean> customerList;

        public List<CustomerListBean> getCustomerList() {
            return customerList;
        }

        public void setCustomerList(List<CustomerListBean> customerList) {
            this.customerList = customerList;
        }

        /**
         * One customer. Coordinates come as text; dist is a number as text, unit "m" or "km".
         */
        public static class CustomerListBean {
            private String customerId;
            private String customerName;
            /**
             * Latitude and longitude stay text. Double.parseDouble turns them into numbers and
             * throws on null or on text that is not a number.
             */
            private String latitude;
            private String longitude;
            /**
             * isVisit and visitNum are primitives, so a missing key leaves them false and 0 rather
             * than null.
             */
            private boolean isVisit;
            private int visitNum;
            private String certificateEndTime;
            private String warehouseAddress;
            private String linkman;
            private String linkmanPhone;
            private String department;
            private String isPotential;
            private String status;
            /**
             * dist means nothing without unit. For example, "850" with "m" is 850 metres and "1.2"
             * with "km" is 1200 metres. Two customers' distances can only be compared after
             * converting both to one unit.
             */
            private String dist;
            private String unit;

            public String getCustomerId() {
                return customerId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            /**
             * The getter name is built by prefixing "is" to a field that already starts with "is".
             */
            public boolean isIsVisit() {
                return isVisit;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public String getCertificateEndTime() {
                return certificateEndTime;
            }

            public String getWarehouseAddress() {
                return warehouseAddress;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getLinkmanPhone() {
                return linkmanPhone;
            }

            public String getDepartment() {
                return department;
            }

            public String getIsPotential() {
                return isPotential;
            }

            public String getStatus() {
                return status;
            }

            public String getDist() {
                return dist;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}

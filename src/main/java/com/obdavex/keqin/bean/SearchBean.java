package com.obdavex.keqin.bean;

import java.util.List;

/**
 * Answer of "visit/search": the customers whose name contains the search text.
 */
public class SearchBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String customerId;
        private String customerName;
        private String latitude;
        private String longitude;
        private boolean isVisit;
        private int visitNum;
        private String lastVisitTime;
        private String warehouseAddress;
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

        public boolean isIsVisit() {
            return isVisit;
        }

        public int getVisitNum() {
            return visitNum;
        }

        public String getLastVisitTime() {
            return lastVisitTime;
        }

        public String getWarehouseAddress() {
            return warehouseAddress;
        }

        public String getDist() {
            return dist;
        }

        public String getUnit() {
            return unit;
        }
    }
}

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

    /**
     * One customer as visit/index gives it, with the time of its last visit.
     */
    public static class DataBean extends HomeBean.DataBean.CustomerListBean {
        private String lastVisitTime;

        public String getLastVisitTime() {
            return lastVisitTime;
        }
    }
}

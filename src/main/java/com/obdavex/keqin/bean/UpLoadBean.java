package com.obdavex.keqin.bean;

/**
 * Answer of "visit/upload": the id of the stored image, at the top level of the answer.
 */
public class UpLoadBean {
    private String imgId;

    public String getImgId() {
        return imgId;
    }
}

package com.obdavex.keqin.base;

/**
 * A name/code row. RecordActivity keeps a photo path (or the "10" placeholder) as the name.
 */
public class BaseRowsBean {
    private String name;
    private String code;

    public BaseRowsBean() {
    }

    public BaseRowsBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * RecordActivity passes the placeholder's code as a number; it is kept as text.
     */
    public void setCode(int code) {
        this.code = String.valueOf(code);
    }
}

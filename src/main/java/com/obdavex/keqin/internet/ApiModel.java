package com.obdavex.keqin.internet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request bodies for the server paths. Each map is posted as a JSON object by OkHttps.
 */
public class ApiModel {

    /** "login" */
    public static Map<String, String> login(String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        return map;
    }

    /** "visit/index": customers near this point. */
    public static Map<String, String> homeIndex(String lat, String lon) {
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        return map;
    }

    /** "visit/search": customers whose name contains name. */
    public static Map<String, String> search(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        return map;
    }

    /** "visit/detail" */
    public static Map<String, String> dynamicDetails(String visitId) {
        Map<String, String> map = new HashMap<>();
        map.put("visitId", visitId);
        return map;
    }

    /** "personalCenter/changePwd": the new password comes first. */
    public static Map<String, String> changePws(String newPwd, String oldPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("newPwd", newPwd);
        map.put("oldPwd", oldPwd);
        return map;
    }

    /** "visit/correct": moves the customer to this point. */
    public static Map<String, String> changeAdrees(String lat, String lon, String customerId) {
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("customerId", customerId);
        return map;
    }

    /** "visit/upload": one image as base64. */
    public static Map<String, String> loadImage(String base64) {
        Map<String, String> map = new HashMap<>();
        map.put("image", base64);
        return map;
    }

    /** "visit/commit": the visit with the ids of its uploaded images. */
    public static Map<String, Object> loadCallState(List<String> imgIds, String customerId, String content, String type,
                                                    String department, String linkmanPhone, String visitFlag, String dealFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("imgIds", imgIds);
        map.put("customerId", customerId);
        map.put("content", content);
        map.put("type", type);
        map.put("department", department);
        map.put("linkmanPhone", linkmanPhone);
        map.put("visitFlag", visitFlag);
        map.put("dealFlag", dealFlag);
        return map;
    }

    /** "visit/list": type "1" everyone's visits, "2" the caller's own. */
    public static Map<String, String> visitList(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        return map;
    }
}

// Stand-in for the app's backend, which can't be had: a small JSON server on loopback, state in memory,
// seeded from /stub_seed.json. Answers are {"code": 200 ok | 401 token unknown | 500 refused, "msg", "data"}.
package com.obdavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    static final int OK = 200;
    static final int NO_TOKEN = 401;
    static final int FAIL = 500;
    /** visit/index lists the customers within this many metres. */
    static final double RADIUS = 5000;

    static class User {
        String userName, phone, password;
    }

    /** Field names are the JSON keys the app reads. */
    static class Customer {
        String customerId, customerName, latitude, longitude;
        boolean isVisit;
        int visitNum;
        String lastVisitTime, certificateEndTime, warehouseAddress, linkman, linkmanPhone, department, isPotential, status;
    }

    static class Visit {
        String visitId, customerId, userPhone, message, visitTime, department, linkmanPhone, isPotential, status;
        List<String> imgIds;
    }

    static class Seed {
        List<User> users;
        List<Customer> customers;
        List<Visit> visits;
        Map<String, String> images;
    }

    private final Gson gson = new Gson();
    private final int port;
    private HttpServer server;
    private Seed state;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** The point of each user's last visit/index, by phone: search distances are measured from it. */
    private final Map<String, double[]> lastPoint = new HashMap<>();
    private int lastId;

    public StubServer(int port) {
        this.port = port;
    }

    /** Loads the seed afresh and listens on 127.0.0.1:port. */
    public void start() throws IOException {
        state = gson.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/stub_seed.json"),
                StandardCharsets.UTF_8), Seed.class);
        tokens.clear();
        images.clear();
        lastPoint.clear();
        lastId = 0;
        for (Map.Entry<String, String> e : state.images.entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
            lastId = Math.max(lastId, Integer.parseInt(e.getKey()));
        }
        for (Visit v : state.visits) {
            lastId = Math.max(lastId, Integer.parseInt(v.visitId));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.this.handle(ex);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        new StubServer(port).start();
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            byte[] image = images.get(path.substring(7).replace(".jpg", ""));
            if (image == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, image.length);
                ex.getResponseBody().write(image);
            }
            ex.close();
            return;
        }
        JsonObject answer;
        try {
            JsonObject req = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (req == null) {
                req = new JsonObject();
            }
            User user = tokens.get(ex.getRequestHeaders().getFirst("token"));
            if ("login".equals(path)) {
                answer = login(req);
            } else if (user == null) {
                answer = answer(NO_TOKEN, "登录已失效，请重新登录", null);
            } else {
                answer = route(path, req, user);
            }
        } catch (RuntimeException e) {
            answer = answer(FAIL, "请求参数错误", null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject route(String path, JsonObject req, User user) {
        switch (path) {
            case "visit/index": {
                double lat = Double.parseDouble(str(req, "lat"));
                double lon = Double.parseDouble(str(req, "lon"));
                lastPoint.put(user.phone, new double[]{lat, lon});
                final Map<Customer, Double> dist = new HashMap<>();
                for (Customer c : state.customers) {
                    double d = distance(c, lat, lon);
                    if (d <= RADIUS) {
                        dist.put(c, d);
                    }
                }
                List<Customer> near = new ArrayList<>(dist.keySet());
                Collections.sort(near, new Comparator<Customer>() {
                    @Override
                    public int compare(Customer a, Customer b) {
                        return Double.compare(dist.get(a), dist.get(b));
                    }
                });
                JsonArray list = new JsonArray();
                for (Customer c : near) {
                    list.add(customerRow(c, dist.get(c)));
                }
                JsonObject data = new JsonObject();
                data.add("customerList", list);
                return answer(OK, "", data);
            }
            case "visit/search": {
                String name = str(req, "name");
                double[] point = lastPoint.get(user.phone);
                JsonArray list = new JsonArray();
                for (Customer c : state.customers) {
                    if (c.customerName.contains(name)) {
                        list.add(customerRow(c, point == null ? null : distance(c, point[0], point[1])));
                    }
                }
                return answer(OK, "", list);
            }
            case "visit/upload": {
                byte[] image = Base64.getMimeDecoder().decode(str(req, "image"));
                if (image.length == 0) {
                    return answer(FAIL, "图片不能为空", null);
                }
                String id = String.valueOf(++lastId);
                images.put(id, image);
                JsonObject a = answer(OK, "上传成功", null);
                a.addProperty("imgId", id);
                return a;
            }
            case "visit/commit": {
                Customer c = customer(str(req, "customerId"));
                if (c == null) {
                    return answer(FAIL, "客户不存在", null);
                }
                Visit v = new Visit();
                v.visitId = String.valueOf(++lastId);
                v.customerId = c.customerId;
                v.userPhone = user.phone;
                v.message = str(req, "content");
                v.visitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                v.department = str(req, "department");
                v.linkmanPhone = str(req, "linkmanPhone");
                v.isPotential = str(req, "visitFlag");
                v.imgIds = new ArrayList<>();
                for (JsonElement e : req.getAsJsonArray("imgIds")) {
                    v.imgIds.add(e.getAsString());
                }
                c.isVisit = true;
                c.visitNum++;
                c.lastVisitTime = v.visitTime;
                c.department = v.department;
                c.linkmanPhone = v.linkmanPhone;
                c.isPotential = v.isPotential;
                if (!str(req, "dealFlag").isEmpty()) {
                    c.status = str(req, "dealFlag");
                }
                v.status = c.status;
                state.visits.add(v);
                JsonObject data = new JsonObject();
                data.addProperty("visitId", v.visitId);
                return answer(OK, "提交成功", data);
            }
            case "visit/detail": {
                Visit v = null;
                for (Visit each : state.visits) {
                    if (each.visitId.equals(str(req, "visitId"))) {
                        v = each;
                        break;
                    }
                }
                if (v == null) {
                    return answer(FAIL, "拜访记录不存在", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("visitTime", v.visitTime);
                data.addProperty("customerName", customer(v.customerId).customerName);
                data.addProperty("msg", v.message);
                data.addProperty("department", v.department);
                data.addProperty("linkmanPhone", v.linkmanPhone);
                data.addProperty("isPotential", v.isPotential);
                data.addProperty("status", v.status);
                data.add("imgs", imgs(v));
                return answer(OK, "", data);
            }
            case "visit/list": {
                // Newest first; of two at the same second, the later stored comes first.
                List<Visit> visits = new ArrayList<>(state.visits);
                Collections.reverse(visits);
                Collections.sort(visits, new Comparator<Visit>() {
                    @Override
                    public int compare(Visit a, Visit b) {
                        return b.visitTime.compareTo(a.visitTime);
                    }
                });
                boolean mine = "2".equals(str(req, "type"));
                JsonArray list = new JsonArray();
                for (Visit v : visits) {
                    if (mine && !v.userPhone.equals(user.phone)) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("visitId", v.visitId);
                    row.addProperty("userName", user(v.userPhone).userName);
                    row.addProperty("userPhone", v.userPhone);
                    row.addProperty("customerName", customer(v.customerId).customerName);
                    row.addProperty("message", v.message);
                    row.add("imgs", imgs(v));
                    row.addProperty("visitTime", v.visitTime);
                    list.add(row);
                }
                return answer(OK, "", list);
            }
            case "visit/correct": {
                Customer c = customer(str(req, "customerId"));
                if (c == null) {
                    return answer(FAIL, "客户不存在", null);
                }
                c.latitude = String.valueOf(Double.parseDouble(str(req, "lat")));
                c.longitude = String.valueOf(Double.parseDouble(str(req, "lon")));
                return answer(OK, "纠正成功", null);
            }
            case "personalCenter/changePwd":
                if (!user.password.equals(str(req, "oldPwd"))) {
                    return answer(FAIL, "原密码错误", null);
                }
                user.password = str(req, "newPwd");
                return answer(OK, "修改成功", null);
            default:
                return answer(FAIL, "接口不存在: " + path, null);
        }
    }

    /** Checks phone and password; a new token replaces the user's earlier one. */
    private JsonObject login(JsonObject req) {
        User user = user(str(req, "phone"));
        if (user == null || !user.password.equals(str(req, "password"))) {
            return answer(FAIL, "手机号或密码错误", null);
        }
        tokens.values().remove(user);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("userName", user.userName);
        data.addProperty("phone", user.phone);
        data.addProperty("token", token);
        return answer(OK, "登录成功", data);
    }

    private JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("msg", msg);
        a.add("data", data);
        return a;
    }

    /** The customer's fields plus dist and unit: under 1000 m whole metres, else km to one decimal; blank when unknown. */
    private JsonObject customerRow(Customer c, Double metres) {
        JsonObject row = gson.toJsonTree(c).getAsJsonObject();
        boolean km = metres != null && metres >= 1000;
        row.addProperty("dist", metres == null ? "" : km ? String.format(Locale.US, "%.1f", metres / 1000)
                : String.valueOf(Math.round(metres)));
        row.addProperty("unit", metres == null ? "" : km ? "km" : "m");
        return row;
    }

    private JsonArray imgs(Visit v) {
        JsonArray list = new JsonArray();
        for (String id : v.imgIds) {
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + id + ".jpg");
            list.add(img);
        }
        return list;
    }

    /** Great-circle distance in metres from (lat, lon) to the customer. */
    private static double distance(Customer c, double lat, double lon) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(c.latitude));
        double dLat = la2 - la1, dLon = Math.toRadians(Double.parseDouble(c.longitude) - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Customer customer(String id) {
        for (Customer c : state.customers) {
            if (c.customerId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private User user(String phone) {
        for (User u : state.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

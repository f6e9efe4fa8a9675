package com.obdavex.keqin.internet;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdavex.keqin.App;
import com.obdavex.keqin.R;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.UserManager;
import com.obdavex.keqin.view.activity.LoginActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a map as JSON to base_url + path, with the user's token, and answers on the main thread.
 * The server answers {"code", "msg", "data"}: code 200 is success, 401 an unknown token.
 */
public class OkHttps {
    private static final int CODE_OK = 200;
    private static final int CODE_TOKEN = 401;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void put(String path, Map<String, String> map, OnNetCallBack callBack) {
        post(path, new Gson().toJson(map), callBack);
    }

    public void puts(String path, Map<String, Object> map, OnNetCallBack callBack) {
        post(path, new Gson().toJson(map), callBack);
    }

    private void post(String path, String json, final OnNetCallBack callBack) {
        Request.Builder builder = new Request.Builder()
                .url(App.getInstance().getString(R.string.base_url) + path)
                .post(RequestBody.create(JSON, json));
        if (UserManager.isLoggedIn()) {
            builder.header("token", UserManager.getUser().getData().getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                final int code;
                final String msg;
                try {
                    body = response.body().string();
                    JsonObject result = new Gson().fromJson(body, JsonObject.class);
                    code = result.get("code").getAsInt();
                    msg = result.get("msg").getAsString();
                } catch (Exception e) {
                    fail(e.getMessage(), callBack);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == CODE_OK) {
                            callBack.succeed(body);
                        } else if (code == CODE_TOKEN) {
                            // The stored user is dropped and the login screen opened.
                            UserManager.setUser(null);
                            App.getInstance().startActivity(new Intent(App.getInstance(), LoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            callBack.gologin();
                        } else {
                            AppUtils.toast(msg);
                            callBack.error(msg);
                        }
                    }
                });
            }
        });
    }

    private void fail(final String message, final OnNetCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.toast("网络连接失败");
                callBack.failed(message);
            }
        });
    }

    public interface OnNetCallBack {
        /** Success; json is the whole answer. */
        void succeed(String json);

        /** The server refused; msg is its message, already shown as a toast. */
        void error(String msg);

        /** No answer or an unreadable one; a toast has been shown. */
        void failed(String msg);

        /** The token was unknown; the user is cleared and the login screen opened. */
        void gologin();
    }
}

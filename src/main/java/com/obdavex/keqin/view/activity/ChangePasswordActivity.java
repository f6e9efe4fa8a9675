/*
 * Password change screen. A button click reads both fields and stops with a toast if either is
 * empty. Otherwise it sends the new and old passwords through ApiModel.changePws to
 * "personalCenter/changePwd" with OkHttps.put. On success it shows a toast, clears the stored user
 * and opens LoginActivity. The other callbacks do nothing.
 */
package com.obdavex.keqin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.UserManager;

import java.util.Map;

public class ChangePasswordActivity extends TitleBarActivity {


    @BindView(R.id.changepassword_old)
    EditText oldPassword;
    @BindView(R.id.changepassword_new)
    EditText newPassword;
    @BindView(R.id.changepassword_change)
    Button changeButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        setTitle("修改密码");
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        String oldPaw = oldPassword.getText().toString();
        String newPaw = newPassword.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a password made of spaces
        // passes. The old password is checked first, so with both fields empty only "请输入原密码"
        // appears.
        if (TextUtils.isEmpty(oldPaw)) {
            AppUtils.toast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPaw)) {
            AppUtils.toast("请输入新密码");
            return;
        }

        // changePws takes the new password first, then the old one.
        Map<String, String> maps = ApiModel.changePws(newPaw,oldPaw);
        new OkHttps().put("personalCenter/changePwd", maps, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String json) {
                AppUtils.toast("修改成功!");
                // The stored user is cleared before LoginActivity starts, so the next login begins
                // with no user set.
                UserManager.setUser(null);
                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void gologin() {

            }
        });
    }
}

/*
 * Runs the login screen. When the stored privacy flag read through SPUtils is false, permission
 * checks wait for the privacy dialog's callback. Otherwise they start at once. Once the OS is
 * below API 23 or location and storage are granted, runApp opens MainActivity for a logged-in user
 * or binds the login button. checkPhone needs both fields filled, a valid number and the ticked
 * agreement box before login sends a PUT to "login". The reply is parsed with Gson into a
 * LoginUserBean and stored in UserManager, then MainActivity opens. Back finishes the screen and
 * brings up the home screen.
 */
package com.obdavex.keqin.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdavex.keqin.MainActivity;
import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.LoginUserBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.DialogUtils;
import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.utils.UserManager;
import com.google.gson.Gson;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.registphone_xieyi)
    TextView xieyiText;
    @BindView(R.id.registphone_yinsi)
    TextView yinsiText;
    @BindView(R.id.login_login)
    Button login;
    @BindView(R.id.login_username)
    EditText username;
    @BindView(R.id.login_password)
    EditText password;
    @BindView(R.id.check_iv_ll)
    LinearLayout check_iv_ll;
    @BindView(R.id.check_iv)
    ImageView check_iv;

    /**
     * State of the agreement checkbox. It starts false on each new screen, and checkPhone refuses
     * to log in until it is true.
     */
    boolean isYsFlag = false;
    /**
     * Used for the first request and for any repeat request made in onRequestPermissionsResult.
     */
    private static final int WRITE_COARSE_WITER_REQUEST_CODE = 0x03;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The default false means the dialog shows when no value is stored.
        if (!SPUtils.getBoolean(this, "address", "yinsidialog", false)) {
            DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.showYinSiDialog(this, new DialogUtils.OnPermissionListener() {
                @Override
                public void onPermission() {
                    initPermission();
                }
            });

        } else {
            initPermission();
        }

        // runApp may set a listener with the same action, which replaces this one.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPhone();
            }
        });
        xieyiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebViewActivity with the page address and its title as extras.
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("webview_url", "https://app.example/terms/xieyi.html").putExtra("webview_name", "用户服务协议"));
            }
        });

        yinsiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("webview_url", "https://app.example/terms/ysxieyi.html").putExtra("webview_name", "隐私政策"));
            }
        });

        check_iv_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is chosen from the old state before the flip. Example: false shows
                // check_true, then the flag becomes true.
                if (isYsFlag) {
                    check_iv.setImageResource(R.mipmap.check_false);
                } else {
                    check_iv.setImageResource(R.mipmap.check_true);
                }
                isYsFlag = !isYsFlag;
            }
        });
    }


    /**
     * android 6.0 以上需要动态申请权限
     */
    private void initPermission() {
        // Below API 23 no runtime request is made.
        if (Build.VERSION.SDK_INT < 23) {
            runApp();
            return;
        }

        // If either permission is missing, both are requested together, and the answer comes to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请定位和存储权限
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_COARSE_WITER_REQUEST_CODE);
        } else {
            runApp();
        }
    }

    /**
     * 已登录则进入主页，否则绑定登录按钮
     */
    private void runApp() {
        if (UserManager.isLoggedIn()) {
            // This screen is not finished, so it stays beneath MainActivity.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPhone();
                }
            });
        }

    }

    /**
     * Results with any other request code are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only storage is checked again. Storage is requested again with the same code until it is
        // granted or denied for good (no rationale left to show, so no prompt would come), and the
        // location result alone does not block runApp.
        if (requestCode == WRITE_COARSE_WITER_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_COARSE_WITER_REQUEST_CODE);
                return;
            } else {
                runApp();
            }
        }

    }

    /**
     * super finishes this screen first. The HOME intent with a new-task flag then shows the
     * launcher.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    private void checkPhone() {
        String phone = username.getText().toString();
        String pwd = password.getText().toString();

        // Either field empty shows a toast and stops.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            AppUtils.toast("请输入手机号或密码！");
            return;
        } else {
            // A number that fails isMobileNO ends the method with no message.
            if (AppUtils.isMobileNO(phone)) {
                // The agreement is checked only after the number passes, so its toast appears only
                // for a valid number.
                if (!isYsFlag) {
                    AppUtils.toast("请阅读并同意《用户服务协议》和《隐私政策》");
                    return;
                } else {
                    login(phone, pwd);
                }
            }
        }
    }

    private void login(String phone, String pwd) {
        Map<String, String> loginMap = ApiModel.login(phone, pwd);
        new OkHttps().put("login", loginMap, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String result) {
                // The user is stored before MainActivity starts, so that screen can read it from
                // UserManager.
                LoginUserBean loginUserBean = new Gson().fromJson(result, LoginUserBean.class);
                UserManager.setUser(loginUserBean);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }

            // This and the next two callbacks do nothing, so a failed login leaves the screen as
            // it is with no message.
            @Override
            public void error(String msg) {

            }

            @Override
            public void failed(String title) {

            }

            @Override
            public void gologin() {

            }
        });
    }

}

package com.obdavex.keqin.view.activity;

import android.view.View;
import android.widget.TextView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;

/**
 * Screen with the title bar of include_titlebar. Its right image (bound by
 * TitleBarActivity_ViewBinding) closes the screen.
 */
public class TitleBarActivity extends BaseActivity {
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
    }

    public void right(View view) {
        finish();
    }
}

package com.obdavex.keqin.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen. setContentView binds the @BindView fields before it returns.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}

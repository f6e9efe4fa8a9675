/*
 * Shows a titled screen whose body is a StateFragment, created with a "callstatetype" argument of
 * "2" and added into the mycallstate_fragment container. The arguments are attached before the
 * transaction is committed, so the fragment has them from its first lifecycle call.
 */
package com.obdavex.keqin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obdavex.keqin.R;
import com.obdavex.keqin.view.fragment.StateFragment;

public class MyCallStateActivity extends TitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycallstate);
        setTitle("我的拜访");
        StateFragment fragment = new StateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("callstatetype","2");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.mycallstate_fragment, fragment).commit();
    }
}

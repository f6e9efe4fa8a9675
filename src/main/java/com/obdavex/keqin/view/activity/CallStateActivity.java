/*
 * Screen of visit activity with two tabs over a ViewPager. init builds two StateFragment pages
 * that differ only in their "callstatetype" argument, then wraps them with their titles in
 * MyViewPageAdapter and links the TabLayout to the pager.
 */
package com.obdavex.keqin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseFragment;
import com.obdavex.keqin.view.adapter.MyViewPageAdapter;
import com.obdavex.keqin.view.fragment.StateFragment;

import java.util.ArrayList;
import java.util.List;

public class CallStateActivity extends TitleBarActivity {


    @BindView(R.id.callstate_tab)
    TabLayout tabLayout;
    @BindView(R.id.callstate_viewpager)
    ViewPager viewPager;
    private List<BaseFragment> mFragments;
    private List<String> titleDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callstate);
        setTitle("拜访动态");
        init();
    }

    /**
     * titleDatas and mFragments are parallel lists: index 0 is "全部" with type "1" and index 1 is
     * "我的" with type "2". Reordering one list needs the same change in the other.
     */
    private void init() {
        titleDatas.add("全部");
        titleDatas.add("我的");
        mFragments = new ArrayList<>();
        StateFragment allFragment = new StateFragment();
        StateFragment mineFragment = new StateFragment();
        // Each fragment gets its own Bundle, so the two type values stay apart.
        Bundle bundle =new Bundle();
        bundle.putString("callstatetype", "1");  //区分不同界面
        allFragment.setArguments(bundle);
        Bundle bundle1 =new Bundle();
        bundle1.putString("callstatetype", "2");  //区分不同界面
        mineFragment.setArguments(bundle1);
        mFragments.add(allFragment);
        mFragments.add(mineFragment);
        MyViewPageAdapter pagerAdapter = new MyViewPageAdapter(getSupportFragmentManager(), mFragments,titleDatas);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first, so the tabs are built from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Pages through the image beans passed in the intent. initData reads the start index and list,
 * fills the counter texts, gives the list to MyImageAdapter and jumps to the start page. A page
 * listener then keeps the one-based position text matching the page on screen.
 */
package com.obdavex.keqin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.CallstateBean;
import com.obdavex.keqin.view.adapter.MyImageAdapter;

import java.util.List;

/**
 * Pages through the image beans passed in DATALIST and opens at index CURRENTPOSITION.
 */
public class ImageViewPgerActivity extends BaseActivity {
    @BindView(R.id.image_position)
    TextView positionTextView;
    @BindView(R.id.image_all)
    TextView allTextView;
    @BindView(R.id.image_viewpager)
    ViewPager viewPager;
    /**
     * Intent extra keys that callers must use for the start index and the serializable image list.
     */
    public static final String CURRENTPOSITION = "currentposition";
    public static final String DATALIST = "datalist";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewpager);
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Without the extra the viewer opens on the first image.
        int currentPosition = intent.getIntExtra(CURRENTPOSITION, 0);
        List<CallstateBean.DataBean.ImgsBean> stringList = (List<CallstateBean.DataBean.ImgsBean>) intent.getSerializableExtra(DATALIST);
        // Index to one-based text, e.g. index 2 shows "3".
        positionTextView.setText((currentPosition + 1) + "");
        // The total is the list size, e.g. 5 images show "5".
        allTextView.setText(stringList.size() + "");
        MyImageAdapter myImageAdapter = new MyImageAdapter(stringList,this);
        viewPager.setAdapter(myImageAdapter);
        // False jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Same one-based conversion, so swiping to index 0 shows "1".
                positionTextView.setText((position + 1) + "");
            }
        });

    }
}

/*
 * Supplies the pages of a ViewPager that shows a list of images full screen. For each page it
 * creates an ImageView, loads the page's URL into it, adds it to the container and returns it as
 * the page key. destroyItem removes that same view. Tapping any page finishes the host activity.
 * The page count is zero when the list is null.
 */
package com.obdavex.keqin.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.bean.CallstateBean;
import com.obdavex.keqin.utils.image.GlideUtils;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {

    /**
     * Holds the caller's list reference, which the constructor assigns directly without copying.
     */
    private List<CallstateBean.DataBean.ImgsBean> imageUrls;
    private AppCompatActivity activity;

    public MyImageAdapter(List<CallstateBean.DataBean.ImgsBean> imageUrls,
                          AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so a page matches its key only
        // when both are the same object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale. After notifyDataSetChanged the pager
        // destroys each page and builds it again from the current list.
        return POSITION_NONE;// 可更新(刷新)
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // ViewPager only asks for positions below getCount, so a null list, which counts as zero
        // pages, never reaches this lookup.
        String url = imageUrls.get(position).getImgUrl();
        // 这个imageView是返回值
        ImageView imageView = new ImageView(activity);
        GlideUtils.glideLoader(activity, url, R.mipmap.icon_callstate_image, R.mipmap.icon_callstate_image
                , imageView, 1, 0);
        // 这个视图，是添加ViewPager界面
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             activity.finish();
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses the addView call in instantiateItem, using the view that was returned there as
        // the key.
        container.removeView((View) object);
    }
}

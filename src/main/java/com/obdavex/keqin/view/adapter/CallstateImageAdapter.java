/*
 * Shows one visit record's photos as thumbnails in the strip that CallstateAdapter builds for each
 * row. onBindData loads every thumbnail from its URL through GlideUtils. Tapping a thumbnail
 * starts ImageViewPgerActivity, passing the tapped index as "currentposition" and this adapter's
 * whole image list as "datalist".
 */
package com.obdavex.keqin.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseAdapter;
import com.obdavex.keqin.bean.CallstateBean;
import com.obdavex.keqin.utils.image.GlideUtils;
import com.obdavex.keqin.view.activity.ImageViewPgerActivity;

import java.io.Serializable;

//拜访动态内图片
public class CallstateImageAdapter extends BaseAdapter<CallstateBean.DataBean.ImgsBean, CallstateImageAdapter.InflateViewHolder> {
    private OnItemClickListner onItemClickListner;

    public CallstateImageAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    protected InflateViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new InflateViewHolder(view);
    }

    @Override
    protected void onBindData(InflateViewHolder holder, CallstateBean.DataBean.ImgsBean bean, final int position) {
        // The same mipmap icon fills both drawable arguments of glideLoader, next to the URL and
        // the target view.
        GlideUtils.glideLoader(context, bean.getImgUrl(), R.mipmap.icon_callstate_image, R.mipmap.icon_callstate_image
                , holder.imageView, 1, 1);
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is final, so each click reports the index that was bound to it. The
                    // cast needs getData() to return a Serializable list such as ArrayList, or it
                    // throws ClassCastException. Each ImgsBean element also has to be serializable
                    // for the extra to be written.
                    context.startActivity(new Intent(context, ImageViewPgerActivity.class)
                            .putExtra("currentposition", position).putExtra("datalist", (Serializable) getData()));
                }
            });
        }

    }

    @Override
    protected int itemViewId(int viewType) {
        return R.layout.inflate_callstate_image;
    }

    /**
     * Holds the single thumbnail view that is looked up from the item layout.
     */
    public class InflateViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView imageView;

        public InflateViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.inflate_callstate_image_details);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(int position);
    }
}

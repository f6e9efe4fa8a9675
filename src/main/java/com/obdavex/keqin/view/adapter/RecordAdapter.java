/*
 * Shows a row of images where the last cell behaves differently from the others. Every cell except
 * the last always shows its remove badge and ignores taps on the image. The last cell either shows
 * the badge with an inert image or hides the badge and reports image taps, depending on
 * setShowDelete. Remove-badge taps report onItemDeleteClick with the bound position. Each bean's
 * name is passed to GlideUtils as the image source, with icon_add as the drawable.
 */
package com.obdavex.keqin.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseAdapter;
import com.obdavex.keqin.base.BaseRowsBean;
import com.obdavex.keqin.utils.image.GlideUtils;

public class RecordAdapter extends BaseAdapter<BaseRowsBean, RecordAdapter.InflateViewHolder> {
    private OnItemClickListner onItemClickListner;
    /**
     * false by default, so the last cell starts with its badge hidden and its image forwarding
     * taps.
     */
    private boolean isShow = false;

    public RecordAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Only stores the flag. Rows already on screen change only after they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setShowDelete(boolean show) {
        isShow = show;
    }

    @Override
    protected InflateViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new InflateViewHolder(view);
    }

    @Override
    protected void onBindData(InflateViewHolder holder, BaseRowsBean bean, final int position) {
        // With four items, positions 0 to 2 take the else branch and position 3 matches here.
        if (position + 1 == getData().size()) {
            if (isShow) {//显示
                holder.removeImageView.setVisibility(View.VISIBLE);
                // The empty listener still replaces the one a recycled view may carry from an
                // earlier bind, so a view that used to be the last cell stops reporting taps.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                holder.removeImageView.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is fixed at bind time, so items inserted without a rebind make
                        // this report a stale index.
                        onItemClickListner.onItemClick(position);
                    }
                });
            }
        } else {
            holder.removeImageView.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        GlideUtils.glideLoader(context, bean.getName(), R.mipmap.icon_add, R.mipmap.icon_add
                , holder.imageView, 1, 0);
        // Set in every branch. When the badge is GONE it gets no taps, so only visible badges
        // report deletes.
        holder.removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemDeleteClick(position);
            }
        });
    }

    @Override
    protected int itemViewId(int viewType) {
        return R.layout.inflate_record;
    }

    public class InflateViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView removeImageView, imageView;

        public InflateViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.inflate_record_image);
            removeImageView = view.findViewById(R.id.inflate_record_remove);
        }
    }

    /**
     * Two callbacks: onItemClick for the last cell's image tap when delete mode is off, and
     * onItemDeleteClick for any remove-badge tap.
     */
    public interface OnItemClickListner {
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }
}

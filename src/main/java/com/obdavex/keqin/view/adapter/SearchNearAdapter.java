/*
 * Lists nearby places by name and address. The entry whose position equals clickPosition is drawn
 * in a highlight colour and every other entry in the default colour. A tap reports both the item
 * and its position. The highlight moves only when the caller calls setClickPosition and then
 * rebinds the rows.
 */
package com.obdavex.keqin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseAdapter;
import com.obdavex.keqin.bean.SearchNearBean;

public class SearchNearAdapter extends BaseAdapter<SearchNearBean, SearchNearAdapter.InflateViewHolder> {
    private OnItemClickListner onItemClickListner;
    /**
     * -1 never equals a real position, so nothing is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;

    public SearchNearAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Only stores the index. Rows are recoloured when they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    protected InflateViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new InflateViewHolder(view);
    }

    @Override
    protected void onBindData(InflateViewHolder holder, final SearchNearBean item, final int position) {
        holder.name.setText(item.getName());
        holder.address.setText(item.getAddress());
        // Both branches set both colours, so a recycled view that was highlighted before does not
        // stay highlighted.
        if (clickPosition == position) {
            holder.name.setTextColor(Color.parseColor("#FF8018"));
            holder.address.setTextColor(Color.parseColor("#FF8018"));
        } else {
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.address.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item and position are final, so the listener receives exactly what was bound to
                // this row at the time.
                onItemClickListner.onItemClick(item, position);
            }
        });
    }

    @Override
    protected int itemViewId(int viewType) {
        return R.layout.inflate_searchnear;
    }

    public class InflateViewHolder extends BaseAdapter.BaseViewHolder {
        TextView name, address;

        public InflateViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.inflate_searchnear_name);
            address = view.findViewById(R.id.inflate_searchnear_address);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(SearchNearBean item, int position);
    }
}

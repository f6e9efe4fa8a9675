/*
 * Binds customer search results to rows. Each row shows the name, visit count, last visit time,
 * warehouse address and distance with its unit. A button's background and label are both chosen
 * from isIsVisit. Tapping a row passes the whole DataBean to the listener. The divider view is
 * hidden only on the last row.
 */
package com.obdavex.keqin.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseAdapter;
import com.obdavex.keqin.bean.SearchBean;

public class SearchAdapter extends BaseAdapter<SearchBean.DataBean, SearchAdapter.InflateViewHolder> {
    private OnItemClickListner onItemClickListner;

    public SearchAdapter(Context context) {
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
    protected void onBindData(InflateViewHolder holder, final SearchBean.DataBean item, int position) {
        holder.name.setText(item.getCustomerName());
        // Appending "" turns the count into text. Passing an int straight to setText would pick
        // TextView.setText(int), which treats the number as a string resource id.
        holder.number.setText(item.getVisitNum() + "");
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case shows
        // "-".
        holder.time.setText(TextUtils.isEmpty(item.getLastVisitTime()) ? "-" : item.getLastVisitTime());
        holder.address.setText(item.getWarehouseAddress());
        holder.dis.setText(item.getDist() + item.getUnit());
        // Background and label are read from the same flag, so they always agree. Both are set on
        // every bind because rows are recycled.
        holder.type.setBackgroundResource(item.isIsVisit() ? R.drawable.yibaifang : R.drawable.weibaifang);
        holder.type.setText(item.isIsVisit() ? "已拜访" : "未拜访");
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListner.onItemClick(item);
                }
            });
        }
        // With five results only position 4 goes INVISIBLE, which keeps its space in the layout.
        // The else branch restores views that were recycled from an earlier last row.
        if (position == getData().size() - 1) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int itemViewId(int viewType) {
        return R.layout.inflate_search;
    }

    public class InflateViewHolder extends BaseAdapter.BaseViewHolder {
        TextView name, number, time, address, dis;
        Button type;
        /**
         * The divider field shares its name with the constructor parameter, which is why the
         * lookup below has to assign through this.view.
         */
        View view;

        public InflateViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.inflate_search_name);
            number = view.findViewById(R.id.inflate_search_baifang_number);
            time = view.findViewById(R.id.inflate_search_baifang_time);
            type = view.findViewById(R.id.inflate_search_baifang_type);
            address = view.findViewById(R.id.inflate_search_baifang_address);
            dis = view.findViewById(R.id.inflate_search_baifang_dis);
            this.view = view.findViewById(R.id.inflate_search_baifang_view);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(SearchBean.DataBean item);
    }
}

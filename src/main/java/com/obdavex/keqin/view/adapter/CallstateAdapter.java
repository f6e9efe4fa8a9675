/*
 * Binds visit records to list rows. Each row shows the user name and phone, the customer name, the
 * message, a photo count, the visit time and a horizontal strip of that record's photos.
 * onBindData gives every row a new CallstateImageAdapter, loads it with the record's image list
 * and registers this adapter as its listener. Tapping the row itself sends the record's visit id,
 * not its position, to the listener stored by setOnItemClickListner. That listener is dereferenced
 * on every row tap, so it has to be set before rows can be tapped.
 */
package com.obdavex.keqin.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseAdapter;
import com.obdavex.keqin.bean.CallstateBean;

//拜访动态
public class CallstateAdapter extends BaseAdapter<CallstateBean.DataBean, CallstateAdapter.InflateViewHolder> implements CallstateImageAdapter.OnItemClickListner {
    private OnItemClickListner onItemClickListner;

    public CallstateAdapter(Context context) {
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
    protected void onBindData(InflateViewHolder holder, final CallstateBean.DataBean item, int position) {
        holder.nickname.setText(item.getUserName());
        holder.phone.setText(item.getUserPhone());
        holder.computername.setText(item.getCustomerName());
        holder.content.setText(item.getMessage());
        // The count comes from the size of the image list, so a record with three images reads
        // "共3张照片".
        holder.image_number.setText("共" + item.getImgs().size() + "张照片");
        holder.time.setText(item.getVisitTime());
        // A new image adapter is built on every bind, so a recycled row never keeps the photo list
        // of the record it showed before. The layout manager is replaced on every bind for the
        // same reason.
        CallstateImageAdapter callstateImageAdapter = new CallstateImageAdapter(context);
        callstateImageAdapter.setData(item.getImgs());
        callstateImageAdapter.setOnItemClickListner(this);
        // A horizontal layout that is not reversed lets the photos scroll sideways inside the
        // vertically scrolling list.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(callstateImageAdapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is final, so the handler keeps the record that was bound when it was
                // created and reports that record's visit id.
                onItemClickListner.onItemClick(item.getVisitId());
            }
        });
    }

    @Override
    protected int itemViewId(int viewType) {
        return R.layout.inflate_callstate;
    }

    /**
     * Satisfies CallstateImageAdapter.OnItemClickListner, which is what lets this adapter be
     * passed to each nested image adapter.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Finds the row's seven views once, when the holder is created, so binding only has to set
     * their values.
     */
    public class InflateViewHolder extends BaseAdapter.BaseViewHolder {
        TextView nickname;
        TextView phone;
        TextView computername;
        TextView content;
        TextView image_number;
        TextView time;
        RecyclerView recyclerView;

        public InflateViewHolder(View view) {
            super(view);
            nickname = view.findViewById(R.id.inflate_callstate_nickname);
            phone = view.findViewById(R.id.inflate_callstate_phone);
            computername = view.findViewById(R.id.inflate_callstate_computername);
            content = view.findViewById(R.id.inflate_callstate_content);
            image_number = view.findViewById(R.id.inflate_callstate_image_number);
            time = view.findViewById(R.id.inflate_callstate_time);
            recyclerView = view.findViewById(R.id.inflate_callstate_image);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(String visitId);
    }
}

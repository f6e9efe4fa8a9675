/*
 * Adapter for a RecyclerView backed by a list. getItemCount reads the list's size.
 * onCreateViewHolder inflates the layout the subclass names for the view type and lets the
 * subclass wrap it in a holder. onBindViewHolder hands the item at that position to onBindData.
 * setData only swaps the reference and makes no notify call, so whoever changes the data must tell
 * the RecyclerView.
 */
package com.obdavex.keqin.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list. Subclasses name the item layout, build the holder and bind
 * one item. The list given to setData is kept as is, not copied.
 */
public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private List<T> data;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout's size parameters resolve against it.
        View view = LayoutInflater.from(context).inflate(itemViewId(viewType), parent, false);
        return createViewHolder(parent, view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // There is no null check here: this only runs for positions below getItemCount, which is 0
        // while the list is null.
        onBindData(holder, data.get(position), position);
    }

    protected abstract int itemViewId(int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View view, int viewType);

    protected abstract void onBindData(VH holder, T item, int position);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}

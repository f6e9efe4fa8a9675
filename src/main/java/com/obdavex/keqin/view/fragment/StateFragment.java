/*
 * Builds the visit list screen. onCreateView inflates the layout, gives the RecyclerView a
 * vertical layout manager and requests the list for the type read from the arguments. The answer
 * is parsed in succeed into a CallstateBean, and a new CallstateAdapter is attached with this
 * fragment as its click listener, so a row click comes back to onItemClick.
 */
package com.obdavex.keqin.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseFragment;
import com.obdavex.keqin.bean.CallstateBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.view.activity.CallDetailsActivity;
import com.obdavex.keqin.view.adapter.CallstateAdapter;
import com.google.gson.Gson;

/**
 * Visit feed. The argument "callstatetype" picks whose visits: "1" everyone's, "2" the user's own.
 * A row opens CallDetailsActivity with the visit id.
 */
public class StateFragment extends BaseFragment implements CallstateAdapter.OnItemClickListner {
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state, container, false);
        recyclerView = view.findViewById(R.id.state_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fragment must be created with arguments holding the key "callstatetype".
        loadData(getArguments().getString("callstatetype"));
        return view;
    }

    private void loadData(String type) {
        // Sent as a PUT to "visit/list" with the body from ApiModel.visitList. Only succeed
        // changes the screen; after error, failed or gologin the list keeps whatever adapter it
        // already had.
        new OkHttps().put("visit/list", ApiModel.visitList(type), new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String s) {
                CallstateBean bean = new Gson().fromJson(s, CallstateBean.class);
                // Each answer installs a fresh adapter rather than updating an existing one.
                CallstateAdapter adapter = new CallstateAdapter(recyclerView.getContext());
                adapter.setData(bean.getData());
                adapter.setOnItemClickListner(StateFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void error(String s) {

            }

            @Override
            public void failed(String s) {

            }

            @Override
            public void gologin() {

            }
        });
    }

    @Override
    public void onItemClick(String visitId) {
        startActivity(new Intent(getActivity(), CallDetailsActivity.class).putExtra("callstateid", visitId));
    }
}

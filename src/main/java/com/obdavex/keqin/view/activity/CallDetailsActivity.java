/*
 * Screen that shows one visit's details. onCreate sets the layout and title, then init reads the
 * "callstateid" extra, builds parameters with ApiModel.dynamicDetails and sends them to
 * "visit/detail" through OkHttps.put. On success the reply is parsed with Gson into DetailsBean.
 * When it carries data, showDataView fills the text views, picks the status labels and loads the
 * image list. The error, failed and gologin callbacks do nothing, so those outcomes leave the
 * screen as laid out.
 */
package com.obdavex.keqin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.bean.DetailsBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.view.adapter.CallstateImageAdapter;
import com.google.gson.Gson;

import java.util.Map;

public class CallDetailsActivity extends TitleBarActivity implements CallstateImageAdapter.OnItemClickListner {


    @BindView(R.id.calldetails_time)
    TextView detailsTime;
    @BindView(R.id.calldetails_computer)
    TextView detailsComputer;
    @BindView(R.id.calldetails_content)
    TextView detailsContent;
    @BindView(R.id.calldetails_department)
    TextView detailsDepartment;
    @BindView(R.id.calldetails_phone)
    TextView detailsPhone;
    @BindView(R.id.calldetails_state_type)
    TextView stateType;
    @BindView(R.id.calldetails_state)
    TextView state;
    @BindView(R.id.calldetails_recycleview)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init runs, because init's callback writes into views from this
        // layout.
        setContentView(R.layout.activity_calldetails);
        setTitle("拜访详情");
        init();
    }

    private void init() {
        String calldetailsid = getIntent().getStringExtra("callstateid");
        Map<String, String> maps = ApiModel.dynamicDetails(calldetailsid);
        new OkHttps().put("visit/detail", maps, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String json) {
                Gson gson = new Gson();
                DetailsBean detailsBean = gson.fromJson(json, DetailsBean.class);
                // A reply with no data object leaves every field at its layout default.
                if (detailsBean.getData() != null) {
                    showDataView(detailsBean.getData());
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void gologin() {

            }
        });
    }

    private void showDataView(DetailsBean.DataBean bean) {
        detailsTime.setText(bean.getVisitTime());
        detailsComputer.setText(bean.getCustomerName());
        detailsContent.setText(bean.getMsg());
        detailsDepartment.setText(bean.getDepartment());
        detailsPhone.setText(bean.getLinkmanPhone());
        String isPotential = bean.getIsPotential();
        String status = bean.getStatus();
        // Only a non-empty isPotential other than "1" counts as an intended customer. An empty
        // value or "1" shows "是否意向客户" with "否", and status is not read. For example, isPotential
        // "0" with status "2" gives "拜访状态:" and "成交", while isPotential "0" with status "" gives
        // "跟踪".
        if (!TextUtils.isEmpty(isPotential) && !"1".equals(isPotential)) {
            stateType.setText("拜访状态:");
            //状态为空或1时显示跟踪，否则显示成交
            if (!TextUtils.isEmpty(status) && !"1".equals(status)) {
                state.setText("成交");
            } else {
                state.setText("跟踪");
            }
        } else {
            stateType.setText("是否意向客户");
            state.setText("否");
        }

        // A new adapter is built each time data arrives. This activity receives its item clicks,
        // which onItemClick leaves unhandled.
        CallstateImageAdapter adapter = new CallstateImageAdapter(this);
        adapter.setData(bean.getImgs());
        adapter.setOnItemClickListner(this);
        // Images scroll sideways in normal, not reversed, order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {

    }
}

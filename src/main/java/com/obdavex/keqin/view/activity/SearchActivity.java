/*
 * Searches customers by name and returns the chosen one to the caller. Past picks are kept in
 * SharedPreferences as one string, with the word "search" after each name. initHistory splits that
 * string into clickable tags in a FlowLayout. Each text change, tag click or keyboard search calls
 * loadData, which posts to "visit/search" and fills a RecyclerView inside the result scroll view.
 * Picking a result appends its name to the stored history and finishes with REPONSESEARCHCODE and
 * the customer's id, coordinates and name.
 */
package com.obdavex.keqin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.SearchBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.view.adapter.SearchAdapter;
import com.obdavex.keqin.view.widget.FlowLayout;
import com.obdavex.keqin.view.widget.ObservableScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnItemClickListner {
    @BindView(R.id.search_cansel)
    Button cansel;
    @BindView(R.id.search_delete)
    Button delete;
    @BindView(R.id.search_flow)
    FlowLayout flowLayout;
    @BindView(R.id.search_edittext)
    EditText editText;
    @BindView(R.id.search_flow_linear)
    LinearLayout flowLinear;
    @BindView(R.id.search_result)
    ObservableScrollView observableScrollView;
    @BindView(R.id.search_recycleview)
    RecyclerView recyclerView;
    /**
     * History names parsed from SharedPreferences in initHistory, in stored order with empty
     * pieces left out.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Result code that tells the caller the intent carries search_id, search_lat, search_lon and
     * search_name.
     */
    public static final int REPONSESEARCHCODE = 1912;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    private void init() {
        initHistory();
        initListener();
    }

    private void initListener() {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing an empty string makes the next initHistory treat the history as absent.
                // The tags already on screen are removed here directly.
                SPUtils.saveString(SearchActivity.this, "search_key", "search", "");
                flowLayout.removeAllViews();
            }
        });
        cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends a search request. Empty text only hides the result panel, shows
                // the history again if there is any, and sends nothing.
                String text = editText.getText().toString();
                if(TextUtils.isEmpty(text)){
                    observableScrollView.setVisibility(View.GONE);
                    if (flowLayout.getChildCount() > 0) {
                        flowLinear.setVisibility(View.VISIBLE);
                    }
                }else{
                    loadData(text,false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action searches with isClickSearch true, so an empty
                // result shows a toast naming the text. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = editText.getText().toString();
                    loadData(text,true);
                }
                return false;
            }});
    }
    /**
     * isClickSearch only decides whether an empty result shows a toast; typing searches quietly.
     */
    private void loadData(final String computerName,final boolean isClickSearch){
        Map<String,String> parma = ApiModel.search(computerName);
        new OkHttps().put("visit/search", parma, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String s) {
                // An answer for text no longer in the box arrived late and is dropped.
                if (!computerName.equals(editText.getText().toString())) {
                    return;
                }
                SearchBean searchBean = new Gson().fromJson(s,SearchBean.class);
                // A non-empty result shows the result panel and hides the history. An empty one
                // hides the results and leaves the history panel as it was.
                if(searchBean.getData() !=null && searchBean.getData().size() >0){
                    observableScrollView.setVisibility(View.VISIBLE);
                    flowLinear.setVisibility(View.GONE);
                    showResultView(searchBean.getData());
                }else{
                    if(isClickSearch){
                        AppUtils.toast("没有带"+computerName+"的客户");
                    }
                    observableScrollView.setVisibility(View.GONE);
                }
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

    private void showResultView(List<SearchBean.DataBean> list) {
        // Each response gets a new adapter and layout manager, so the list shows only the latest
        // results.
        SearchAdapter searchAdapter = new SearchAdapter(this);
        searchAdapter.setOnItemClickListner(this);
        searchAdapter.setData(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(searchAdapter);
    }

    private void initHistory() {
        // A null default lets one emptiness check cover both a missing key and a cleared history.
        String local = SPUtils.getString(this, "search_key", "search", null);
        if (TextUtils.isEmpty(local)) {
            flowLinear.setVisibility(View.GONE);
        } else {
            // For example, "AsearchBsearch" splits into "A" and "B"; Java's split drops trailing
            // empty pieces, and the loop skips any empty piece left elsewhere.
            String[] histories = local.split("search");
            for (int i = 0; i < histories.length; i++) {
                if (!TextUtils.isEmpty(histories[i])) {
                    list.add(histories[i]);
                }
            }
            // One LayoutParams instance with 10/5/10/5 margins is shared by every tag.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left = 10;
            int top = 5;
            int right = 10;
            int bottom = 5;
            lp.setMargins(left, top, right, bottom);
            if (flowLayout != null) {
                // Existing tags are removed before adding, so the list is not shown twice.
                flowLayout.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                final TextView tv = new TextView(this);
                tv.setPadding(28, 10, 28, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setText(list.get(i));
                tv.setMaxEms(15);                             //设置最大宽度为15个字符宽
                tv.setSingleLine();
                tv.setBackgroundResource(R.drawable.search);
                tv.setLayoutParams(lp);
                flowLayout.addView(tv, lp);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the text fires onTextChanged, so clicking a tag also runs a
                        // search for it.
                        editText.setText(tv.getText().toString());
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(SearchBean.DataBean bean) {
        String local = SPUtils.getString(this, "search_key", "search", null);
        if (TextUtils.isEmpty(local)) {
            // The first pick becomes the whole stored string, with the separator appended.
            SPUtils.saveString(this, "search_key", "search", bean.getCustomerName() + "search");
        } else {
            // Whole entries are compared, so with "AB" stored, picking "A" still adds it.
            if (!Arrays.asList(local.split("search")).contains(bean.getCustomerName())) {
                SPUtils.saveString(this, "search_key", "search", local + bean.getCustomerName() + "search");
            }
        }
        Intent intent = new Intent();
        // The id is turned into a String by concatenation. The coordinates are passed as the bean
        // returns them.
        intent.putExtra("search_id",bean.getCustomerId()+"");
        intent.putExtra("search_lat",bean.getLatitude());
        intent.putExtra("search_lon",bean.getLongitude());
        intent.putExtra("search_name",bean.getCustomerName());
        setResult(REPONSESEARCHCODE,intent);
        finish();
    }
}

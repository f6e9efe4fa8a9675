/*
 * Lets the user type a place name, searches points of interest in 湖北 with the AMap POI search, and
 * returns the chosen place's latitude and longitude to the calling activity. Typing, the search
 * button and the keyboard's search action all pass the same non-empty text to loadData, which
 * starts an asynchronous query with this activity as listener. onPoiSearched turns each accepted
 * answer into SearchNearBean rows in the shared list and installs a fresh adapter. A tap on a row
 * reaches onItemClick, which sends back the coordinates with result code SEARCHRESULT and closes
 * the screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseActivity;
import com.obdavex.keqin.bean.SearchNearBean;
import com.obdavex.keqin.view.adapter.SearchNearAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,SearchNearAdapter.OnItemClickListner {

    @BindView(R.id.searchresult_back)
    Button backButton;
    @BindView(R.id.searchresult_edittext)
    EditText searchKey;
    @BindView(R.id.searchresult_search)
    Button searchButton;
    @BindView(R.id.searchresult_recycleview)
    RecyclerView recyclerView;
    public static final int SEARCHRESULT=0x124;//返回选中位置的结果码
    /**
     * Intent extra keys under which onItemClick stores the chosen coordinates; the caller must
     * read them back with the same keys.
     */
    public static final String LATITUDE="latitude";
    public static final String LONGITUDE="longitude";
    /**
     * Rows of the latest accepted search, cleared and refilled by onPoiSearched and handed to each
     * new adapter.
     */
    private List<SearchNearBean> list=new ArrayList<>();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Fires a search on every edit, so fast typing puts several queries in flight at once;
            // onPoiSearched drops the answers whose keyword no longer matches the box.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyText=searchKey.getText().toString();
                if (!TextUtils.isEmpty(keyText)){
                    loadData(keyText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });//搜索监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//返回
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyText=searchKey.getText().toString();
                if (!TextUtils.isEmpty(keyText)){
                    loadData(keyText);
                }
            }
        });//搜索
        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions are
                // ignored here.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String keyword=searchKey.getText().toString();
                    if (!TextUtils.isEmpty(keyword)){
                        loadData(keyword);
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });//软键盘
    }

    /**
     * 按关键字在湖北范围内搜索地点
     */
    private void loadData(String keyword) {
        // The empty second argument sets no category filter, and the third limits the search to
        // 湖北.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "湖北");//keyWord表示搜索字符串
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1); // 设置查第一页
        // If the search object cannot be built, the error is printed and no request is sent, so
        // the list keeps its previous rows.
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this,query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // The listener is set before searchPOIAsyn so the answer is delivered to onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Each response replaces the whole list. Requests run asynchronously, so a failed search
        // (no result) or an answer to another keyword than the one in the box is dropped.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || !poiResult.getQuery().getQueryString().equals(searchKey.getText().toString())) {
            return;
        }
        list.clear();
        // With the page size of 20 set in loadData, one answer yields at most 20 rows.
        for (PoiItem item : poiResult.getPois()) {
            SearchNearBean searchNearBean = new SearchNearBean();
            // The displayed name is taken from the item's toString, and the snippet becomes the
            // address.
            searchNearBean.setName(item.toString());
            searchNearBean.setAddress(item.getSnippet());
            searchNearBean.setLat(item.getLatLonPoint().getLatitude());
            searchNearBean.setLon(item.getLatLonPoint().getLongitude());
            list.add(searchNearBean);
        }
        // A new adapter and layout manager are installed on every accepted answer, with click
        // position -1 passed because no row of the fresh list has been tapped yet.
        SearchNearAdapter adapter = new SearchNearAdapter(this);
        adapter.setData(list);
        adapter.setClickPosition(-1);
        adapter.setOnItemClickListner(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onItemClick(SearchNearBean searchNearBean, int position) {
        Intent intent=new Intent();
        intent.putExtra(LATITUDE,searchNearBean.getLat());
        intent.putExtra(LONGITUDE,searchNearBean.getLon());
        // The meaning is carried by the custom code SEARCHRESULT, not RESULT_OK, so the caller has
        // to test for this code.
        setResult(SearchResultActivity.SEARCHRESULT,intent);
        finish();
    }
}

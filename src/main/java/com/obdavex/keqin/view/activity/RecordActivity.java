/*
 * Records one visit to a customer and submits it. The screen takes the customer name, department
 * and phone from the launching intent and shows a two-option choice, a text box and a four-column
 * photo grid. Each photo, from the camera or the album through TakePictureManager, is sent to
 * "visit/upload" as Base64. The returned image id is kept in intnetImageList at the same index as
 * its local path in localImageList. commitData posts the ids, the text and the chosen flags to
 * "visit/commit"; on success it sets RESPONCODE as the result and closes the screen.
 */
package com.obdavex.keqin.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdavex.keqin.R;
import com.obdavex.keqin.base.BaseRowsBean;
import com.obdavex.keqin.bean.UpLoadBean;
import com.obdavex.keqin.internet.ApiModel;
import com.obdavex.keqin.internet.OkHttps;
import com.obdavex.keqin.utils.AppUtils;
import com.obdavex.keqin.utils.CaptureUtils;
import com.obdavex.keqin.utils.ImageFileUtils;
import com.obdavex.keqin.utils.TakePictureManager;
import com.obdavex.keqin.view.adapter.RecordAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordActivity extends TitleBarActivity implements RecordAdapter.OnItemClickListner {
    /**
     * Result code set just before finish() after a successful commit.
     */
    public static final int RESPONCODE = 1111;
    /**
     * Intent extra keys read once in onCreate. A missing extra leaves the matching field null.
     */
    public static final String COSUMNAME = "cosumname";
    public static final String COSUMID = "cosumid";
    public static final String COSUMDEPARTMENT = "cosumdepartment";
    public static final String COSUMPHONE = "cosumphone";
    public static final String COSUMISPOTENTIAL = "cosumisPotential";
    public static final String COSUMSTATE = "cosumstate";
    @BindView(R.id.record_name)
    TextView name;
    @BindView(R.id.record_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.record_content)
    EditText content;
    @BindView(R.id.record_commit)
    Button commit;
    @BindView(R.id.record_department)
    EditText departmentText;
    @BindView(R.id.record_linkman_phone)
    EditText linkmanPhone;
    @BindView(R.id.record_check1)
    LinearLayout check1;
    @BindView(R.id.record_check2)
    LinearLayout check2;
    @BindView(R.id.record_check_text)
    TextView checkText;
    @BindView(R.id.record_check1_image)
    ImageView checkImage1;
    @BindView(R.id.record_check1_text)
    TextView checkText1;
    @BindView(R.id.record_check2_image)
    ImageView checkImage2;
    @BindView(R.id.record_check2_text)
    TextView checkText2;
    private TakePictureManager takePictureManager;
    /**
     * Grid items: uploaded photos, newest first, followed by a marker entry named "10" while fewer
     * than ten photos are held.
     */
    private List<BaseRowsBean> localImageList = new ArrayList<>();
    /**
     * Server image ids, in the same order as the photo entries of localImageList. commitData
     * refuses to send while this list is empty.
     */
    private List<String> intnetImageList = new ArrayList<>();
    private RecordAdapter recordAdapter;
    /**
     * "1" means the check1 option and "2" means check2. onCreate sets it to the option it shows as
     * chosen, and the two click listeners change it.
     */
    private String indexType="1";
    private String cosumName;
    private String cosumId;
    private String department;
    private String phone;
    private String isPotential;
    private String state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        setTitle("记录本次拜访内容");
        cosumName = getIntent().getStringExtra(COSUMNAME);
        cosumId = getIntent().getStringExtra(COSUMID);
        department = getIntent().getStringExtra(COSUMDEPARTMENT);
        phone = getIntent().getStringExtra(COSUMPHONE);
        isPotential = getIntent().getStringExtra(COSUMISPOTENTIAL);
        state = getIntent().getStringExtra(COSUMSTATE);
        name.setText(cosumName);
        departmentText.setText(department);
        linkmanPhone.setText(phone);
        // An empty or "1" isPotential shows a no/yes question with the first option chosen. Any
        // other value shows the visit-state question, preselected from state.
        if(TextUtils.isEmpty(isPotential) || "1".equals(isPotential)){
            checkText.setText("是否意向客户:");
            checkText1.setText("否");
            checkText2.setText("是");
            checkImage1.setBackgroundResource(R.mipmap.icon_xuanzhong);
            checkImage2.setBackgroundResource(R.mipmap.icon_weixuanzhong);
        }else{
            checkText.setText("拜访状态:");
            checkText1.setText("跟踪");
            checkText2.setText("成交");
            if(TextUtils.isEmpty(state) || "1".equals(state)){
                checkImage1.setBackgroundResource(R.mipmap.icon_xuanzhong);
                checkImage2.setBackgroundResource(R.mipmap.icon_weixuanzhong);

            }else{
                // Only this branch changes indexType, because the field already starts as "1".
                indexType="2";
                checkImage2.setBackgroundResource(R.mipmap.icon_xuanzhong);
                checkImage1.setBackgroundResource(R.mipmap.icon_weixuanzhong);
            }
        }
        init();
    }

    private void init() {
        BaseRowsBean baseRowsBean = new BaseRowsBean();
        // The marker goes in before any photo. Uploads insert at index 0, so the marker stays at
        // the end of the list.
        baseRowsBean.setName("10");
        baseRowsBean.setCode(10);
        localImageList.add(baseRowsBean);
        recordAdapter = new RecordAdapter(this);
        recordAdapter.setData(localImageList);
        recordAdapter.setOnItemClickListner(this);
        // Four columns, so ten photos fill two full rows and two cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(recordAdapter);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
        check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexType="1";
                checkImage1.setBackgroundResource(R.mipmap.icon_xuanzhong);
                checkImage2.setBackgroundResource(R.mipmap.icon_weixuanzhong);
            }
        });
        check2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexType="2";
                checkImage2.setBackgroundResource(R.mipmap.icon_xuanzhong);
                checkImage1.setBackgroundResource(R.mipmap.icon_weixuanzhong);
            }
        });
    }

    private void commitData() {
        // At least one uploaded image id is required; the text check below runs only after this
        // one passes.
        if (intnetImageList.size() == 0) {
            AppUtils.toast("请上传图片!");
            return;
        }

        if(TextUtils.isEmpty(content.getText().toString())){
            AppUtils.toast("请输入本次拜访的主要内容!");
            return;
        }
        String visitFlag="";
        String dealFlag="";
        // The first option's label, set in onCreate, tells which question is shown. With the
        // no/yes question, option 1 gives visitFlag "1" and option 2 gives "2", and dealFlag stays
        // empty. With the visit-state question, visitFlag is always "2" and dealFlag follows the
        // option, so choosing the second there sends "2" and "2".
        if("否".equals(checkText1.getText().toString())){
            if("1".equals(indexType)){
                visitFlag="1";
            }else{
                visitFlag="2";
            }
        }else{
            visitFlag="2";
            if("1".equals(indexType)){
                dealFlag="1";
            }else{
                dealFlag="2";
            }
        }
        // The department and phone are read from the editable fields, so the user's edits are sent
        // rather than the values passed in the intent.
        Map<String,Object> map = ApiModel.loadCallState(intnetImageList,cosumId,content.getText().toString(),"1",departmentText.getText().toString(),linkmanPhone.getText().toString(),visitFlag,dealFlag);
        // Only the success callback does anything. The error, failure and login callbacks leave
        // the screen open with no message.
        new OkHttps().puts("visit/commit", map, new OkHttps.OnNetCallBack() {
            @Override
            public void succeed(String s) {
                setResult(RESPONCODE);
                AppUtils.toast("提交成功!");
                finish();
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

    private void showCameryDialog() {
        // The file name is set before the dialog opens, so both choices use it.
        ImageFileUtils.setFileName(this, "userheadurl_one");
        new CaptureUtils().showCaptureDialog(this, new CaptureUtils.OnCaptureListener() {
            @Override
            public void onCapture() {
                // Each choice builds a fresh manager and stores it in the field, because
                // onActivityResult and onRequestPermissionsResult forward to whatever the field
                // holds. The listener is set after the start call; the picture comes back later
                // through onActivityResult, by which time the listener is in place.
                takePictureManager = new TakePictureManager(RecordActivity.this);
                takePictureManager.setTailor(1, 1, 500, 500);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri outputUri) {
                        uploadImage(outFile);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
            }

            @Override
            public void onPickTure() {
                // The album choice has the same settings and listener as the camera choice; only
                // the start call differs.
                takePictureManager = new TakePictureManager(RecordActivity.this);
                takePictureManager.setTailor(1, 1, 500, 500);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri outputUri) {
                        uploadImage(outFile);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }


                });
            }
        });
    }

    private void uploadImage(final File outFile) {
        try {
            // Line breaks and surrounding spaces are stripped from the path before the file is
            // read. A read failure throws IOException, which is caught below, and then nothing is
            // uploaded.
            Map<String, String> map = ApiModel.loadImage(AppUtils.fileToBase64(outFile.getPath().replace("\r", "").replace("\n", "").trim()));
            new OkHttps().put("visit/upload", map, new OkHttps.OnNetCallBack() {
                @Override
                public void succeed(String s) {
                    UpLoadBean upLoadBean = new Gson().fromJson(s, UpLoadBean.class);
                    // A response without an image id adds nothing, so the two lists stay the same
                    // length.
                    if (!TextUtils.isEmpty(upLoadBean.getImgId())) {
                        localImageList.add(0, new BaseRowsBean(outFile.getPath(), ""));
                        intnetImageList.add(0, upLoadBean.getImgId());
                        // With nine photos plus the marker (ten entries), a tenth upload makes
                        // eleven entries. Index 10 is then the marker, so removing it leaves ten
                        // photos and no marker.
                        if (localImageList.size() >= 11) {
                            localImageList.remove(10);
                            recordAdapter.setShowDelete(true);
                        }
                        recordAdapter.notifyDataSetChanged();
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
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*统一管理运行时权限*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results are forwarded to the manager held in the field.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //统一处理拍照回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 101, 102 and 103 reach the manager; other results go to the
        // superclass alone.
        if (requestCode == 101 || requestCode == 102 || requestCode == 103) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Every item click opens the capture dialog; the position is not used here.
        showCameryDialog();
    }

    @Override
    public void onItemDeleteClick(int position) {
        // The same index is removed from both lists. This works because photos come first and the
        // marker, when present, is last.
        localImageList.remove(position);
        intnetImageList.remove(position);
        // From ten photos with no marker, a delete leaves nine photos, so index 8 is a photo and
        // the marker is appended, giving ten entries. From nine photos plus the marker, a delete
        // leaves eight photos plus the marker, so index 8 is already named "10" and nothing is
        // added.
        if (localImageList.size() >= 9) {
            recordAdapter.setShowDelete(false);
            if (!"10".equals(localImageList.get(8).getName())) {
                localImageList.add(new BaseRowsBean("10", "10"));
            }
        }
        recordAdapter.notifyDataSetChanged();
    }
}

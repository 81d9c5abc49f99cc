/*
 * Collects the details of a new card, checks them and posts them with an optional photo to the
 * server. onCreate binds the views, then initView fills the school from shared preferences and
 * wires the tag listeners. initData starts the label request whose answer fills tags and the tag
 * adapter, and initListener routes clicks to onClick. The photo tap starts the gallery or camera
 * through CropHelper, and onActivityResult keeps the cropped Uri in mUri. The template button
 * fetches templates into a popup that fills the introduction. The add button copies the form into
 * fields that addCard sends, and on Code 1 the screen closes with result 274.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.TemplateBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.renvivex.lucheren_coach.util.photocrop.CropHandler;
import com.renvivex.lucheren_coach.util.photocrop.CropHelper;
import com.renvivex.lucheren_coach.util.photocrop.CropParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends Activity implements View.OnClickListener {
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.headframe_layout)
    LinearLayout mHeadframeLayout;
    @InjectView(R.id.text_title)
    EditText mTextTitle;
    @InjectView(R.id.text_school)
    TextView mTextSchool;
    @InjectView(R.id.text_address)
    EditText mTextAddress;
    @InjectView(R.id.text_introduce)
    EditText mTextIntroduce;
    @InjectView(R.id.btn_add_card)
    Button mBtnAddCard;
    @InjectView(R.id.text_money)
    EditText mTextMoney;
    @InjectView(R.id.img_img)
    ImageView mImgImg;
    /**
     * Built in initData and reset before each pick; CropHelper reads it back through
     * getCropParams, and its uri names the cached crop file cleared before each pick.
     */
    CropParams mCropParams;
    /**
     * Null until a crop succeeds; while it is null, addCard sends an empty Logo instead of an
     * encoded image.
     */
    Uri mUri;
    @InjectView(R.id.layout_photo)
    LinearLayout mLayoutPhoto;
    @InjectView(R.id.btn_muban)
    Button mBtnMuban;
    @InjectView(R.id.layout_flow)
    TagFlowLayout mLayoutFlow;
    PopupWindow popupWindow;


    /**
     * The dialog in onClick treats index 0 as the gallery and any other index as the camera, so
     * this order has to match that check.
     */
    private String[] items = {"从相册选取", "拍照"};
    AlertDialog alertDialog;
    /**
     * Label texts in server order. A TagFlowLayout position is an index into this list, which is
     * how onClick turns selected positions into text.
     */
    ArrayList<String> tags;
    /**
     * These five strings and money are copies of the form taken in onClick before the checks;
     * addCard sends these copies rather than reading the views.
     */
    private String tagsString;
    private String indroduction;
    private String school;
    private String address;
    private String title;
    private String money;
    ProgressDialog mDialog;
    /**
     * Rebuilt on each template answer with Code 1; the radio button ids in the popup are indexes
     * into this list.
     */
    List<TemplateBean> mTemplateList;
    /**
     * Kept current by the select listener in initView and read by the tag click listener.
     */
    int currentTagSizeChoosed;//当前选中标签个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Has to run after setContentView, so that the required views exist, and before initView,
        // which uses them.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        mHeadframeIb.setOnClickListener(this);
        mBtnAddCard.setOnClickListener(this);
        mLayoutPhoto.setOnClickListener(this);
        mBtnMuban.setOnClickListener(this);
        mImgImg.setOnClickListener(this);


    }

    private void initData() {

        mCropParams = new CropParams(this);
        // The request is asynchronous: tags stays empty and the flow layout has no adapter until
        // an answer with Code 1 arrives.
        getAllLabel(this);

    }


    private void initView() {
        mHeadframeIb.setVisibility(View.VISIBLE);
        mHeadframeTitle.setText("添加名片");
        tags = new ArrayList<>();
        // Shows the school stored under schoolName, or an empty string when none is stored; this
        // text is sent unchanged as DrivingSchool.
        mTextSchool.setText(Utils.SPGetString(this, "schoolName", ""));
        mLayoutFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                currentTagSizeChoosed = selectPosSet.size();
            }
        });
        mLayoutFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Compares with the count last reported by the select listener, so the notice
                // shows when three tags were already selected.
                if (currentTagSizeChoosed == 3) {
                    Utils.ToastShort(AddCardActivity.this, "最多添加3个标签");
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                finish();
                break;
            case R.id.img_img:

                // Item 0 opens the gallery with REQUEST_CROP, and item 1 opens the camera with
                // REQUEST_CAMERA. Both results go through CropHelper in onActivityResult.
                alertDialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both branches reset the params to their defaults with cropping on and
                        // compression off, and clear the cached crop file at mCropParams.uri
                        // before starting the picker.
                        if (i == 0) {
                            mCropParams.refreshUri();//回复默认状态
                            mCropParams.enable = true;//裁剪开启
                            mCropParams.compress = false;//是否压缩
                            Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                            CropHelper.clearCachedCropFile(mCropParams.uri);
                            startActivityForResult(intent, CropHelper.REQUEST_CROP);
                            alertDialog.dismiss();
                        } else {
                            mCropParams.refreshUri();//回复默认状态
                            mCropParams.enable = true;//裁剪开启
                            mCropParams.compress = false;//是否压缩
                            Intent intent = CropHelper.buildCameraIntent(mCropParams);
                            CropHelper.clearCachedCropFile(mCropParams.uri);
                            startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
                            alertDialog.cancel();
                        }
                    }
                }).create();
                alertDialog.show();


                break;
            case R.id.btn_muban:
                getTemplateInfo();
                break;
            case R.id.btn_add_card:
                // Joins the selected labels with commas. With tags [A, B, C] and positions {0, 2},
                // the first append gives A and the loop adds ,C, giving A,C. An empty selection
                // leaves the builder empty.
                StringBuilder sb = new StringBuilder();
                title = mTextTitle.getText().toString();
                school = mTextSchool.getText().toString();
                address = mTextAddress.getText().toString();
                Set<Integer> set = mLayoutFlow.getSelectedList();
                Iterator<Integer> it = set.iterator();
                if (it.hasNext()) {
                    sb.append(tags.get(it.next()));
                }
                while (it.hasNext()) {
                    sb.append(",").append(tags.get(it.next()));
                }

                indroduction = mTextIntroduce.getText().toString();
                tagsString = sb.toString();
                money = mTextMoney.getText().toString();
                // The checks run in this order and only the first failing one shows its message.
                // School is not checked, and addCard runs only when every check passes.
                if (TextUtils.isEmpty(title)) {
                    Utils.ToastShort(this, "标题不能为空");
                } else if (TextUtils.isEmpty(address)) {
                    Utils.ToastShort(this, "场地不能为空");
                } else if (TextUtils.isEmpty(indroduction)) {
                    Utils.ToastShort(this, "个人简介不能为空");
                } else if (set.size() == 0) {
                    Utils.ToastShort(this, "请选择标签");
                } else if (TextUtils.isEmpty(money)) {
                    Utils.ToastShort(this, "请输入费用金额");
                } else {
                    addCard(this);
                }


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CropHelper decides from the request code which step has finished. handleIntent lets it
        // start a follow-up activity, whose result comes back through this method again.
        CropHelper.handleResult(new CropHandler() {
            @Override
            public void onPhotoCropped(Uri uri) {

                // Shows the crop and keeps its Uri, whose file path addCard decodes later.
                mImgImg.setImageURI(uri);
                mUri = uri;
            }

            @Override
            public void onCompressed(Uri uri) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void handleIntent(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public CropParams getCropParams() {
                return mCropParams;
            }
        }, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog of an add whose answer has not come yet, so that no window
        // outlives this screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds one radio button per template and measures each at its natural size. It then sizes
     * the radio group to the widest button and the summed heights, and shows the popup under the
     * template button. It is called only from the template answer, after mTemplateList is filled.
     */
    public void initPop() {
        int i;
        int childHeight = 0;
        int childWidth = 0;
        int finalWidth = 0;
        int finalHeight = 0;

        View view = LayoutInflater.from(this).inflate(R.layout.popup_auto_list, null);
        // The popup is focusable, so it takes touches, and together with the background drawable a
        // touch outside closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow点击外面可以消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RadioGroup group = (RadioGroup) view.findViewById(R.id.pop_aotu_group);

        //动态添加radiobutton；
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        for (i = 0; i < mTemplateList.size(); i++) {
            RadioButton bt = new RadioButton(this);
            bt.setBackgroundResource(R.drawable.pop_bg_color_selector);
            bt.setPadding(getResources().getDimensionPixelOffset(R.dimen.x60),
                    getResources().getDimensionPixelOffset(R.dimen.y10),
                    getResources().getDimensionPixelOffset(R.dimen.x60),
                    getResources().getDimensionPixelOffset(R.dimen.y10));
            // The text is white while pressed or checked and gray otherwise. The first matching
            // state row wins, and the empty last row matches every state.
            ColorStateList csl =
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_pressed},
                                    new int[]{android.R.attr.state_checked},
                                    new int[]{}
                            },
                            new int[]{
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.text_gray)
                            }
                    );
            bt.setTextColor(csl);

            bt.setText(mTemplateList.get(i).getTitle());
            bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bt.setButtonDrawable(new BitmapDrawable());
            bt.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bt.measure(widthSpec, heightSpec);


            // The id equals the template index, so checkedId in the change listener indexes
            // mTemplateList directly.
            bt.setId(i);

            childHeight = bt.getMeasuredHeight();
            childWidth = bt.getMeasuredWidth();
            // Keeps the width of the widest button, so every title fits in the group.
            if (childWidth > finalWidth) {
                finalWidth = childWidth;
            }

            finalHeight = finalHeight + childHeight;
            group.addView(bt);

        }
        int paddindtop = group.getPaddingTop();
        int paddbottom = group.getPaddingBottom();
        int paddingLeft = group.getPaddingLeft();
        int paddingRight = group.getPaddingRight();


        // Width is the widest button plus the side padding. Height is the summed heights plus 40
        // plus the vertical padding. With three 60-pixel buttons and 10 pixels top and bottom,
        // that gives 180 + 40 + 20 = 240.
        group.setLayoutParams(new LinearLayout.LayoutParams(finalWidth + paddingLeft + paddingRight, (finalHeight + 40 + paddindtop + paddbottom)));
        popupWindow.showAsDropDown(mBtnMuban);


        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Picking a template replaces the whole introduction with its content and closes
                // the popup.
                mTextIntroduce.setText(mTemplateList.get(checkedId).getContent());
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Each tap sends a new request. Only Code "1" rebuilds mTemplateList and opens a new popup,
     * while the screen is open. Other codes and JSON errors leave the list unchanged.
     */
    private void getTemplateInfo() {
        MyHttp.getInstance(this).post(MyHttp.GET_TEMPLATE_INFO, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                KLog.e("Debug", "JSONObject:");
                KLog.json(json.toString());
                try {
                    // getString returns a numeric Code as text too, so both 1 and "1" match. A
                    // screen closed before the answer has no window left to hold the popup.
                    if ("1".equals(json.getString("Code")) && !isFinishing()) {
                        mTemplateList = new ArrayList<TemplateBean>();
                        // Each item must have id, tempcontent, createdate and Title. A missing key
                        // throws into the catch before initPop, so no popup appears.
                        JSONArray templatesArray = json.getJSONArray("Result");
                        for (int i = 0; i < templatesArray.length(); i++) {
                            JSONObject mObject = templatesArray.getJSONObject(i);
                            TemplateBean mTemplate = new TemplateBean();
                            mTemplate.setId(mObject.getString("id"));
                            mTemplate.setContent(mObject.getString("tempcontent"));
                            mTemplate.setTime(mObject.getString("createdate"));
                            mTemplate.setTitle(mObject.getString("Title"));
                            mTemplateList.add(mTemplate);
                        }
                        initPop();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void addCard(Context context) {
        // Each call puts a new dialog in mDialog; onFinish and onDestroy dismiss whichever dialog
        // mDialog holds then.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在添加,请稍等...");
        mDialog.show();
        RequestParams params = new RequestParams();
        // userId comes from shared preferences, with an empty string sent when none is stored. The
        // other values are the copies made in onClick.
        params.put("Userid", Utils.SPGetString(context, "userId", ""));
        params.put("Title", title);
        params.put("DrivingSchool", school);
        params.put("Field", address);
        params.put("Characteristic", tagsString);
        params.put("Introduction", indroduction);
        params.put("Money", money);
        if (mUri == null) {
            params.put("Logo", "");
        } else {


            // Reads the file at the cropped Uri's path and re-encodes it as PNG; PNG is lossless,
            // so the quality of 90 has no effect. The bytes are sent as Base64 text, which
            // Base64.DEFAULT breaks into lines.
            Bitmap bitmap = BitmapFactory.decodeFile(mUri.getPath());

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            baos.toString();
            byte[] bytes = baos.toByteArray();
            String logo = Base64.encodeToString(bytes, Base64.DEFAULT);
            params.put("Logo", logo);
        }


        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.ADD_CARD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                KLog.json("debug", json.toString());
                try {
                    // Code 1 is the only success. Any other code shows the server's Reason and
                    // keeps the screen open.
                    if (json.getInt("Code") == 1) {
                        Utils.ToastShort(AddCardActivity.this, "添加成功");
                        // The caller receives result code 274 before the screen closes.
                        setResult(274);
                        finish();
                    } else {
                        Utils.ToastShort(AddCardActivity.this, json.getString("Reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastShort(AddCardActivity.this, "添加失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reached after any answer or failure, so the form can be sent again.
                mDialog.dismiss();
            }
        });

    }

    public void getAllLabel(Context context) {
        final RequestParams params = new RequestParams();
        MyHttp.getInstance(context).post(MyHttp.SelectAllLabel, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                KLog.json("debug", json.toString());
                try {
                    if (json.getInt("Code") == 1) {
                        // Labels are appended in server order, so adapter positions match indexes
                        // in tags, and the adapter is set only once the loop has added them all.
                        JSONArray labelArray = json.getJSONArray("Result");
                        for (int i = 0; i < labelArray.length(); i++) {
                            JSONObject label = (JSONObject) labelArray.get(i);
                            tags.add(label.getString("LabelText"));
                        }

                        mLayoutFlow.setAdapter(new TagAdapter<String>(tags) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                // Each label gets a fresh TextView inflated from tv_tag and
                                // holding the label text.
                                TextView mTvTag = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, null);
                                mTvTag.setText(s);

                                return mTvTag;
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}

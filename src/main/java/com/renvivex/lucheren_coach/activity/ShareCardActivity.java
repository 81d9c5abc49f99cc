/*
 * Shows one coach's business card and lets the user share a link to it. onCreate binds the views,
 * reads the card id from the launching intent and the share switch from stored preferences, then
 * posts the id to the card-info endpoint. The JSON reply fills in the name, photo, rating, licence
 * class, tags and other text. Tapping the share layout opens a share panel for two targets, with a
 * link built from the stored userId. A successful share posts that userId to the after-share
 * endpoint, and a reply code of 1 broadcasts an AfterShareEvent on the default EventBus.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.AfterShareEvent;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCardActivity extends Activity {
    @InjectView(R.id.img_back)
    ImageView mImgBack;
    @InjectView(R.id.img_header)
    CircleImageView mImgHeader;
    @InjectView(R.id.ratingBar)
    RatingBar mRatingBar;
    @InjectView(R.id.text_name)
    TextView mTextName;
    @InjectView(R.id.text_tag)
    TextView mTextTag;
    @InjectView(R.id.text_tag1)
    TextView mTextTag1;
    @InjectView(R.id.text_tag2)
    TextView mTextTag2;
    @InjectView(R.id.text_tag3)
    TextView mTextTag3;
    @InjectView(R.id.text_tag4)
    TextView mTextTag4;
    @InjectView(R.id.text_type)
    TextView mTextType;
    @InjectView(R.id.text_address)
    TextView mTextAddress;
    @InjectView(R.id.text_money)
    TextView mTextMoney;
    @InjectView(R.id.text_introduce)
    TextView mTextIntroduce;
    @InjectView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @InjectView(R.id.text_age)
    TextView mTextAge;
    @InjectView(R.id.text_school)
    TextView mTextSchool;
    /**
     * Card id taken from the intent extra "Id". It is null if the extra is absent, and getData
     * sends it as it is.
     */
    String id;
    /**
     * The four optional tag views, in display order, filled by index from the comma-separated
     * Characteristic value.
     */
    TextView[] tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        // Injection must come first because initView touches mLayoutShare. initView must run
        // before initData because getData sends id, which initView reads.
        ButterKnife.inject(this);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        getData(ShareCardActivity.this);
        // This array is assigned after the request is sent. The response handler indexes it, so it
        // must be set before any reply is handled.
        tags = new TextView[]{mTextTag1, mTextTag2, mTextTag3, mTextTag4};
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @OnClick(R.id.layout_share)
    void share() {
        System.out.println("ShareCardActivity.share");
        initShare();
    }

    private void initListener() {
    }

    private void initView() {
        id = getIntent().getStringExtra("Id");
        // The share entry is shown only when the stored shareEnable flag is true. With no stored
        // value the flag defaults to false and the layout is GONE.
        if (Utils.SPGetBoolean(ShareCardActivity.this, "shareEnable", false)) {
            mLayoutShare.setVisibility(View.VISIBLE);
        } else {
            mLayoutShare.setVisibility(View.GONE);
        }
    }

    /**
     * Posts {Id: id} to the card-info endpoint. When the reply's Code is 1, it fills the views
     * from the first element of the Result array; any other code leaves the views as laid out.
     */
    public void getData(Context context) {
        RequestParams params = new RequestParams();
        params.put("Id", id);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.CARD_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        JSONObject object = response.getJSONArray("Result").getJSONObject(0);
                        ImageLoader.getInstance().displayImage(object.getString("UserLogo"), mImgHeader, MyApplication.options_user);
                        mTextName.setText(object.getString("RealName"));
                        mTextAddress.setText(object.getString("Field"));
                        mTextIntroduce.setText(object.getString("Introduction"));
                        mTextAge.setText("教龄 " + object.getString("Driving") + "年");
                        mTextSchool.setText(object.getString("DrivingSchool"));
                        mTextType.setText(object.getString("Title"));
                        mTextMoney.setText(object.getString("money") + "元");
                        // An empty Star string gives zero progress; for example, Star "4" sets
                        // progress 4. A non-numeric value makes getInt throw, which jumps to the
                        // catch and leaves CarType and the tags unset, while views already filled
                        // keep their text.
                        if (object.getString("Star").length() == 0) {
                            mRatingBar.setProgress(0);
                        } else {
                            mRatingBar.setProgress(object.getInt("Star"));
                        }
                        int carType = object.getInt("CarType");
                        if (carType == 1) {
                            // The licence label is "C" followed by the number; for example,
                            // CarType 2 shows C2.
                            mTextTag.setText("C" + carType);
                        } else {
                            mTextTag.setText("C" + carType);
                        }

                        // Example: "a,b,c" fills and shows the first three tag views and leaves
                        // the fourth untouched. Entries beyond the fourth are dropped by the i <
                        // tags.length check.
                        String[] characteristics = object.getString("Characteristic").split(",");
                        for (int i = 0; i < characteristics.length; i++) {
                            if (i < tags.length) {
                                tags[i].setText(characteristics[i]);
                                tags[i].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a share panel limited to the two targets in displaylist, with a fixed title and text,
     * the launcher image, and a link carrying the stored userId (empty if none is stored). The
     * Config values are static fields, so what is set here stays set for any later share in the
     * process.
     */
    public void initShare() {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

        Log.LOG = true;//打开log日志输出
        Config.OpenEditor = false;
        Config.IsToastTip = true;

        ProgressDialog dialog = new ProgressDialog(ShareCardActivity.this);
        dialog.setMessage("正在分享中");//这里设置中间分享中自定义
        Config.dialog = dialog;


        // The same listener is passed once per display-list entry, so both targets report to it.
        new ShareAction(ShareCardActivity.this).setDisplayList(displaylist)

                .withText("路车人教练版分享")
                .withTitle("路车人教练版")
                .withTargetUrl("http://203.0.113.5:17997/SharePage/ShareCard/Card.aspx?CoachId=" + Utils.SPGetString(ShareCardActivity.this, "userId", ""))
                .withMedia(new UMImage(ShareCardActivity.this, R.drawable.ic_launcher_big))

                .setListenerList(mUMShareListener, mUMShareListener)
                .open();


    }

    /**
     * Only onResult goes on to afterShare; error and cancel just show a toast.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Utils.ToastShort(ShareCardActivity.this, "分享成功");
            afterShare(ShareCardActivity.this);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Utils.ToastShort(ShareCardActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Utils.ToastShort(ShareCardActivity.this, "分享已取消");
        }
    };

    /**
     * Posts the stored userId as CoachId to the after-share endpoint. When the reply's Code is 1
     * it posts an AfterShareEvent on the default EventBus so subscribers elsewhere can react.
     * Other codes and JSON errors end without any event.
     */
    public void afterShare(Context context) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.AFTER_SHARE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        EventBus.getDefault().post(new AfterShareEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

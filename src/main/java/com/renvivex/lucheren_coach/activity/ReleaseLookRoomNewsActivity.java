/*
 * Collects an exam site, a subject, a date, a price package and one or more students, then posts
 * them to the server. The site list is fetched from the server at startup. onCreate binds the
 * views, registers with EventBus, sets defaults, creates the student grid adapter and starts the
 * site request, then wires the click handlers. The choices live in shared fields (ExaminationId,
 * currentSubject, priceChoosed, ids), which the release button checks before calling release.
 * Students arrive as AddContactBean events on the main thread and are added to both the grid and
 * ids; tapping a grid cell removes them from both.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.LookRoomOrderDetailsAdapter;
import com.renvivex.lucheren_coach.bean.AddContactBean;
import com.renvivex.lucheren_coach.bean.KaoChangBean;
import com.renvivex.lucheren_coach.bean.LookRoomOrderDetailsBean;
import com.renvivex.lucheren_coach.bean.Student;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseLookRoomNewsActivity extends Activity implements View.OnClickListener {
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.release_lookroom_news_tvroomname)
    TextView mname;
    @InjectView(R.id.release_lookroom_news_pulldown)
    ImageView mPulldown;
    @InjectView(R.id.release_lookroom_news_ettime)
    TextView mEttime;
    @InjectView(R.id.release_lookroom_news_etmoney)
    EditText mEtmoney;
    @InjectView(R.id.release_lookroom_news_addstudent)
    LinearLayout mAddstudent;
    @InjectView(R.id.release_lookroom_news_gv)
    GridView mGv;
    @InjectView(R.id.release_lookroom_news_btnrelease)
    Button mBtnrelease;
    @InjectView(R.id.layout_kaochang)
    LinearLayout mLayoutKaochang;

    @InjectView(R.id.text_subject)
    TextView mTextSubject;
    @InjectView(R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @InjectView(R.id.text_content)
    TextView mTextContent;
    @InjectView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @InjectView(R.id.text_content_title)
    TextView mTextContentTitle;
    @InjectView(R.id.text_money)
    TextView mTextMoney;
    @InjectView(R.id.layout_money)
    LinearLayout mLayoutMoney;

    private ArrayList<LookRoomOrderDetailsBean> list;
    /**
     * Shared by both popups: initPop and initPopSubject each replace it with a new window, and
     * onClick shows whichever one was built just before.
     */
    PopupWindow popupWindow;
    LookRoomOrderDetailsAdapter adapter;
    private String date;
    private String idsString;
    private String money;
    /**
     * 0 means no subject is chosen yet; initPopSubject sets it to 2 or 3. It gates both adding
     * students and releasing.
     */
    int currentSubject = 0;

    List<String> phones;
    /**
     * User IDs of the students in the grid, in the order they were added; they are joined with
     * commas for the StuIds parameter.
     */
    List<String> ids;
    /**
     * Filled asynchronously by getList and empty until the server answers, so a site popup opened
     * earlier shows no rows.
     */
    List<KaoChangBean> kaochangList;

    List<String> moneyList;

    /**
     * Stays 0 until a site is picked in the popup, and the release check treats 0 as not chosen.
     */
    int ExaminationId;
    /**
     * Set only when an item in the price dialog is tapped, and never reset afterwards.
     */
    boolean priceChoosed;

    /**
     * Passed to initPop to decide which list fills the popup and which view receives the choice.
     */
    public static final int TYPE_KAOCHANG = 11;
    public static final int TYPE_MONEY = 12;


    /**
     * ButterKnife.inject must run before init, because init writes to the injected title and date
     * views. Registering with EventBus here, before the student screen can be opened, lets
     * onStudentChoosed receive its events. initData must also create kaochangList before the
     * getList response appends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_lookroom_news);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        init();
        initData();
        initListener();
    }

    private void initListener() {
        mHeadframeIb.setOnClickListener(this);
        mBtnrelease.setOnClickListener(this);
        mAddstudent.setOnClickListener(this);
        mEttime.setOnClickListener(this);
        mLayoutKaochang.setOnClickListener(this);
        // Tapping a student removes it: its id is removed from ids first (only the first equal
        // entry), then the adapter drops the cell at that position.
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Student item = (Student) parent.getAdapter().getItem(position);
                ids.remove(item.getUserId());
                adapter.remove(position);
            }
        });
        mLayoutSubject.setOnClickListener(this);
        mLayoutMoney.setOnClickListener(this);
    }

    private void init() {
        mHeadframeTitle.setText("发布合场消息");
        list = new ArrayList<LookRoomOrderDetailsBean>();
        phones = new ArrayList<String>();
        ids = new ArrayList<String>();
        // Shows today's date as the default, in the same year-month-day pattern that the date
        // picker writes later.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sDateFormat.format(new Date());
        mEttime.setText(date);
    }

    private void initData() {
        kaochangList = new ArrayList<>();
        moneyList = new ArrayList<>();
        adapter = new LookRoomOrderDetailsAdapter(this, R.layout.lookroom_order_details_gv_item, false);
        mGv.setAdapter(adapter);
        getList(ReleaseLookRoomNewsActivity.this);
    }

    /**
     * Builds a popup of radio buttons, one per site name or one per price, in list order. Each
     * button's ID is set to its index, so the checked ID in the listener doubles as the list
     * index. The group's height is the sum of the measured button heights plus 40 px plus its top
     * and bottom padding: three 50 px rows with 10 px padding on each side give 150 + 40 + 20 =
     * 210. Choosing a row writes its text to the matching view (a site also sets ExaminationId)
     * and then dismisses the popup.
     */
    public void initPop(final int type) {
        int height;
        int maxwidth = 0;
        View v = LayoutInflater.from(this).inflate(R.layout.popup_auto_list, null);
        // The fourth argument makes the window focusable, so it receives touches and the back key.
        popupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // An empty background is set so that outside touches can dismiss the window on Android
        // versions that require a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final RadioGroup group = (RadioGroup) v.findViewById(R.id.pop_aotu_group);
        // UNSPECIFIED specs let each button measure to its natural size, which feeds the height
        // sum below.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heighttotal = 0;
        int size;
        if (type == TYPE_KAOCHANG) {
            size = kaochangList.size();
        } else {
            size = moneyList.size();
        }
        for (int i = 0; i < size; i++) {
            RadioButton button = new RadioButton(this);
            button.setBackgroundResource(R.drawable.pop_bg_color_selector);
            button.setPadding(getResources().getDimensionPixelOffset(R.dimen.x60), getResources().getDimensionPixelOffset(R.dimen.y10), getResources().getDimensionPixelOffset(R.dimen.y60), getResources().getDimensionPixelOffset(R.dimen.y10));
            // Text is white when pressed or checked and gray otherwise. The empty state set
            // matches every remaining state, so it must come last.
            ColorStateList colorList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_checked},
                            new int[]{}},
                    new int[]{getResources().getColor(R.color.white),
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.text_gray)});
            button.setTextColor(colorList);
            // Price rows show the amount followed by the currency character; release strips that
            // character again before sending.
            button.setText(type == TYPE_KAOCHANG ? kaochangList.get(i).getName() : moneyList.get(i) + "元");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // An empty drawable hides the radio circle, leaving only the text row.
            button.setButtonDrawable(new BitmapDrawable());
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.measure(w, h);
            // IDs run from 0 to size - 1, and the checked listener relies on this to index the
            // lists.
            button.setId(i);

            height = button.getMeasuredHeight();
            int width = button.getMeasuredWidth();
            if (width > maxwidth) {
                maxwidth = width;
            }
            heighttotal += height;
            group.addView(button);
        }

        int paddindtop = group.getPaddingTop();
        int paddbottom = group.getPaddingBottom();
        int paddleft = group.getPaddingLeft();
        int paddright = group.getPaddingRight();
        // Width is a fixed dimension; height is the total computed above.
        group.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x420), heighttotal + 40 + paddindtop + paddbottom));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result;
                if (type == TYPE_KAOCHANG)
                    result = kaochangList.get(checkedId).getName();
                else
                    result = moneyList.get(checkedId) + "元";


                if (type == TYPE_KAOCHANG) {
                    mname.setText(result);
                    ExaminationId = kaochangList.get(checkedId).getId();
                } else if (type == TYPE_MONEY) {
                    mTextMoney.setText(result);
                }
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Dispatches by view ID. Popups are built fresh on each tap and shown as drop-downs under the
     * tapped row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                finish();
                break;
            case R.id.layout_kaochang:
                initPop(TYPE_KAOCHANG);
                popupWindow.showAsDropDown(mLayoutKaochang);
                break;
            case R.id.layout_subject:
                initPopSubject();
                popupWindow.showAsDropDown(mLayoutSubject);
                break;
            case R.id.release_lookroom_news_ettime:
                // The picker opens on today's date, not on the date currently shown in mEttime.
                Calendar c = new GregorianCalendar();
                DatePickerDialog timeDialog = new DatePickerDialog(ReleaseLookRoomNewsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // DatePicker months are zero-based, so January arrives as 0 and is
                                // shown as 1.
                                int month = monthOfYear + 1;
                                mEttime.setText(year + "年" + month + "月" + dayOfMonth + "日");
                            }
                        }
                        , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                timeDialog.show();
                break;
            case R.id.layout_money:
                initMoneyDialog();
                break;
            case R.id.release_lookroom_news_addstudent:
                // The subject must be known first, because it is passed to the student-picking
                // screen as the subject extra (2 or 3).
                if (currentSubject == 0) {
                    Toast.makeText(this, "请先选择科目", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent(ReleaseLookRoomNewsActivity.this, AddStudentForNews.class)
                                    .putExtra("subject", currentSubject)
                            , 17);
                }
                break;
            case R.id.release_lookroom_news_btnrelease:
                // Values are read just before validation. For example, ids ["5","9"] become "5,9",
                // and money takes the current price text.
                date = Utils.formatDate(mEttime.getText().toString(), null, null);
                idsString = TextUtils.join(",", ids.toArray());
                money = mTextMoney.getText().toString();
                // Checks run in this order and only the first failure is shown. release is called
                // only when a site, a subject, a package and at least one student are all set.
                if (ExaminationId == 0) {
                    Utils.ToastShort(ReleaseLookRoomNewsActivity.this, "请选择考场");
                } else if (currentSubject == 0) {
                    Utils.ToastShort(ReleaseLookRoomNewsActivity.this, "请选择科目");
                } else if (!priceChoosed) {
                    Utils.ToastShort(ReleaseLookRoomNewsActivity.this, "请选择套餐");
                } else if (ids.size() == 0) {
                    Utils.ToastShort(ReleaseLookRoomNewsActivity.this, "请先添加学员");
                } else {
                    release(ReleaseLookRoomNewsActivity.this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Offers two fixed options: radio_1 sets subject 2 and radio_2 sets subject 3. Any other ID
     * leaves currentSubject unchanged, and the popup closes either way. Unlike initPop, focus is
     * set after the window is constructed.
     */
    private void initPopSubject() {
        View v = LayoutInflater.from(this).inflate(R.layout.popup_for_news, null);
        popupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup group1 = (RadioGroup) v.findViewById(R.id.pop_student_group);
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        currentSubject = 2;
                        mTextSubject.setText("科目二");
                        break;
                    case R.id.radio_2:
                        currentSubject = 3;
                        mTextSubject.setText("科目三");
                        break;
                    default:
                        break;

                }

                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * The list items come from the release_news_prices array resource, while which indexes the
     * three local arrays. That resource must therefore list at most three items, in the same
     * order. A choice sets priceChoosed, the price text without a currency suffix, and the package
     * title and description, then reveals the description row.
     */
    public void initMoneyDialog() {
        final String[] prices = {"320.00", "400.00", "600.00"};
        final String[] titles = {"普通套餐", "豪华套餐", "至尊套餐"};
        final String[] contents = {"合场考试费用", "接送费+合场考试费用", "住宿费+接送费+合场考试费用"};

        AlertDialog dialog = new AlertDialog.Builder(this).setItems(R.array.release_news_prices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                priceChoosed = true;
                money = prices[which];
                mTextMoney.setText(prices[which]);
                mTextContentTitle.setText(titles[which]);
                mTextContent.setText(contents[which]);
                mLayoutContent.setVisibility(View.VISIBLE);
            }
        }).create();
        dialog.setTitle("选择套餐");
        dialog.show();
    }

    /**
     * Runs on the main thread because it updates the grid adapter. Each event adds one student to
     * the adapter, phones and ids, so the same user sent twice is added twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudentChoosed(AddContactBean bean) {
        System.out.println("ReleaseLookRoomNewsActivity.onStudentChoosed");
        Student detailsBean = new Student();
        detailsBean.setRealName(bean.getName());
        detailsBean.setPhone(bean.getPhone());
        detailsBean.setUserId(bean.getUserId());
        detailsBean.setUserLogo(bean.getHeaderUrl());
        adapter.add(detailsBean);
        phones.add(bean.getPhone());
        ids.add(bean.getUserId());
    }

    /**
     * Posts the stored fields as form parameters; money and the rest are the values captured by
     * the release click just before. Any currency character is removed, so "320.00元" is sent as
     * "320.00". Only a Code of 1 shows a toast and closes the screen; any other code, or JSON
     * without Code, leaves it open.
     */
    public void release(Context context) {
        RequestParams params = new RequestParams();
        // CoachId comes from the stored userId preference, and is empty if none is saved.
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Money", money.replace("元", ""));
        params.put("StuIds", idsString);
        params.put("DateTtime", date);
        params.put("ExaminationId", ExaminationId);
        params.put("Kemu", currentSubject);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.RELEASE_NEWS, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        Utils.ToastShort(ReleaseLookRoomNewsActivity.this, "发布成功");
                        ReleaseLookRoomNewsActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // student events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 得到考场列表
     *
     * @param context
     */
    public void getList(Context context) {
        // Requests only the first page of 20 sites.
        RequestParams params = new RequestParams();

        params.put("nowpage", 1);
        params.put("pagesize", 20);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.GET_KAOCHANG, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {

                    // Only a Code of 1 is parsed. Each Result entry becomes a KaoChangBean
                    // appended to kaochangList. A missing key throws and stops the loop, but
                    // entries already added are kept.
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            KaoChangBean bean = new KaoChangBean();
                            bean.setId(obj.getInt("ExaminationId"));
                            bean.setName(obj.getString("ExaminationName"));
                            bean.setAddress(obj.getString("ExaminationAddress"));
                            bean.setPhone(obj.getString("ExaminationMobile"));
                            bean.setWebUrl(obj.getString("ExaminationURL"));
                            kaochangList.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

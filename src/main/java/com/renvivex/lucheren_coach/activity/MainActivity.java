/*
 * Runs the main screen: a radio group switches four tab fragments under a header bar, and a
 * sliding side menu shows the coach's profile, rating and points and links to other screens.
 * onCreate binds views, shows a tab, refreshes stored login data and builds the menu. Tapping the
 * menu avatar starts a gallery or camera crop whose result returns through onActivityResult and
 * CropHelper to onPhotoCropped, which uploads the image. Network calls go through MyHttp, reading
 * and writing shared preferences, and their callbacks update menu views directly; a main-thread
 * handler sets and retries the push alias.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.AfterShareEvent;
import com.renvivex.lucheren_coach.caldroid.CaldroidSampleCustomFragment;
import com.renvivex.lucheren_coach.fragment.CardFragment;
import com.renvivex.lucheren_coach.fragment.OrderFragment;
import com.renvivex.lucheren_coach.fragment.StudentManageFragment;
import com.renvivex.lucheren_coach.fragment.VoiceFragment;
import com.renvivex.lucheren_coach.network.HttpUtils;
import com.renvivex.lucheren_coach.util.CircleImageView;
import com.renvivex.lucheren_coach.util.MyApplication;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.renvivex.lucheren_coach.util.photocrop.CropHandler;
import com.renvivex.lucheren_coach.util.photocrop.CropHelper;
import com.renvivex.lucheren_coach.util.photocrop.CropParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;
import com.socks.library.KLog;

import hirondelle.date4j.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener, CropHandler {

    /**
     * Choices for the avatar dialog; the click handler treats index 0 as the gallery and any other
     * index as the camera.
     */
    private String[] items = new String[]{"从相册选取", "拍照"};

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.headframe_layout)
    LinearLayout mHeadframeLayout;
    @InjectView(R.id.main_tab_1)
    RadioButton mMainTab1;
    @InjectView(R.id.main_tab_2)
    RadioButton mMainTab2;
    @InjectView(R.id.main_tab_3)
    RadioButton mMainTab3;
    @InjectView(R.id.main_tab_4)
    RadioButton mMainTab4;
    @InjectView(R.id.main_tab_group)
    RadioGroup mMainTabGroup;


    /**
     * Menu marker images in the order sliding_tag_0 to sliding_tag_6, so switchTags can address
     * them by the same index that onClick passes for sliding_ly_0 to sliding_ly_5.
     */
    List<ImageView> tags;
    /**
     * Tab fragments in tab order; showFragment positions and the index 1 and 3 checks in onClick
     * rely on this order. They are created with the activity and added to main_layout by
     * showFragment the first time it runs.
     */
    Fragment[] mFragments = {new OrderFragment(), new StudentManageFragment(), new VoiceFragment(), new CardFragment()};
    CircleImageView header;
    LinearLayout layout0;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout layout4;
    LinearLayout layout5;
    LinearLayout layout6;
    RatingBar mRatingBar;
    TextView name;
    TextView count;
    TextView school;
    TextView tvcurrentScore;
    SlidingMenu slidingMenu;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long time;
    AlertDialog alertDialog;
    /**
     * Crop settings shared with CropHelper through getCropParams; created in initView and
     * refreshed before each gallery or camera request.
     */
    CropParams mCropParams;
    /**
     * Points value from the last getCoachInfo array response, passed on to PointDetailActivity;
     * null until that response arrives.
     */
    String currentScore;
    /**
     * Receives the result of each alias request. Code 0 is logged as success, code 6002 re-sends
     * the same alias as handler message 12 after 60000 ms, and any other code is only logged, so
     * retries go on only while 6002 keeps coming back.
     */
    TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    KLog.e("alias", "别名设置成功");
                    break;
                case 6002:
                    KLog.e("alias", "别名设置失败， 60秒后重试");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(12, alias), 1000 * 60);
                    break;
                default:
                    KLog.e("alias", "别名设置失败， errorCode = " + code);
            }
        }
    };
    /**
     * Created while the activity is built on the main thread, so its messages run on the main
     * looper. Message 12 carries an alias string in obj and is the one path that calls JPush
     * setAlias, used both by setAlias and by the retry in mAliasCallback.
     */
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    //调用jpush api设置Alias
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * Extra data handed to the calendar fragment; getCoachDateList stores mDates in it under the
     * key datesEnable.
     */
    HashMap<String, Object> mMap;
    CaldroidFragment mCaldroidFragment;
    /**
     * Per-day counts from CountNum, filled by getCoachDateList; onSelectDate reacts only to dates
     * present here.
     */
    HashMap<DateTime, Integer> mDates;
    CaldroidListener mCaldroidListener = new CaldroidListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onSelectDate(Date date, View view) {
            boolean enable = false;
            Calendar calendarLanded = new GregorianCalendar();
            calendarLanded.setTime(date);
            // Encodes a date as year*1000 + day of year, so a plain int comparison orders days:
            // day 365 of year 1 gives 1365, below day 1 of year 2 at 2001, because day of year
            // never reaches 1000.
            int landedDay = calendarLanded.get(Calendar.YEAR) * 1000 + calendarLanded.get(Calendar.DAY_OF_YEAR);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendarToday = new GregorianCalendar();
            int todayDay = calendarToday.get(Calendar.YEAR) * 1000 + calendarToday.get(Calendar.DAY_OF_YEAR);
            System.out.println(date.toString());
            System.out.println(mDates.size());
            System.out.println(mDates.toString());
            // The key is built with the same CalendarHelper conversion used when mDates is filled,
            // so only days the server reported open the order screen; taps on other days do
            // nothing.
            if (mDates.containsKey(CalendarHelper.convertDateToDateTime(date))) {
                Toast.makeText(MainActivity.this, dateFormatter.format(date), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(MainActivity.this, CheckOrderActivity.class);
                intent.putExtra("date", dateFormatter.format(date));
                // The formatter has already produced the date extra, so switching its pattern here
                // lets the same instance build the display string.
                dateFormatter.applyPattern("yyyy年MM月dd日");
                intent.putExtra("dateString", dateFormatter.format(date));
                // enable is true for today and later days and stays false for past days.
                if (landedDay >= todayDay) {
                    enable = true;
                }
                intent.putExtra("enable", enable);
                // Request code 273 goes through onActivityResult, which hands every result to
                // CropHelper.handleResult.
                startActivityForResult(intent, 273);
            }
        }

        // Runs once the calendar's views exist, which is why the month title and weekday grid can
        // be fetched and restyled here: a 14sp gray title and a blue weekday row.
        @Override
        public void onCaldroidViewCreated() {
            super.onCaldroidViewCreated();
            TextView title = mCaldroidFragment.getMonthTitleTextView();
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(getResources().getColor(R.color.caldroid_darker_gray));
            GridView weekGridView = mCaldroidFragment.getWeekdayGridView();
            weekGridView.setBackgroundColor(getResources().getColor(R.color.common_blue));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before initView and initTabs, which use the bound header and tab
        // views.
        ButterKnife.inject(this);
        initView();
        initTabs();
        // Checking the second tab fires the listener set in initView, which calls showFragment(1)
        // after showFragment(0) has already run.
        if (getIntent().getIntExtra("tab", 0) == 1) {
            mMainTabGroup.check(R.id.main_tab_2);
        }
        // Creates mMap and mDates before anything that reads them can run.
        initData();
        // Refreshes the stored profile from the server; the response arrives later, so the menu
        // built next shows the values stored before this call.
        getUserLogo();
        initSlidingMenu();
        // Paired with the unregister in onDestroy; afterShareEvent is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up crop params, the header, a network warning and the tab listener. showFragment(0)
     * runs before the listener is attached, so the first tab is shown without a checked-change
     * event.
     */
    private void initView() {
        mCropParams = new CropParams(this);
        mHeadframeTitle.setText("路车人教练版");
        mHeadframeIb.setImageResource(R.drawable.ic_headframe_sliding);
        mHeadframeIb.setPadding(getResources().getDimensionPixelSize(R.dimen.x25),
                getResources().getDimensionPixelSize(R.dimen.x35),
                getResources().getDimensionPixelSize(R.dimen.x25),
                getResources().getDimensionPixelSize(R.dimen.x35));
        // Without a network only a message dialog is shown; setup goes on regardless.
        if (!HttpUtils.checkNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("当前无可用网络，请检查网络...");
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        showFragment(0);
        mMainTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_1:
                        showFragment(0);
                        break;
                    case R.id.main_tab_2:
                        showFragment(1);
                        break;
                    case R.id.main_tab_3:
                        showFragment(2);
                        break;
                    case R.id.main_tab_4:
                        showFragment(3);
                        break;
                }
            }
        });

        mHeadframeLayout.setOnClickListener(this);
        mHeadframeIb.setOnClickListener(this);
    }

    /**
     * Adds every fragment not yet attached to main_layout, hides all but position, shows that one
     * and sets the header for it. Only positions 1 and 3 show the header action layout, and only
     * position 0 shows the menu button. A position outside 0-3 hides every fragment and leaves the
     * header unchanged.
     */
    private void showFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (!mFragments[i].isAdded()) {
                transaction.add(R.id.main_layout, mFragments[i]);
            }
            if (i != position) {
                transaction.hide(mFragments[i]);
            } else {
                transaction.show(mFragments[position]);
                switch (i) {
                    case 0:
                        mHeadframeIb.setVisibility(View.VISIBLE);
                        mHeadframeTitle.setText("路车人教练版");
                        mHeadframeLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        mHeadframeIb.setVisibility(View.GONE);
                        mHeadframeTitle.setText("学员管理");
                        mHeadframeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mHeadframeIb.setVisibility(View.GONE);
                        mHeadframeTitle.setText("教学管理");
                        mHeadframeLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        mHeadframeIb.setVisibility(View.GONE);
                        mHeadframeTitle.setText("个人名片");
                        mHeadframeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        transaction.commit();
        // Runs the commit at once, so isAdded and isVisible are current on the next call or click;
        // without it a quick second showFragment could try to add the same fragment again.
        manager.executePendingTransactions();
    }

    /**
     * Sizes each tab's top drawable from dimension resources. setCompoundDrawables draws with the
     * drawable's own bounds, so setBounds must come first. Each child of the group must be a
     * RadioButton with a top drawable.
     */
    private void initTabs() {
        for (int i = 0; i < mMainTabGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) mMainTabGroup.getChildAt(i);
            // Index 1 of getCompoundDrawables is the top drawable.
            Drawable drawable = button.getCompoundDrawables()[1];
            switch (i) {
                case 0:
                    drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x93), getResources().getDimensionPixelSize(R.dimen.y81));
                    break;
                case 1:
                    drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x84), getResources().getDimensionPixelSize(R.dimen.y81));
                    break;
                case 2:
                    drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x90), getResources().getDimensionPixelSize(R.dimen.y81));
                    break;
                case 3:
                    drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x90), getResources().getDimensionPixelSize(R.dimen.y81));
                    break;
            }
            button.setCompoundDrawables(null, drawable, null, null);
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                slidingMenu.toggle();
                break;
            case R.id.headframe_layout:
                // The header action layout is visible only on tabs 1 and 3 (see showFragment), so
                // these two checks cover every tab it can be tapped on.
                if (mFragments[3].isVisible()) {
                    Intent intent = new Intent(MainActivity.this, AddCardActivity.class);
                    startActivity(intent);
                } else if (mFragments[1].isVisible()) {
                    Intent intent = new Intent(MainActivity.this, AddStudentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.sliding_header:
                // Both choices refresh the crop uri, enable cropping without compression, clear
                // any cached file at that uri and start the request; the result comes back through
                // onActivityResult to CropHelper.
                alertDialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            mCropParams.refreshUri();
                            mCropParams.enable = true;
                            mCropParams.compress = false;
                            Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                            CropHelper.clearCachedCropFile(mCropParams.uri);
                            startActivityForResult(intent, CropHelper.REQUEST_CROP);
                            alertDialog.dismiss();
                        } else {
                            mCropParams.refreshUri();
                            mCropParams.enable = true;
                            mCropParams.compress = false;
                            Intent intent = CropHelper.buildCameraIntent(mCropParams);
                            CropHelper.clearCachedCropFile(mCropParams.uri);
                            startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
                            alertDialog.cancel();
                        }
                    }
                }).create();
                alertDialog.show();
                break;
            case R.id.text_record:
                // Passes the score from the last getCoachInfo response, which may still be null.
                Intent intentRecord = new Intent(MainActivity.this, PointDetailActivity.class);
                intentRecord.putExtra("currentScore", currentScore);
                startActivity(intentRecord);
                break;
            case R.id.sliding_ly_0:
                switchTags(0);
                break;
            case R.id.sliding_ly_1:
                switchTags(1);
                break;
            case R.id.sliding_ly_2:
                switchTags(2);
                break;
            case R.id.sliding_ly_3:
                switchTags(3);
                break;
            case R.id.sliding_ly_4:
                switchTags(4);
                break;
            case R.id.sliding_ly_5:
                switchTags(5);
                break;
            case R.id.sliding_ly_6:
                // Logout: returns to LoginActivity while clearing the activities above it, marks
                // the user logged out, clears the push alias through the handler, then finishes
                // this activity.
                Intent intentL = new Intent(MainActivity.this, LoginActivity.class);
                intentL.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentL);
                Utils.SPPutBoolean(MainActivity.this, "isLogin", false);
                setAlias("");
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CropHelper receives every result first, including request 273 from the calendar, with
        // this activity passed as its CropHandler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterShareEvent(AfterShareEvent event) {
        getCoachInfo();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. The first press records the time and shows a hint; a
        // second press inside that window ends the process with System.exit(0).
        if ((System.currentTimeMillis() - time) > 2000) {
            Utils.ToastShort(this, "再按一次退出应用");
            time = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    

    /**
     * Builds the left sliding menu over the content, fills it from stored preferences and starts
     * getCoachInfo for rating and points. Dragging opens it only from the screen-edge margin
     * (TOUCHMODE_MARGIN), and the header button toggles it. Any exception inside the try is
     * logged, leaving unset every view after the failing step.
     */
    public void initSlidingMenu() {
        tags = new ArrayList<>();
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindWidth(getResources().getDimensionPixelSize(R.dimen.x850));
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.sliding_menu_layout, null);
            mRatingBar = ((RatingBar) view.findViewById(R.id.ratingBar));
            header = (CircleImageView) view.findViewById(R.id.sliding_header);
            name = (TextView) view.findViewById(R.id.sliding_name);
            school = (TextView) view.findViewById(R.id.sliding_school);
            tvcurrentScore = (TextView) view.findViewById(R.id.text_point);
            TextView scoreRecord = (TextView) view.findViewById(R.id.text_record);
            count = (TextView) view.findViewById(R.id.sliding_count_1);
            // realName falls back to the stored userName, and that falls back to an empty string.
            name.setText(Utils.SPGetString(this, "realName", Utils.SPGetString(this, "userName", "")));
            school.setText(Utils.SPGetString(this, "schoolName", ""));
            // Shows the avatar url stored in preferences, using the shared user display options.
            ImageLoader.getInstance().displayImage(Utils.SPGetString(this, "userLogo", ""), header, MyApplication.options_user);
            layout0 = (LinearLayout) view.findViewById(R.id.sliding_ly_0);
            layout1 = (LinearLayout) view.findViewById(R.id.sliding_ly_1);
            layout2 = (LinearLayout) view.findViewById(R.id.sliding_ly_2);
            layout3 = (LinearLayout) view.findViewById(R.id.sliding_ly_3);
            layout4 = (LinearLayout) view.findViewById(R.id.sliding_ly_4);
            layout5 = (LinearLayout) view.findViewById(R.id.sliding_ly_5);
            layout6 = (LinearLayout) view.findViewById(R.id.sliding_ly_6);

            ImageView tag0 = (ImageView) view.findViewById(R.id.sliding_tag_0);
            ImageView tag1 = (ImageView) view.findViewById(R.id.sliding_tag_1);
            ImageView tag2 = (ImageView) view.findViewById(R.id.sliding_tag_2);
            ImageView tag3 = (ImageView) view.findViewById(R.id.sliding_tag_3);
            ImageView tag4 = (ImageView) view.findViewById(R.id.sliding_tag_4);
            ImageView tag5 = (ImageView) view.findViewById(R.id.sliding_tag_5);
            ImageView tag6 = (ImageView) view.findViewById(R.id.sliding_tag_6);
            // List index must equal the sliding_ly number that onClick passes to switchTags.
            tags.add(tag0);
            tags.add(tag1);
            tags.add(tag2);
            tags.add(tag3);
            tags.add(tag4);
            tags.add(tag5);
            tags.add(tag6);

            // Called only after mRatingBar and tvcurrentScore are assigned, because its callback
            // writes to them.
            getCoachInfo();

            header.setOnClickListener(this);
            layout0.setOnClickListener(this);
            layout1.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
            layout4.setOnClickListener(this);
            layout5.setOnClickListener(this);
            layout6.setOnClickListener(this);
            scoreRecord.setOnClickListener(this);
            slidingMenu.setMenu(view);
        } catch (Exception e) {
            KLog.e("debug", e.toString());
        }
    }

    /**
     * Posts the stored userId as coachid with type 1 and empty paging values. An array response
     * sets the rating from Star of the first element (empty gives 0) and shows and keeps Integral
     * as the current score; an object response is only logged. A missing key or an empty array
     * ends the update with a logged JSONException.
     */
    private void getCoachInfo() {
        RequestParams params = new RequestParams();
        params.put("coachid", Utils.SPGetString(this, "userId", ""));
        params.put("type", 1);
        params.put("pageindex", "");
        params.put("pagesize", "");
        KLog.e("params", params.toString());
        MyHttp.getInstance(this).post(MyHttp.GET_CURRENT_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("JSONArray:");
                KLog.json(response.toString());
                try {
                    JSONObject object = response.getJSONObject(0);
                    if (TextUtils.isEmpty(object.getString("Star"))) {
                        mRatingBar.setRating(0);
                    } else {
                        mRatingBar.setRating(Float.parseFloat(object.getString("Star")));
                    }
                    tvcurrentScore.setText(object.getString("Integral"));
                    currentScore = object.getString("Integral");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("Debug", "JSONObject:");
                KLog.json(response.toString());
            }
        });
    }

    /**
     * Marks the chosen menu row by showing its tag and making the others INVISIBLE, so the rows
     * keep their layout space. It then opens the screen for positions 0 to 5 and toggles the menu.
     * Position 6 starts nothing here, since logout is handled in onClick; a position outside 0-6
     * throws from tags.get.
     */
    void switchTags(int postion) {
        tags.get(postion).setVisibility(View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            if (postion != i) {
                tags.get(i).setVisibility(View.INVISIBLE);
            }
        }
        switch (postion) {
            case 0:
                Intent intent0 = new Intent(MainActivity.this, TimeManageActivity.class);
                startActivity(intent0);
                break;
            case 1:
                Intent intent1 = new Intent(MainActivity.this, CommentListActivity.class);
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(MainActivity.this, ScoreStoreActivity.class);
                startActivity(intent2);

                break;
            case 3:
                Intent intent3 = new Intent(MainActivity.this, ModifyPasswordActivity.class);
                startActivity(intent3);

                break;
            case 4:
                Intent intent4 = new Intent(MainActivity.this, FeedBackActivity.class);
                startActivity(intent4);
                break;
            case 5:
                Intent intent5 = new Intent(MainActivity.this, AboutUs.class);
                startActivity(intent5);
                break;
        }
        slidingMenu.toggle();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Shows the cropped image at once from the local uri, before the upload finishes.
        header.setImageURI(uri);
        uploadHeader(uri);
    }

    /**
     * Reads the cropped file, encodes it as PNG and then Base64, and posts it with the stored
     * userId. On an object response getUserLogo runs to refresh the stored profile, including the
     * avatar url.
     */
    private void uploadHeader(Uri uri) {
        RequestParams params = new RequestParams();
        KLog.e(uri.getPath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
            // data.
            baos.close();
            byte[] b = baos.toByteArray();
            String upbefore = new String(b);
            // Base64.DEFAULT inserts line breaks into the encoded text.
            String fileBase64 = Base64.encodeToString(b, Base64.DEFAULT);
            params.put("UserID", Utils.SPGetString(MainActivity.this, "userId", ""));
            params.put("UserLogo", fileBase64);
            Log.e("params", params.toString());
            MyHttp.getInstance(MainActivity.this).post(MyHttp.UPLOAD_HEADER, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    KLog.e("debug", response.toString());
                    getUserLogo();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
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

    /**
     * Asks for the first page of two comments for the stored coachId. When Code is the string "1"
     * and Count is non-zero, the count view shows Count; otherwise it is hidden.
     */
    private void getCommentedInfo() {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(MainActivity.this, "coachId", ""));
        params.put("nowpage", 1);
        params.put("pagesize", 2);
        KLog.e("params", params.toString());
        MyHttp.getInstance(MainActivity.this).post(MyHttp.GET_COMMENTED_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("Debug", "JSONObject:");
                KLog.json(response.toString());
                try {
                    if ("1".equals(response.getString("Code"))) {
                        if (response.getInt("Count") == 0) {
                            count.setVisibility(View.GONE);
                        } else {
                            count.setText(response.getString("Count"));
                            count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        count.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs in again with the stored user name and password (type 2) and copies fields of the first
     * returned object into preferences. getString throws on a missing key, so fields before it
     * stay updated and the rest, including isLogin and shareEnable, keep their old values.
     * shareEnable becomes true only when Success equals 2.
     */
    private void getUserLogo() {
        RequestParams params = new RequestParams();
        params.put("UserName", Utils.SPGetString(this, "userName", ""));
        params.put("PassWord", Utils.SPGetString(this, "userPassword", ""));
        params.put("Type", 2);
        MyHttp.getInstance(this).post(MyHttp.USER_LOGIN, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e(response.toString());
                try {
                    JSONObject jsonObject = response.getJSONObject(0);
                    KLog.e("debug", "jsonArray :");
                    KLog.json("debug", response.toString());
                    Utils.SPutString(MainActivity.this, "userId", jsonObject.getString("UserId"));
                    Utils.SPutString(MainActivity.this, "userName", jsonObject.getString("UserName"));
                    Utils.SPutString(MainActivity.this, "realName", jsonObject.getString("RealName"));
                    Utils.SPutString(MainActivity.this, "nickName", jsonObject.getString("NickName"));
                    Utils.SPutString(MainActivity.this, "idCarNumber", jsonObject.getString("IDCardNumber"));
                    Utils.SPutString(MainActivity.this, "userSex", jsonObject.getString("UserSex"));
                    Utils.SPutString(MainActivity.this, "userAddress", jsonObject.getString("UserAddress"));
                    Utils.SPutString(MainActivity.this, "userLogo", jsonObject.getString("UserLogo"));
                    Utils.SPutString(MainActivity.this, "schoolName", jsonObject.getString("SchoolName"));
                    Utils.SPPutBoolean(MainActivity.this, "isLogin", true);
                    Utils.SPutString(MainActivity.this, "schoolId", jsonObject.getString("DrivingSchoolId"));
                    Utils.SPutString(MainActivity.this, "coachId", jsonObject.getString("CoachId"));
                    Utils.SPutString(MainActivity.this, "SchoolUrl", jsonObject.getString("SchoolProfiles"));
                    Utils.SPPutBoolean(MainActivity.this, "shareEnable", jsonObject.getInt("Success") == 2 ? true : false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Consumes every event passed to it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Sends the alias through handler message 12, the same path the retry uses; logout passes an
     * empty alias.
     */
    private void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(12, alias));
    }

    /**
     * Configures mCaldroidFragment, which must already exist, to open on the current month with
     * swiping on, no forced sixth week, no arrows and no clicks on disabled dates. It then
     * replaces the content of main_layout with a new OrderFragment.
     */
    void initCalendarFragment() {
        // Setup arguments
        Bundle bundle = new Bundle();
        // Calendar.MONTH counts from 0, hence the +1 below: January is 0 and is passed on as 1.
        Calendar cal1 = Calendar.getInstance();

        // Showing current month
        bundle.putInt(CaldroidFragment.MONTH, cal1.get(Calendar.MONTH) + 1);
        bundle.putInt(CaldroidFragment.YEAR, cal1.get(Calendar.YEAR));
        bundle.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        bundle.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
        bundle.putBoolean(CaldroidFragment.SHOW_NAVIGATION_ARROWS, false);
        bundle.putBoolean(CaldroidFragment.ENABLE_CLICK_ON_DISABLED_DATES, false);
        mCaldroidFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_layout, new OrderFragment());
        transaction.commit();
    }


    /**
     * Creates the maps used by the calendar callbacks; this must run before getCoachDateList or a
     * date tap, which read them without null checks.
     */
    void initData() {
        mMap = new HashMap<String, Object>();
        mDates = new HashMap<DateTime, Integer>();
    }


    void initlistener() {
        mHeadframeIb.setOnClickListener(this);

    }

    /**
     * Fetches the coach's per-day counts for the stored userId. Either response shape builds a new
     * CaldroidSampleCustomFragment, configures it with initCalendarFragment and hands it mMap with
     * mDates under datesEnable; only the array shape adds dates first. Each response replaces any
     * previous calendar fragment instance.
     */
    public void getCoachDateList() {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(MainActivity.this, "userId", ""));
        KLog.e("debug", params.toString());
        System.out.println("params : " + Utils.SPGetString(MainActivity.this, "userId", "").toString());
        MyHttp.getInstance(MainActivity.this).post(MyHttp.GET_COACH_DATES, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonObject :");
                KLog.json("debug", response.toString());
                mCaldroidFragment = new CaldroidSampleCustomFragment();
                initCalendarFragment();
                initlistener();
                mMap.put("datesEnable", mDates);
                mCaldroidFragment.setExtraData(mMap);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("debug", "jsonArray :");
                KLog.json("debug", response.toString());
                // Each element is parsed in its own try, so a missing key or an unparsable
                // CoachDay is logged and only that element is skipped. The M in the pattern
                // accepts one- or two-digit months, and a later element that converts to the same
                // date overwrites the earlier count.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String coachDay = jsonObject.getString("CoachDay");
                        int countNum = jsonObject.getInt("CountNum");
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");
                        Date date2 = formatter1.parse(coachDay);
                        DateTime d1 = CalendarHelper.convertDateToDateTime(date2);
                        mDates.put(d1, countNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                mCaldroidFragment = new CaldroidSampleCustomFragment();
                initCalendarFragment();
                initlistener();
                mMap.put("datesEnable", mDates);
                mCaldroidFragment.setExtraData(mMap);
            }
        });
    }

    /**
     * Posts the stored userId; an object response sets the count view to 0, and an array response
     * sets it to the number of elements.
     */
    private void getCoachDateAcceptInfo() {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(MainActivity.this, "userId", ""));
        MyHttp.getInstance(MainActivity.this).post(MyHttp.GET_COACH_DATE_ACCEPT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                count.setText("0");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json(response.toString());
                count.setText("" + response.length());
                Log.e("length", "" + response.length());
            }
        });

    }
}

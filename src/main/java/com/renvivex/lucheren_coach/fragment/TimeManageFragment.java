/*
 * Shows a strip of fifteen day labels starting today and, below it, a grid of one coach's time
 * slots for the chosen day, each of which a tap can switch on or off. Tapping a day stores it in
 * dateChoosed, scrolls that label towards the screen centre, empties list and the adapter, and
 * calls getList. getList posts the day to the server and fills list and the grid from the reply.
 * The counter listRequests lets only the newest reply count. Tapping a slot that is not out of
 * date opens a two-choice dialog whose new choice goes to changeState, which updates the bean and
 * redraws the grid once the server answers with Code 1.
 */
package com.renvivex.lucheren_coach.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.TimeGridAdapter;
import com.renvivex.lucheren_coach.bean.TimeGridBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.kanak.emptylayout.EmptyLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:时间管理主体page
 */

public class TimeManageFragment extends Fragment {
    @InjectView(R.id.layout_horizontal)
    LinearLayout mLayoutHorizontal;
    @InjectView(R.id.layout_scroll)
    HorizontalScrollView mHorizontaScrollView;
    @InjectView(R.id.grid)
    GridView mGrid;
    /**
     * Created in initView and filled only from getList replies; changeState redraws it after
     * changing a bean's state.
     */
    TimeGridAdapter mGridAdapter;
    /**
     * Collects the beans parsed from a reply before they go to the adapter; a day tap clears it
     * together with the adapter so slots of two days never mix.
     */
    List<TimeGridBean> list;
    /**
     * Wraps mGrid; it is shown as empty when a reply's Code is not 1.
     */
    EmptyLayout layout;
    boolean isRefreshing;

    //显示选择日期
    String dateChoosed;
    String timeChoosed;
    /**
     * The day labels in strip order, kept so a tap can return every other label to normal size and
     * weight.
     */
    List<TextView> texts;
    int currentScroll = 0;
    /**
     * Counts the getList requests, so that only the reply to the latest one fills the grid.
     */
    int listRequests;

    public TimeManageFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.inject(this, v);
        // Order matters: initHorizontal and initListener use the injected views and set
        // dateChoosed before initData requests it, and initView creates mGridAdapter before any
        // reply can call addAll on it.
        initHorizontal();
        initView();
        initListener();
        initData();
        initEmptyLayout();
        return v;
    }

    private void initEmptyLayout() {
        // The empty view stands in for mGrid and is shown without a retry button.
        layout = new EmptyLayout(getContext(), mGrid);
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null);
        layout.setEmptyView(view);
        layout.setShowEmptyButton(false);

    }

    private void initData() {

        // Fresh list before the first request; dateChoosed already holds today because
        // initHorizontal ran first.
        list = new ArrayList<>();
        getList(getContext());

    }

    private void initListener() {

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TimeGridBean bean = (TimeGridBean) parent.getAdapter().getItem(position);
                // Slots marked out of date only get a toast; the others open a dialog preselected
                // with their current state.
                if (!bean.isOutOfDate()) {
                    // Choice index 0 is on and 1 is off, matching the order of the two labels
                    // below.
                    final int checkPosition = bean.isEnable() ? 0 : 1;
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setSingleChoiceItems(new String[]{
                            "开启", "关闭"}, checkPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking the already-checked option sends nothing and leaves the
                            // dialog open.
                            if (which != checkPosition) {
                                // Index plus one gives the server code: on (0) becomes 1 and off
                                // (1) becomes 2; getList and changeState both treat 1 as enabled
                                // and any other value as disabled.
                                int IsAppointment = which + 1;
                                changeState(getContext(), IsAppointment, bean.getId(), bean, dialog);
                            }

                        }
                    }).setTitle("选择状态").create();

                    dialog.show();
                } else {
                    Toast.makeText(getContext(), "当前时段已过期", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        mGridAdapter = new TimeGridAdapter(getActivity(), R.layout.item_time_grid);
        mGrid.setAdapter(mGridAdapter);

    }

    private void initHorizontal() {
        // Builds labels for today and the following fourteen days; each label's tag keeps its
        // day's time in milliseconds so a tap can turn it back into a date.
        texts = new ArrayList<>();
        Calendar ca = new GregorianCalendar();
        // Today is the initial choice, written in the same pattern getList parses.
        dateChoosed = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        for (int i = 0; i < 15; i++) {

            String date = DateUtils.formatDateTime(getActivity(), ca.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE);
            final TextView text = new TextView(getActivity());
            text.setText(date);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.WHITE);
            text.setPadding(getResources().getDimensionPixelSize(R.dimen.x40), 0, getResources().getDimensionPixelSize(R.dimen.x40), 0);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The tag is set before the calendar moves on by one day, so it holds this label's day
            // and not the next.
            text.setTag(new Long(ca.getTimeInMillis()));
            ca.add(Calendar.DAY_OF_MONTH, 1);
            mLayoutHorizontal.addView(text, params);
            texts.add(text);

            // Today starts highlighted at 21sp, a little larger than the 20sp a tapped label gets.
            if (i == 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }

            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView cur = (TextView) v;
                    cur.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    cur.setTypeface(Typeface.DEFAULT_BOLD);

                    // Resets every label but the tapped one, so exactly one stays highlighted.
                    for (TextView t : texts) {
                        if (!t.equals(cur)) {
                            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            t.setTypeface(Typeface.DEFAULT);
                        }
                    }
                    // Stores the tapped day in the pattern getList parses back.
                    dateChoosed = new SimpleDateFormat("yyyy年MM月dd日").format(new Date((Long) cur.getTag()));

                    // Measured width after layout, used to bring the label's centre to the screen
                    // centre.
                    final int width = cur.getMeasuredWidth();
                    System.out.println("OrderFragment.onClick  " + width);

                    // This is the full screen width, so the screen centre is screenWidth / 2.
                    final int screenWidth = Utils.getScreenWidth(getContext());

                    // Left edge inside the strip, which does not change with scrolling, so the
                    // computed scroll target is an absolute position.
                    int offsetLeft = cur.getLeft();
                    int[] location = new int[2];
                    cur.getLocationOnScreen(location);
                    int locationX = location[0];


                    // scroll so that the selected day ends up centred on screen
                    if (offsetLeft < screenWidth / 2) {
                        // Both branches scroll to offsetLeft + width / 2 - screenWidth / 2.
                        // Example: a 1080 screen, left 900 and width 200 give 460. Near the start
                        // the value is negative, and HorizontalScrollView clamps it to 0.
                        int scrolllength = (screenWidth / 2 - offsetLeft) - width / 2;
                        mHorizontaScrollView.scrollTo(-scrolllength, 0);
                        currentScroll += -scrolllength;
                        System.out.println("OrderFragment.scrollto  " + -scrolllength);

                    } else {
                        int scrolllength = offsetLeft - screenWidth / 2 + width / 2;
                        mHorizontaScrollView.scrollTo(scrolllength, 0);
                        System.out.println("OrderFragment.scrollto  " + scrolllength);

                    }

                    // Clearing before the request empties the grid at once; a late reply for the
                    // previous day is then dropped by the counter check in getList.
                    mGridAdapter.clear();
                    list.clear();
                    getList(getContext());

                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views once the fragment's view is gone.
        ButterKnife.reset(this);
    }

    /**
     * Loads the slots for dateChoosed, which is written with the pattern parsed here. If parsing
     * fails, date stays at the current time and today's slots are requested. The server gets the
     * day as yyyy-MM-dd, and CoachId falls back to an empty string when no userId is stored.
     */
    public void getList(final Context context) {
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy年MM月dd日").parse(dateChoosed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("OrderFragment.getList  " + date.toString());
        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Date", dateString);
        KLog.e("debug", params.toString());
        final Date finalDate = date;
        // Numbers this request; the reply compares the number with the latest one to decide
        // whether it still applies.
        final int request = ++listRequests;
        MyHttp.getInstance(context).post(MyHttp.GET_TIME_GRID, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                // A reply to an earlier request (another day tapped since) is dropped.
                if (request != listRequests) {
                    return;
                }
                try {
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        GregorianCalendar calendar = new GregorianCalendar();
                        // The current hour is read once per reply and compared with each slot's
                        // start hour.
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject js = array.getJSONObject(i);
                            TimeGridBean bean = new TimeGridBean();
                            bean.setTime(js.getString("StartStopDate"));
                            bean.setId(js.getInt("CoachBookingsDateId"));
                            int IsAppointment = js.getInt("IsAppointment");
                            // Only 1 means open; any other value is stored as closed.
                            if (IsAppointment == 1) {
                                bean.setEnable(true);
                            } else {
                                bean.setEnable(false);
                            }
                            // SubjectNum 1 to 4 picks a subject label; any other value leaves the
                            // subject unset.
                            switch (js.getInt("SubjectNum")) {
                                case 1:
                                    bean.setSubject("科目一");
                                    break;
                                case 2:
                                    bean.setSubject("科目二");
                                    break;
                                case 3:
                                    bean.setSubject("科目三");
                                    break;
                                case 4:
                                    bean.setSubject("科目四");
                                    break;

                            }

                            // slots of today whose start hour has been reached are out of date
                            String substring = bean.getTime().substring(0, 2);
                            // The first two characters of the time text are read as the start
                            // hour: for a time starting with "09", the slot counts as out of date
                            // from 9:00 today onward, and slots on any other day never do.
                            int hour = Integer.parseInt(substring);
                            boolean today = DateUtils.isToday(finalDate.getTime());
                            if (today) {
                                if (currentHour >= hour) {
                                    bean.setOutOfDate(true);
                                } else {
                                    bean.setOutOfDate(false);
                                }
                            } else {
                                bean.setOutOfDate(false);
                            }
                            list.add(bean);
                        }

                        // Every shown caller creates or clears list before getList, so it holds
                        // only this reply's beans; an empty Result still takes this branch, so the
                        // empty view is not shown for it.
                        mGridAdapter.addAll(list);
                    } else {
                        layout.showEmpty();
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        Utils.ToastShort(getContext(), "刷新完成");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

            }
        });
    }

    /**
     * Sends the new state code for one slot; only a reply with Code 1 changes the bean, redraws
     * the grid and closes the dialog, so after any other reply the dialog stays open.
     */
    public void changeState(Context context, final int IsAppointment, int CoachBookingsDateId, final TimeGridBean bean, final DialogInterface dialog) {

        RequestParams params = new RequestParams();
        params.put("IsAppointment", IsAppointment);
        params.put("CoachBookingsDateId", CoachBookingsDateId);

        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.CHANGE_TIME_STATE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        // Follows the same rule as getList: code 1 enables the slot, any other
                        // code disables it.
                        bean.setEnable(IsAppointment == 1 ? true : false);
                        mGridAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
}

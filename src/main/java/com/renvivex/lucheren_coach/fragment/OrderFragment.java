/*
 * Shows a coach's bookings as a strip of 15 day labels, from today onward, above a grid of time
 * slots for the chosen day. Tapping a label restyles the strip, centres that label, stores its day
 * in dateChoosed and calls getList. getList posts the coach id and the day, then rebuilds the grid
 * from the reply. Tapping an enabled slot opens OrderListActivity with that day and the slot's
 * time. dateChoosed is the shared state that links the strip, the request and the grid's click
 * handler.
 */
package com.renvivex.lucheren_coach.fragment;

import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.OrderListActivity;
import com.renvivex.lucheren_coach.adapter.OrderGridAdapter;
import com.renvivex.lucheren_coach.bean.OrderGridBean;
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

public class OrderFragment extends Fragment {
    @InjectView(R.id.layout_horizontal)
    LinearLayout mLayoutHorizontal;
    @InjectView(R.id.layout_scroll)
    HorizontalScrollView mHorizontaScrollView;
    @InjectView(R.id.grid)
    GridView mGrid;
    OrderGridAdapter mGridAdapter;
    int currentScroll = 0;
    /**
     * Holds the chosen day as yyyy年M月d日 in any locale. getList and OrderListActivity parse it
     * back with the pattern yyyy年MM月dd日.
     */
    String dateChoosed;
    String timeChoosed;
    /**
     * One label per day in the strip, in day order; the click handler walks this list to reset
     * every label except the tapped one.
     */
    List<TextView> texts;
    /**
     * Beans parsed from the latest reply; the list is cleared before each rebuild and then copied
     * into mGridAdapter.
     */
    List<OrderGridBean> list;
    /**
     * Wraps mGrid and shows the no-data layout when the server's Code is not 1.
     */
    EmptyLayout layout;
    /**
     * When true, the next handled reply clears the flag and shows a short toast.
     */
    boolean isRefreshing;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order,null);
        // Injection must come first, because every init method below uses the bound views.
        ButterKnife.inject(this,view);
        // initHorizontal sets dateChoosed, which the request in initData needs. initView creates
        // mGridAdapter before any reply can fill it. The reply is delivered on the main thread
        // after this method returns, so initEmptyLayout has also run before showEmpty can be
        // called.
        initHorizontal();
        initView();
        initListener();
        initData();
        initEmptyLayout();
        return view;
    }

    private void initEmptyLayout() {
        // The empty view is laid over mGrid with its button hidden, so a reload comes from tapping
        // a day label.
        layout = new EmptyLayout(getContext(),mGrid);
        ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data,null);
        layout.setEmptyView(group);
        layout.setShowEmptyButton(false);
    }

    private void initData() {

        list = new ArrayList<>();

        getList(getContext());
    }

    private void initListener() {
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter, so position matches what is shown; disabled slots,
                // which are past hours of today, ignore the tap.
                OrderGridBean bean = (OrderGridBean) parent.getAdapter().getItem(position);
                if(bean.isEnable()){
                    Intent intent = new Intent(getActivity(),OrderListActivity.class);
                    // dateChoosed is still the yyyy年M月d日 string here, not the yyyy-MM-dd form sent
                    // to the server.
                    intent.putExtra("date",dateChoosed);
                    intent.putExtra("time",bean.getTime());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        mGridAdapter =new OrderGridAdapter(getActivity(),R.layout.item_order_grid);
        mGrid.setAdapter(mGridAdapter);
    }

    private void initHorizontal() {
        texts = new ArrayList<>();
        // Starts at now and moves forward one day per label, so label i stands for today plus i
        // days.
        Calendar calendar = new GregorianCalendar();
        // Today is chosen on entry, which matches the highlighted first label.
        dateChoosed = new SimpleDateFormat("yyyy年M月d日").format(System.currentTimeMillis());
        String date;
        for (int i = 0 ; i< 15 ;i++){
            // The visible text is the system's locale-dependent date; the tag set below keeps the
            // exact millis that are used when the label is tapped.
            date = DateUtils.formatDateTime(getActivity(),calendar.getTimeInMillis(),DateUtils.FORMAT_SHOW_DATE);
            TextView textView =new TextView(getActivity());
            textView.setText(date);

            textView.setGravity(Gravity.CENTER);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.x40),0,getResources().getDimensionPixelSize(R.dimen.x40),0);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.MATCH_PARENT);
            // The tag is set before the calendar advances, so it holds this label's own day in
            // millis.
            textView.setTag(new Long(calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mLayoutHorizontal.addView(textView, layoutParams);
            texts.add(textView);

            // The first label is today and starts highlighted to mark the default choice.
            if(i == 0){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    view.setTypeface(Typeface.DEFAULT_BOLD);

                    for (TextView text : texts) {
                       if(!text.equals(view)){
                           text.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                           text.setTypeface(Typeface.DEFAULT);
                       }
                    }
                    // format accepts the Long tag as epoch millis and gives year年month月day日 with
                    // no zero padding.
                    dateChoosed = new SimpleDateFormat("yyyy年M月d日").format(view.getTag());
                    // The measured width includes the x40 padding on both sides of the label.
                    int width = view.getMeasuredWidth();
                    System.out.println("OrderFragment.onClick  "+ width);
                    int screenWidth = Utils.getScreenWidth(getContext());
                    int leftInParent = view.getLeft();
                    int [] location = new int [2];
                    view.getLocationOnScreen(location);
                    int locationX = location[0];      //距X轴的坐标
                    int scrolllength;
                    // Both branches compute the scroll offset left + width/2 − screenWidth/2,
                    // which puts the label's middle at half the screen width. E.g. with
                    // screenWidth 1080 and width 200: left 300 gives scrolllength 540−300−100 =
                    // 140, so scrollTo(−140); left 900 gives 900−540+100 = 460, so scrollTo(460).
                    if(leftInParent <(screenWidth/2)) {
                        scrolllength = (screenWidth / 2) - leftInParent - width / 2;
                        mHorizontaScrollView.scrollTo(-scrolllength,0) ;
                        currentScroll+= -scrolllength;
                        System.out.println("OrderFragment.scrollto  "+ -scrolllength);

                    }else{
                        scrolllength = leftInParent-screenWidth/2 + width/2;
                        mHorizontaScrollView.scrollTo(scrolllength,0) ;
                        System.out.println("OrderFragment.scrollto  "+ scrolllength);
                    }
                    //每次点击将gridview清空
                    mGridAdapter.clear();
                    list.clear();
                    // The grid stays empty until the new day's reply arrives; getList reads the
                    // dateChoosed value just set above.
                    getList(getContext());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three injected view fields through the generated injector.
        ButterKnife.reset(this);
    }

    /**
     * Requests the slots for dateChoosed and fills the grid from the reply. The string is parsed
     * to a Date and sent as yyyy-MM-dd together with the stored userId. The original string is
     * kept so the reply can be matched against the current choice.
     */
    public void getList(final Context context){
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy年MM月dd日").parse(dateChoosed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("OrderFragment.getList  "+date.toString());
        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);

        RequestParams params = new RequestParams();
        // An empty string is sent when no userId is stored.
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Datetime", dateString);
        KLog.e("debug",params.toString());
        // Captured for the callback, which runs later, when dateChoosed may already point to
        // another day.
        final Date finalDate = date;
        final String requestedDate = dateChoosed;
        MyHttp.getInstance(context).post(MyHttp.ORDER_FRAGMENT_GRID, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json(response.toString());
                // A reply for a day that is no longer chosen (two quick taps) is dropped.
                if (!requestedDate.equals(dateChoosed)) {
                    return;
                }
                try {
                    // Any other Code shows the empty view and leaves the grid untouched.
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        // Read once per reply, so every slot is compared against the same hour.
                        int currentHour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
                        // This reply replaces the grid, even when one for the same day came first.
                        list.clear();
                        mGridAdapter.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            OrderGridBean bean = new OrderGridBean();
                            bean.setTime(object.getString("StartStopDate"));
                            bean.setCount(object.getInt("renshu"));
                            // A SubjectNum outside 1 to 4 leaves the subject unset.
                            switch (object.getInt("SubjectNum")) {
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
                            // Takes the first two characters of StartStopDate as the start hour,
                            // so the time must begin with a two-digit hour such as 09.
                            int hour = Integer.parseInt(bean.getTime().substring(0, 2));
                            //只有当为当天时，才需要判断是否是未进行的预约
                            if(DateUtils.isToday(finalDate.getTime())){
                                // A slot today can be booked only if it starts after the current
                                // hour. At 14:30 currentHour is 14, so a slot starting at 14 is
                                // disabled and one starting at 15 is enabled.
                                if(currentHour >= hour){
                                    bean.setEnable(false);
                                }else{
                                    bean.setEnable(true);
                                }
                            }else{
                                bean.setEnable(true);
                            }
                            list.add(bean);
                        }

                        // The adapter is filled once, after the loop, rather than item by item.
                        mGridAdapter.addAll(list);
                    } else {
                        layout.showEmpty();
                    }
                    if(isRefreshing){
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

}

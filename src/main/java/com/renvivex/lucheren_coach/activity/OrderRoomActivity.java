/*
 * Lists the coach's practice sessions. onCreate binds the views and attaches an empty
 * OrderRoomAdapter, and onResume calls getList, which posts the stored user id as CoachId. The
 * handler turns each Result entry into an OrderRoomBean with id, exam name, date and price, then
 * swaps the adapter's rows for the new list.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.OrderRoomAdapter;
import com.renvivex.lucheren_coach.bean.OrderRoomBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合场预约: the coach's published sessions. A row opens LookRoomOrderDetailsActivity (through
 * OrderRoomAdapter); the list reloads on every return, so a cancelled session is gone.
 */
public class OrderRoomActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.listview_room)
    ListView mListviewRoom;

    /**
     * Created once in onCreate and reused by every getList reply.
     */
    OrderRoomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_room);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("合场预约");
        adapter = new OrderRoomAdapter(this, R.layout.item_order_room);
        mListviewRoom.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate on the first start, so no separate initial load is
        // needed.
        getList();
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    public void getList() {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(this, "userId", ""));
        MyHttp.getInstance(this).post(MyHttp.Get_DPracticeCoachList, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                // Built fresh for each reply. If a JSONException occurs partway through the loop,
                // the entries parsed so far are still shown; if Code is not 1, the list stays
                // empty.
                ArrayList<OrderRoomBean> list = new ArrayList<OrderRoomBean>();
                try {
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            OrderRoomBean bean = new OrderRoomBean();
                            bean.setRc_PracticeCoachId(object.getString("Rc_PracticeCoachId"));
                            bean.setExaminationName(object.getString("ExaminationName"));
                            bean.setPracticeDate(object.getString("PracticeDate"));
                            bean.setPracticePrice(object.getString("PracticePrice"));
                            list.add(bean);
                        }
                    } else {
                        // No rows are added in this case, so the clear below leaves the list empty
                        // after this toast.
                        Utils.ToastShort(OrderRoomActivity.this, response.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replaces the rows of the previous load.
                adapter.clear();
                adapter.addAll(list);
            }
        });
    }
}

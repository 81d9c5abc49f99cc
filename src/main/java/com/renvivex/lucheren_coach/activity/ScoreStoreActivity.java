/*
 * Points store: loads the goods on offer for the stored userId into a ListView, and lets the user
 * exchange one after confirming in a dialog. goodsList is shared by the SimpleAdapter and both
 * network callbacks. getStoreInfo refills that same list object in place and notifies the adapter,
 * which only sees the changes because the object is never replaced. A successful exchange reloads
 * the store and posts an AfterShareEvent on the default EventBus. The list stays empty until the
 * first reply arrives.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.AfterShareEvent;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class ScoreStoreActivity extends Activity {

    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.store_listview)
    ListView mStoreListview;

    /**
     * Each map holds GoodsId (Integer), GoodsName (String) and Integral (String with the 积分
     * suffix). The adapter and the dialog read these exact keys.
     */
    List<Map<String, Object>> goodsList = new ArrayList<>();
    SimpleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_store);
        ButterKnife.inject(this);
        mHeadframeTitle.setText("积分商城");
        // SimpleAdapter copies GoodsName and Integral, pairing keys with ids by position, into the
        // two TextViews of each row. GoodsId stays in the map but is not displayed.
        mAdapter = new SimpleAdapter(this, goodsList, R.layout.item_score_store,
                new String[]{"GoodsName", "Integral"}, new int[]{R.id.store_item_name, R.id.store_item_integral});
        mStoreListview.setAdapter(mAdapter);
        mStoreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly, which holds because no header views are
                // added to this list.
                final Map<String, Object> goods = goodsList.get(position);
                // The message uses the already formatted Integral text; for Integral 100 it reads
                // "确定用100积分兑换…".
                new AlertDialog.Builder(ScoreStoreActivity.this)
                        .setMessage("确定用" + goods.get("Integral") + "兑换" + goods.get("GoodsName") + "吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cast relies on getStoreInfo storing GoodsId as an Integer.
                                // goods is captured final, so the item chosen when the dialog
                                // opened is the one exchanged.
                                exchangeGoods((Integer) goods.get("GoodsId"));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        // The first load starts only after the adapter is attached, so notifyDataSetChanged in the
        // callback updates a list that is already bound.
        getStoreInfo();
    }

    @OnClick(R.id.headframe_ib)
    void back() {
        finish();
    }

    private void getStoreInfo() {
        RequestParams params = new RequestParams();
        // If there is no userId preference, an empty string is sent; nothing here stops the
        // request.
        params.put("UserId", Utils.SPGetString(this, "userId", ""));
        MyHttp.getInstance(this).post(MyHttp.GET_STORE_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    if (jsonObject.getInt("Code") == 1) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        // The list is cleared only inside the Code 1 branch, so the old goods stay
                        // visible when the server refuses or the request fails.
                        goodsList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Map<String, Object> goods = new HashMap<>();
                            goods.put("GoodsId", object.getInt("GoodsId"));
                            goods.put("GoodsName", object.getString("GoodsName"));
                            // Integral becomes display text here, for example 100 becomes "100积分",
                            // so the numeric value is not kept in the map.
                            goods.put("Integral", object.getInt("Integral") + "积分");
                            goodsList.add(goods);
                        }
                        // This runs once after the whole array has been copied, so the list
                        // redraws once per load.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Utils.ToastShort(ScoreStoreActivity.this, jsonObject.getString("Reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void exchangeGoods(int goodsId) {
        RequestParams params = new RequestParams();
        params.put("UserId", Utils.SPGetString(this, "userId", ""));
        params.put("GoodsId", goodsId);
        MyHttp.getInstance(this).post(MyHttp.EXCHANGEGOODS_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                KLog.json("debug", jsonObject.toString());
                try {
                    // The Reason toast shows for every parsed reply, whether or not the exchange
                    // succeeded.
                    Utils.ToastShort(ScoreStoreActivity.this, jsonObject.getString("Reason"));
                    if (jsonObject.getInt("Code") == 1) {
                        // After a Code 1 exchange the goods are requested again instead of being
                        // edited locally.
                        getStoreInfo();
                        EventBus.getDefault().post(new AfterShareEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

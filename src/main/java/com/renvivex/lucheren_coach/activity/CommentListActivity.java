/*
 * Shows the comments left for the logged-in coach, one page of ten at a time. onCreate sets up the
 * list and an empty-state view, then loads page 1, and each pull from the bottom bumps nowPage and
 * loads the next page. Every successful page is appended to arrayList, and the adapter is cleared
 * and refilled with the whole accumulated list, so earlier pages stay on screen.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.CommentListAdapter;
import com.renvivex.lucheren_coach.bean.CommentBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.kanak.emptylayout.EmptyLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends Activity {

    @InjectView(R.id.test_lv)
    PullToRefreshListView testlv;

    /**
     * Grows across pages and is never cleared, which is why the adapter can be rebuilt from it
     * after each reply.
     */
    ArrayList<CommentBean> arrayList = new ArrayList<>();
    CommentListAdapter testAdapter;
    EmptyLayout layout;

    ListView lv;
    /**
     * Page number sent as nowpage. It starts at 1 and only increases.
     */
    int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list1);
        ButterKnife.inject(this);
        testAdapter = new CommentListAdapter(this, R.layout.item_comment_list);
        lv = testlv.getRefreshableView();
        initEmptyLayout();
        getCommentedInfo();
        // Only a pull from the end triggers onRefresh, which acts as load-more rather than reload.
        testlv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        testlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {


                String label = DateUtils.formatDateTime(
                        CommentListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);


                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                refreshView.getLoadingLayoutProxy().setPullLabel("下一页...");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("放开以加载...");

                // The page advances before the request, so each pull asks for the next page number
                // however the previous reply went.
                nowPage++;
                getCommentedInfo();

            }

        });
    }

    private void initEmptyLayout() {
        // EmptyLayout is given testlv so that showEmpty can replace the list with the inflated
        // no-data view, and its button is hidden.
        layout = new EmptyLayout(this, testlv);
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_no_data, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        layout.setEmptyView(view);
        layout.setShowEmptyButton(false);
    }

    private void getCommentedInfo() {

        RequestParams params = new RequestParams();
        // The coach id is read through Utils.SPGetString under the key userId, with "" as the
        // default.
        params.put("CoachId", Utils.SPGetString(CommentListActivity.this, "userId", ""));
        params.put("nowpage", nowPage);
        params.put("pagesize", 10);

        KLog.e("params", params.toString());
        MyHttp.getInstance(this).post(MyHttp.GET_COMMENTED_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("Debug", "JSONObject:");
                KLog.json(response.toString());

                try {
                    String code = response.getString("Code");
                    // Rows are added only when Code is "1", and any other code leaves the list as
                    // it was.
                    if ("1".equals(code)) {
                        JSONArray array = response.getJSONArray("Result");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject mObject = array.getJSONObject(i);
                            CommentBean testBean = new CommentBean();
                            testBean.setContent(mObject.getString("contents"));
                            // An empty contents field is replaced by a placeholder so the row does
                            // not show blank text.
                            if (mObject.getString("contents").length() == 0) {
                                testBean.setContent("用户评论。");
                            }
                            testBean.setDate(mObject.getString("createdate"));
                            testBean.setImgURI(mObject.getString("UserLogo"));
                            testBean.setName(mObject.getString("RealName"));
                            arrayList.add(testBean);
                        }


                        lv.setAdapter(testAdapter);
                        // Clearing first keeps the adapter from holding earlier pages twice, since
                        // arrayList already contains them.
                        testAdapter.clear();
                        testAdapter.addAll(arrayList);

                    }

                    // The refresh spinner is stopped after a one-second delay whatever the Code,
                    // so a page that returns no rows does not leave it spinning.
                    testlv.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            testlv.onRefreshComplete();
                        }

                    }, 1000);

                    // The empty view is shown only when no page so far has produced a row. Once
                    // any row exists, a later empty page leaves the list as it is.
                    if (arrayList.size() == 0) {
                        testAdapter.clear();
                        layout.showEmpty();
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
        // Nulls the injected testlv through its injector's reset.
        ButterKnife.reset(this);
    }

    /**
     * Has the public void(View) signature that an android:onClick attribute requires.
     */
    public void back(View view){
        finish();
    }
}

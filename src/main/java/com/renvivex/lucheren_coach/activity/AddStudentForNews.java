/*
 * Lists the coach's students from the server a page at a time, sorted by the first letter of each
 * name, with a side bar to jump between letters. onCreate reads the subject and fromStudentManager
 * extras, sets up the views, wraps the list in an EmptyLayout and requests page 1. Pulling from
 * the end of the list raises currentPage and requests the next page. Each successful page is
 * appended to list, the whole list is re-sorted and the adapter is refilled. A failed request
 * lowers currentPage again, so the same page is asked for on the next pull.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.AddContactAdapter;
import com.renvivex.lucheren_coach.bean.AddContactBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.renvivex.lucheren_coach.util.sortlist.CharacterParser;
import com.renvivex.lucheren_coach.util.sortlist.PinyinComparator2;
import com.renvivex.lucheren_coach.util.sortlist.SideBar;
import com.kanak.emptylayout.EmptyLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentForNews extends Activity {
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.listview_contact)
    PullToRefreshListView mPullToRefreshListView;
    ListView mListviewContact;
    @InjectView(R.id.dialog)
    TextView mDialog;
    @InjectView(R.id.sidrbar)
    SideBar mSideBar;
    AddContactAdapter adapter;
    boolean showItemSubjectPop;
    private CharacterParser characterParser;
    ArrayList<AddContactBean> list;
    private PinyinComparator2 pinyinComparator;
    /**
     * Sent as Subject with each request; it is 2 when the intent has no subject extra.
     */
    int currentSubject;
    EmptyLayout layout;
    /**
     * One-based number of the last page asked for; each pull raises it before the request.
     */
    int currentPage = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_contact);
        ButterKnife.inject(this);
        currentSubject = getIntent().getIntExtra("subject",2);
        showItemSubjectPop = getIntent().getBooleanExtra("fromStudentManager",false);
        initView();
        // Built after initView because it needs mListviewContact, which initView sets.
        layout = new EmptyLayout(this,mListviewContact);
        initData();
        initListener();
    }

    private void initData() {
        adapter = new AddContactAdapter(this, R.layout.item_sortlist_contact,false);
        //获取当前学员列表
        getStudentInfoList(this);

    }


    private void initView() {
        // Created once and kept for the activity's life, so pages accumulate in it.
        list = new ArrayList<>();
        mHeadframeIb.setVisibility(View.VISIBLE);
        mHeadframeTitle.setText("所有学员");
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        mSideBar.setTextView(mDialog);
        mListviewContact = mPullToRefreshListView.getRefreshableView();
        // Only a pull up from the end triggers a refresh, and that refresh loads the next page
        // instead of reloading the current one.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }



    @OnClick(R.id.headframe_ib)
    void back(){
        finish();
    }

    private void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListviewContact.setSelection(position);
                }
            }
        });

        mListviewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(AddStudentForNews.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.getLoadingLayoutProxy().setPullLabel("下一页...");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("放开以加载...");
                // Example: after the first page currentPage is 1, so this pull asks for page 2; if
                // that request fails, onFailure brings it back to 1.
                currentPage++;
                getStudentInfoList(AddStudentForNews.this);
            }
        });
    }

    /**
     获取当前学员列表*/
    public void getStudentInfoList(Context context) {
        // Posts the coach id, the page, a page size of 20 and the subject. On success the page's
        // students join list, and the whole list is re-sorted.
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context,"userId",""));
        params.put("nowpage",currentPage);
        params.put("pagesize",20);
        params.put("Subject",currentSubject);
        KLog.e("debug",params.toString());
        MyHttp.getInstance(context).post(MyHttp.GET_ALL_STUDENT,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug",response.toString());
                try {
                    // Any other Code adds nothing, but the refresh still ends below.
                    if (response.getInt("Code") == 1){
                        JSONArray jsonArray = response.getJSONArray("Result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AddContactBean contactBean = new AddContactBean();
                            contactBean.setHeaderUrl(jsonObject.getString("UserLogo"));
                            contactBean.setUserId(jsonObject.getString("UserId"));
                            contactBean.setName(jsonObject.getString("Zname"));
                            contactBean.setPhone(jsonObject.getString("UserName"));

                            //汉字转换成拼音
                            String pinyin = characterParser.getSelling(contactBean.getName());
                            String sortString="#";
                            if (pinyin.length() != 0) {
                                sortString=pinyin.substring(0, 1).toUpperCase();
                            }
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                contactBean.setSortLetters(sortString.toUpperCase());
                            } else {
                                contactBean.setSortLetters("#");
                            }
                            list.add(contactBean);
                        }

                        // Sorting the whole list, not just the new page, keeps rows from earlier
                        // pages in letter order with the new ones.
                        Collections.sort(list, pinyinComparator);
                        // Clearing first stops the adapter from holding earlier pages twice, since
                        // list already contains them.
                        adapter.clear();
                        adapter.addAll(list);
                        // Set once only: setting it again would scroll the list back to the top.
                        if (mListviewContact.getAdapter() == null) {
                            mListviewContact.setAdapter(adapter);
                        }
                    }

                    // On success the refresh indicator closes after 800 ms, even when Code is not
                    // 1.
                    mPullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }, 800);

                    // An empty list after the response means there are no students at all, so the
                    // adapter is emptied and the empty view is shown.
                    if (list.size() == 0){
                        adapter.clear();
                        layout.showEmpty();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Hands off to the JSON overload with a null body, so the page rollback and the
                // end of the refresh sit in one place.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // This page did not come, so the next pull asks for it again.
                currentPage--;
                // Ends the pull indicator at once, unlike the delayed close on success.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }


}

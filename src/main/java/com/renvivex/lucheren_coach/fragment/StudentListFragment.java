/*
 * Shows a coach's students for one category in a pull-to-refresh list, loaded by POST requests.
 * The category comes from the "type" argument in onCreate. Type 0 fetches one unpaged list from
 * the ZIXUN endpoint, and any other type fetches pages of 10 from the subject endpoint, keyed by
 * currentPage. Every loaded row is kept in list, and the adapter is refilled from it after each
 * successful response, which also posts a CountChangeEvent carrying the type and a count. Pulling
 * down resets to page 1, pulling up loads more, and a CountChangeEvent with position -1, received
 * on the main thread, reloads from page 1. The view, the injection and the EventBus registration
 * last from onCreateView to onDestroyView.
 */
package com.renvivex.lucheren_coach.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.StudentListAdapter;
import com.renvivex.lucheren_coach.bean.CountChangeEvent;
import com.renvivex.lucheren_coach.bean.StudentListBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.kanak.emptylayout.EmptyLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentListFragment extends Fragment {
    /**
     * 咨询
     */
    public static final int TYPE_ZIXUN =0;
    /**
     * 理论
     */
    public static final int TYPE_KEMU_1 =1 ;

    public static final int TYPE_KEMU_2 =2;

    public static final int TYPE_KEMU_3 = 3;

    public static final int TYPE_KEMU_4 = 4;

    public static final int TYPE_KEMU_GRADUATED = 5;
    /**
     * Stays TYPE_KEMU_1 when the arguments lack a "type" key; 0 selects the ZIXUN request, and any
     * other value is sent as Subject.
     */
    public int type =1;

    @InjectView(R.id.listview_student)
    PullToRefreshListView mRefreshListView;// 下拉刷新
    /**
     * The inner ListView of mRefreshListView, set in initView; the adapter and the EmptyLayout
     * both attach to it.
     */
    ListView mListviewStudent;
    int currentPage = 1;// 当前处于学员列表的第几页,配合下拉刷新
    StudentListAdapter mListAdapter;
    /**
     * Accumulates the rows loaded since the last reset to page 1; initData replaces it, a pull
     * down clears it, and each success appends to it.
     */
    List<StudentListBean> list;
    EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        // Made once per fragment instance, so the same adapter serves a rebuilt view; initData and
        // the pull handlers clear it.
        mListAdapter = new StudentListAdapter(getActivity(), R.layout.item_student_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_list, null);
        ButterKnife.inject(this, view);
        // Registered with each view and unregistered in onDestroyView, so a view made again
        // (the instance kept) still hears reloads. Events arrive on the main thread.
        EventBus.getDefault().register(this);
        // initView must run first, as it sets mListviewStudent and attaches the adapter, which
        // initEmptyLayout wraps. initData only starts a request, and its response is handled on
        // the main thread after this method returns, when mEmptyLayout is already set.
        initView();
        initData();
        initEmptyLayout();
        return view;
    }

    private void initEmptyLayout() {
        // The no-data layout becomes the empty view, with its button hidden; the response handlers
        // call showEmpty on it.
        mEmptyLayout = new EmptyLayout(getActivity(), mListviewStudent);
        ViewGroup group = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null);
        mEmptyLayout.setEmptyView(group);
        mEmptyLayout.setShowEmptyButton(false);
    }
    private void initData() {
        // Starts over from page 1 with a new list and an empty adapter, then requests by type; a
        // reload event arriving after three pages have loaded goes back to page 1.
        list = new ArrayList<StudentListBean>();
        list.clear();
        mListAdapter.clear();
        currentPage = 1;
        if (type == TYPE_ZIXUN) {
            getListZixun(getActivity());
        }else {
            getListBySubject(getActivity());
        }
    }
    /**
     * When true, the next successful subject response shows a toast and sets it back to false.
     */
    boolean isRefreshing;

    private void initView() {
        mListviewStudent = mRefreshListView.getRefreshableView();
        // BOTH enables both callbacks below: pulling down reloads and pulling up loads more.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewStudent.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The last-updated label shows the current date and time in abbreviated form.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("放开以加载...");
                // The page goes back to 1, and list and adapter are emptied before the request, so
                // the response rebuilds the rows from scratch for either type.
                currentPage = 1;
                if (type ==  TYPE_ZIXUN) {
                    list.clear();
                    mListAdapter.clear();
                    getListZixun(getActivity());
                }else {
                    list.clear();
                    mListAdapter.clear();
                    getListBySubject(getActivity());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.getLoadingLayoutProxy().setPullLabel("下一页...");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("放开以加载...");
                // The ZIXUN endpoint has no paging, so for type 0 a pull up clears and loads the
                // same full list again, leaving currentPage alone. For subjects the page is
                // advanced first, and the next 10 rows are appended: after pages 1 and 2,
                // currentPage is 2 with up to 20 rows, and a pull up asks for page 3.
                if (type ==  TYPE_ZIXUN) {
                    list.clear();
                    mListAdapter.clear();
                    getListZixun(getActivity());
                }else {
                    currentPage++;
                    getListBySubject(getActivity());
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The injector's reset sets mRefreshListView to null, and unregistering stops reload
        // events until the next onCreateView.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudentSubjectChnage(CountChangeEvent event) {
        // Only an event whose position is -1 triggers a reload; any other value is ignored here.
        if (event.getPosition() == -1) {
            System.out.println("StudentListFragment.onStudentSubjectChnage");
            initData();
        }
    }

    /**
     * Sends CoachId from the "userId" preference (empty string if absent), Subject as type,
     * nowpage as currentPage and a pagesize of 10.
     */
    public void getListBySubject(Context context) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        params.put("Subject", type);
        params.put("nowpage", currentPage);
        params.put("pagesize", 10);

        KLog.e("debug", params.toString());
        // The callbacks use the view of this request, as leaving the screen nulls the field.
        final PullToRefreshListView refreshView = mRefreshListView;
        MyHttp.getInstance(context).post(MyHttp.STUDENT_LIST_SUBJECT, params, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                try {
                    // A Code of 1 is taken as success. The posted count is the response's Count
                    // field, not the number of rows in this page.
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        EventBus.getDefault().post(new CountChangeEvent(type, response.getInt("Count")));
                        System.out.println("StudentListFragment.onSuccess position: " + type + "  count  : " + response.getInt("Count"));
                        // A missing key or a wrongly typed value throws JSONException, which jumps
                        // to the catch and skips every later step of this method.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            StudentListBean bean = new StudentListBean();
                            bean.setId(object.getString("Id"));
                            bean.setName(object.getString("RealName"));
                            bean.setTag(object.getString("Content"));
                            bean.setPhone(object.getString("UserName"));
                            bean.setHeadUrl(object.getString("UserLogo"));
                            bean.setTypeZixun(false);
                            bean.setSubjectState(object.getInt("Subject"));
                            list.add(bean);
                        }
                        // list holds every loaded page, so the adapter is refilled from it
                        mListAdapter.clear();
                        mListAdapter.addAll(list);
                        // Empty only when no page holds a student, since earlier pages stay.
                        if (list.isEmpty()) {
                            mEmptyLayout.showEmpty();
                        }
                    } else {
                        // For any other Code, the count posted is 0 and the empty view is shown,
                        // while list and adapter keep the rows they had.
                        EventBus.getDefault().post(new CountChangeEvent(type, 0));
                        mEmptyLayout.showEmpty();
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        Utils.ToastShort(getContext(), "刷新完成");
                    }
                    // The pull indicator is closed 800 ms later, on the view captured when the
                    // request was made.
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    }, 800);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failure keeps list and adapter as they were and ends the pull indicator. The
                // page it failed to bring is asked for again by the next pull up.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A network error comes with no body, and it fails as above.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }

    /**
     * Sends only CoachId, with no paging. The count posted on success is the number of rows in
     * this response.
     */
    public void getListZixun(Context context) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        KLog.e("debug",params.toString());
        final PullToRefreshListView refreshView = mRefreshListView;
        MyHttp.getInstance(context).post(MyHttp.STUDENT_LIST_ZIXUN, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug",response.toString());
                try {
                    if (response.getInt("Code") == 1) {
                        JSONArray array = response.getJSONArray("Result");
                        EventBus.getDefault().post(new CountChangeEvent(type, array.length()));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            StudentListBean bean = new StudentListBean();
                            bean.setName(object.getString("Zname"));
                            bean.setTag(object.getString("Content"));
                            bean.setPhone(object.getString("Phone"));
                            // These rows get an empty head URL and no Id or Subject; typeZixun
                            // marks them for the adapter.
                            bean.setHeadUrl("");
                            bean.setTypeZixun(true);
                            list.add(bean);
                        }
                        // Unlike the subject path, a success with an empty Result refills the
                        // adapter with nothing and does not call showEmpty.
                        mListAdapter.clear();
                        mListAdapter.addAll(list);
                    } else {
                        EventBus.getDefault().post(new CountChangeEvent(type, 0));
                        mEmptyLayout.showEmpty();
                    }
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    }, 800);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // With no page to roll back, a failure only ends the indicator; list and adapter
                // keep their rows.
                super.onFailure(statusCode, headers, responseString, throwable);
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure whose body parsed as JSON is treated the same way, with the body
                // dropped.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }


}

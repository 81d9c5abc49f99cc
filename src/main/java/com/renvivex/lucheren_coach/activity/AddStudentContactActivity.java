/*
 * Shows the phone's contacts sorted by the first letter of their names and marks the ones already
 * registered as the coach's students. onCreate binds the views, reads the fromStudentManager
 * extra, then sets up views, data and listeners in that order. initData sends the coach id to the
 * server, and however that request ends, initContacts starts an asynchronous contacts query.
 * MyAsyncQueryHandler turns the cursor rows into beans, checks each number against
 * studentPhoneList, sorts them with PinyinComparator2 and hands them to the adapter. The side bar
 * moves the list to the first row under a touched letter.
 */
package com.renvivex.lucheren_coach.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.adapter.AddContactAdapter;
import com.renvivex.lucheren_coach.bean.AddContactBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.renvivex.lucheren_coach.util.sortlist.CharacterParser;
import com.renvivex.lucheren_coach.util.sortlist.PinyinComparator2;
import com.renvivex.lucheren_coach.util.sortlist.SideBar;
import com.renvivex.lucheren_coach.util.sortlist.SortModel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentContactActivity extends Activity{
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.listview_contact)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * ButterKnife does not bind this field; initView takes it from the pull-to-refresh wrapper, so
     * it is null until initView has run.
     */
    ListView mListviewContact;
    @InjectView(R.id.dialog)
    TextView mDialog;
    @InjectView(R.id.sidrbar)
    SideBar mSideBar;
    AddContactAdapter adapter;
    /**
     * True when the activity was started with fromStudentManager set; it chooses the title and is
     * passed to the adapter.
     */
    boolean showItemSubjectPop;
    /**
     * Phone numbers returned by the server for this coach; it is filled before the contacts query
     * starts and read by onQueryComplete.
     */
    ArrayList<String> studentPhoneList;
    private CharacterParser characterParser;
    ArrayList<AddContactBean> list;
    private PinyinComparator2 pinyinComparator;

    private List<SortModel> SourceDateList;
    private AsyncQueryHandler asyncQueryHandler; // 异步查询数据库类对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_contact);
        // Injection must come before initView, which reads the bound views. initView sets
        // mListviewContact and the parser, and initData creates the adapter that initListener's
        // side-bar callback reads.
        ButterKnife.inject(this);
        showItemSubjectPop = getIntent().getBooleanExtra("fromStudentManager",false);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        String[] s = {};
        studentPhoneList = new ArrayList<>();
        SourceDateList = filledData(s);
        // The handler must exist before getUsernameInfo, because that method's callbacks start
        // queries on it.
        asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        adapter = new AddContactAdapter(this, R.layout.item_sortlist_contact,showItemSubjectPop);
        //获取当前学员列表
        getUsernameInfo();
    }

    private void initView() {
        mHeadframeIb.setVisibility(View.VISIBLE);
        mHeadframeTitle.setText("通讯录");
        // The first title stays only when fromStudentManager is true; otherwise it is replaced.
        if (!showItemSubjectPop){
            mHeadframeTitle.setText("所有学员");
        }

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        mSideBar.setTextView(mDialog);
        mListviewContact = mPullToRefreshListView.getRefreshableView();
    }

    /**
     * Builds one SortModel per string, keyed by the upper-cased first letter that characterParser
     * gives, or by "#" when that letter is not A to Z; for example, a string whose spelling starts
     * with "b" is filed under "B".
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String pinyin = null;
            // For this one name the computed spelling is discarded and the key is forced to "C".
            if (date[i].equals("重庆")) {
                pinyin = characterParser.getSelling(date[i]);
                pinyin = "C";
            } else {
                pinyin = characterParser.getSelling(date[i]).substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                sortModel.setSortLetters(pinyin.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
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
                // -1 is taken to mean that no row has that letter, and the list stays where it is.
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
    }


    /**
     * 从系统API中获取联系人数据
     */
    private void initContacts() {
        // 联系人电话号码数据的Uri
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 指定获取的列：ID、姓名、号码、排序键、联系人ID、头像ID、查找键
        String[] projection = {
                Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY
        };
        // 异步查询，结果在onQueryComplete中处理
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, Phone.SORT_KEY_PRIMARY);

    }

    /**
     * 获取当前学员列表
     */
    private void getUsernameInfo() {
        // Sends the coach id that Utils.SPGetString returns for key userId, or an empty string
        // when it is absent. When Code is the string "1", studentPhoneList is filled from the
        // Result array.
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(this,"userId",""));
        KLog.e("params",params.toString());
        MyHttp.getInstance(this).post(MyHttp.GET_USERNAME_INFO,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.e("Debug", "JSONObject:");
                KLog.json(response.toString());
                try {
                    // Code is compared as the string "1"; any other value leaves studentPhoneList
                    // empty.
                    if ("1".equals(response.getString("Code"))){
                        JSONArray jsonArray = response.getJSONArray("Result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            studentPhoneList.add(jsonArray.getString(i));
                        }
                    }
                    // The contacts query starts only after the student numbers are in, so setAdded
                    // sees the full list. It runs even when Code is not 1, and then no contact is
                    // marked as added, and so it does when the request fails.
                    initContacts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // JsonHttpResponseHandler reports a failure through one overload or the other
            // depending on the body, so both are overridden.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                initContacts();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                initContacts();
            }
        });
    }

    /**
     * Runs the contacts query off the main thread and delivers the cursor to onQueryComplete on
     * the thread that created the handler, here the UI thread, where views can be touched.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null or empty cursor leaves the list without an adapter, but the cursor is still
            // closed below.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst(); // 游标移动到第一项
                list = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Column indices follow the projection order in initContacts: 1 is the name, 2
                    // the number, 3 the sort key, 4 the contact id, 5 the photo id and 6 the
                    // lookup key, while index 0 is the row id.
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);


                    AddContactBean contactBean = new AddContactBean();
                    contactBean.setName(name);
                    contactBean.setPhone(number);
                    contactBean.setSortKey(sortKey);
                    contactBean.setPhotoId(photoId);
                    //设置是否已经是学员
                    contactBean.setAdded(studentPhoneList.contains(number));
                    //设置当前是否可选择
                    contactBean.setSubjectState(1);
                    //汉字转换成拼音
                    String pinyin = characterParser.getSelling(name).substring(0,1).toUpperCase();
                    if (pinyin.matches("[A-Z]")){
                        contactBean.setSortLetters(pinyin.toUpperCase());
                    }else{
                        contactBean.setSortLetters("#");
                    }


                    list.add(contactBean);
                }
                // 根据a-z进行排序源数据
                Collections.sort(list, pinyinComparator);

                // The adapter is attached to the list only here, after it holds the sorted rows.
                adapter.addAll(list);
                mListviewContact.setAdapter(adapter);


            }
            // The cursor is closed whether or not it had rows; the loop has already copied every
            // value it needs into the beans.
            if (cursor != null) {
                cursor.close();
            }
            super.onQueryComplete(token, cookie, cursor);
        }
    }
}

/*
 * Shows the logged-in coach's business cards in a list, fetched from the server each time the
 * fragment resumes. onCreateView binds the list view, attaches a CardAdapter, creates the backing
 * list and wraps the view in an empty-state layout. getList then replaces both the list and the
 * adapter contents from each reply, keeping them in the same order. Tapping a row opens
 * ShareCardActivity with that card's id, and a matching activity result or a successful
 * DeleteBusiness call reloads the cards.
 */
package com.renvivex.lucheren_coach.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.activity.ShareCardActivity;
import com.renvivex.lucheren_coach.adapter.CardAdapter;
import com.renvivex.lucheren_coach.bean.CardBean;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.kanak.emptylayout.EmptyLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardFragment extends Fragment {
    /**
     * Wraps mListviewCards; getList calls showEmpty on it, so it must exist before the first
     * reply, which initEmptyLayout ensures during onCreateView.
     */
    EmptyLayout layout;
    /**
     * Mirror of the adapter's rows: item clicks index into it by position, so it must hold the
     * same cards in the same order as mCardAdapter.
     */
    List<CardBean> list;
    CardAdapter mCardAdapter;
    @InjectView(R.id.listview_cards)
    ListView mListviewCards;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, null);
        // Binding has to come first because the init steps below all use mListviewCards.
        ButterKnife.inject(this, view);
        init();
        initView();
        initData();
        initListener();
        // Runs after the adapter is set; the empty view only appears once getList has a reply with
        // no cards.
        initEmptyLayout();
        return view;
    }

    private void initEmptyLayout() {
        layout = new EmptyLayout(getContext(), mListviewCards);
        // Inflated without a parent; its text view gets a fixed message telling the coach no cards
        // have been added yet.
        ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null);
        ((TextView) group.findViewById(R.id.text))
                .setText("宝宝好难过,你还没有添加名片");
        layout.setEmptyView(group);
        layout.setShowEmptyButton(false);
    }

    private void initListener() {
        mListviewCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShareCardActivity.class);
                // Reading list by position works only because getList adds the same beans to the
                // adapter in the same order.
                intent.putExtra("Id", list.get(position).getId());
                // request code 273; a result of 274 triggers a reload
                startActivityForResult(intent, 273);
            }
        });
    }

    private void init() {
    }

    /**
     * Posts a delete for the given card id. Code 1 shows a toast and reloads the list while the
     * fragment is still attached; any other code or a JSON error does nothing visible.
     */
    public void DeleteBusiness(String id) {
        RequestParams params = new RequestParams();
        params.put("Id", id);
        KLog.e("debug", params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.DELETE_CARD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json(response.toString());
                try {
                    // A fragment that has left its activity (the screen closed before this answer)
                    // has nothing to show; the next card screen loads the list afresh.
                    if (response.getInt("Code") == 1 && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
                                getList(getContext());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Created before any reply can arrive, since getList first runs from onResume, which
        // follows onCreateView.
        list = new ArrayList<>();
    }

    private void initView() {
        // The adapter receives this fragment as well as the context and row layout.
        mCardAdapter = new CardAdapter(getContext(), R.layout.item_card_list, this);
        mListviewCards.setAdapter(mCardAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("CardFragment.onActivityResult");
        // Other request codes or results, such as a cancelled share screen returning 0, leave the
        // current list untouched.
        if (requestCode == 273 && resultCode == 274) {
            getList(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, the first included. A 274 result therefore sends two list
        // requests, one from onActivityResult and one here, and each reply rebuilds the list from
        // scratch.
        getList(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list view; mCardAdapter and layout keep their references for any reply
        // that arrives later.
        ButterKnife.reset(this);
    }

    /**
     * Loads the cards for the coach id stored under userId in shared preferences, sending an empty
     * id when none is saved. The context is passed in, so the caller decides which one the
     * preferences lookup and HTTP client use.
     */
    public void getList(Context context) {
        RequestParams params = new RequestParams();
        params.put("CoachId", Utils.SPGetString(context, "userId", ""));
        KLog.e("debug", params.toString());
        MyHttp.getInstance(context).post(MyHttp.CARD_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                KLog.json("debug", response.toString());
                // Clearing first makes every reply replace the rows rather than append to them, so
                // repeated reloads never duplicate cards.
                list.clear();
                mCardAdapter.clear();
                try {
                    if (response.getInt("Code") == 1) {
                        JSONArray result = response.getJSONArray("Result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
                            CardBean cardBean = new CardBean();
                            // The type is the server's CarType with a C prefix, e.g. CarType 1
                            // gives C1.
                            cardBean.setType("C" + jsonObject.getString("CarType"));
                            cardBean.setId(jsonObject.getString("Id"));
                            cardBean.setTitle(jsonObject.getString("Title"));
                            cardBean.setImgUrl(jsonObject.getString("url"));
                            List<String> tagList = new ArrayList<>();
                            // Comma-separated traits become tags: "a,b" gives two, "a,b," also
                            // gives two because split drops trailing empty pieces, and an empty
                            // string still yields one empty tag.
                            String[] tags = jsonObject.getString("Characteristic").split(",");
                            for (String tag : tags) {
                                tagList.add(tag);
                            }
                            cardBean.setTags(tagList);
                            list.add(cardBean);
                        }
                        // Cards reach the adapter in one call after the loop, only once every row
                        // has parsed.
                        mCardAdapter.addAll(list);
                    }
                    // Reached for any Code, so a failed reply also shows the empty view. A
                    // JSONException thrown earlier skips this step, and the catch drops the
                    // partly read cards so that list matches the empty adapter.
                    if (list.size() == 0) {
                        layout.showEmpty();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    list.clear();
                    layout.showEmpty();
                }
            }
        });
    }
}

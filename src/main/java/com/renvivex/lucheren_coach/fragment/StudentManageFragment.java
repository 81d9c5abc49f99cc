/*
 * Hosts six student lists as child fragments of one container and switches between them with a
 * radio tab row. onCreate builds the lists once, each with its type argument. onCreateView binds
 * the tab row, registers for EventBus events and shows tab 0. From then on, tab clicks drive
 * showFragment and CountChangeEvent posts relabel the tabs. The EventBus registration lasts from
 * onCreateView to onDestroyView, so labels only change while the view exists.
 */
package com.renvivex.lucheren_coach.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.bean.CountChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学员管理: one StudentListFragment per type (咨询, 科目一..科目四, 毕业), switched by the tab row.
 * All six lists are added at once, so every tab shows the count its list posts.
 */
public class StudentManageFragment extends Fragment {

    @InjectView(R.id.student_tab_group)
    RadioGroup mStudentTabGroup;

    /**
     * Index i is the tab and the list of type i (StudentListFragment.TYPE_ZIXUN + i).
     */
    String[] names = {"咨询", "科目一", "科目二", "科目三", "科目四", "毕业"};
    /**
     * Filled in onCreate, before any view exists. Its index order must match names and the order
     * of the tab row's children.
     */
    Fragment[] mFragments;

    public StudentManageFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments = new Fragment[names.length];
        for (int i = 0; i < names.length; i++) {
            StudentListFragment fragment = new StudentListFragment();
            Bundle bundle = new Bundle();
            // For i from 0 to 5 this gives TYPE_ZIXUN through TYPE_ZIXUN + 5; for example, i = 2
            // is the list behind the third tab.
            bundle.putInt("type", StudentListFragment.TYPE_ZIXUN + i);
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_manage, null);
        ButterKnife.inject(this, view);
        // Registration happens before showFragment(0) adds the lists, so any count they post
        // afterwards already finds this subscriber.
        EventBus.getDefault().register(this);
        mStudentTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its child index, so the tab order in the layout
                // decides which list is shown. A cleared check (id -1) finds no child and gives
                // index -1, which hides every list.
                showFragment(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        showFragment(0);
        return view;
    }

    /**
     * Uses one transaction per call. Lists not yet added are added to layout_student on the first
     * call; then every list is hidden except the one at position, whose tab turns blue while the
     * others turn gray. For position 2, lists 0, 1, 3, 4 and 5 are hidden and list 2 is shown.
     * Hidden lists stay added, so they keep their state.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (!mFragments[i].isAdded()) {
                transaction.add(R.id.layout_student, mFragments[i]);
            }
            RadioButton button = (RadioButton) mStudentTabGroup.getChildAt(i);
            if (i != position) {
                transaction.hide(mFragments[i]);
                button.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                transaction.show(mFragments[i]);
                button.setTextColor(getResources().getColor(R.color.common_blue));
            }
        }
        transaction.commit();
    }

    /**
     * Runs on the main thread, so it may touch the tab views. A position of 1 with count 12
     * relabels that tab "科目一\n12". Any position other than -1 must index both names and the tab
     * row's children.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountChange(CountChangeEvent event) {
        // Position -1 is a reload request for the lists, not a count.
        if (event.getPosition() != -1) {
            RadioButton button = (RadioButton) mStudentTabGroup.getChildAt(event.getPosition());
            button.setText(names[event.getPosition()] + "\n" + event.getCount());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without a double registration; reset then drops the bound view references.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }
}

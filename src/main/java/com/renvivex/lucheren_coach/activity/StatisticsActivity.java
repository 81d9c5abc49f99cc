/*
 * Shows year, quarter and month statistics as three pages of a ViewPager, with period labels and
 * arrow buttons to move between them. The fragment array fixes the page order (0 year, 1 quarter,
 * 2 month), and onPageSelected, onClick and the adapter all rely on those indices. The pager
 * starts on the quarter page, and each page change enlarges the label of the selected period.
 * Every click on the header button, labels and arrows goes through the activity's single onClick.
 */
package com.renvivex.lucheren_coach.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvivex.lucheren_coach.R;
import com.renvivex.lucheren_coach.fragment.MonthStatisticsFragment;
import com.renvivex.lucheren_coach.fragment.QuarterStasticsFragment;
import com.renvivex.lucheren_coach.fragment.YearStatisticsFragment;

public class StatisticsActivity extends FragmentActivity implements View.OnClickListener {
    @InjectView(R.id.headframe_ib)
    ImageButton mHeadframeIb;
    @InjectView(R.id.headframe_title)
    TextView mHeadframeTitle;
    @InjectView(R.id.headframe_layout)
    LinearLayout mHeadframeLayout;
    @InjectView(R.id.statistics_quarter)
    TextView mStatisticsQuarter;
    @InjectView(R.id.statistics_year)
    TextView mStatisticsYear;
    @InjectView(R.id.statistics_month)
    TextView mStatisticsMonth;
    @InjectView(R.id.statistics_pager)
    ViewPager mStatisticsPager;
    /**
     * Built once per activity instance, and the adapter hands out these same objects rather than
     * creating new ones. The index order here must match the label and arrow handling below.
     */
    Fragment[] mFragments = {new YearStatisticsFragment(), new QuarterStasticsFragment(), new MonthStatisticsFragment()};
    @InjectView(R.id.statistics_arrow_left)
    ImageButton mArrowLeft;
    @InjectView(R.id.statistics_arrow_right)
    ImageButton mArrowRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.inject(this);
        initData();
        // initView runs before initListener, so the initial setCurrentItem(1) happens with no page
        // listener attached. The label sizes at start therefore come from the layout.
        initView();
        initListener();

    }

    private void initListener() {
        mHeadframeIb.setOnClickListener(this);
        mStatisticsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected period's label gets 18sp and the other two get 15sp; for example,
                // moving to position 2 enlarges the month label.
                switch (position) {
                    case 0:
                        mStatisticsYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        mStatisticsQuarter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mStatisticsMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        break;
                    case 1:
                        mStatisticsYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mStatisticsQuarter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        mStatisticsMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        break;
                    case 2:
                        mStatisticsYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mStatisticsQuarter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mStatisticsMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStatisticsYear.setOnClickListener(this);
        mStatisticsQuarter.setOnClickListener(this);
        mStatisticsMonth.setOnClickListener(this);
        mArrowLeft.setOnClickListener(this);
        mArrowRight.setOnClickListener(this);
    }

    private void initView() {
        mHeadframeTitle.setText("查看统计");
        mStatisticsPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mStatisticsPager.setCurrentItem(1);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headframe_ib:
                finish();
                break;
            case R.id.statistics_arrow_left:
                // The left arrow moves back only from positions 1 or 2, so the page never goes
                // below 0.
                if (mStatisticsPager.getCurrentItem() >= 1) {
                    mStatisticsPager.setCurrentItem(mStatisticsPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.statistics_arrow_right:
                // The right arrow moves forward only from 0 or 1, stopping at 2, the last of the
                // three pages. On the month page it does nothing.
                if (mStatisticsPager.getCurrentItem() <= 1) {
                    mStatisticsPager.setCurrentItem(mStatisticsPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.statistics_quarter:
                mStatisticsPager.setCurrentItem(1, true);
                break;
            case R.id.statistics_year:
                mStatisticsPager.setCurrentItem(0, true);
                break;
            case R.id.statistics_month:
                mStatisticsPager.setCurrentItem(2, true);
                break;
        }
    }


    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check here; positions come from the pager, which only asks for 0 to
            // getCount() - 1.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}

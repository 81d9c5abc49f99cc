/*
 * Drives the coach app's booking screens under Robolectric against the seeded backend: the main
 * screen's day strip and slot grid, a slot's student list, the statistics pager, the booking list
 * with its accept and refuse screen, and the per-day slot list with its student details. Each step
 * builds the next activity from the intent the previous screen queued, read from its shadow, then
 * waits with loaded() until the adapter has rows before reading views. Most tests seed login
 * preferences with signedIn(), while login() goes through the real login form. Expected dates are
 * computed from LocalDate.now(), so every assertion moves with the day the suite runs.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.activity.CheckOrderActivity;
import com.renvivex.lucheren_coach.activity.CheckOrderDetailsActivity;
import com.renvivex.lucheren_coach.activity.LoginActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.OrderDetailsActivity;
import com.renvivex.lucheren_coach.activity.OrderListActivity;
import com.renvivex.lucheren_coach.activity.OrderMessageActivity;
import com.renvivex.lucheren_coach.activity.StatisticsActivity;
import com.renvivex.lucheren_coach.bean.OrderDetailsBean;
import com.renvivex.lucheren_coach.util.MyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTestCase {

    /**
     * Formats today shifted by plus days with the given pattern. Screens expect different forms:
     * "yyyy年M月d日" drops zero padding, "yyyy年MM月dd日" keeps it, and "yyyy-MM-dd" is the form
     * CheckOrderActivity gets as its date extra.
     */
    private static String day(int plus, String pattern) {
        return LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Waits for the list's rows and lets it lay them out. */
    private static void loaded(AdapterView<?> list) {
        // Returns only once an adapter exists and reports at least one row, so an empty list fails
        // after await's ten seconds. The settle that follows lets the rows lay out so that
        // getChildAt finds them.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle(100);
    }

    /**
     * Converts an adapter position to a child index by subtracting the first visible position; it
     * returns null for a row that is not on screen, so callers use it only for visible rows.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Asks the adapter for a new view with no view to reuse, so it works for positions that were
     * never laid out, as in the twelve-row year list.
     */
    private static View cell(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Submits the seeded coach's phone and password through the real form; the activity finishing
     * itself marks that the login answer has come back and been handled.
     */
    private static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et1)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_et2)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        await(login::isFinishing);
    }

    /**
     * Builds the student list with the same extras the slot grid sends, the unpadded Chinese date
     * plus the time range, as the first test asserts for a tapped cell.
     */
    private static OrderListActivity slotStudents(int plusDays, String time) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("date", day(plusDays, "yyyy年M月d日")).putExtra("time", time);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /**
     * OrderDetailsActivity and CheckOrderDetailsActivity share this pull-to-refresh id; the helper
     * returns the inner ListView that holds the rows.
     */
    private static ListView bookings(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.check_today_order_lv)).getRefreshableView();
    }

    /**
     * The booking list starts its detail screen for a result, so the intent is read from the
     * for-result queue; the row must be on screen for row() to find it.
     */
    private static OrderMessageActivity openBooking(OrderDetailsActivity list, int position) {
        ListView rows = bookings(list);
        rows.performItemClick(row(rows, position), position, position);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OrderMessageActivity.class, intent).setup().get();
    }

    /**
     * Passes the date twice, ISO for the request and padded Chinese for the heading, with enable
     * set, and returns only after the slot rows have arrived.
     */
    private static CheckOrderActivity daySlots(int plusDays) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOrderActivity.class)
                .putExtra("date", day(plusDays, "yyyy-MM-dd"))
                .putExtra("dateString", day(plusDays, "yyyy年MM月dd日")).putExtra("enable", true);
        CheckOrderActivity slots = Robolectric.buildActivity(CheckOrderActivity.class, intent).setup().get();
        loaded((ListView) slots.findViewById(R.id.check_order_lv));
        return slots;
    }

    /**
     * Unlike the booking list, the slot list starts its details with a plain startActivity, so the
     * plain queue is read.
     */
    private static CheckOrderDetailsActivity slotDetails(CheckOrderActivity slots, int position) {
        ListView list = slots.findViewById(R.id.check_order_lv);
        list.performItemClick(row(list, position), position, position);
        Intent intent = shadowOf(slots).getNextStartedActivity();
        return Robolectric.buildActivity(CheckOrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void dayGridShowsALaterDaysSlotsAndOpensTheChosenSlot() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout days = main.findViewById(R.id.layout_horizontal);
        GridView grid = main.findViewById(R.id.grid);
        // Fifteen day tabs; tab 0 is today and tab 1 tomorrow, as the date extra checked below
        // shows.
        assertEquals(15, days.getChildCount());
        // two quick taps: only the later one's day shows
        days.getChildAt(2).performClick();
        days.getChildAt(1).performClick();
        loaded(grid);
        // Extra time for the first tap's answer to arrive as well; had it replaced the grid, the
        // cell texts or the cell count below would not match.
        settle(500);
        // Each row holds a slot's time range, subject and student count, in grid order.
        String[][] slots = {{"08:00-10:00", "科目二", "1"}, {"10:00-12:00", "科目三", "1"},
                {"14:00-16:00", "科目四", "0"}, {"16:00-18:00", "科目一", "1"}};
        assertEquals(slots.length, grid.getChildCount());
        for (int i = 0; i < slots.length; i++) {
            assertEquals(slots[i][0], text(row(grid, i), R.id.text_time));
            assertEquals(slots[i][1], text(row(grid, i), R.id.text_class));
            assertEquals(slots[i][2], text(row(grid, i), R.id.text_count));
        }

        // Tapping the second cell passes tomorrow's unpadded date and that cell's time range.
        grid.performItemClick(row(grid, 1), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(1, "yyyy年M月d日"), intent.getStringExtra("date"));
        assertEquals("10:00-12:00", intent.getStringExtra("time"));
        OrderListActivity students = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        ListView list = students.findViewById(R.id.listview_order);
        loaded(list);
        assertEquals(1, list.getChildCount());
        assertEquals("何平", text(row(list, 0), R.id.text_name));
    }

    @Test
    @Config(qualifiers = "en")
    public void aDayTabShowsThatDaysSlotsAndStudentsInAnEnglishLocale() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.grid);
        // Waits for the first grid so the tab tap comes after the initial load.
        loaded(grid);
        ((LinearLayout) main.findViewById(R.id.layout_horizontal)).getChildAt(1).performClick();
        loaded(grid);
        // Slot data comes from the server, so it stays Chinese even under the English qualifier.
        assertEquals("科目二", text(row(grid, 0), R.id.text_class));
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get().findViewById(R.id.listview_order);
        loaded(list);
        assertEquals("陈静", text(row(list, 0), R.id.text_name));
    }

    @Test
    public void todaysStartedSlotsAreGreyAndIgnoreTaps() {
        // the emulated device clock (read by DateUtils.isToday) set to the real time the app reads elsewhere
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.grid);
        loaded(grid);
        // Uses the local hour; a slot counts as started once that hour reaches its start hour,
        // taken from the first two characters. At 09:xx the "08:00-10:00" slot is started and
        // "10:00-12:00" is not.
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        int gray = main.getResources().getColor(R.color.text_gray);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = row(grid, i);
            boolean started = hour >= Integer.parseInt(text(cell, R.id.text_time).substring(0, 2));
            // Started slots show their count in the gray text colour, open ones do not.
            assertEquals(started, ((TextView) cell.findViewById(R.id.text_count)).getCurrentTextColor() == gray);
            grid.performItemClick(cell, i, i);
            // getNextStartedActivity removes what it returns, so each pass checks only the tap
            // just made; started cells must start nothing.
            assertEquals(started, shadowOf(main).getNextStartedActivity() == null);
        }
    }

    /**
     * Tapping a student row opens a popup; the radio group is taken from the most recent popup the
     * application shadow recorded.
     */
    private static RadioGroup statePopup(View student) {
        student.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.pop_student_group);
    }

    @Test
    public void slotStudentsStateChangeIsKeptAndThePhoneButtonAsksThenDials() {
        signedIn();
        OrderListActivity students = slotStudents(1, "08:00-10:00");
        ListView list = students.findViewById(R.id.listview_order);
        loaded(list);
        View student = row(list, 0);
        assertEquals("陈静", text(student, R.id.text_name));
        assertEquals("科目二", text(student, R.id.text_subject));
        assertEquals("等待练车", text(student, R.id.text_state));

        RadioGroup states = statePopup(student);
        // The first radio matches the initial "等待练车" state.
        assertEquals(R.id.radio_1, states.getCheckedRadioButtonId());
        // Choosing a state closes the popup and rewrites the row at once; the settle below lets
        // the save request reach the server before a new screen reads it back.
        states.findViewById(R.id.radio_2).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("正在练车", text(student, R.id.text_state));
        settle(500);
        // A freshly built screen must load the changed state from the server and check the
        // matching radio button.
        ListView reopened = slotStudents(1, "08:00-10:00").findViewById(R.id.listview_order);
        loaded(reopened);
        assertEquals("正在练车", text(row(reopened, 0), R.id.text_state));
        assertEquals(R.id.radio_2, statePopup(row(reopened, 0)).getCheckedRadioButtonId());

        student.findViewById(R.id.btn_phone).performClick();
        // Dismissing with the negative button must start no call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(students).getNextStartedActivity());
        student.findViewById(R.id.btn_phone).performClick();
        confirm("是否拨打学员电话?");
        // The positive button starts ACTION_CALL with a tel: URI built from the student's phone
        // number.
        Intent call = shadowOf(students).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001005", call.getDataString());
    }

    /** Opens the list a statistics row's button starts: the bookings of the whole list from..to. */
    private static void opensOnly(StatisticsActivity stats, ListView all, LocalDate from, LocalDate to) {
        // Builds the expected ids by filtering the full booking list on the date part of coachDay,
        // both ends inclusive, in its original order; comparing whole lists checks order as well
        // as contents.
        Intent intent = shadowOf(stats).getNextStartedActivity();
        ListView rows = bookings(Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get());
        loaded(rows);
        List<Integer> expected = new ArrayList<>();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            OrderDetailsBean bean = (OrderDetailsBean) all.getAdapter().getItem(i);
            // coachDay reads like "yyyy-MM-dd 00:00:00", so its first ten characters parse as a
            // LocalDate.
            LocalDate date = LocalDate.parse(bean.getCoachDay().substring(0, 10));
            if (!date.isBefore(from) && !date.isAfter(to)) {
                expected.add(bean.getStudentBookingsId());
            }
        }
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add(((OrderDetailsBean) rows.getAdapter().getItem(i)).getStudentBookingsId());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void statisticsPagesShowTheAcceptedBookingsAndOpenTheBookingList() {
        signedIn();
        // left before the replies come (the server holds them until then)
        synchronized (server) {
            Robolectric.buildActivity(StatisticsActivity.class).setup().pause().stop().destroy();
        }
        settle(500);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        ViewPager pager = stats.findViewById(R.id.statistics_pager);
        PieChart chart = stats.findViewById(R.id.statistics_quarter_chart);
        // The pager opens on page 1, the quarter page.
        assertEquals(1, pager.getCurrentItem());
        await(() -> chart.getData() != null);

        // The quarter button opens the full booking list marked fromStatistics; its rows are the
        // source every expected count below is computed from.
        stats.findViewById(R.id.statistics_quarter_btn).performClick();
        Intent details = shadowOf(stats).getNextStartedActivity();
        assertTrue(details.getBooleanExtra("fromStatistics", false));
        ListView rows = bookings(Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get());
        loaded(rows);
        LocalDate today = LocalDate.now();
        // months is indexed 1 to 12 with slot 0 unused; thirds splits the current month as days
        // 1-10, 11-20 and 21 to the end. Day 31 gives (31-1)/10 = 3, clamped to 2. Only accepted
        // bookings ("1") in the current year are counted.
        int[] months = new int[13];
        int[] thirds = new int[3];
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            OrderDetailsBean bean = (OrderDetailsBean) rows.getAdapter().getItem(i);
            LocalDate date = LocalDate.parse(bean.getCoachDay().substring(0, 10));
            if ("1".equals(bean.getIsAgree()) && date.getYear() == today.getYear()) {
                months[date.getMonthValue()]++;
                if (date.getMonth() == today.getMonth()) {
                    thirds[Math.min(2, (date.getDayOfMonth() - 1) / 10)]++;
                }
            }
        }

        // First month of the current quarter: for May, (5-1)/3*3+1 = 4, so the chart shows April
        // to June.
        int first = (today.getMonthValue() - 1) / 3 * 3 + 1;
        int total = 0;
        for (int i = 0; i < 3; i++) {
            // Chart labels carry a space before "月份", unlike the year list's labels below.
            assertEquals((first + i) + " 月份", chart.getData().getXVals().get(i));
            assertEquals(months[first + i], (int) chart.getData().getDataSet().getYVals().get(i).getVal());
            total += months[first + i];
        }
        // Requires some accepted bookings in this quarter, so equal zeros cannot pass the check.
        assertTrue(total > 0);
        assertEquals(total + "", ((TextView) stats.findViewById(R.id.statistics_quarter_num)).getText().toString());

        stats.findViewById(R.id.statistics_arrow_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        TextView year = stats.findViewById(R.id.statistics_year);
        // The selected page's title is drawn larger than the others.
        assertTrue(year.getTextSize() > ((TextView) stats.findViewById(R.id.statistics_quarter)).getTextSize());
        // A second left arrow on page 0 keeps the pager at 0 rather than wrapping.
        stats.findViewById(R.id.statistics_arrow_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        ListView yearList = stats.findViewById(R.id.year_statistics_lv);
        loaded(yearList);
        assertEquals(12, yearList.getAdapter().getCount());
        for (int m = 1; m <= 12; m++) {
            assertEquals(m + "月份", text(cell(yearList, m - 1), R.id.year_statistics_item_monthnum));
            assertEquals(months[m] + "", text(cell(yearList, m - 1), R.id.year_statistics_item_ordernum));
        }
        // The current month's row button opens only that month's bookings, from day 1 to its last
        // day.
        cell(yearList, today.getMonthValue() - 1).findViewById(R.id.year_statistics_item_btn).performClick();
        opensOnly(stats, rows, today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()));

        stats.findViewById(R.id.statistics_month).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Right arrow on the last page, 2, keeps it there.
        stats.findViewById(R.id.statistics_arrow_right).performClick();
        assertEquals(2, pager.getCurrentItem());
        ListView monthList = stats.findViewById(R.id.month_statistics_lv);
        loaded(monthList);
        // The last range ends at the month's length, e.g. "21-30号" in a 30-day month.
        String[] ranges = {"1-10号", "11-20号", "21-" + today.lengthOfMonth() + "号"};
        for (int i = 0; i < 3; i++) {
            assertEquals(ranges[i], text(cell(monthList, i), R.id.month_statistics_item_monthnum));
            assertEquals(thirds[i] + "", text(cell(monthList, i), R.id.month_statistics_item_ordernum));
        }
        int third = Math.min(2, (today.getDayOfMonth() - 1) / 10);
        cell(monthList, third).findViewById(R.id.month_statistics_item_btn).performClick();
        // A third ends on day 10 or 20, or on the month's last day for the final third; its first
        // day is third*10+1.
        LocalDate last = third == 2 ? today.withDayOfMonth(today.lengthOfMonth()) : today.withDayOfMonth(third * 10 + 10);
        opensOnly(stats, rows, today.withDayOfMonth(third * 10 + 1), last);
    }

    @Test
    public void bookingListOpensABookingWhoseAcceptanceReloadsTheList() {
        signedIn();
        OrderDetailsActivity list = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        ListView rows = bookings(list);
        loaded(rows);
        // The header count must equal the number of rows loaded.
        assertEquals(rows.getAdapter().getCount() + "", text(list, R.id.check_today_order_studentnum));
        assertEquals("高峰", text(row(rows, 0), R.id.order_details_item_studentname));

        OrderMessageActivity message = openBooking(list, 0);
        assertEquals("高峰", text(message, R.id.text_name));
        // The first booking is fourteen days ahead and its date shows with a midnight time part.
        assertEquals(day(14, "yyyy-MM-dd") + " 00:00:00", text(message, R.id.text_date));
        assertEquals("08:00-10:00", text(message, R.id.text_time));
        assertEquals("科目三", text(message, R.id.text_subject));
        assertEquals("待确认", text(message, R.id.text_state));
        // Accepting finishes the screen with RESULT_OK and an "已接受" toast once the server has
        // answered.
        message.findViewById(R.id.btn_accept).performClick();
        await(message::isFinishing);
        assertEquals("已接受", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        // Hands the result back to the list as the framework would on return; the list reloads,
        // and the wait ends when its first row is accepted.
        shadowOf(list).receiveResult(new Intent(list, OrderMessageActivity.class), Activity.RESULT_OK, null);
        await(() -> rows.getAdapter().getCount() > 0 && "1".equals(((OrderDetailsBean) rows.getAdapter().getItem(0)).getIsAgree()));
        settle(100);
        OrderMessageActivity again = openBooking(list, 0);
        assertEquals("已接受", text(again, R.id.text_state));
        // A decided booking hides its accept and refuse buttons.
        assertEquals(View.GONE, again.findViewById(R.id.layout_btns).getVisibility());
    }

    @Test
    public void refusedBookingShowsAfterAPullToRefreshAndStatisticsRowsOpenNothing() {
        signedIn();
        OrderDetailsActivity list = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        ListView rows = bookings(list);
        loaded(rows);
        OrderMessageActivity message = openBooking(list, 0);
        message.findViewById(R.id.btn_refuse).performClick();
        await(message::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());

        PullToRefreshListView pull = list.findViewById(R.id.check_today_order_lv);
        // Drags down from near the top in four 20dp steps, 80dp in all, scaled by density, which
        // makes a pull-down refresh.
        float step = 20 * list.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 4; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 50, 10 + i * step, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time + 5, MotionEvent.ACTION_UP, 50, 10 + 4 * step, 0));
        // Refused bookings carry isAgree "2".
        await(() -> rows.getAdapter().getCount() > 0 && "2".equals(((OrderDetailsBean) rows.getAdapter().getItem(0)).getIsAgree()));
        settle(100);
        OrderMessageActivity again = openBooking(list, 0);
        assertEquals("已拒绝", text(again, R.id.text_state));
        assertEquals(View.GONE, again.findViewById(R.id.layout_btns).getVisibility());

        // a pull whose load fails (no server, or a page it doesn't have) still ends
        String url = MyHttp.GET_COACH_DATE_ACCEPT;
        try {
            // Port 1 has no listener, so the connection fails; the second URL reaches the server
            // on a path it does not serve.
            for (String failing : new String[]{"http://127.0.0.1:1/x.ashx", "http://127.0.0.1:" + server.port() + "/x.ashx"}) {
                MyHttp.GET_COACH_DATE_ACCEPT = failing;
                pull(pull, false);
                // Child 0 is the refresh header, visible while loading and hidden once the load
                // ends, even after a failure.
                assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
                await(() -> pull.getChildAt(0).getVisibility() == View.GONE);
            }
        } finally {
            // The URL is a static field shared by every test in this JVM, so it must be restored
            // even if an assertion fails.
            MyHttp.GET_COACH_DATE_ACCEPT = url;
        }

        // Opened with fromStatistics, the list hides its header layout and row taps start nothing.
        Intent fromStatistics = new Intent(list, OrderDetailsActivity.class).putExtra("fromStatistics", true);
        OrderDetailsActivity view = Robolectric.buildActivity(OrderDetailsActivity.class, fromStatistics).setup().get();
        ListView viewRows = bookings(view);
        loaded(viewRows);
        assertEquals(View.GONE, view.findViewById(R.id.check_today_order_layout).getVisibility());
        viewRows.performItemClick(row(viewRows, 0), 0, 0);
        assertNull(shadowOf(view).getNextStartedActivityForResult());
    }

    @Test
    public void daySlotsOpenTheirStudentsWhoCanBeAcceptedThenCancelled() {
        // Goes through the real login form rather than seeding preferences.
        login();
        CheckOrderActivity slots = daySlots(3);
        ListView list = slots.findViewById(R.id.check_order_lv);
        assertEquals(day(3, "yyyy年MM月dd日"), text(slots, R.id.check_order_headtime));
        assertEquals("0", text(row(list, 0), R.id.check_order_item_studentnum));
        ImageView empty = row(list, 0).findViewById(R.id.check_order_item_img_gray);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The first slot has no students; the gray image shows, but not the overdue drawable,
        // since the day lies three days ahead.
        assertNotEquals(R.drawable.over_due_gray_img, shadowOf(empty.getDrawable()).getCreatedFromResId());
        View slot = row(list, 2);
        assertEquals("14:00-16:00", text(slot, R.id.check_order_item_time));
        assertEquals("科目二", text(slot, R.id.check_order_item_subject));
        assertEquals("2", text(slot, R.id.check_order_item_studentnum));

        CheckOrderDetailsActivity details = slotDetails(slots, 2);
        ListView students = bookings(details);
        loaded(students);
        assertEquals("2", text(details, R.id.check_today_order_studentnum));
        View pending = row(students, 0);
        assertEquals("赵敏", text(pending, R.id.check_order_details_item_name));
        // The second student is already accepted, so its button offers cancelling.
        assertEquals("取消预约", text(row(students, 1), R.id.check_order_details_item_btn));
        TextView button = pending.findViewById(R.id.check_order_details_item_btn);
        assertEquals("确定预约", button.getText().toString());
        button.performClick();
        confirm("是否同意预约?");
        // Accepting turns the button into a cancel button once the server answers.
        await(() -> "取消预约".contentEquals(button.getText()));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        button.performClick();
        confirm("是否取消预约?");
        // Cancelling refuses the booking and rewrites the button text.
        await(() -> "已拒绝".contentEquals(button.getText()));
        // bound again, as on a scroll: the refused row stays shut, and its view reused for 黄强 opens
        View refused = students.getAdapter().getView(0, pending, students);
        assertFalse(refused.findViewById(R.id.check_order_details_item_btn).isEnabled());
        View reused = students.getAdapter().getView(1, refused, students);
        assertTrue(reused.findViewById(R.id.check_order_details_item_btn).isEnabled());

        ListView reopened = bookings(slotDetails(daySlots(3), 2));
        loaded(reopened);
        // A fresh load lists only the remaining student; the refused booking is gone.
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals("黄强", text(row(reopened, 0), R.id.check_order_details_item_name));
    }

    @Test
    public void pastDaysAreOverdueAndNextMonthsDaysStayOpen() {
        login();
        CheckOrderActivity yesterday = daySlots(-1);
        ListView list = yesterday.findViewById(R.id.check_order_lv);
        // A past day shows the orange image in place of the gray one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.check_order_item_img_orange).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.check_order_item_img_gray).getVisibility());
        ListView students = bookings(slotDetails(yesterday, 0));
        loaded(students);
        // Students of a past slot get no action button.
        assertEquals(View.GONE, row(students, 0).findViewById(R.id.check_order_details_item_btn).getVisibility());

        LocalDate today = LocalDate.now();
        // Days from today to the first of next month: on 30 January that is 1 February minus 30
        // January = 2.
        int plus = (int) (today.withDayOfMonth(1).plusMonths(1).toEpochDay() - today.toEpochDay());
        CheckOrderActivity nextMonth = daySlots(plus);
        ListView later = nextMonth.findViewById(R.id.check_order_lv);
        later.performItemClick(row(later, 0), 0, 0);
        // A day in next month's range still opens its slot with enable true.
        assertTrue(shadowOf(nextMonth).getNextStartedActivity().getBooleanExtra("enable", false));
    }
}

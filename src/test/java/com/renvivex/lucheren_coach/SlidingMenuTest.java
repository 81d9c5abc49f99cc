/*
 * Exercises the screens behind the sliding menu as a signed-in coach: feedback submission, paged
 * comments, time-slot management and the about page. Activities are built directly with
 * Robolectric. Effects are checked through toasts, dialogs, started intents and list or grid
 * contents, with await or settle between an action and its check. Three helpers serve the
 * time-slot tests: timeManage builds the screen, day taps a date in the strip, and choose picks a
 * slot state from its dialog. Building the screen again after a choice shows whether the state
 * persisted.
 */
package com.renvivex.lucheren_coach;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.activity.AboutUs;
import com.renvivex.lucheren_coach.activity.CommentListActivity;
import com.renvivex.lucheren_coach.activity.FeedBackActivity;
import com.renvivex.lucheren_coach.activity.TimeManageActivity;
import com.renvivex.lucheren_coach.bean.CommentBean;
import com.renvivex.lucheren_coach.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SlidingMenuTest extends AppTestCase {

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        signedIn();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.feedback_etcontent);
        // Text of only spaces counts as empty: submitting shows the prompt toast and keeps the
        // activity open.
        content.setText("   ");
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        settle(50);
        content.setText("希望能按科目筛选学员");
        activity.findViewById(R.id.feedback_submit).performClick();
        // Success is taken from the activity finishing; the toast is checked after that.
        await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsComeTenAPageAndPullingLoadsTheNext() {
        signedIn();
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.test_lv);
        ListView list = pull.getRefreshableView();
        // The first page holds 10 comments. Selecting the last row and pulling loads the rest, 13
        // in all, so the second page adds 3.
        await(() -> list.getCount() == 10);
        assertEquals("用户评论。", ((CommentBean) list.getItemAtPosition(2)).getContent());
        list.setSelection(9);
        settle(200);
        pull(pull, true);
        await(() -> list.getCount() == 13);
        Set<String> dates = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            dates.add(((CommentBean) list.getItemAtPosition(i)).getDate());
        }
        // Thirteen distinct dates across 13 rows show that the second page repeated no entry of
        // the first.
        assertEquals(13, dates.size());
        assertEquals("感谢王教练的指导", ((CommentBean) list.getItemAtPosition(12)).getContent());
    }

    @Test
    public void noCommentsShowTheEmptyLayout() {
        signedIn();
        // Overriding userId with "2" after signedIn switches to a user whose comment list this
        // test expects to be empty.
        Utils.SPutString(RuntimeEnvironment.getApplication(), "userId", "2");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        // The await condition only needs the text view to exist; settle(100) then runs before the
        // isShown check.
        await(() -> activity.findViewById(R.id.text) != null);
        settle(100);
        assertTrue(activity.findViewById(R.id.text).isShown());
        assertEquals("暂无数据", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    private static TimeManageActivity timeManage() {
        // Robolectric's SystemClock is set to the wall clock, so the screen's dates agree with the
        // Calendar values the tests compute.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TimeManageActivity activity = Robolectric.buildActivity(TimeManageActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        await(() -> grid.getCount() == 4);
        return activity;
    }

    private static GridView day(TimeManageActivity activity, int day) {
        GridView grid = activity.findViewById(R.id.grid);
        ((LinearLayout) activity.findViewById(R.id.layout_horizontal)).getChildAt(day).performClick();
        await(() -> grid.getCount() == 4);
        settle(100);
        return grid;
    }

    private static void choose(GridView grid, int slot, int state) {
        // Clicking a slot opens its state dialog. As the assertions below show, item 0 sets 开启 and
        // item 1 sets 关闭.
        grid.performItemClick(grid.getChildAt(slot), slot, slot);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(state);
        // The await condition is that the dialog is no longer showing.
        await(() -> !dialog.isShowing());
        settle(100);
    }

    @Test
    public void laterDaySlotsCloseAndOpenAndStaySo() {
        signedIn();
        TimeManageActivity activity = timeManage();
        LinearLayout strip = activity.findViewById(R.id.layout_horizontal);
        // The strip has 15 children: today and the next 14 days.
        assertEquals(15, strip.getChildCount());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(new SimpleDateFormat("M月d日").format(later.getTime()), ((TextView) strip.getChildAt(3)).getText());
        GridView grid = day(activity, 3);
        assertEquals("08:00-10:00", text(grid.getChildAt(0), R.id.text_time));
        assertEquals("开启", text(grid.getChildAt(0), R.id.text_state));
        choose(grid, 0, 1);
        assertEquals("关闭", text(grid.getChildAt(0), R.id.text_state));

        // A freshly built screen reloads the day, so 关闭 here shows that the change was stored, not
        // only drawn.
        grid = day(timeManage(), 3);
        assertEquals("关闭", text(grid.getChildAt(0), R.id.text_state));
        choose(grid, 0, 0);
        assertEquals("开启", text(grid.getChildAt(0), R.id.text_state));
        assertEquals("开启", text(day(timeManage(), 3).getChildAt(0), R.id.text_state));
    }

    /** Slot 0's subject tells the seeded days apart: 科目二 tomorrow, 科目三 in two days, 科目四 in three. */
    @Test
    @Config(qualifiers = "en")
    public void aTappedDayShowsOnlyItsOwnSlotsInAnyLanguage() {
        signedIn();
        TimeManageActivity activity = timeManage();
        assertEquals("科目四", text(day(activity, 3).getChildAt(0), R.id.text_class));
        LinearLayout strip = activity.findViewById(R.id.layout_horizontal);
        // Tapping day 2 and then at once day 1 starts two loads. After settle(500) the grid must
        // hold exactly day 1's four slots, led by 科目二 rather than day 2's 科目三.
        strip.getChildAt(2).performClick();
        strip.getChildAt(1).performClick();
        GridView grid = activity.findViewById(R.id.grid);
        await(() -> grid.getCount() >= 4);
        settle(500);
        assertEquals(4, grid.getCount());
        assertEquals("科目二", text(grid.getChildAt(0), R.id.text_class));
    }

    @Test
    public void pastSlotOfTodayIsRefused() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The zone is shifted so that local time is noon. For example, at 03:00 UTC the zone
        // becomes GMT+9, so the 08:00-10:00 slot has passed while slot 2 still opens a dialog.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        try {
            server.reseed();
            signedIn();
            GridView grid = timeManage().findViewById(R.id.grid);
            settle(100);
            assertEquals("过期", text(grid.getChildAt(0), R.id.text_state));
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals("当前时段已过期", ShadowToast.getTextOfLatestToast());
            // A past slot only shows a toast; no dialog is created.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // The original zone is restored even when an assertion fails, so other tests keep
            // their default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aboutConfirmsTheCallAndOpensTheWebsite() {
        AboutUs activity = Robolectric.buildActivity(AboutUs.class).setup().get();
        activity.findViewById(R.id.about_phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打电话?", shadowOf(dialog).getMessage().toString());
        // Pressing the negative button must close the dialog and start nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(50);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.about_phone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(50);
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The positive button starts ACTION_CALL with the tel: URI itself, with no further step.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        activity.findViewById(R.id.about_to_webview).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.company.example", web.getDataString());
    }
}

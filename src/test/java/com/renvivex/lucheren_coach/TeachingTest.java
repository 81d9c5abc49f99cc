/*
 * Robolectric tests for the teaching tab's features. These are the voice prompt grids, which speak
 * a prompt and add new ones through AddVoiceActivity; the release form for a shared exam session,
 * with its checks and student picker; and the session list with its detail screen. Helpers open
 * the teaching tab, follow each recorded intent to build the next screen, and read grids and lists
 * through their adapters. The spoken text is read back from Robolectric's TextToSpeech shadow.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.renvivex.lucheren_coach.activity.AddStudentForNews;
import com.renvivex.lucheren_coach.activity.AddVoiceActivity;
import com.renvivex.lucheren_coach.activity.LookRoomOrderDetailsActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.OrderRoomActivity;
import com.renvivex.lucheren_coach.activity.ReleaseLookRoomNewsActivity;
import com.renvivex.lucheren_coach.activity.VoiceFragmnetActivity;
import com.renvivex.lucheren_coach.util.MyHttp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeachingTest extends AppTestCase {

    /** The speech stand-in keeps one synthesizer per process; every test starts with a new one. */
    @Before
    public void freshSynthesizer() {
        SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication(), null).destroy();
        signedIn();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the teaching tab of the main screen and taps one of its rows. */
    private static Intent fromTeachingTab(int rowId) {
        // main_tab_3 opens the teaching tab, and the row id chooses the screen: layout_voice_1 for
        // prompts, layout_voice_2 for the release form, layout_voice_3 for sessions. The intent is
        // returned so the caller can build that screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_3).performClick();
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is built fresh with no view to reuse, so this works for grids as well as
            // lists and covers items that are off screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View cell(AdapterView<?> list, int position) {
        // A detached view of the item, used to read the visibility of its badges.
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        // The child index is the position minus the first visible position, which is valid once
        // setSelection has been laid out by the idle.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A tap, then the main looper runs (the screen's click listeners ignore a second tap before that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String spoken() {
        // Returns null while no TextToSpeech has been created, so a null result means nothing has
        // been spoken in this test.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    private static GridView grid(Activity voice, int tab) {
        // The frame holds one page per voice tab: child 0 for the first tab and child 1 for the
        // tab shown by radio_right.
        return (GridView) ((ViewGroup) voice.findViewById(R.id.layout_frame)).getChildAt(tab).findViewById(R.id.gridview_grid);
    }

    /** Saves a prompt on the add-voice screen the grid opened, and hands its result back to the grid's screen. */
    private static int savePrompt(Activity voice, String type, String title, String content) {
        // The type extra must match the tab whose add cell was tapped, either "right" or "left".
        Intent add = shadowOf(voice).getNextStartedActivity();
        assertEquals(type, add.getStringExtra("type"));
        AddVoiceActivity form = Robolectric.buildActivity(AddVoiceActivity.class, add).setup().get();
        type(form, R.id.text_title, title);
        type(form, R.id.text_content, content);
        form.findViewById(R.id.headframe_btn).performClick();
        await(form::isFinishing);
        int result = shadowOf(form).getResultCode();
        // Robolectric does not deliver results between activities, so the form's result code is
        // handed to the grid's screen here. The caller asserts the code itself.
        shadowOf(voice).receiveResult(add, result, null);
        return result;
    }

    private static void pickSite(Activity form, int index) {
        // The site options arrive asynchronously, so the popup is reopened on each pass until its
        // group holds all three.
        await(() -> {
            form.findViewById(R.id.layout_kaochang).performClick();
            return ((RadioGroup) popup().getContentView().findViewById(R.id.pop_aotu_group)).getChildCount() == 3;
        });
        ((RadioGroup) popup().getContentView().findViewById(R.id.pop_aotu_group)).getChildAt(index).performClick();
    }

    private static void pickSubjectThree(Activity form) {
        form.findViewById(R.id.layout_subject).performClick();
        // In the subject popup, radio_2 is 科目三, as the release test asserts.
        popup().getContentView().findViewById(R.id.radio_2).performClick();
    }

    private static void pickPackage(Activity form, int index) {
        form.findViewById(R.id.layout_money).performClick();
        // Package 1 gives 400.00 and 豪华套餐; package 0 is used where only having a package matters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** 添加学员, then 添加 on a row of the student list and 确定. */
    private static void addStudent(ReleaseLookRoomNewsActivity form, int position) {
        form.findViewById(R.id.release_lookroom_news_addstudent).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The picker is told subject 3, which comes from pickSubjectThree.
        assertEquals(3, pick.getIntExtra("subject", 0));
        AddStudentForNews students = Robolectric.buildActivity(AddStudentForNews.class, pick).setup().get();
        ListView list = ((PullToRefreshListView) students.findViewById(R.id.listview_contact)).getRefreshableView();
        await(() -> list.getCount() == 4);
        row(list, position).findViewById(R.id.text_add).performClick();
        confirm("是否添加此学员");
        // After the confirmation, the picker starts the release form again instead of returning a
        // result, so only the target class is checked.
        assertEquals(ReleaseLookRoomNewsActivity.class.getName(),
                shadowOf(students).getNextStartedActivity().getComponent().getClassName());
    }

    private static void release(Activity form, String toast) {
        form.findViewById(R.id.release_lookroom_news_btnrelease).performClick();
        // The release checks toast at once, so the toast is read without waiting.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voicePromptsSpeakStopAndASavedPromptAppears() {
        VoiceFragmnetActivity voice = Robolectric.buildActivity(VoiceFragmnetActivity.class,
                fromTeachingTab(R.id.layout_voice_1)).setup().get();
        voice.findViewById(R.id.radio_right).performClick();
        GridView grid = grid(voice, 1);
        // The right tab fills to 20 cells, and the last one is the add cell.
        await(() -> grid.getCount() == 20);
        assertEquals("考试准备", texts(grid, R.id.text_title).get(0));
        assertEquals("添加", texts(grid, R.id.text_title).get(19));

        // The item is clicked with a null view; the screen acts on the position alone.
        grid.performItemClick(null, 1, 1);
        assertEquals("请起步，继续完成考试", spoken());
        // A second tap on the playing cell stops the speech instead of starting it again.
        grid.performItemClick(null, 1, 1);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());

        grid.performItemClick(null, 19, 19);
        // Saving from the add cell is expected to return result code 547.
        assertEquals(547, savePrompt(voice, "right", "倒车入库", "请完成倒车入库"));
        await(() -> grid.getCount() == 21);
        // The new prompt takes index 19, and the add cell moves to the end at index 20.
        assertEquals("倒车入库", texts(grid, R.id.text_title).get(19));
        grid.performItemClick(null, 19, 19);
        assertEquals("请完成倒车入库", spoken());
    }

    @Test
    public void lightTabShowsOnlyTheCoachsOwnPromptsAndAddsThem() {
        VoiceFragmnetActivity voice = Robolectric.buildActivity(VoiceFragmnetActivity.class).setup().get();
        GridView grid = grid(voice, 0);
        // The first tab starts with only its add cell.
        await(() -> grid.getCount() == 1);
        assertTrue(grid.isShown());

        grid.performItemClick(null, 0, 0);
        // Saving on this tab is expected to return result code 274.
        assertEquals(274, savePrompt(voice, "left", "夜间灯光", "请开启前照灯"));
        await(() -> grid.getCount() == 2);
        // Added prompts are placed before the add cell, so the new one is at index 0.
        assertEquals("夜间灯光", texts(grid, R.id.text_title).get(0));
        grid.performItemClick(null, 0, 0);
        assertEquals("请开启前照灯", spoken());

        voice.findViewById(R.id.radio_right).performClick();
        await(() -> grid(voice, 1).getCount() == 20);
        // A prompt added on the first tab does not appear in the right tab's grid.
        assertFalse(texts(grid(voice, 1), R.id.text_title).contains("夜间灯光"));
    }

    @Test
    public void voiceGridsKeepTheirAddCellWhenTheListFails() {
        String url = MyHttp.GET_VOICE_LIGHT;
        // The light list address is made unreachable, and the finally block restores it. Both
        // grids must still end in their add cell: the right grid with 20 cells, the first grid
        // with only the add cell.
        MyHttp.GET_VOICE_LIGHT = "http://127.0.0.1:1/x.ashx";
        try {
            VoiceFragmnetActivity voice = Robolectric.buildActivity(VoiceFragmnetActivity.class).setup().get();
            await(() -> grid(voice, 1).getCount() > 0);
            assertEquals(20, grid(voice, 1).getCount());
            assertEquals("添加", texts(grid(voice, 1), R.id.text_title).get(19));
            await(() -> grid(voice, 0).getCount() == 1);
        } finally {
            MyHttp.GET_VOICE_LIGHT = url;
        }
    }

    @Test
    public void voiceGridsStaySingleWhenTheScreenOrAGridIsRebuilt() {
        ActivityController<VoiceFragmnetActivity> controller = Robolectric.buildActivity(VoiceFragmnetActivity.class).setup();
        controller.get().findViewById(R.id.radio_right).performClick();
        // Recreating the activity must not stack a second copy of the pages, so the frame still
        // has exactly two children.
        VoiceFragmnetActivity voice = controller.recreate().get();
        assertEquals(2, ((ViewGroup) voice.findViewById(R.id.layout_frame)).getChildCount());
        await(() -> grid(voice, 1).getCount() == 20);

        FragmentManager manager = voice.getSupportFragmentManager();
        Fragment prompts = manager.getFragments().get(1);
        // Detaching and then attaching the prompt fragment reloads its grid, and the reloaded grid
        // must hold 20 cells, not a doubled list.
        manager.beginTransaction().detach(prompts).commitNow();
        manager.beginTransaction().attach(prompts).commitNow();
        await(() -> grid(voice, 1).getCount() > 0);
        assertEquals(20, grid(voice, 1).getCount());
    }

    @Test
    public void addVoiceRefusesAnEmptyTitleOrContentAndListensToBoth() {
        ActivityController<AddVoiceActivity> controller = Robolectric.buildActivity(AddVoiceActivity.class,
                new Intent().putExtra("type", "right")).setup();
        AddVoiceActivity form = controller.get();
        // Saving checks the title first, while listening checks the content first, so each button
        // names a different missing field.
        tap(form, R.id.headframe_btn);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.btn_listen);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.text_content, "请减速慢行");
        tap(form, R.id.btn_listen);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.text_content, "");
        type(form, R.id.text_title, "减速");
        tap(form, R.id.headframe_btn);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // No failed check may speak anything.
        assertNull(spoken());

        type(form, R.id.text_content, "请减速慢行");
        tap(form, R.id.btn_listen);
        // Listening speaks the title, a space and a comma, then the content: "减速" and "请减速慢行" give
        // "减速 ,请减速慢行".
        assertEquals("减速 ,请减速慢行", spoken());
        // Listening does not close the form.
        assertFalse(form.isFinishing());
        tap(form, R.id.headframe_ib);
        controller.destroy();
        // Destroying the screen shuts the speech engine down.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void fullFormIsPublishedWithItsStudent() {
        ReleaseLookRoomNewsActivity form = Robolectric.buildActivity(ReleaseLookRoomNewsActivity.class,
                fromTeachingTab(R.id.layout_voice_2)).setup().get();
        pickSite(form, 2);
        assertEquals("南湖综合考场", text(form, R.id.release_lookroom_news_tvroomname));
        pickSubjectThree(form);
        assertEquals("科目三", text(form, R.id.text_subject));
        // The session date is twenty days after today, so it lies in the future whenever the test
        // runs.
        LocalDate day = LocalDate.now().plusDays(20);
        form.findViewById(R.id.release_lookroom_news_ettime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12 and DatePicker months from 0 to 11, hence the minus
        // one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickPackage(form, 1);
        assertEquals("400.00", text(form, R.id.text_money));
        assertEquals("豪华套餐", text(form, R.id.text_content_title));
        addStudent(form, 0);
        GridView grid = form.findViewById(R.id.release_lookroom_news_gv);
        assertEquals(Arrays.asList("高峰"), texts(grid, R.id.gv_item_tvname));

        form.findViewById(R.id.release_lookroom_news_btnrelease).performClick();
        await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        OrderRoomActivity rooms = Robolectric.buildActivity(OrderRoomActivity.class).setup().get();
        ListView list = rooms.findViewById(R.id.listview_room);
        // The released session becomes the first of three in the list, ahead of the two that were
        // there before.
        await(() -> list.getCount() == 3);
        assertEquals("南湖综合考场", texts(list, R.id.roomname).get(0));
        // The list shows the date in ISO form, which is what LocalDate.toString() produces.
        assertEquals(day.toString(), texts(list, R.id.date).get(0));
        assertEquals("400.00", texts(list, R.id.price).get(0));
        row(list, 0).findViewById(R.id.PracticeCoachId).performClick();
        LookRoomOrderDetailsActivity details = Robolectric.buildActivity(LookRoomOrderDetailsActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        GridView enrolled = details.findViewById(R.id.lookroom_order_details_gv);
        await(() -> enrolled.getAdapter() != null);
        // The session's details list the one student added on the form.
        assertEquals(Arrays.asList("高峰"), texts(enrolled, R.id.gv_item_tvname));
    }

    @Test
    public void releaseChecksRunInOrderAndAGridTapTakesAStudentOut() {
        ReleaseLookRoomNewsActivity form = Robolectric.buildActivity(ReleaseLookRoomNewsActivity.class).setup().get();
        // The release checks run in this order: site, subject, package, then at least one student.
        release(form, "请选择考场");
        form.findViewById(R.id.release_lookroom_news_addstudent).performClick();
        assertEquals("请先选择科目", ShadowToast.getTextOfLatestToast());
        // Without a subject, the add-student button only toasts and starts no picker.
        assertNull(shadowOf(form).getNextStartedActivity());
        pickSite(form, 0);
        release(form, "请选择科目");
        pickSubjectThree(form);
        release(form, "请选择套餐");
        pickPackage(form, 0);
        release(form, "请先添加学员");

        addStudent(form, 1);
        addStudent(form, 3);
        GridView grid = form.findViewById(R.id.release_lookroom_news_gv);
        // Students 1 and 3 of the picker appear in the grid as 郭佳, then 林雪.
        assertEquals(Arrays.asList("郭佳", "林雪"), texts(grid, R.id.gv_item_tvname));
        // Tapping a grid cell removes that student, so removing index 0 twice empties the grid.
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("林雪"), texts(grid, R.id.gv_item_tvname));
        grid.performItemClick(null, 0, 0);
        assertEquals(0, grid.getCount());
        release(form, "请先添加学员");
        assertFalse(form.isFinishing());
    }

    @Test
    public void studentPagesForASessionComeWithoutRepeats() throws IOException {
        // Ten subject-two students are posted straight to the add endpoint, so the picker has more
        // than one page to load. Their phone numbers run from 13700001000 to 13700001009, and
        // their names are sent UTF-8 URL-encoded.
        for (int i = 0; i < 10; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL(MyHttp.ADD_STUDENT).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("CoachId=1&Subject=2&Phone=1370000100" + i + "&Zname="
                    + URLEncoder.encode("新生" + i, "UTF-8")).getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }
        AddStudentForNews students = Robolectric.buildActivity(AddStudentForNews.class,
                new Intent().putExtra("subject", 2)).setup().get();
        PullToRefreshListView view = students.findViewById(R.id.listview_contact);
        ListView list = view.getRefreshableView();
        // The first load shows twenty of the students.
        await(() -> list.getCount() == 20);
        String url = MyHttp.GET_ALL_STUDENT;
        MyHttp.GET_ALL_STUDENT = "http://127.0.0.1:1/x.ashx";
        try {
            pull(view, true);
        } finally {
            MyHttp.GET_ALL_STUDENT = url;
        }
        // The failed pull has ended once the list view's child at index 2 is hidden again.
        await(() -> view.getChildAt(2).getVisibility() == View.GONE);
        pull(view, true);
        // The retried pull appends the rest, bringing the total to 22.
        await(() -> list.getCount() >= 22);
        idle();
        // The list has scrolled away from its top during the load.
        assertTrue(list.getFirstVisiblePosition() > 0);
        List<String> names = texts(list, R.id.text_name);
        assertEquals(22, names.size());
        // Twenty-two distinct names prove that the retried page was not appended twice.
        assertEquals(22, new HashSet<>(names).size());
        List<String> letters = texts(list, R.id.catalog);
        List<String> sorted = new ArrayList<>(letters);
        // A null comparator sorts by natural String order; equality means the catalog letters were
        // already in ascending order.
        sorted.sort(null);
        assertEquals(sorted, letters);
    }

    @Test
    public void sessionWithOnlyUnpaidStudentsIsCancelledAndLeavesTheList() {
        ActivityController<OrderRoomActivity> controller = Robolectric.buildActivity(OrderRoomActivity.class,
                fromTeachingTab(R.id.layout_voice_3)).setup();
        OrderRoomActivity rooms = controller.get();
        ListView list = rooms.findViewById(R.id.listview_room);
        await(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("西山科目三考场", "东郊科目二考场"), texts(list, R.id.roomname));

        row(list, 0).findViewById(R.id.PracticeCoachId).performClick();
        LookRoomOrderDetailsActivity details = Robolectric.buildActivity(LookRoomOrderDetailsActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        GridView enrolled = details.findViewById(R.id.lookroom_order_details_gv);
        // The details are complete once both the grid's adapter and the price are set.
        await(() -> enrolled.getAdapter() != null && "320.00".equals(text(details, R.id.lookroom_order_details_money)));
        assertEquals("西山科目三考场", text(details, R.id.lookroom_order_details_tvroom_name));
        // This session is dated nine days from today.
        assertEquals(LocalDate.now().plusDays(9).toString(), text(details, R.id.lookroom_order_details_time));
        assertEquals(Arrays.asList("郭佳", "何平"), texts(enrolled, R.id.gv_item_tvname));
        for (int i = 0; i < 2; i++) {
            // Neither student has paid, so each shows the unpaid badge and hides the paid badge.
            assertEquals(View.VISIBLE, cell(enrolled, i).findViewById(R.id.gv_item_img_nopay).getVisibility());
            assertEquals(View.GONE, cell(enrolled, i).findViewById(R.id.gv_item_img_payed).getVisibility());
        }

        details.findViewById(R.id.lookroom_order_details_btncancel).performClick();
        // With no paid student, the cancel button asks for confirmation, and the cancellation then
        // closes the details screen.
        confirm("是否取消合场?");
        await(details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list screen makes it reload, and the cancelled session drops
        // out.
        controller.pause().resume();
        await(() -> list.getCount() == 1);
        assertEquals(Arrays.asList("东郊科目二考场"), texts(list, R.id.roomname));
    }

    @Test
    public void sessionWithAPaidStudentShowsTheBadgesAndCannotBeCancelled() {
        LookRoomOrderDetailsActivity details = Robolectric.buildActivity(LookRoomOrderDetailsActivity.class,
                new Intent().putExtra("ExaminationId", "1")).setup().get();
        GridView enrolled = details.findViewById(R.id.lookroom_order_details_gv);
        await(() -> enrolled.getAdapter() != null);
        assertEquals(3, enrolled.getCount());
        // Only the first of the three students has paid.
        int[] payed = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 3; i++) {
            assertEquals(payed[i], cell(enrolled, i).findViewById(R.id.gv_item_img_payed).getVisibility());
            // In each cell, the unpaid badge is visible exactly when the paid badge is hidden.
            assertEquals(payed[i] == View.GONE ? View.VISIBLE : View.GONE,
                    cell(enrolled, i).findViewById(R.id.gv_item_img_nopay).getVisibility());
        }
        View cancel = details.findViewById(R.id.lookroom_order_details_btncancel);
        // Because a student has paid, the cancel button has the gray background, and tapping it
        // opens no dialog.
        assertEquals(R.drawable.gray_btn_bg_img, shadowOf(cancel.getBackground()).getCreatedFromResId());
        cancel.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        OrderRoomActivity rooms = Robolectric.buildActivity(OrderRoomActivity.class).setup().get();
        ListView list = rooms.findViewById(R.id.listview_room);
        // The session was not cancelled, so the list still shows both sessions.
        await(() -> list.getCount() == 2);
    }
}

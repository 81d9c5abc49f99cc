/*
 * Robolectric tests for the coach's student screens. They cover the student tab of MainActivity,
 * with six type buttons that each carry a count, and its paged pull-to-refresh lists. They also
 * cover adding a student by hand, and adding one from the phone's contacts through the Contacts
 * provider below. Each test signs in first, then drives real views with clicks, touches and pulls.
 * Because Robolectric records started activities instead of launching them, each next screen is
 * built from the recorded intent. The expected names, counts and toasts are what the app shows for
 * the signed-in coach.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvivex.lucheren_coach.activity.AddStudentActivity;
import com.renvivex.lucheren_coach.activity.AddStudentContactActivity;
import com.renvivex.lucheren_coach.activity.AddStudentManualActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.util.MyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudentTest extends AppTestCase {

    /** The phone's contacts, in no particular order; 张伟 is a seeded student. */
    public static class Contacts extends ContentProvider {
        /**
         * Each entry is a display name followed by a phone number. The mix of Chinese names, the
         * Latin name Mike and the all-digit name 110 exercises the sorting and the catalog
         * letters. The first phone number is also the one the manual form refuses as already
         * known.
         */
        static final String[][] PEOPLE = {{"张伟", "13900001001"}, {"韩梅", "13711110007"}, {"安娜", "13711110001"},
                {"110", "13711110016"}, {"白云", "13711110002"}, {"陈晨", "13711110003"}, {"丁一", "13711110004"},
                {"邱少", "13711110014"}, {"范冰", "13711110005"}, {"龚力", "13711110006"}, {"金鑫", "13711110008"},
                {"孔亮", "13711110009"}, {"刘备", "13711110010"}, {"Mike", "13711110011"}, {"牛顿", "13711110012"},
                {"潘安", "13711110013"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, so whatever column set the
            // app asks for gets filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < PEOPLE.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // display_name and sort_key both receive the raw name, data1 receives the
                    // phone number and lookup receives "key" plus the index. Any other column
                    // receives the 1-based index. For example, 安娜 at index 2 gets lookup "key2"
                    // and 3 in every other column.
                    row[c] = column.equals("display_name") || column.equals("sort_key") ? PEOPLE[i][0]
                            : column.equals("data1") ? PEOPLE[i][1] : column.equals("lookup") ? "key" + i : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * getType, insert, delete and update do nothing, so any write the app attempts leaves
         * PEOPLE unchanged.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Advances the main looper's clock by one second, which runs the tasks posted or delayed
     * within that time, such as layout passes and handler callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Signs in, builds MainActivity with the given intent (or none when null) and opens the
     * student tab. It then waits until every type button's label contains a newline, which is the
     * point at which the counts have arrived. The final idle lets the lists lay out before the
     * caller reads them.
     */
    private static MainActivity studentTab(Intent intent) {
        signedIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_tab_2).performClick();
        await(() -> {
            // Six is the number of type buttons in the RadioGroup; tab() would fail on a larger
            // index.
            for (int type = 0; type < 6; type++) {
                if (!tab(main, type).getText().toString().contains("\n")) {
                    return false;
                }
            }
            return true;
        });
        idle();
        return main;
    }

    /**
     * Types 0 to 5 are the children of student_tab_group, in the order 咨询, 科目一, 科目二, 科目三, 科目四, 毕业,
     * as the first test asserts.
     */
    private static RadioButton tab(Activity main, int type) {
        return (RadioButton) ((RadioGroup) main.findViewById(R.id.student_tab_group)).getChildAt(type);
    }

    private static PullToRefreshListView list(Activity main, int type) {
        // Each type has its own page under layout_student, and every page reuses the id
        // listview_student. The list is therefore looked up inside the page at the type's index,
        // not in the whole activity.
        View page = ((ViewGroup) main.findViewById(R.id.layout_student)).getChildAt(type);
        return (PullToRefreshListView) page.findViewById(R.id.listview_student);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows that are not
            // on screen are read as well. These views are detached, so clicks on them reach no
            // live row.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The laid-out row of a shown list. */
    private static View row(ListView list, int position) {
        // Scrolling to the position makes the row a laid-out child. The child index is then the
        // position minus the first visible position; for example, position 11 with position 5 at
        // the top gives child 6.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Idles until the list's pull has ended (its last child, the footer label, is hidden again). */
    private static void pulled(PullToRefreshListView view) {
        await(() -> {
            idle();
            // Idling inside each check lets the pull's posted work finish before visibility is
            // read again.
            return view.getChildAt(view.getChildCount() - 1).getVisibility() == View.GONE;
        });
    }

    private static void choose(int radioId) {
        // The latest popup must already be showing; the choice is made by clicking the radio
        // button with that id inside it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(radioId).performClick();
    }

    @Test
    public void studentTabShowsEveryTypeWithItsCount() {
        MainActivity main = studentTab(null);
        // Each label is the type name, a newline, then the number of students of that type.
        String[] tabs = {"咨询\n3", "科目一\n3", "科目二\n12", "科目三\n4", "科目四\n2", "毕业\n2"};
        for (int type = 0; type < 6; type++) {
            assertEquals(tabs[type], tab(main, type).getText().toString());
        }
        assertEquals(Arrays.asList("钱多多", "冯小雨", "韩冬"), texts(list(main, 0).getRefreshableView(), R.id.text_name));
        tab(main, 3).performClick();
        idle();
        // Clicking a type button shows only that type's page; the page for type 0 is hidden.
        assertTrue(list(main, 3).isShown());
        assertFalse(list(main, 0).isShown());
        assertEquals(Arrays.asList("林雪", "高峰", "何平", "郭佳"), texts(list(main, 3).getRefreshableView(), R.id.text_name));
    }

    @Test
    public void subjectListPagesByTenAndCallsAStudent() {
        MainActivity main = studentTab(null);
        tab(main, 2).performClick();
        PullToRefreshListView view = list(main, 2);
        ListView students = view.getRefreshableView();
        // Subject two has twelve students, but only the first page of ten is loaded at first.
        assertEquals(10, students.getCount());
        String address = MyHttp.STUDENT_LIST_SUBJECT;
        // The list address is swapped for one the request cannot reach, and the finally block
        // restores it. This keeps the real address for later steps even if the pull throws.
        MyHttp.STUDENT_LIST_SUBJECT = "http://127.0.0.1:1/x.ashx";
        try {
            pull(view, true); // no network: page 2 is asked for again next time
            pulled(view);
        } finally {
            MyHttp.STUDENT_LIST_SUBJECT = address;
        }
        pull(view, true);
        // The retried page 2 adds the remaining two rows to the first ten, giving 10 + 2 = 12.
        await(() -> students.getCount() == 12);
        // Twelve distinct names prove that page 2 was appended once, despite the failed attempt
        // before it.
        assertEquals(12, new HashSet<>(texts(students, R.id.text_name)).size());
        idle();
        pull(view, true); // page 3 is empty, but pages 1 and 2 are still there
        pulled(view);
        // A pull in the other direction reloads from the first page, so the count drops back to
        // ten.
        pull(view, false);
        assertTrue(students.isShown());
        await(() -> students.getCount() == 10);

        row(students, 0).findViewById(R.id.btn_phone).performClick();
        // Only after the confirmation dialog is accepted does the screen start the call.
        confirm("是否拨打学员电话?");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The intent's data is tel: followed by the first student's phone number.
        assertEquals("tel:13900001015", call.getDataString());
    }

    @Test
    public void changingASubjectReloadsTheListsAndTheCounts() {
        MainActivity main = studentTab(null);
        tab(main, 2).performClick();
        PullToRefreshListView view = list(main, 2);
        ListView students = view.getRefreshableView();
        pull(view, true);
        await(() -> students.getCount() == 12);
        assertEquals("刘洋", texts(students, R.id.text_name).get(11));
        // The main activity's fragment at index 1 holds the type pages as child fragments, and
        // index 3 is the subject three page. Detaching and attaching it rebuilds its view, so the
        // later check proves that the reload reaches the new view.
        Fragment third = main.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(3);
        third.getFragmentManager().beginTransaction().detach(third).attach(third).commitNow(); // a new view

        // Row 11, the last of the twelve, is moved to subject three by choosing radio_3 in the
        // popup.
        row(students, 11).findViewById(R.id.btn_drop).performClick();
        choose(R.id.radio_3);
        await(() -> "科目三\n5".equals(tab(main, 3).getText().toString()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Subject two drops from 12 to 11, and its list reloads its first page of ten without the
        // moved student.
        await(() -> "科目二\n11".equals(tab(main, 2).getText().toString()) && students.getCount() == 10);
        assertFalse(texts(students, R.id.text_name).contains("刘洋"));
        for (int i = 0; i < students.getCount(); i++) {
            // Rows are taken through row(), so reused views are checked. A tag must be visible
            // exactly when it has text, and no visibility may be left over from an earlier row.
            TextView tag = row(students, i).findViewById(R.id.text_tag);
            assertEquals(tag.getText().length() > 0, tag.getVisibility() == View.VISIBLE);
        }
        ListView subjectThree = ((PullToRefreshListView) third.getView().findViewById(R.id.listview_student)).getRefreshableView();
        // The moved student is fifth and last in the rebuilt subject three list, after its earlier
        // four.
        assertEquals("刘洋", texts(subjectThree, R.id.text_name).get(4));
    }

    @Test
    public void studentAddedByHandAppearsInItsSubjectList() {
        MainActivity main = studentTab(null);
        main.findViewById(R.id.headframe_layout).performClick();
        AddStudentActivity chooser = Robolectric.buildActivity(AddStudentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.layout_voice_2).performClick();
        AddStudentManualActivity form = Robolectric.buildActivity(AddStudentManualActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();

        type(form, R.id.text_name, "沈浩");
        type(form, R.id.text_phone, "13911112222");
        form.findViewById(R.id.text_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is shown as 3月.
        picker.updateDate(2030, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener posts its update, so the looper must run before the date
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030年3月5日", text(form, R.id.text_date));
        form.findViewById(R.id.layout_car).performClick();
        choose(R.id.radio_2);
        assertEquals("C2", text(form, R.id.text_car));
        form.findViewById(R.id.layout_state).performClick();
        // In the state popup, radio_3 places the student in subject three, the type whose count
        // then rises from 4 to 5.
        choose(R.id.radio_3);
        type(form, R.id.text_note, "晚班");
        form.findViewById(R.id.btn_save).performClick();

        await(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        await(() -> "科目三\n5".equals(tab(main, 3).getText().toString()));
        ListView students = list(main, 3).getRefreshableView();
        await(() -> students.getCount() == 5);
        // The new student is listed first on the subject three page, and the note entered on the
        // form is shown as the row's tag.
        assertEquals("沈浩", texts(students, R.id.text_name).get(0));
        assertEquals("晚班", texts(students, R.id.text_tag).get(0));
    }

    @Test
    public void manualFormRefusesMissingOrMalformedFieldsAndAKnownPhone() {
        signedIn();
        AddStudentManualActivity form = Robolectric.buildActivity(AddStudentManualActivity.class).setup().get();
        // The checks run one at a time, in this order: name, then phone, then phone format, then
        // whether the student already exists. Each save stops at the first failure.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.text_name, "张三");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the format check.
        type(form, R.id.text_phone, "1390000");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(form, R.id.text_phone, "13900001001");
        form.findViewById(R.id.btn_save).performClick();
        // The phone number belongs to a student who already exists, so the rejection arrives
        // asynchronously and the form stays open.
        await(() -> "添加失败, 此学员已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void contactAddedWithASubjectIsSavedAndTheStudentTabShowsIt() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        signedIn();
        // A main screen is already running when the contact is added, as happens when the add flow
        // is opened from it.
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        AddStudentActivity chooser = Robolectric.buildActivity(AddStudentActivity.class).setup().get();
        chooser.findViewById(R.id.layout_voice_1).performClick();
        AddStudentContactActivity contacts = Robolectric.buildActivity(AddStudentContactActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.listview_contact)).getRefreshableView();
        // One list row is shown per contact, so the count equals the length of PEOPLE.
        await(() -> list.getCount() == Contacts.PEOPLE.length);
        assertEquals("安娜", texts(list, R.id.text_name).get(0));

        View row = row(list, 0);
        row.findViewById(R.id.layout_state).performClick();
        choose(R.id.radio_2);
        // Choosing radio_2 in the row's popup sets that row's subject to 科目二 before it is added.
        assertEquals("科目二", ((TextView) row.findViewById(R.id.text_state)).getText().toString());
        row.findViewById(R.id.text_add).performClick();
        confirm("是否添加此学员");
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The returned intent names MainActivity and carries the extra tab with the value 1.
        assertEquals(1, back.getIntExtra("tab", 0));
        before.pause().stop().destroy(); // cleared from the top while its lists reload

        MainActivity main = studentTab(back);
        // Subject two had twelve students, so the added contact makes it 13, and the contact is
        // listed first.
        assertEquals("科目二\n13", tab(main, 2).getText().toString());
        assertEquals("安娜", texts(list(main, 2).getRefreshableView(), R.id.text_name).get(0));
    }

    @Test
    public void contactsAreSortedByPinyinMarkStudentsAndTheSideBarJumps() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        signedIn();
        AddStudentContactActivity contacts = Robolectric.buildActivity(AddStudentContactActivity.class,
                new Intent().putExtra("fromStudentManager", true)).setup().get();
        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.listview_contact)).getRefreshableView();
        await(() -> list.getCount() == Contacts.PEOPLE.length);
        // Names are ordered by the pinyin of their first character. Mike falls in among the M
        // names, and the digit name 110 goes last.
        assertEquals(Arrays.asList("安娜", "白云", "陈晨", "丁一", "范冰", "龚力", "韩梅", "金鑫", "孔亮", "刘备", "Mike",
                "牛顿", "潘安", "邱少", "张伟", "110"), texts(list, R.id.text_name));
        // Position 0 carries the catalog letter A, and the digit name at position 15 falls under
        // #.
        assertEquals("A", texts(list, R.id.catalog).get(0));
        assertEquals("#", texts(list, R.id.catalog).get(15));
        List<String> buttons = texts(list, R.id.text_add);
        assertEquals("已添加", buttons.get(14));
        // Only 张伟, whose phone number belongs to an existing student, is marked as already added.
        assertEquals(1, buttons.stream().filter("已添加"::equals).count());
        for (int i = 0; i < 14; i++) {
            row(list, i); // row by row, as a finger scrolls, so that rows are reused
        }
        row(list, 14).findViewById(R.id.text_add).performClick();
        // Tapping an already added row opens no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        View bar = contacts.findViewById(R.id.sidrbar);
        // The side bar is split into 27 bands of equal height, and each touch is aimed at the
        // middle of a band.
        float letter = bar.getHeight() / 27f;
        long t = SystemClock.uptimeMillis();
        // y = 7.5 bands lands in band 7, which the bar shows as H. The list then jumps to position
        // 6, the first H name, 韩梅.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letter * 7.5f, 0));
        assertEquals("H", text(contacts, R.id.dialog));
        assertTrue(contacts.findViewById(R.id.dialog).isShown());
        idle();
        assertEquals(6, list.getFirstVisiblePosition());
        // Moving to band 4 has no matching names in the list, so the list stays at position 6.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 5, letter * 4.5f, 0));
        idle();
        assertEquals(6, list.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 5, letter * 4.5f, 0));
        assertFalse(contacts.findViewById(R.id.dialog).isShown());
    }
}

/*
 * Drives MainActivity as a signed-in coach and checks its tabs, back press, sliding menu,
 * head-picture upload, point records, store exchanges and sharing. Each test starts from main(),
 * which builds the activity and waits until the menu's point text is no longer "0", so later
 * assertions see the coach's loaded data. Small helpers click a control, then assert on the
 * resulting title, visible fragment, started activity, dialog or toast. Several tests build a
 * second activity from the intent MainActivity started, act there, and then check that the effect
 * shows in MainActivity's point text.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvivex.lucheren_coach.activity.AboutUs;
import com.renvivex.lucheren_coach.activity.AddCardActivity;
import com.renvivex.lucheren_coach.activity.AddStudentActivity;
import com.renvivex.lucheren_coach.activity.CommentListActivity;
import com.renvivex.lucheren_coach.activity.FeedBackActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.ModifyPasswordActivity;
import com.renvivex.lucheren_coach.activity.PointDetailActivity;
import com.renvivex.lucheren_coach.activity.ScoreStoreActivity;
import com.renvivex.lucheren_coach.activity.ShareCardActivity;
import com.renvivex.lucheren_coach.activity.TimeManageActivity;
import com.renvivex.lucheren_coach.fragment.CardFragment;
import com.renvivex.lucheren_coach.fragment.OrderFragment;
import com.renvivex.lucheren_coach.fragment.StudentManageFragment;
import com.renvivex.lucheren_coach.fragment.VoiceFragment;
import com.renvivex.lucheren_coach.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /**
     * Menu row ids in order; ROWS[i] pairs with screens[i] in the row test and with TAGS[i].
     */
    private static final int[] ROWS = {R.id.sliding_ly_0, R.id.sliding_ly_1, R.id.sliding_ly_2, R.id.sliding_ly_3,
            R.id.sliding_ly_4, R.id.sliding_ly_5};
    /**
     * There are seven tags but only six rows, so sliding_tag_6 is never the clicked row and must
     * stay INVISIBLE in every pass.
     */
    private static final int[] TAGS = {R.id.sliding_tag_0, R.id.sliding_tag_1, R.id.sliding_tag_2, R.id.sliding_tag_3,
            R.id.sliding_tag_4, R.id.sliding_tag_5, R.id.sliding_tag_6};

    /** The main screen of the signed-in coach, once the menu has the coach's points. */
    private static MainActivity main() {
        signedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The await condition treats "0" in text_point as not yet loaded; slidingMenuShowsTheCoach
        // later expects "200" there.
        await(() -> !"0".equals(text(activity, R.id.text_point)));
        return activity;
    }

    /**
     * Returns the class of the first visible fragment in the support manager's list, or null when
     * none is visible.
     */
    private static Class<?> shownFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    /**
     * Clicks a tab, then checks the header title, the visible fragment and the headframe_layout
     * add control. The control must be GONE when addTarget is null; otherwise it must be VISIBLE,
     * and clicking it must start addTarget. For example, the student tab passes AddStudentActivity
     * and the teaching tab passes null.
     */
    private static void tab(MainActivity activity, int id, String title, Class<?> fragment, Class<?> addTarget) {
        activity.findViewById(id).performClick();
        settle(100);
        assertEquals(title, text(activity, R.id.headframe_title));
        assertEquals(fragment, shownFragment(activity));
        View add = activity.findViewById(R.id.headframe_layout);
        assertEquals(addTarget == null ? View.GONE : View.VISIBLE, add.getVisibility());
        if (addTarget != null) {
            add.performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by its own click.
            assertEquals(addTarget.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tabsShowTheirFragmentTitleAndAddTarget() {
        MainActivity activity = main();
        // Before any tab click the first title and OrderFragment are shown; the last tab call
        // returns there to check switching back.
        assertEquals("路车人教练版", text(activity, R.id.headframe_title));
        assertEquals(OrderFragment.class, shownFragment(activity));
        tab(activity, R.id.main_tab_2, "学员管理", StudentManageFragment.class, AddStudentActivity.class);
        tab(activity, R.id.main_tab_3, "教学管理", VoiceFragment.class, null);
        tab(activity, R.id.main_tab_4, "个人名片", CardFragment.class, AddCardActivity.class);
        tab(activity, R.id.main_tab_1, "路车人教练版", OrderFragment.class, null);
    }

    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity activity = main();
        // A single back press must only show the toast and leave the activity open.
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void slidingMenuShowsTheCoach() {
        MainActivity activity = main();
        activity.findViewById(R.id.headframe_ib).performClick();
        assertTrue(activity.findViewById(R.id.sliding_name).isShown());
        assertEquals("王教练", text(activity, R.id.sliding_name));
        assertEquals("城南驾校", text(activity, R.id.sliding_school));
        // The rating is a float, so it is compared with a 0.01 tolerance.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("200", text(activity, R.id.text_point));
    }

    @Test
    public void menuRowsMarkTheChosenRowAndOpenItsScreen() {
        Class<?>[] screens = {TimeManageActivity.class, CommentListActivity.class, ScoreStoreActivity.class,
                ModifyPasswordActivity.class, FeedBackActivity.class, AboutUs.class};
        MainActivity activity = main();
        // Each pass reopens the menu first, because after a row click the name view must no longer
        // be shown.
        for (int row = 0; row < screens.length; row++) {
            activity.findViewById(R.id.headframe_ib).performClick();
            activity.findViewById(ROWS[row]).performClick();
            for (int tag = 0; tag < TAGS.length; tag++) {
                // Only the tag at the clicked row's index is VISIBLE. For example, row 2 expects
                // tag 2 VISIBLE and tags 0, 1 and 3 to 6 INVISIBLE. The message names the row and
                // tag, so a failure shows which pair broke.
                assertEquals("row " + row + " tag " + tag, tag == row ? View.VISIBLE : View.INVISIBLE,
                        activity.findViewById(TAGS[tag]).getVisibility());
            }
            assertEquals(screens[row].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(activity.findViewById(R.id.sliding_name).isShown());
        }
    }

    /** Robolectric's ImageDecoder cannot open file:// URIs; a device shows the file, as this does. */
    @Implements(ImageView.class)
    public static class FileUriImageView extends ShadowView {
        /**
         * Robolectric injects the ImageView this shadow belongs to, so setImageURI can call back
         * into the real view.
         */
        @RealObject
        ImageView view;

        /**
         * Only setImageURI is replaced. uri.getPath() drops the scheme, so the file is decoded
         * directly. If the file cannot be decoded, decodeFile returns null and the view is given a
         * null bitmap.
         */
        @Implementation
        protected void setImageURI(Uri uri) {
            view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    /**
     * The config registers FileUriImageView, so the cropped file set on the head view can be shown
     * during this test.
     */
    @Test
    @Config(shadows = FileUriImageView.class)
    public void croppedHeadPictureIsUploadedAndServed() throws IOException {
        MainActivity activity = main();
        activity.findViewById(R.id.sliding_header).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the head shows a chooser with an album item and a camera item; clicking item 0
        // takes the album path.
        assertArrayEquals(new CharSequence[]{"从相册选取", "拍照"}, shadowOf(choice).getItems());
        shadowOf(choice).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 127 is also the request code that RulesTest shows CropHelper.handleResult treating as a
        // finished crop.
        assertEquals(127, pick.requestCode);
        // The test writes its picture to the EXTRA_OUTPUT URI of the started intent before
        // reporting success.
        Uri cropped = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 6x6 solid red PNG gives a known width and pixel to compare once the image comes back
        // from the server.
        Bitmap picture = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(Paths.get(cropped.getPath()), png.toByteArray());
        // No data intent is passed, so the picture exists only as the file written at the URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // The await condition requires userLogo in preferences to contain "/upload/", meaning the
        // stored URL now points at an uploaded file.
        await(() -> Utils.SPGetString(activity, "userLogo", "").contains("/upload/"));

        // Fetches the stored URL with a plain HttpURLConnection. A 200 response, a width of 6 and
        // red at the centre pixel (3, 3) show that the served image is the one written.
        HttpURLConnection served = (HttpURLConnection) new URL(Utils.SPGetString(activity, "userLogo", "")).openConnection();
        assertEquals(200, served.getResponseCode());
        try (InputStream in = served.getInputStream()) {
            Bitmap logo = BitmapFactory.decodeStream(in);
            assertEquals(6, logo.getWidth());
            assertEquals(Color.RED, logo.getPixel(3, 3));
        }
    }

    @Test
    public void pointRecordsShowDeductionsInRed() {
        MainActivity activity = main();
        activity.findViewById(R.id.text_record).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from whatever intent the text_record click started, so it
        // receives the extras set there.
        PointDetailActivity detail = Robolectric.buildActivity(PointDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.point_listview);
        // Eight records are expected. Row 0 is the newest, a gain shown in #55f149; row 3 is a -50
        // deduction shown in #f1584c.
        await(() -> list.getCount() == 8);
        assertEquals("当前积分: 200", text(detail, R.id.point_current));
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("月度之星", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        assertEquals(Color.parseColor("#55f149"), ((TextView) newest.findViewById(R.id.money)).getCurrentTextColor());
        TextView exchange = list.getAdapter().getView(3, null, list).findViewById(R.id.money);
        assertEquals("-50", exchange.getText().toString());
        assertEquals(Color.parseColor("#f1584c"), exchange.getCurrentTextColor());
    }

    /**
     * Clicks the row at position, checks the confirmation message, presses the positive button,
     * and waits for the answer toast. getView with a null convertView builds a fresh row view for
     * the click.
     */
    private static void exchange(ListView list, int position, String confirmation, String answer) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(confirmation, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storeExchangeLowersThePointsAndRefusesWhenShort() {
        MainActivity activity = main();
        activity.findViewById(R.id.sliding_ly_2).performClick();
        ScoreStoreActivity store = Robolectric.buildActivity(ScoreStoreActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = store.findViewById(R.id.store_listview);
        await(() -> list.getCount() == 4);
        TextView price = list.getAdapter().getView(3, null, list).findViewById(R.id.store_item_integral);
        assertEquals("2000积分", price.getText().toString());
        // Row 3 costs 2000 points against the 200 held, so it is refused. Row 0 costs 50 and
        // succeeds, and 200 - 50 = 150 must then appear in MainActivity's point text.
        exchange(list, 3, "确定用2000积分兑换行车记录仪吗?", "积分不足");
        exchange(list, 0, "确定用50积分兑换钥匙扣吗?", "兑换成功");
        await(() -> "150".equals(text(activity, R.id.text_point)));
    }

    @Test
    public void shareRefreshesThePointsOfTheMenu() {
        MainActivity activity = main();
        // The await condition requires shareEnable to be true in preferences before the share
        // screen is built.
        await(() -> Utils.SPGetBoolean(activity, "shareEnable", false));
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class,
                new Intent().putExtra("Id", "1")).setup().get();
        share.findViewById(R.id.layout_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The share adds 10 points, 200 to 210, and this must reach MainActivity's menu although
        // the share ran in a separately built activity.
        await(() -> "210".equals(text(activity, R.id.text_point)));
    }
}

/*
 * Tests the coach's business cards: the main screen's card tab lists them and deletes one on a
 * long press, the add-card form checks its fields in a fixed order and caps tags at three, a saved
 * card opens ShareCardActivity with its details, and sharing credits points. cardTab signs in and
 * switches to tab 4, formFromHeader opens the form from the header, fill and save submit it, and
 * cards() pauses and resumes the main activity so it reloads, then waits for the expected count.
 * Form helpers first wait for seven tag views, which arrive asynchronously.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvivex.lucheren_coach.activity.AddCardActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.ShareCardActivity;
import com.renvivex.lucheren_coach.bean.CardBean;
import com.renvivex.lucheren_coach.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardTest extends AppTestCase {

    /**
     * Runs the main looper's due tasks without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in coach's main screen on its card tab (its login answer stores shareEnable). */
    private static ActivityController<MainActivity> cardTab() {
        // Tab 4 is the card tab; main_tab_4's click switches to it.
        signedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_4).performClick();
        idle();
        return main;
    }

    private static AddCardActivity form() {
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // The seven tags load asynchronously; clicking one earlier would find no child.
        await(() -> tags(form).getChildCount() == 7);
        return form;
    }

    private static AddCardActivity formFromHeader(MainActivity main) {
        main.findViewById(R.id.headframe_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
        await(() -> tags(form).getChildCount() == 7);
        return form;
    }

    private static ViewGroup tags(Activity activity) {
        return activity.findViewById(R.id.layout_flow);
    }

    /**
     * Picks tags 0 and 2, which later show on the card as "耐心细致" and "不吸烟".
     */
    private static void fill(AddCardActivity form) {
        type(form, R.id.text_title, "周末陪练");
        type(form, R.id.text_address, "东郊训练场");
        type(form, R.id.text_introduce, "一对一教学");
        type(form, R.id.text_money, "3800");
        tags(form).getChildAt(0).performClick();
        tags(form).getChildAt(2).performClick();
    }

    private static void save(AddCardActivity form) {
        form.findViewById(R.id.btn_add_card).performClick();
        // A progress dialog must show while the save request runs and be gone once the form
        // finishes with result code 274 and a "添加成功" toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        await(form::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(274, shadowOf(form).getResultCode());
    }

    /** Back on the main screen, which reloads the cards on resume. */
    private static ListView cards(ActivityController<MainActivity> main, int count) {
        // The main screen reloads its cards on resume, so pause then resume forces a new fetch;
        // the wait ends at the expected count, and the settle lays the rows out.
        main.pause().resume();
        ListView list = main.get().findViewById(R.id.listview_cards);
        await(() -> list.getAdapter().getCount() == count);
        settle(100);
        return list;
    }

    private static ListView cardAdded(ActivityController<MainActivity> main) {
        AddCardActivity form = formFromHeader(main.get());
        fill(form);
        save(form);
        return cards(main, 1);
    }

    private static ShareCardActivity show(ListView cards) {
        // The detail screen fills in asynchronously; the coach's name showing marks the answer as
        // handled.
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf((Activity) cards.getContext()).getNextStartedActivity();
        ShareCardActivity card = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();
        await(() -> "王教练".equals(text(card, R.id.text_name)));
        return card;
    }

    @Test
    public void cardListShowsTheCoachsCardsAndALongPressDeletesOne() throws InterruptedException {
        ActivityController<MainActivity> main = cardTab();
        ListView list = main.get().findViewById(R.id.listview_cards);
        // The empty view is attached once the first load has run.
        await(() -> list.getEmptyView() != null);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("宝宝好难过,你还没有添加名片", text(list.getEmptyView(), R.id.text));

        cardAdded(main);
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
        View card = list.getChildAt(0);
        assertEquals("周末陪练", text(card, R.id.text_title));
        assertEquals("C1", text(card, R.id.text_tag));
        ViewGroup cardTags = card.findViewById(R.id.layout_flow);
        assertEquals(2, cardTags.getChildCount());
        assertEquals("耐心细致", ((TextView) cardTags.getChildAt(0)).getText().toString());
        assertEquals("不吸烟", ((TextView) cardTags.getChildAt(1)).getText().toString());
        ImageView picture = card.findViewById(R.id.img_image);
        // A card saved without a photo shows the app logo.
        assertEquals(R.drawable.img_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());

        assertTrue(card.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除?", shadowOf(dialog).getMessage().toString());
        // Deleting is on the neutral button; the wait covers both the "成功" toast and the list
        // emptying.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);
        settle(100);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        // The coach leaves the main screen before the next delete's answer runs (the looper waits).
        cardAdded(main).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The sleep lets the delete answer arrive while the main looper is not run, so it stays
        // queued; the destroy then happens first, and the settle runs that answer against the
        // destroyed screen.
        Thread.sleep(1000);
        main.pause().stop().destroy();
        settle(500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addCardTakesATemplateAndACroppedPhotoSentAsBase64() throws IOException {
        ActivityController<MainActivity> main = cardTab();
        AddCardActivity form = formFromHeader(main.get());
        assertEquals("城南驾校", text(form, R.id.text_school));

        form.findViewById(R.id.btn_muban).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow templates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup group = templates.getContentView().findViewById(R.id.pop_aotu_group);
        assertEquals(3, group.getChildCount());
        // The second of three templates fills the introduction and closes the popup.
        group.getChildAt(1).performClick();
        assertFalse(templates.isShowing());
        assertEquals("科目二、科目三一对一指导，合理安排练车时间，学员通过率高。", text(form, R.id.text_introduce));

        form.findViewById(R.id.img_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The first dialog item opens a GET_CONTENT picker with request code 127, passing the file
        // for the cropped image as EXTRA_OUTPUT; writing a 24x16 PNG there and returning RESULT_OK
        // makes the form load it.
        assertEquals(127, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri cropped = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) form.findViewById(R.id.img_img)).getDrawable());

        type(form, R.id.text_title, "科目二精品班");
        type(form, R.id.text_address, "东郊训练场");
        type(form, R.id.text_money, "4200");
        // The introduction already came from the template, so only one tag is picked here.
        tags(form).getChildAt(1).performClick();
        save(form);

        ListView list = cards(main, 1);
        assertEquals("科目二精品班", text(list.getChildAt(0), R.id.text_title));
        String url = ((CardBean) list.getAdapter().getItem(0)).getImgUrl();
        // Reads the stored image back from its URL; the 24x16 size shows the uploaded photo was
        // kept as cropped.
        BufferedImage stored = ImageIO.read(new URL(url));
        assertEquals(24, stored.getWidth());
        assertEquals(16, stored.getHeight());
    }

    @Test
    public void formChecksRunInOrderAndAFourthTagIsRefused() {
        signedIn();
        AddCardActivity form = form();
        View save = form.findViewById(R.id.btn_add_card);
        // Each save shows the toast of the first failing check; the test then fixes that field so
        // the next check shows, with the tag step clicking tag 0 and the fee step left unfilled so
        // the form stays open.
        String[][] steps = {{"标题不能为空", "" + R.id.text_title}, {"场地不能为空", "" + R.id.text_address},
                {"个人简介不能为空", "" + R.id.text_introduce}, {"请选择标签", null}, {"请输入费用金额", null}};
        for (String[] step : steps) {
            save.performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[1] != null) {
                type(form, Integer.parseInt(step[1]), "有内容");
            } else if (step[0].equals("请选择标签")) {
                tags(form).getChildAt(0).performClick();
            }
        }
        assertFalse(form.isFinishing());

        tags(form).getChildAt(1).performClick();
        tags(form).getChildAt(2).performClick();
        // Picking tags two and three shows no new toast, so the fee message is still the latest.
        assertEquals("请输入费用金额", ShadowToast.getTextOfLatestToast());
        tags(form).getChildAt(3).performClick();
        // A fourth tag is refused with a toast and stays unselected.
        assertEquals("最多添加3个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tags(form).getChildAt(3).isSelected());
    }

    @Test
    public void aTappedCardShowsItsDetails() {
        ActivityController<MainActivity> main = cardTab();
        ShareCardActivity card = show(cardAdded(main));
        assertEquals("周末陪练", text(card, R.id.text_type));
        assertEquals("东郊训练场", text(card, R.id.text_address));
        assertEquals("一对一教学", text(card, R.id.text_introduce));
        assertEquals("3800元", text(card, R.id.text_money));
        assertEquals("教龄 8年", text(card, R.id.text_age));
        assertEquals("城南驾校", text(card, R.id.text_school));
        assertEquals("C1", text(card, R.id.text_tag));
        // The rating bar shows the seeded rating as progress 4.
        assertEquals(4, ((RatingBar) card.findViewById(R.id.ratingBar)).getProgress());
        assertEquals("耐心细致", text(card, R.id.text_tag1));
        assertEquals("不吸烟", text(card, R.id.text_tag2));
        assertEquals(View.VISIBLE, card.findViewById(R.id.text_tag2).getVisibility());
        // With two tags chosen, the third tag view is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.text_tag3).getVisibility());
    }

    @Test
    public void aCompletedShareCreditsPointsShownOnTheMainScreen() {
        ActivityController<MainActivity> main = cardTab();
        // The coach starts with 200 points; a completed share must raise the main screen's total
        // to 210.
        await(() -> "200".equals(text(main.get(), R.id.text_point)));
        ShareCardActivity card = show(cardAdded(main));
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_share).getVisibility());

        card.findViewById(R.id.layout_share).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(chooser).getTitle().toString());
        shadowOf(chooser).clickOnItem(0);
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        await(() -> "210".equals(text(main.get(), R.id.text_point)));
    }

    @Test
    public void shareRowFollowsTheLoginAnswerAndACancelledShareCreditsNothing() {
        signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class).putExtra("Id", "1");
        ShareCardActivity hidden = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();
        // Before any main screen has stored shareEnable from the login answer, the share row is
        // hidden.
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_share).getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen has stored shareEnable and shown the points, so the next
        // card screen finds the flag set.
        await(() -> Utils.SPGetBoolean(main, "shareEnable", false) && "200".equals(text(main, R.id.text_point)));
        ShareCardActivity card = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_share).getVisibility());
        card.findViewById(R.id.layout_share).performClick();
        // Cancelling the chooser shows "分享已取消" and must credit nothing.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        settle(500);
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "0" shows until the points arrive; the reopened screen must still show 200.
        await(() -> !"0".equals(text(reopened, R.id.text_point)));
        assertEquals("200", text(reopened, R.id.text_point));
    }
}

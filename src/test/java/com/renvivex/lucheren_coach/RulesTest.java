/*
 * Checks app rules under RobolectricTestRunner alone, without AppTestCase: Utils date and phone
 * checks, pinyin-based contact ordering, and how CropHelper.handleResult dispatches results to a
 * CropHandler. The contact helper derives each bean's sort letter from its name before sorting.
 * The crop test records every callback in a list in the order it arrives, so a single comparison
 * covers all the request and result code pairs.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvivex.lucheren_coach.bean.AddContactBean;
import com.renvivex.lucheren_coach.util.Utils;
import com.renvivex.lucheren_coach.util.photocrop.CropHandler;
import com.renvivex.lucheren_coach.util.photocrop.CropHelper;
import com.renvivex.lucheren_coach.util.photocrop.CropParams;
import com.renvivex.lucheren_coach.util.sortlist.CharacterParser;
import com.renvivex.lucheren_coach.util.sortlist.PinyinComparator2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatDateTurnsBothLabelFormsIntoTheServersFormat() {
        // Both padded and unpadded year-month-day labels yield a zero-padded yyyy-MM-dd. Input
        // already in that form, or empty input, yields "" rather than being passed through.
        assertEquals("2030-03-05", Utils.formatDate("2030年3月5日", null, null));
        assertEquals("2030-03-05", Utils.formatDate("2030年03月05日", null, null));
        assertEquals("", Utils.formatDate("2030-03-05", null, null));
        assertEquals("", Utils.formatDate("", null, null));
    }

    @Test
    public void isPhoneNumberTakesElevenDigitMobilesOnly() {
        // Only exactly 11 digits starting with 1 pass. Ten digits, twelve digits, a leading 2 or a
        // trailing letter are each rejected.
        assertTrue(Utils.isPhoneNumber("13800000000"));
        assertFalse(Utils.isPhoneNumber("1380000000"));
        assertFalse(Utils.isPhoneNumber("138000000001"));
        assertFalse(Utils.isPhoneNumber("23800000000"));
        assertFalse(Utils.isPhoneNumber("1380000000a"));
    }

    /** Sort letters as AddStudentContactActivity sets them. */
    private static AddContactBean contact(String name) {
        AddContactBean bean = new AddContactBean();
        bean.setName(name);
        // The first pinyin letter is uppercased, and anything outside A to Z becomes "#". For
        // example, "bob" gives B while "123" and "@家" give "#". substring(0, 1) needs a non-empty
        // pinyin result.
        String pinyin = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
        bean.setSortLetters(pinyin.matches("[A-Z]") ? pinyin : "#");
        return bean;
    }

    @Test
    public void pinyinSortOrdersByLetterWithHashLast() {
        List<AddContactBean> list = new ArrayList<>();
        for (String name : new String[]{"张三", "123", "刘备", "bob", "王五", "@家", "李四", "安娜"}) {
            list.add(contact(name));
        }
        // Expected order: letters ascending with "#" last. 李四 is added after 刘备 yet sorts before
        // it, so the comparator looks past the first letter.
        Collections.sort(list, new PinyinComparator2());
        List<String> names = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (AddContactBean bean : list) {
            names.add(bean.getName());
            letters.add(bean.getSortLetters());
        }
        assertEquals(Arrays.asList("安娜", "bob", "李四", "刘备", "王五", "张三", "123", "@家"), names);
        assertEquals(Arrays.asList("A", "B", "L", "L", "W", "Z", "#", "#"), letters);
    }

    @Test
    public void cropResultsAreRoutedByRequestAndResultCode() throws Exception {
        // calls holds each callback as a string in arrival order; started keeps the last intent
        // passed to handleIntent.
        List<String> calls = new ArrayList<>();
        Intent[] started = new Intent[1];
        CropParams params = new CropParams(RuntimeEnvironment.getApplication());
        CropHandler handler = new CropHandler() {
            public CropParams getCropParams() {
                return params;
            }

            public void handleIntent(Intent intent, int requestCode) {
                started[0] = intent;
                calls.add("intent " + requestCode);
            }

            public void onPhotoCropped(Uri uri) {
                calls.add("cropped " + uri);
            }

            public void onCancel() {
                calls.add("cancel");
            }

            public void onFailed(String message) {
                calls.add("failed");
            }

            public void onCompressed(Uri uri) {
                calls.add("compressed");
            }
        };

        // With 127 and RESULT_OK before any file exists at params.uri, the handler gets onFailed.
        CropHelper.handleResult(handler, 127, Activity.RESULT_OK, null);
        // Creating the empty file is what turns the next identical call into onPhotoCropped with
        // that URI.
        assertTrue(new File(params.uri.getPath()).createNewFile());
        CropHelper.handleResult(handler, 127, Activity.RESULT_OK, null);
        // With 128 and RESULT_OK, the handler is given a crop intent under request code 127. The
        // two CANCELED calls that follow, for 127 and 128, each give onCancel.
        CropHelper.handleResult(handler, 128, Activity.RESULT_OK, null);
        CropHelper.handleResult(handler, 127, Activity.RESULT_CANCELED, null);
        CropHelper.handleResult(handler, 128, Activity.RESULT_CANCELED, null);
        // Request code 273 produces no callback with either result code, which is why the expected
        // list ends after the two cancels.
        CropHelper.handleResult(handler, 273, Activity.RESULT_OK, new Intent());
        CropHelper.handleResult(handler, 273, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("failed", "cropped " + params.uri, "intent 127", "cancel", "cancel"), calls);
        // The crop intent reads from and writes to the same URI, params.uri, as both its data and
        // its EXTRA_OUTPUT.
        assertEquals("com.android.camera.action.CROP", started[0].getAction());
        assertEquals(params.uri, started[0].getData());
        assertEquals(params.uri, started[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file created above would otherwise stay at params.uri after the test.
        CropHelper.clearCachedCropFile(params.uri);
    }
}

/*
 * Static helpers with no state of their own. Preference reads and writes all go through one
 * private SharedPreferences file, and writes use apply(), so they return before the data reaches
 * disk. The class also covers toasts, a regex phone check, date re-formatting with formatters
 * created per call, and the screen width in pixels.
 */
package com.renvivex.lucheren_coach.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公共工具：SharedPreferences 存取（都在同一个文件 SP_NAME 中）、Toast、手机号校验、日期格式转换、屏幕宽度。
 */
public class Utils {

    private static final String SP_NAME = "config";

    /** formatDate 的默认输入格式；解析时 "M"/"d" 既接受 "3" 也接受 "03"。 */
    private static final String DEFAULT_IN_PATTERN = "yyyy年M月d日";
    /** formatDate 的默认输出格式，即服务器接受的格式。 */
    private static final String DEFAULT_OUT_PATTERN = "yyyy-MM-dd";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String SPGetString(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    public static void SPutString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a later get on the same file sees the new
        // value at once.
        getSP(context).edit().putString(key, value).apply();
    }

    public static boolean SPGetBoolean(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }

    public static void SPPutBoolean(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static void ToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 大陆手机号：11 位数字，以 1 开头。
     */
    public static boolean isPhoneNumber(String phone) {
        // matches() must cover the whole string: an 11-digit number starting with 1 passes, while
        // a "+86" prefix or 10 digits fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 把日期文字从 inPattern 转成 outPattern。
     * inPattern 为 null 时按 "yyyy年M月d日" 解析（也接受补零的 "yyyy年MM月dd日"），
     * outPattern 为 null 时输出 "yyyy-MM-dd"。无法解析时返回 ""。
     * 例如 formatDate("2024年3月5日", null, null) 返回 "2024-03-05"。
     */
    public static String formatDate(String date, String inPattern, String outPattern) {
        // New formatters on every call mean nothing is shared between callers. Parsing is lenient
        // by default, so "2024年13月5日" rolls over to "2025-01-05".
        SimpleDateFormat in = new SimpleDateFormat(inPattern == null ? DEFAULT_IN_PATTERN : inPattern, Locale.CHINA);
        SimpleDateFormat out = new SimpleDateFormat(outPattern == null ? DEFAULT_OUT_PATTERN : outPattern, Locale.CHINA);
        try {
            return out.format(in.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, in pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

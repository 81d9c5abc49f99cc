/*
 * Robolectric tests that drive sign-in, forgotten password, registration, password change and
 * sign-out through the real activities. They check toasts, started intents, values in the app's
 * preferences and the push alias. Private helpers reach into activities by reflection, both to
 * replace the alias callback and to read the SMS code the screen holds. One test replaces the
 * sign-in address with a local HttpServer to force failed answers.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvivex.lucheren_coach.activity.ForgetPasswordActivity;
import com.renvivex.lucheren_coach.activity.LoginActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.activity.ModifyPasswordActivity;
import com.renvivex.lucheren_coach.activity.Regist1Activity;
import com.renvivex.lucheren_coach.activity.Regist2Activity;
import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.jpush.android.api.TagAliasCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Clicks without running the main looper, so callers wait on toasts or finishing for the
     * result.
     */
    private LoginActivity signIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et1, phone);
        type(activity, R.id.login_et2, password);
        activity.findViewById(R.id.login_login).performClick();
        return activity;
    }

    /** Clicks, then runs the main looper once: ButterKnife's click listeners stay blocked until then. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the latest toast, so an older toast with the same text can satisfy it; tests
     * reset ShadowToast where that matters.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertStarted(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call returns the next one or
        // null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * A full round trip proving the given phone and password are now accepted.
     */
    private void assertSignsIn(String phone, String password) {
        LoginActivity login = signIn(phone, password);
        await(login::isFinishing);
        assertStarted(login, MainActivity.class);
    }

    /** Opens the main screen and waits for its sign-in with the stored phone and password. */
    private static MainActivity openMainScreen() {
        // Blanking schoolId first means the wait below ends only when the main screen stores a new
        // value.
        Utils.SPutString(RuntimeEnvironment.getApplication(), "schoolId", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !Utils.SPGetString(main, "schoolId", "").isEmpty());
        return main;
    }

    /** Puts a recorder in place of the screen's alias callback; element 0 gets the alias set. */
    private static String[] recordAlias(Activity activity) throws Exception {
        String[] alias = {null};
        // getDeclaredField looks only in the activity's own class. Call this before the action
        // that sets the alias, or the recorder misses it.
        Field field = activity.getClass().getDeclaredField("mAliasCallback");
        field.setAccessible(true);
        field.set(activity, (TagAliasCallback) (code, name, tags) -> alias[0] = name);
        return alias;
    }

    /**
     * Reads the code the screen holds, so the test can type it without receiving an SMS.
     */
    private static int smsCodeOf(Activity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("code");
        field.setAccessible(true);
        return field.getInt(activity);
    }

    @Test
    public void signInStoresTheProfileSetsTheAliasAndOpensTheMainScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] alias = recordAlias(activity);
        type(activity, R.id.login_et1, "13800000000");
        type(activity, R.id.login_et2, "123456");
        click(activity, R.id.login_login);
        // The alias is set when sign-in succeeds, so this wait also covers the finishing and
        // stored values checked after it.
        await(() -> alias[0] != null);
        assertEquals("13800000000", alias[0]);
        assertTrue(activity.isFinishing());
        assertStarted(activity, MainActivity.class);
        assertEquals("1", Utils.SPGetString(activity, "userId", ""));
        assertEquals("1", Utils.SPGetString(activity, "coachId", ""));
        assertEquals("王教练", Utils.SPGetString(activity, "realName", ""));
        assertEquals("123456", Utils.SPGetString(activity, "userPassword", ""));
        assertTrue(Utils.SPGetBoolean(activity, "isLogin", false));
    }

    @Test
    public void signInRefusesEmptyFieldsAndShowsTheServersReasonForAWrongPassword() {
        signIn("", "123456");
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Reset so the second assertion cannot pass on the first attempt's toast.
        ShadowToast.reset();
        signIn("13800000000", "");
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password must leave no login state behind: the screen stays, nothing starts, and
        // no password is stored.
        LoginActivity activity = signIn("13800000000", "654321");
        awaitToast("用户名或密码错误");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Utils.SPGetBoolean(activity, "isLogin", false));
        assertEquals("", Utils.SPGetString(activity, "userPassword", ""));
    }

    @Test
    public void aFailedOrIncompleteSignInAnswerClosesTheDialogAndSaysSo() throws Exception {
        String address = MyHttp.USER_LOGIN;
        // One answer is an HTTP 500 and the other a 200 whose body is an array with only UserId.
        // Both must end in the same failure toast with the dialog closed.
        String[][] answers = {{"500", "{\"Code\":0,\"Reason\":\"服务器错误\"}"}, {"200", "[{\"UserId\":\"1\"}]"}};
        for (String[] answer : answers) {
            // Port 0 lets the system pick a free port; each answer gets its own server.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                // The exact body length is sent, so the reply is not chunked.
                ex.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            http.start();
            try {
                // Pointing the static sign-in address at the local server before signIn routes
                // this attempt's request there.
                MyHttp.USER_LOGIN = "http://127.0.0.1:" + http.getAddress().getPort() + "/User/UserLogin.ashx";
                ShadowToast.reset();
                LoginActivity activity = signIn("13800000000", "123456");
                awaitToast("登录失败");
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertFalse(activity.isFinishing());
                assertFalse(Utils.SPGetBoolean(activity, "isLogin", false));
            } finally {
                // Restored in finally, so later tests use the normal address even after a failed
                // assertion.
                MyHttp.USER_LOGIN = address;
                http.stop(0);
            }
        }
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forgetpw);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building the screen from the started intent keeps whatever extras the login screen
        // passed.
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(activity, R.id.forget_etmobile, "13800000000");
        click(activity, R.id.forget_gaincode);
        awaitToast("验证码已发送");
        TextView gainCode = activity.findViewById(R.id.forget_gaincode);
        assertFalse(gainCode.isEnabled());
        // Running 61 seconds of main-looper time lets the resend countdown finish and restores the
        // button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", gainCode.getText().toString());

        type(activity, R.id.forget_etcode, String.valueOf(smsCodeOf(activity)));
        type(activity, R.id.forget_etpassword, "654321");
        click(activity, R.id.forget_submit);
        await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the server took it.
        assertSignsIn("13800000000", "654321");
    }

    @Test
    public void forgottenPasswordChecksItsFieldsAndTheCode() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        click(activity, R.id.forget_gaincode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.forget_etmobile, "13911112222");
        click(activity, R.id.forget_gaincode);
        awaitToast("该手机号未注册");

        // Submit checks run in order: phone, code, new password, then whether the code matches.
        // Each step fills in one field to reach the next check.
        type(activity, R.id.forget_etmobile, "");
        click(activity, R.id.forget_submit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.forget_etmobile, "13800000000");
        click(activity, R.id.forget_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.forget_etcode, "123456");
        click(activity, R.id.forget_submit);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.forget_etpassword, "654321");
        click(activity, R.id.forget_submit);
        assertEquals("验证码错误, 请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationCreatesAnAccountThatCanSignIn() throws Exception {
        Regist1Activity first = Robolectric.buildActivity(Regist1Activity.class).setup().get();
        type(first, R.id.regist_etmobile, "13911112222");
        click(first, R.id.regist_gaincode);
        awaitToast("验证码已发送");
        type(first, R.id.regist_etcode, String.valueOf(smsCodeOf(first)));
        click(first, R.id.regist_regist);
        Intent intent = shadowOf(first).getNextStartedActivity();
        // The phone reaches step two as the username extra.
        assertEquals("13911112222", intent.getStringExtra("username"));

        Regist2Activity second = Robolectric.buildActivity(Regist2Activity.class, intent).setup().get();
        type(second, R.id.regist2_etpassword, "abc123");
        type(second, R.id.regist2_etpassword2, "abc123");
        click(second, R.id.regist2_regist);
        await(second::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertStarted(second, LoginActivity.class);
        assertSignsIn("13911112222", "abc123");
    }

    @Test
    public void firstRegistrationStepChecksCodeAndAgreement() throws Exception {
        Regist1Activity activity = Robolectric.buildActivity(Regist1Activity.class).setup().get();
        click(activity, R.id.regist_gaincode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.regist_etmobile, "13800000000");
        click(activity, R.id.regist_gaincode);
        awaitToast("该手机号已注册");

        type(activity, R.id.regist_etmobile, "13911112222");
        click(activity, R.id.regist_regist);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.regist_etcode, "0");
        click(activity, R.id.regist_regist);
        assertEquals("验证码错误, 请重新获取", ShadowToast.getTextOfLatestToast());
        // Waiting out the countdown lets a new code be requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(activity, R.id.regist_gaincode);
        awaitToast("验证码已发送");
        int code = smsCodeOf(activity);
        // Builds a wrong six-digit code: 123456 becomes 123457, and 999999 wraps to 100000.
        type(activity, R.id.regist_etcode, String.valueOf(code == 999999 ? 100000 : code + 1));
        click(activity, R.id.regist_regist);
        assertEquals("验证码错误, 请重新获取", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.regist_etcode, String.valueOf(code));
        // The right code with a different phone is still refused, so a code only holds for the
        // phone it was sent to.
        type(activity, R.id.regist_etmobile, "13911113333");
        click(activity, R.id.regist_regist);
        assertEquals("验证码错误, 请重新获取", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.regist_etmobile, "13911112222");
        ((CheckBox) activity.findViewById(R.id.regist_user_agreement)).setChecked(false);
        // Checks both that the button is disabled and that clicking it starts nothing.
        assertFalse(activity.findViewById(R.id.regist_regist).isEnabled());
        click(activity, R.id.regist_regist);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondRegistrationStepChecksPasswordsAndATakenPhone() {
        // Starts step two directly with a phone that is already taken, skipping step one.
        Intent intent = new Intent().putExtra("username", "13800000000");
        Regist2Activity activity = Robolectric.buildActivity(Regist2Activity.class, intent).setup().get();
        type(activity, R.id.regist2_etpassword, "abc123");
        // Only the first password is filled, so the empty confirmation is what gets refused.
        click(activity, R.id.regist2_regist);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.regist2_etpassword2, "abc124");
        click(activity, R.id.regist2_regist);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.regist2_etpassword2, "abc123");
        click(activity, R.id.regist2_regist);
        awaitToast("该手机号已注册");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changedPasswordIsKeptAndUsedByTheMainScreensSignIn() {
        signedIn();
        MainActivity main = openMainScreen();
        // The header button and then menu item sliding_ly_3 start the password screen, whose
        // intent is reused below.
        click(main, R.id.headframe_ib);
        click(main, R.id.sliding_ly_3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        type(activity, R.id.modify_etold, "123456");
        type(activity, R.id.modify_etnew, "654321");
        type(activity, R.id.modify_etnew2, "654321");
        click(activity, R.id.modify_submit);
        await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", Utils.SPGetString(activity, "userPassword", ""));

        // The main screen signs in again with the newly stored password; schoolId is filled only
        // if that works.
        openMainScreen();
    }

    @Test
    public void changePasswordChecksThePasswordsAndTheOldOne() {
        signedIn();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(activity, R.id.modify_etnew, "654321");
        type(activity, R.id.modify_etnew2, "654321");
        click(activity, R.id.modify_submit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The confirmation mismatch is reported before the wrong old password is ever checked.
        type(activity, R.id.modify_etold, "000000");
        type(activity, R.id.modify_etnew2, "654322");
        click(activity, R.id.modify_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.modify_etnew2, "654321");
        click(activity, R.id.modify_submit);
        awaitToast("原密码错误");
        assertFalse(activity.isFinishing());
        // A rejected change leaves the stored password as it was.
        assertEquals("123456", Utils.SPGetString(activity, "userPassword", ""));
    }

    @Test
    public void signOutClearsTheLoginOpensSignInAndClearsTheAlias() throws Exception {
        signedIn();
        MainActivity main = openMainScreen();
        String[] alias = recordAlias(main);
        click(main, R.id.headframe_ib);
        click(main, R.id.sliding_ly_6);
        await(() -> alias[0] != null);
        assertEquals("", alias[0]);
        assertTrue(main.isFinishing());
        // The default is true, so passing shows false was actually stored.
        assertFalse(Utils.SPGetBoolean(main, "isLogin", true));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Checks the clear-top bit inside the flags rather than comparing all flags.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

package com.renvivex.lucheren_coach;

import android.content.Intent;
import android.widget.EditText;

import com.renvivex.lucheren_coach.activity.LoginActivity;
import com.renvivex.lucheren_coach.activity.MainActivity;
import com.renvivex.lucheren_coach.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    private LoginActivity signIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et1)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_et2)).setText(password);
        activity.findViewById(R.id.login_login).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheProfileAndOpensTheMainScreen() {
        final LoginActivity activity = signIn("13800000000", "123456");
        await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("1", Utils.SPGetString(activity, "userId", ""));
        assertEquals("王教练", Utils.SPGetString(activity, "realName", ""));
    }
}

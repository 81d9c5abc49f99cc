package com.renvivex.lucheren_coach;

import android.os.Looper;

import com.renvivex.lucheren_coach.util.MyHttp;
import com.renvivex.lucheren_coach.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric (zh-rCN, robolectric.properties) against the backend stand-in of stubs/,
 * started once on a free port; every test gets a fresh seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final BackendServer server = BackendServer.start(0);

    static {
        System.setProperty("lucheren.server", "http://127.0.0.1:" + server.port());
        assertTrue(MyHttp.USER_LOGIN.startsWith(System.getProperty("lucheren.server")));
    }

    @Before
    public void freshSeed() {
        server.reseed();
    }

    /** Lets ButterKnife's click debouncer re-enable itself (a posted task) before Robolectric drops the queue. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending HTTP answers and delayed posts run for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The preferences that LoginActivity stores for the seeded coach. */
    protected static void signedIn() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Utils.SPutString(context, "userId", "1");
        Utils.SPutString(context, "coachId", "1");
        Utils.SPutString(context, "userName", "13800000000");
        Utils.SPutString(context, "userPassword", "123456");
        Utils.SPutString(context, "realName", "王教练");
        Utils.SPutString(context, "schoolName", "城南驾校");
        Utils.SPPutBoolean(context, "isLogin", true);
    }
}

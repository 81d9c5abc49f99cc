/*
 * Resolves the app's launch intent, checks that it names LoginActivity, and starts that activity
 * with Robolectric using the same intent. It then requires the login_login view to be shown.
 * Finally it draws the decor view's root into an ARGB_8888 bitmap of the same size, writes it as a
 * PNG under target, and prints the absolute path.
 */
package com.renvivex.lucheren_coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvivex.lucheren_coach.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start: the launcher screen against the backend stand-in, drawn into target/launch.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherShowsTheLoginScreen() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        View root = activity.getWindow().getDecorView().getRootView();
        assertTrue(activity.findViewById(R.id.login_login).isShown());

        // The root has a size only because setup() carried the activity through layout;
        // createBitmap throws if the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the launcher screen: " + file);
    }
}

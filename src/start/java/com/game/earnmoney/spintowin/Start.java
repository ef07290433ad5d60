/*
 * main turns its argument into a system property and runs the single test method host through
 * JUnitCore, so that Robolectric builds the Android environment around it. host reads the property
 * back to pick the launcher, then polls the shadow application for started intents and builds each
 * one as the new current activity. When a screen has settled, host prints its view tree and draws
 * it to a PNG. The exit status is 0 only when host passed, and each failure's trace goes to stderr
 * first.
 */
package com.game.earnmoney.spintowin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.earnmoney.spintowin.admin.AdminLogin;
import com.game.earnmoney.spintowin.view.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a phone does, with Robolectric as the host: the application (Session),
 * then the launcher activity (view.Splash, or admin.AdminLogin with the argument "admin"), then
 * each activity that the app starts, until one waits for input. Prints that screen's texts and
 * writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

    public static void main(String[] args) {
        // Without an argument the launcher is "player"; host treats every value other than "admin"
        // the same way.
        System.setProperty("start.launcher", args.length > 0 ? args[0] : "player");
        Result result = new JUnitCore().run(Request.method(Start.class, "host"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        boolean admin = "admin".equals(System.getProperty("start.launcher"));
        Class<? extends Activity> launcher = admin ? AdminLogin.class : Splash.class;
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Splash asks the store in the background, then starts the next screen; any other screen
        // that starts nothing within two seconds waits for input.
        long end = System.currentTimeMillis() + 60000;
        // settled is the moment after which a screen that started nothing counts as waiting; each
        // newly opened activity pushes it 2 seconds further.
        long settled = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs posted work and callbacks, which may start the next
            // activity, before the queue is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class is loaded by name from the intent's component, and building with the
                // intent hands the new screen its extras.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settled = System.currentTimeMillis() + 2000;
            } else if (!(activity instanceof Splash) && !activity.isFinishing() && System.currentTimeMillis() > settled) {
                break;
            } else {
                Thread.sleep(100);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the bitmap matches the 360 by 640 dp window of the
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create
        // directories; the file is player-start.png or admin-start.png.
        File png = new File("target", (admin ? "admin" : "player") + "-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. A hidden view ends the walk for its subtree,
     * since isShown is also false for all its children. EditText is tested first because it is
     * itself a TextView. An empty field prints its hint in brackets, or "[null]" when it has no
     * hint either.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("  [" + (field.getText().length() > 0 ? field.getText() : field.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

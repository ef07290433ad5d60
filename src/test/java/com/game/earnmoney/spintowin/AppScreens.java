/*
 * Base for Robolectric screen tests. open or next makes an activity current, and the click, tap,
 * type, text and error helpers all act on that current screen. Each helper that can set off app
 * work (open, next, click, tap, value, signIn) ends by idling the main looper, so listeners,
 * toasts and started activities are in place for the next assertion. type does not idle.
 */
package com.game.earnmoney.spintowin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user does: opens an activity, types, taps, follows the activity
 * that the app starts next, and reads the database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    /**
     * Set by open and next; a test may reassign it to act on an earlier screen that is still open.
     */
    protected Activity screen;

    @Before
    public void freshAds() {
        // The app keeps its ads in statics: a new process starts without them, then Splash
        // loads them.
        MRewardedVideoAd.mRewardedVideoAd = null;
        MRewardedVideoAd.mRewardedVideoAdcoin = null;
        MRewardedVideoAd.mInterstitialAd = null;
        // The loaders run only after all three fields are cleared, so every test starts from this
        // state whatever an earlier test left in the statics.
        MRewardedVideoAd.mRewardedVideoAd(RuntimeEnvironment.getApplication());
        MRewardedVideoAd.mRewardedVideoAdcoin(RuntimeEnvironment.getApplication());
        MRewardedVideoAd.mInterstitialAd(RuntimeEnvironment.getApplication());
    }

    protected <T extends Activity> T open(Class<T> activity) {
        // setup() runs create, start and resume; idling afterwards lets the screen's posted work
        // and database callbacks run before the test reads it.
        T opened = Robolectric.buildActivity(activity).setup().get();
        screen = opened;
        idle();
        return opened;
    }

    /** Opens the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        idle();
        Intent intent = null;
        // The loop drains every queued start and keeps the last, so a screen that starts two
        // activities in a row is followed to the second, and the queue is empty for the next
        // check.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = started;
        }
        assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the started intent gives the new screen the extras its starter put in.
        T opened = Robolectric.buildActivity(expected, intent).setup().get();
        screen = opened;
        idle();
        return opened;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        // findViewById returns null for an id not on the current screen, and the click then
        // throws.
        screen.findViewById(id).performClick();
        idle();
    }

    /** Taps the shown view whose text is the given one, as for buttons that have no id. */
    protected void tap(String label) {
        assertTrue("no " + label, tap(screen.getWindow().getDecorView(), label));
        idle();
    }

    private static boolean tap(View view, String label) {
        // performClick returns false for a view without a click listener, so a matching label that
        // cannot be clicked lets the search go on. The first true result in depth-first child
        // order ends it.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    protected void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected CharSequence error(int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    protected DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** The value now stored at path: a String, a Map for a node, or null. */
    protected Object value(String path) {
        // A one-element array lets the anonymous listener hand its result out.
        final Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The result is read right after idling; a callback that has not run by then, or a
        // cancelled read, leaves null, the same as for an empty path.
        idle();
        return value[0];
    }

    protected String signIn(String email, String password) {
        // The sign-in task is given one idle to complete; if no user is signed in after it,
        // getCurrentUser() is null and getUid() throws, so a failed sign-in fails the test here.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}

/*
 * Robolectric tests that drive the app's screens as a player would, checking what each screen
 * shows, what it writes to the player's UserMeta record and which screen it opens next. Each test
 * first seeds the database with records such as UserMeta, WheelData, QuizCategory, question lists
 * and Contests, plus the preferences "check" and "lastdate". It then signs in, opens a screen and
 * acts on its views through helpers inherited from AppScreens. Timed behaviour such as the wheel
 * animation, the gap between questions and timers is advanced by idling the main looper for a set
 * duration. Work on other threads, such as the store check, mail sending and image loading, is
 * waited for with bounded sleep-and-idle loops. The shared `screen` field holds the activity that
 * later clicks and reads act on, and a test can set it back to reach an earlier screen.
 */
package com.game.earnmoney.spintowin.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.earnmoney.spintowin.AppScreens;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.adapter.SharedPreferencesHandler;
import com.game.earnmoney.spintowin.admin.Wheeldata;
import com.game.earnmoney.spintowin.model.AboutusModel;
import com.game.earnmoney.spintowin.model.AddQueModel;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.game.earnmoney.spintowin.model.QuizModel;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.firebase.auth.FirebaseAuth;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import java.util.Date;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppScreens {
    /**
     * Account used by signIn and the login form with password test1234; after login, Home shows
     * "Test Player" and mobile 9876543210 for it.
     */
    static final String PLAYER = "player@example.com";

    /**
     * A new handler each call over the Robolectric application, so every read sees what the
     * screens last wrote to the "check" and "lastdate" keys.
     */
    SharedPreferencesHandler prefs() {
        return new SharedPreferencesHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashAsksTheStoreThenOpensLogin() throws Exception {
        Splash splash = open(Splash.class);
        // "check" still reads "0" right after Splash opens, before the background store check has
        // finished.
        assertEquals("0", prefs().ReadPreferences("check"));
        // Offline the store gives no answer; the check runs in the background.
        for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        next(Login.class);
    }

    @Test
    public void loginFlagsBlankFieldsAndRefusesAWrongPassword() {
        open(Login.class);
        click(R.id.login);
        // Each click stops at the first blank field: the email is flagged first, then the password
        // once the email is filled.
        assertNotNull(error(R.id.email));
        type(R.id.email, PLAYER);
        click(R.id.login);
        assertNotNull(error(R.id.password));
        type(R.id.password, "wrong");
        click(R.id.login);
        // A wrong password only toasts and starts no activity.
        assertEquals("Login Fail", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void firstLoginWritesTheStartingRecordThenOpensHome() {
        open(Login.class);
        type(R.id.email, PLAYER);
        type(R.id.password, "test1234");
        click(R.id.login);
        Home home = next(Home.class);
        Map<?, ?> meta = (Map<?, ?>) value("UserMeta/" + home.user.getUid());
        // The first login creates the record with 25 spins and no coins.
        assertEquals("25", meta.get("spintime"));
        assertEquals("0", meta.get("totalcoin"));
        // "lastdate" holds only the day of the month (Date.getDate, 1 to 31), not a full date.
        assertEquals(new Date().getDate() + "", prefs().ReadPreferences("lastdate"));
        assertEquals("Test Player", text(R.id.user_name));
        assertEquals("Mob. 9876543210", text(R.id.tx_mobile_no));
    }

    /** Signs the player in with the given UserMeta record and today's grant done, then opens Home. */
    Home home(String currentcoin, String gameplayed, String totalcoin, String spintime, String quizleft, String useramount) {
        String uid = signIn(PLAYER, "test1234");
        db("UserMeta").child(uid).setValue(new UserMeta(uid, currentcoin, gameplayed, totalcoin, spintime, quizleft, useramount));
        // Marking today as already granted keeps the given spintime; without it Home would reset
        // spins to 25, as homeShowsTheRecordAndGrantsSpinsOnANewDay shows.
        prefs().WritePreference("check", "1");
        prefs().WritePreference("lastdate", new Date().getDate() + "");
        return open(Home.class);
    }

    String meta(String key) {
        // Reads one key of the signed-in player's record; a key that is not present gives null,
        // which the spin test relies on.
        return (String) ((Map<?, ?>) value("UserMeta/" + FirebaseAuth.getInstance().getCurrentUser().getUid())).get(key);
    }

    @Test
    public void signedInPlayerGoesStraightHome() {
        // A player already signed in makes Login skip its form.
        signIn(PLAYER, "test1234");
        open(Login.class);
        next(Home.class);
    }

    @Test
    public void homeShowsTheRecordAndGrantsSpinsOnANewDay() {
        String uid = signIn(PLAYER, "test1234");
        // The record's arguments follow the order of home(): currentcoin 7, gameplayed 3,
        // totalcoin 500, spintime 2, quizleft 1, useramount 4.
        db("UserMeta").child(uid).setValue(new UserMeta(uid, "7", "3", "500", "2", "1", "4"));
        prefs().WritePreference("check", "1");
        int today = new Date().getDate();
        // (today % 28 + 1) never equals today for days 1 to 31: day 5 gives 6, day 28 gives 1 and
        // day 31 gives 4, so Home always sees a new day.
        prefs().WritePreference("lastdate", (today % 28 + 1) + "");
        open(Home.class);
        assertEquals("3", text(R.id.current_played));
        assertEquals("500", text(R.id.total_coin));
        // On a new day spintime is reset to 25 and currentcoin to 0, while totalcoin and
        // useramount keep their values.
        assertEquals("25", meta("spintime"));
        assertEquals("0", meta("currentcoin"));
        assertEquals("500", meta("totalcoin"));
        assertEquals("4", meta("useramount"));
        // read back as Home reads it, so that the next day grants again
        assertEquals(today + "", prefs().ReadPreferences("lastdate"));
    }

    @Test
    public void homeShowsTheEmailOfAPlayerWithoutPhone() {
        String uid = signIn("player2@example.com", "test1234");
        // No preferences are written, and this account has no phone number, so Home shows the
        // email instead.
        db("UserMeta").child(uid).setValue(new UserMeta(uid, "0", "0", "0", "25", "0", "0"));
        open(Home.class);
        assertEquals("Email:- player2@example.com", text(R.id.tx_mobile_no));
    }

    @Test
    public void homeRatesInvitesAndAsksBeforeExit() {
        Home home = home("0", "0", "0", "25", "0", "0");
        click(R.id.im_menu);
        // Performs the menu item's action directly on the latest popup, as choosing it would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate_us, 0);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.game.earnmoney.spintowin", market.getDataString());
        tap("Invite friends");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share intent is wrapped in a chooser, whose EXTRA_INTENT holds it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.game.earnmoney.spintowin"));
        // Back opens a confirmation dialog, and only its positive button finishes Home.
        home.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutUsAndContactUsShowTheStoredTexts() {
        db("AboutUS").push().setValue(new AboutusModel("We make games."));
        db("ContactUS").push().setValue(new AboutusModel("Write to us."));
        home("0", "0", "0", "25", "0", "0");
        // Keeps Home so that `screen` can be set back to it after About_us opens, and the menu can
        // be used again.
        Activity home = screen;
        click(R.id.im_menu);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.im_about_us, 0);
        next(About_us.class);
        assertEquals("About Us", text(R.id.title));
        assertEquals("We make games.", text(R.id.about_us));
        screen = home;
        click(R.id.im_menu);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.contact_us, 0);
        next(ContactUs.class);
        assertEquals("Contact Us", text(R.id.title));
        assertEquals("Write to us.", text(R.id.about_us));
    }

    void wheel() {
        // With three slices SpinActivity always aims at the first one.
        db("WheelData").push().setValue(new Wheeldata("50", "1", "#FF0000"));
        db("WheelData").push().setValue(new Wheeldata("Spin", "2", "#00FF00"));
        db("WheelData").push().setValue(new Wheeldata("Quiz", "3", "#0000FF"));
    }

    @Test
    public void spinSpendsASpinAndWinsTheLandedCoins() {
        wheel();
        home("0", "3", "500", "2", "1", "0");
        tap("Spin");
        next(SpinActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_layout).getVisibility());
        // "2 Times" comes from spintime 2 in the record.
        assertEquals("2 Times", text(R.id.spin_left));
        // the admin adds a slice while the wheel turns; the prize still goes to the player's record
        screen.findViewById(R.id.play).performClick();
        db("WheelData").push().setValue(new Wheeldata("Quiz", "4", "#FFFF00"));
        // Ten seconds of main-looper time let the spin finish and its result be written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One spin: spintime 2 to 1, gameplayed 3 to 4, totalcoin 500 + 50 = 550, since the wheel
        // lands on the "50" slice.
        assertEquals("1", meta("spintime"));
        assertEquals("4", meta("gameplayed"));
        assertEquals("550", meta("totalcoin"));
        // The win is written into the player's record fields, not as a nested entry keyed by the
        // uid.
        assertNull(meta(FirebaseAuth.getInstance().getCurrentUser().getUid()));
        next(SpinWining.class);
        assertEquals("Wining Conis: 50", text(R.id.you_win));
        assertEquals("Total Coins: 550", text(R.id.total_coin));
        // The win screen's back button returns to SpinActivity, and back from there returns to
        // Home.
        click(R.id.bt_back);
        next(SpinActivity.class);
        tapHome();
    }

    void tapHome() {
        screen.onBackPressed();
        next(Home.class);
    }

    @Test
    public void spinAdsGiveASpinWhenNoneIsLeftOrACoin() {
        wheel();
        // Starts with spintime 0, so play is refused.
        home("0", "3", "500", "0", "1", "0");
        tap("Spin");
        next(SpinActivity.class);
        click(R.id.play);
        assertEquals("No more spin left", ShadowToast.getTextOfLatestToast());
        // The spin ad adds one spin without counting a game, so gameplayed stays 3.
        assertEquals("1", meta("spintime"));
        assertEquals("3", meta("gameplayed"));
        click(R.id.add_coin);
        // The coin ad adds one coin, 500 to 501, and changes neither spins nor games.
        assertEquals("501", meta("totalcoin"));
        assertEquals("1", meta("spintime"));
        assertEquals("3", meta("gameplayed"));
    }

    @Test
    public void walletConvertsEachHundredCoinsIntoOneOfAmount() {
        // Starts with 250 coins and an amount of 1.
        home("0", "0", "250", "25", "0", "1");
        click(R.id.im_wallet);
        next(Wallet.class);
        assertEquals("₹1", text(R.id.txt_amount));
        click(R.id.bt_convert);
        // 250 coins give two whole hundreds: the amount goes from 1 to 3 and 50 coins remain.
        assertEquals("₹3", text(R.id.txt_amount));
        assertEquals("3", meta("useramount"));
        assertEquals("50", meta("totalcoin"));
        click(R.id.bt_convert);
        // With 50 coins left, the second convert only toasts and the amount stays 3.
        assertEquals("Minimum 100 Coins Required to convert", ShadowToast.getTextOfLatestToast());
        assertEquals("3", meta("useramount"));
    }

    @Test
    public void redeemMailsTheRequestAndResetsTheWallet() throws Exception {
        // Port 0 lets GreenMail pick a free port, and authentication is off because the mail
        // sender always sets mail.smtp.auth.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp")).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        try {
            // The mail sender copies system properties into its session, so these send the request
            // to the local server.
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", "" + mail.getSmtp().getPort());
            home("0", "2", "900", "3", "2", "120");
            click(R.id.im_wallet);
            next(Wallet.class);
            click(R.id.bt_redeem);
            next(Redeem.class);
            assertEquals("9876543210", text(R.id.et_number));
            // a request that can't be sent keeps the wallet
            mail.stop();
            click(R.id.im_paytm);
            // The mail is sent on another thread, so the test waits for the resulting toast.
            awaitToast();
            assertEquals("Request Failed, Try Again", ShadowToast.getTextOfLatestToast());
            assertEquals("120", meta("useramount"));
            assertEquals("900", meta("totalcoin"));
            mail.start();
            // A restarted server may have a new port, so the property is set again.
            System.setProperty("mail.smtp.port", "" + mail.getSmtp().getPort());
            // Clears the failure toast so that awaitToast waits for the next one.
            ShadowToast.reset();
            click(R.id.im_paytm);
            awaitToast();
            assertEquals("Request Submitted ", ShadowToast.getTextOfLatestToast());
            // A sent request zeroes coins and amount but keeps spintime and quizleft.
            assertEquals("0", meta("totalcoin"));
            assertEquals("0", meta("useramount"));
            assertEquals("3", meta("spintime"));
            assertEquals("2", meta("quizleft"));
            next(Home.class);
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage message = mail.getReceivedMessages()[0];
            assertEquals("Request for Redeem Rs120", message.getSubject().trim());
            assertEquals("redeem.requests@mail.example", message.getAllRecipients()[0].toString());
            assertTrue(GreenMailUtil.getBody(message).contains("9876543210"));
            // The body carries the number from the form, and "120 Paytm" combines the amount with
            // the tapped Paytm button.
            assertTrue(GreenMailUtil.getBody(message).contains("120 Paytm"));
        } finally {
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            mail.stop();
        }
    }

    void awaitToast() throws InterruptedException {
        // Waits at most 200 rounds of 50 ms (10 s) for any toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void redeemNeedsTheMinimumAmountAndATenDigitNumber() {
        // An amount of 60 is below the minimum of 100, so the redeem must be refused.
        home("0", "0", "0", "25", "0", "60");
        click(R.id.im_wallet);
        next(Wallet.class);
        click(R.id.bt_redeem);
        next(Redeem.class);
        click(R.id.im_paytm);
        assertEquals("Minimum amount for redeem ₹100", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the ten-digit check, and nothing is redeemed.
        type(R.id.et_number, "12345");
        click(R.id.im_mobikwik);
        assertEquals("Enter Valid Number", error(R.id.et_number).toString());
        assertEquals("60", meta("useramount"));
    }

    void quiz(String name, String status, String... rightAnswers) {
        // The category's question count is set to the number of answers given, and the questions
        // are stored under a node named after the category.
        db("QuizCategory").push().setValue(new QuizModel(name, status, rightAnswers.length + ""));
        for (String right : rightAnswers) {
            // Each question has the given right option and "NO" in the last slot, where
            // imageQuestion puts an image URI instead.
            db(name).push().setValue(new AddQueModel(name, "Which one?", "one", "two", "three", "four", right, "10", "NO"));
        }
    }

    @Test
    public void quizCategoriesListTheActiveOnesAndOpenTheTappedQuiz() {
        // Status "0" hides a category, so only Sports is listed.
        quiz("Hidden", "0", "1");
        quiz("Sports", "1", "2");
        home("0", "0", "100", "25", "3", "0");
        // the wait dialog stays until the categories arrive
        Robolectric.buildActivity(Quizcategories.class).create().start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap("Quiz");
        next(Quizcategories.class);
        GridView grid = screen.findViewById(R.id.home_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Sports", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        // "3" is quizleft from the record.
        assertEquals("3", text(R.id.quiz_text));
        shadowOf(grid).performItemClick(0);
        idle();
        next(QuizQue.class);
    }

    QuizQue playQuiz() {
        quiz("Sports", "1", "2", "2");
        home("0", "4", "100", "25", "3", "0");
        tap("Quiz");
        next(Quizcategories.class);
        shadowOf((GridView) screen.findViewById(R.id.home_grid)).performItemClick(0);
        idle();
        QuizQue quiz = next(QuizQue.class);
        // Opening a quiz counts a game (4 to 5) and uses up one quiz (3 to 2).
        assertEquals("5", meta("gameplayed"));
        assertEquals("2", meta("quizleft"));
        assertEquals("Que:- Which one?", text(R.id.tx_que));
        assertEquals("two", text(R.id.tx_ans_two));
        return quiz;
    }

    int background(int id) {
        // Gives the drawable resource a view's background was created from, so that tests can
        // compare it with R.drawable ids.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aRightAnswerTurnsGreenAndAddsItsCoins() {
        playQuiz();
        // a question added while playing neither skips this one nor lengthens the quiz
        db("Sports").push().setValue(new AddQueModel("Sports", "Which one?", "one", "two", "three", "four", "2", "10", "NO"));
        idle();
        click(R.id.bt_two);
        // The right answer turns green and adds its 10 coins to the running count.
        assertEquals(R.drawable.countboxgreen, background(R.id.bt_two));
        assertEquals("10", text(R.id.new_coin_count));
        assertEquals("Next", text(R.id.bt_next));
        // a quiz of two questions shows both, then the result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.countbox, background(R.id.bt_two));
        click(R.id.bt_two);
        assertEquals("Result", text(R.id.bt_next));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Two right answers of 10 coins each: 100 + 20 = 120.
        assertEquals("120", meta("totalcoin"));
        next(SpinWining.class);
        assertEquals("Wining Conis: 20", text(R.id.you_win));
        click(R.id.bt_back);
        next(Quizcategories.class);
    }

    @Test
    public void aWrongAnswerTurnsRedAndShowsTheRightOne() {
        playQuiz();
        click(R.id.bt_four);
        assertEquals(R.drawable.countboxred, background(R.id.bt_four));
        // A wrong pick turns red and the right option, two, turns green.
        assertEquals(R.drawable.countboxgreen, background(R.id.bt_two));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A wrong answer adds nothing, so the total stays at 100.
        assertEquals("100", meta("totalcoin"));
    }

    @Test
    public void leavingAQuizMidQuestionGivesNoResult() {
        playQuiz();
        screen.onBackPressed();
        // Twenty-five seconds cover any pending question timer, yet leaving starts no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aQuizEndsAfterTheQuestionsItHas() {
        // The category claims 3 questions but only one is stored, so the quiz ends after that one.
        db("QuizCategory").push().setValue(new QuizModel("Few", "1", "3"));
        db("Few").push().setValue(new AddQueModel("Few", "Which one?", "one", "two", "three", "four", "2", "10", "NO"));
        // "Empty" has no questions at all, and it lists second because it is pushed second.
        db("QuizCategory").push().setValue(new QuizModel("Empty", "1", "3"));
        home("0", "0", "100", "25", "3", "0");
        tap("Quiz");
        next(Quizcategories.class);
        shadowOf((GridView) screen.findViewById(R.id.home_grid)).performItemClick(0);
        idle();
        next(QuizQue.class);
        click(R.id.bt_two);
        // The only question is also the last, so the button reads "Result" at once.
        assertEquals("Result", text(R.id.bt_next));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(SpinWining.class);
        assertEquals("Wining Conis: 10", text(R.id.you_win));
        click(R.id.bt_back);
        next(Quizcategories.class);
        shadowOf((GridView) screen.findViewById(R.id.home_grid)).performItemClick(1);
        idle();
        next(QuizQue.class);
        // With no questions the quiz goes straight to the result, with 0 coins.
        next(SpinWining.class);
        assertEquals("Wining Conis: 0", text(R.id.you_win));
    }

    @Test
    public void contestsPlayNowTakesTheFeeAndOpensItsQuiz() {
        db("Contests").push().setValue(new ContestModel("Weekly", "20", "1000", "50", "30", "1"));
        // The contest's only question; its right option is "1".
        db("Weekly").push().setValue(new AddQueModel("Weekly", "Contest question?", "a", "b", "c", "d", "1", "5", "NO"));
        home("0", "0", "500", "25", "3", "0");
        tap("Quiz");
        next(Quizcategories.class);
        click(R.id.bt_contest);
        next(Contests.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Weekly", ((TextView) list.getChildAt(0).findViewById(R.id.contect_name)).getText().toString());
        // A contest added while the list is open appears after idling, giving two items.
        db("Contests").push().setValue(new ContestModel("Daily", "5", "100", "20", "30", "1"));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.play_now).performClick();
        idle();
        // Play now on Weekly takes its fee of 20: 500 to 480.
        assertEquals("480", meta("totalcoin"));
        next(QuizQue.class);
        assertEquals("Que:- Contest question?", text(R.id.tx_que));
    }

    @Test
    public void aQuestionImageLoadsBeforeItsTimerStarts() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 20 by 20 PNG so that the image has something to load.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageQuestion(image);
        assertNotNull(((ImageView) screen.findViewById(R.id.im_image)).getDrawable());
    }

    @Test
    public void aQuestionImageThatFailsToLoadStillStartsItsTimer() throws Exception {
        imageQuestion(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.png"));
        assertEquals(View.GONE, screen.findViewById(R.id.p_bar).getVisibility());
    }

    void imageQuestion(File image) throws Exception {
        db("QuizCategory").push().setValue(new QuizModel("Art", "1", "1"));
        db("Art").push().setValue(new AddQueModel("Art", "What is shown?", "a", "b", "c", "d", "1", "5", Uri.fromFile(image).toString()));
        home("0", "0", "100", "25", "3", "0");
        tap("Quiz");
        next(Quizcategories.class);
        shadowOf((GridView) screen.findViewById(R.id.home_grid)).performItemClick(0);
        idle();
        next(QuizQue.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_image_view).getVisibility());
        // The timer stays empty while the image is loading.
        assertEquals("", text(R.id.tx_timer));
        // Picasso loads on its own threads once the image view is laid out.
        for (int i = 0; i < 100 && screen.findViewById(R.id.p_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds after loading ends, whether it succeeded or failed, the timer reads 8.
        assertEquals("seconds remaining: 8", text(R.id.tx_timer));
    }
}

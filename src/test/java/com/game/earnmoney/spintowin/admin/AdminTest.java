/*
 * Walks the admin side end to end. Most tests sign the admin in, open Admin_Home, tap a button,
 * follow the screen it starts, and then check the widgets and what landed in the database. Data is
 * seeded with db(...).setValue before screens open, so their listeners see it from the start.
 * Helpers read adapter rows as text, fetch nodes as maps, pick an image through a faked picker and
 * wait for its upload. The rules pinned down include refused duplicate amounts and names, new
 * categories starting inactive, edits keeping untouched fields, and lists not repeating entries
 * after a change.
 */
package com.game.earnmoney.spintowin.admin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.game.earnmoney.spintowin.AppScreens;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.AddQueModel;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.game.earnmoney.spintowin.model.QuizModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminTest extends AppScreens {
    /**
     * Email of the admin account that home() and the sign-in test use.
     */
    static final String ADMIN = "admin@example.com";
    /**
     * Ids of the question form's boxes in the order typeQuestion fills them and the edit test
     * reads them: question, four answers, right answer, coin. Arrays.copyOf(QUESTION, 6) keeps all
     * but the coin box.
     */
    static final int[] QUESTION = {R.id.et_que, R.id.et_ans_one, R.id.et_ans_two, R.id.et_ans_three,
            R.id.et_ans_four, R.id.et_right_ans, R.id.et_coin};

    /**
     * Holds the picked image file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so that from() can return to Admin_Home after other screens were opened.
     */
    private Admin_Home home;

    /** Signs the admin in and opens Admin_Home. */
    private void home() {
        signIn(ADMIN, "admin1234");
        home = open(Admin_Home.class);
    }

    /** Taps a button on Admin_Home and opens the screen it starts. */
    private <T extends Activity> T from(int button, Class<T> expected) {
        // Resetting the current screen first lets from() run after any number of screens, tapping
        // Admin_Home's button each time.
        screen = home;
        click(button);
        return next(expected);
    }

    private String toast() {
        // ShadowToast keeps the text of the most recent toast shown in the test.
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> rows(int adapterView) {
        // Each row is String.valueOf of the adapter item, so a numbered list reads like "1. 50"
        // and a spinner's prompt comes first. A view with no adapter gives an empty list.
        Adapter adapter = ((android.widget.AdapterView<?>) screen.findViewById(adapterView)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    private void tapRow(int position) {
        // performItemClick runs the list's item click listener for that position, as a tap would.
        shadowOf((ListView) screen.findViewById(R.id.spinlist)).performItemClick(position);
        idle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> node(String path) {
        // value() returns a Map for a node with children; the unchecked cast assumes the path
        // holds one.
        return (Map<String, Object>) value(path);
    }

    /** The one child stored under path. */
    private Map<String, Object> only(String path) {
        // Fails unless exactly one child exists, so a second or duplicate save shows up as a size
        // of 2. The child's key is not known to the test, so it is read from the map.
        Map<String, Object> children = node(path);
        assertNotNull(path + " is empty", children);
        assertEquals(path + ": " + children, 1, children.size());
        // A second read fetches the child node itself by that key.
        return node(path + "/" + children.keySet().iterator().next());
    }

    /**
     * The map a saved question must equal: answers "1" to "4" with "4" as the right one, matching
     * what typeQuestion types.
     */
    private Map<String, Object> question(String category, String que, String coin, String image) {
        return Map.of("catgoryname", category, "que", que, "ansone", "1", "anstwo", "2", "ansthree", "3",
                "ansfour", "4", "rightans", "4", "coin", coin, "mImageUrl", image);
    }

    private void typeQuestion(String que, String coin) {
        // Only the question text and coin vary between calls; the answers stay those that
        // question() expects.
        String[] texts = {que, "1", "2", "3", "4", "4", coin};
        for (int i = 0; i < QUESTION.length; i++) {
            type(QUESTION[i], texts[i]);
        }
    }

    /**
     * Picks a small image file through the screen's picker and returns its bytes. With a controller the
     * screen is stopped while the picker covers it and started again on the way back, as Android does.
     */
    private byte[] pickImage(ActivityController<?> controller) throws Exception {
        // The button must start an ACTION_GET_CONTENT request for a result, and that request is
        // kept to answer it.
        click(R.id.bt_image);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        if (controller != null) {
            // restart() later runs onRestart and onStart before receiveResult delivers the file,
            // then resume() runs onResume. AddContestQue's test checks that this round trip leaves
            // its spinner rows unchanged.
            controller.pause().stop();
        }
        // The content is arbitrary; only byte-for-byte equality with the uploaded file is checked.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File image = tmp.newFile("pic.png");
        Files.write(image.toPath(), bytes);
        if (controller != null) {
            controller.restart();
        }
        // The result carries a file: Uri to the temporary file.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        if (controller != null) {
            controller.resume();
        }
        idle();
        return bytes;
    }

    /** Waits for the upload started by a save to land as a question under path; returns its image URL. */
    private String uploaded(String path, byte[] bytes) throws Exception {
        // Polls up to 400 times with 25 ms sleeps, about 10 seconds, idling each time so the
        // upload's completion callback can run and write the question.
        for (int i = 0; i < 400 && node(path) == null; i++) {
            Thread.sleep(25);
            idle();
        }
        String url = (String) only(path).get("mImageUrl");
        // The stored URL must be a file: URL whose file holds exactly the picked bytes.
        assertTrue(url, url.startsWith("file:"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
        return url;
    }

    @Test
    public void adminSignInFlagsBlanksRefusesWrongPasswordAndOpensHome() {
        open(AdminLogin.class);
        // The first tap has both boxes blank; only the email error is expected then.
        click(R.id.login);
        assertNotNull(error(R.id.email));
        type(R.id.email, ADMIN);
        click(R.id.login);
        assertNotNull(error(R.id.password));
        type(R.id.password, "wrong");
        click(R.id.login);
        assertEquals("Login Fail", toast());
        // A refused sign-in must start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(R.id.password, "admin1234");
        click(R.id.login);
        next(Admin_Home.class);

        // Once signed in, a fresh AdminLogin finishes itself and starts Admin_Home at once, so the
        // session outlives the screen.
        Activity again = open(AdminLogin.class);
        assertTrue(again.isFinishing());
        next(Admin_Home.class);
    }

    @Test
    public void adminHomeButtonsOpenTheirScreens() {
        home();
        // Each row is a button id and the screen it must start. The two buttons that both open
        // QuizCatgory also give the title that tells their modes apart.
        Object[][] buttons = {
                {R.id.add_value, SpinWeelvalues.class}, {R.id.manage_spin_data, ManageSpinData.class},
                {R.id.add_quiz, QuizCat.class}, {R.id.manage_quiz_que, QuizCatgory.class, "Manage Quiz Que"},
                {R.id.manage_quiz_cat, QuizCatgory.class, "Manage Quiz Catgory."},
                {R.id.add_quiz_que, AddQue.class}, {R.id.add_Contest, AddContest.class},
                {R.id.manage_contest, Managecontest.class}, {R.id.add_Contest_que, AddContestQue.class},
                {R.id.add_about_us, AddAboutUs.class}, {R.id.add_contact_us, AddcontcactUs.class}};
        for (Object[] button : buttons) {
            Activity opened = from((Integer) button[0], (Class<? extends Activity>) button[1]);
            if (button.length > 2) {
                assertEquals(button[2], text(R.id.title));
            }
            // The opened screen must stay open rather than close straight away.
            assertFalse(opened.isFinishing());
        }
    }

    @Test
    public void addWheelValueSavesItAndRefusesADuplicateAmount() {
        home();
        from(R.id.add_value, SpinWeelvalues.class);
        type(R.id.et_amount, "50");
        type(R.id.et_url, "3");
        type(R.id.et_color, "#FF0000");
        click(R.id.bt_submit);
        assertEquals(Map.of("amount", "50", "image", "3", "color", "#FF0000"), only("WheelData"));

        // Same amount with a new colour: the amount alone makes it a duplicate, and the stored
        // colour stays #FF0000.
        type(R.id.et_color, "#00FF00");
        click(R.id.bt_submit);
        assertEquals("Value alrady added", toast());
        assertEquals("#FF0000", only("WheelData").get("color"));
    }

    @Test
    public void manageSpinDataListsNumberedValuesAndUpdatesTheTappedOne() {
        // Seeded before the screen opens. Firebase orders children by key, so k1 comes before k2,
        // and the list numbers them in that order.
        db("WheelData/k1").setValue(new Wheeldata("50", "1", "#111111"));
        db("WheelData/k2").setValue(new Wheeldata("100", "2", "#222222"));
        home();
        from(R.id.manage_spin_data, ManageSpinData.class);
        assertEquals(List.of("1. 50", "2. 100"), rows(R.id.spinlist));
        // Row 1 is the second value, 100, so the edit screen must be filled from k2.
        tapRow(1);
        Activity edit = next(ManageSpinValues.class);
        assertEquals("100", text(R.id.et_amount));
        assertEquals("2", text(R.id.et_url));
        assertEquals("#222222", text(R.id.et_color));

        // another value's amount is refused
        type(R.id.et_amount, "50");
        click(R.id.bt_submit);
        assertEquals("Value alrady added", toast());
        // The refused edit writes nothing to k2.
        assertEquals("100", value("WheelData/k2/amount"));

        // its own amount may stay while the colour changes
        type(R.id.et_amount, "100");
        type(R.id.et_color, "#333333");
        click(R.id.bt_submit);
        // Only k2 changes, keeping its image number, and the edit screen closes after saving.
        assertEquals(Map.of("amount", "100", "image", "2", "color", "#333333"), value("WheelData/k2"));
        assertEquals(Map.of("amount", "50", "image", "1", "color", "#111111"), value("WheelData/k1"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void quizCatAddsAnInactiveCategoryAndRefusesUsedNames() {
        // A contest named Weekly exists, so category names are also checked against contest names.
        db("Contests/c1").setValue(new ContestModel("Weekly", "10", "500", "50", "60", "5"));
        home();
        from(R.id.add_quiz, QuizCat.class);
        type(R.id.c_name, "Science");
        type(R.id.c_que, "10");
        click(R.id.bt_add);
        // The new category is stored with status "0", and the c_que box becomes maxque.
        assertEquals(Map.of("name", "Science", "status", "0", "maxque", "10"), only("QuizCategory"));

        // Both a contest's name and an existing category's name are refused, and the count stays
        // at one.
        for (String used : new String[]{"Weekly", "Science"}) {
            type(R.id.c_name, used);
            click(R.id.bt_add);
            assertEquals("Catogry alrady added", toast());
            assertEquals("Science", only("QuizCategory").get("name"));
        }
    }

    @Test
    public void quizCategoriesAreNumberedAndManageQuizCatActivatesAndDeletes() {
        db("QuizCategory/k1").setValue(new QuizModel("A", "0", "5"));
        db("QuizCategory/k2").setValue(new QuizModel("B", "0", "7"));
        home();
        from(R.id.manage_quiz_cat, QuizCatgory.class);
        assertEquals(List.of("1. A", "2. B"), rows(R.id.spinlist));
        // Row 1 opens category B with its stored name, question count and status, the status box
        // being visible here.
        tapRow(1);
        Activity edit = next(ManageQuizCat.class);
        assertEquals("B", text(R.id.c_name));
        assertEquals("7", text(R.id.c_que));
        assertEquals("0", text(R.id.c_active));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.c_active).getVisibility());

        // Saving with "1" activates B in place, keeping its name and maxque.
        type(R.id.c_active, "1");
        click(R.id.bt_add);
        assertEquals(Map.of("name", "B", "status", "1", "maxque", "7"), value("QuizCategory/k2"));

        // Delete removes only k2, leaves k1 untouched and closes the screen.
        click(R.id.bt_delete);
        assertNull(value("QuizCategory/k2"));
        assertEquals("A", value("QuizCategory/k1/name"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void addQueSavesAQuestionWithoutAndWithAnImage() throws Exception {
        db("QuizCategory/k1").setValue(new QuizModel("Science", "1", "10"));
        home();
        from(R.id.add_quiz_que, AddQue.class);
        // The spinner lists a prompt row first, then each category name.
        assertEquals(List.of("Select Quiz Catgory", "Science"), rows(R.id.sp_catgroy));
        typeQuestion("2+2?", "5");
        // Saving while the prompt is selected is refused with a toast, and nothing is written
        // under the category's node.
        click(R.id.bt_save);
        assertEquals("Select Quiz Catgory", toast());
        assertNull(value("Science"));

        ((Spinner) screen.findViewById(R.id.sp_catgroy)).setSelection(1);
        idle();
        // With Science selected the save goes through; without a picked image mImageUrl is "NO",
        // and the question box is cleared afterwards.
        click(R.id.bt_save);
        assertEquals(question("Science", "2+2?", "5", "NO"), only("Science"));
        assertEquals("", text(R.id.et_que));

        // Clearing Science lets only() check the second save on its own.
        db("Science").removeValue();
        byte[] bytes = pickImage(null);
        typeQuestion("3+3?", "5");
        click(R.id.bt_save);
        // The save with an image completes asynchronously, so uploaded() waits for it and returns
        // the stored URL.
        String url = uploaded("Science", bytes);
        assertEquals(question("Science", "3+3?", "5", url), only("Science"));
    }

    @Test
    public void manageQuizQuestionsEditKeepsTheImageAndDeletes() {
        db("QuizCategory/k1").setValue(new QuizModel("Science", "1", "10"));
        // A stored URL that the edit must keep when no new image is picked.
        String image = "file:///storage/QuizCategory/1.png";
        db("Science/q1").setValue(new AddQueModel("Science", "2+2?", "1", "2", "3", "4", "4", "5", image));
        home();
        from(R.id.manage_quiz_que, QuizCatgory.class);
        // In this mode QuizCatgory leads to the questions of the tapped category; row 0 is
        // Science.
        tapRow(0);
        Activity list = next(ManageQuizQue.class);
        // Question rows read "Que n:- text", counted from 1.
        assertEquals(List.of("Que 1:- 2+2?"), rows(R.id.spinlist));
        tapRow(0);
        Activity edit = next(ManagetQuizQue.class);
        String[] shown = {"2+2?", "1", "2", "3", "4", "4", "5"};
        for (int i = 0; i < QUESTION.length; i++) {
            assertEquals(shown[i], text(QUESTION[i]));
        }
        // The edit screen hides the category spinner and shows Delete.
        assertEquals(View.GONE, edit.findViewById(R.id.sp_catgroy).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bt_delete).getVisibility());

        type(R.id.et_que, "3+3?");
        click(R.id.bt_save);
        // Saving replaces the text but keeps catgoryname, answers, coin and image URL, then closes
        // the screen.
        assertEquals(question("Science", "3+3?", "5", image), value("Science/q1"));
        assertTrue(edit.isFinishing());

        // Back on the list screen, which stayed open, the question is tapped again to delete it.
        screen = list;
        tapRow(0);
        next(ManagetQuizQue.class);
        click(R.id.bt_delete);
        // Deleting the only question leaves nothing under Science, which then reads as null.
        assertNull(value("Science"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addContestSavesAllSixFieldsAndRefusesACategoryName() {
        db("QuizCategory/k1").setValue(new QuizModel("Science", "1", "10"));
        home();
        from(R.id.add_Contest, AddContest.class);
        type(R.id.contect_name, "Weekly");
        type(R.id.entry_amount, "10");
        type(R.id.total_part_amount, "500");
        type(R.id.total_part, "50");
        type(R.id.quiz_time, "60");
        type(R.id.quiz_que, "5");
        click(R.id.save);
        Map<String, Object> weekly = Map.of("contestname", "Weekly", "entryamount", "10", "totalpartamount", "500",
                "totalpart", "50", "quiztime", "60", "quiz_que", "5");
        // Each of the six boxes is saved under its own key, as the weekly map lists.
        assertEquals(weekly, only("Contests"));

        type(R.id.contect_name, "Science");
        click(R.id.save);
        // A contest named like an existing category is refused, the mirror of QuizCat's check.
        assertEquals("Catogry alrady added", toast());
        assertEquals(weekly, only("Contests"));
    }

    @Test
    public void editContestShowsEachStoredFieldInItsBoxAndSavesThemBack() {
        db("Contests/c1").setValue(new ContestModel("Weekly", "10", "500", "50", "60", "5"));
        // Read before editing so that the save can be compared with it.
        Object stored = value("Contests/c1");
        home();
        from(R.id.manage_contest, Managecontest.class);
        assertEquals(List.of("Weekly"), rows(R.id.spinlist));
        tapRow(0);
        next(Editcontest.class);
        assertEquals("Weekly", text(R.id.contect_name));
        assertEquals("10", text(R.id.entry_amount));
        assertEquals("500", text(R.id.total_part_amount));
        assertEquals("50", text(R.id.total_part));
        assertEquals("60", text(R.id.quiz_time));
        assertEquals("5", text(R.id.quiz_que));
        // Saving without changes must write back exactly what was read, which holds only if each
        // box was filled from its own field.
        click(R.id.save);
        assertEquals("Data Saved Sucessfully", toast());
        assertEquals(stored, value("Contests/c1"));
    }

    @Test
    public void addContestQueSavesWithAnImageAndListsContestsOnceAfterThePicker() throws Exception {
        db("Contests/c1").setValue(new ContestModel("Weekly", "10", "500", "50", "60", "5"));
        home();
        // Built by hand rather than with next(), because pickImage needs the controller to stop
        // and restart this screen.
        screen = home;
        click(R.id.add_Contest_que);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddContestQue.class.getName(), started.getComponent().getClassName());
        ActivityController<AddContestQue> controller = Robolectric.buildActivity(AddContestQue.class, started).setup();
        screen = controller.get();
        idle();
        assertEquals(List.of("Select Contest Catgory", "Weekly"), rows(R.id.sp_catgroy));

        byte[] bytes = pickImage(controller);
        // After the picker round trip the contest is listed once, not added again.
        assertEquals(List.of("Select Contest Catgory", "Weekly"), rows(R.id.sp_catgroy));

        ((Spinner) screen.findViewById(R.id.sp_catgroy)).setSelection(1);
        idle();
        typeQuestion("Capital?", "2");
        click(R.id.bt_save);
        // Contest questions are stored under a node named after the contest.
        String url = uploaded("Weekly", bytes);
        assertEquals(question("Weekly", "Capital?", "2", url), only("Weekly"));
    }

    @Test
    public void adminListsShowEachEntryOnceAfterAChange() {
        db("WheelData/k1").setValue(new Wheeldata("50", "1", "#111111"));
        db("QuizCategory/k1").setValue(new QuizModel("Science", "1", "10"));
        db("Science/q1").setValue(new AddQueModel("Science", "2+2?", "1", "2", "3", "4", "4", "5", "NO"));
        db("Contests/c1").setValue(new ContestModel("Weekly", "10", "500", "50", "60", "5"));
        home();
        // Each row gives the button, the screen, its list view, the path of a new entry, the entry
        // and the rows expected once it arrives. Entries from earlier rows stay in the database,
        // so the AddQue row also expects Art and the AddContestQue row also expects Daily.
        Object[][] lists = {
                {R.id.manage_spin_data, ManageSpinData.class, R.id.spinlist, "WheelData/k2",
                        new Wheeldata("100", "2", "#222222"), List.of("1. 50", "2. 100")},
                {R.id.manage_quiz_cat, QuizCatgory.class, R.id.spinlist, "QuizCategory/k2",
                        new QuizModel("Art", "0", "5"), List.of("1. Science", "2. Art")},
                {R.id.add_quiz_que, AddQue.class, R.id.sp_catgroy, "QuizCategory/k3",
                        new QuizModel("Music", "0", "5"), List.of("Select Quiz Catgory", "Science", "Art", "Music")},
                {R.id.manage_contest, Managecontest.class, R.id.spinlist, "Contests/c2",
                        new ContestModel("Daily", "5", "100", "20", "30", "1"), List.of("Weekly", "Daily")},
                {R.id.add_Contest_que, AddContestQue.class, R.id.sp_catgroy, "Contests/c3",
                        new ContestModel("Monthly", "5", "100", "20", "30", "1"), List.of("Select Contest Catgory", "Weekly", "Daily", "Monthly")}};
        for (Object[] list : lists) {
            from((Integer) list[0], (Class<? extends Activity>) list[1]);
            // Written while the screen is open, so its live listener must absorb the change
            // without listing old entries twice.
            db((String) list[3]).setValue(list[4]);
            idle();
            assertEquals(list[5], rows((Integer) list[2]));
        }
        // Questions get their own check because their list opens two screens deep.
        from(R.id.manage_quiz_que, QuizCatgory.class);
        tapRow(0);
        next(ManageQuizQue.class);
        db("Science/q2").setValue(new AddQueModel("Science", "3+3?", "1", "2", "3", "4", "4", "5", "NO"));
        idle();
        assertEquals(List.of("Que 1:- 2+2?", "Que 2:- 3+3?"), rows(R.id.spinlist));
    }

    @Test
    public void aboutUsAndContactUsFlagBlankAndSaveTheText() {
        home();
        // Each text screen saves under its own node, AboutUS or ContactUS, with the text under
        // "data".
        Object[][] screens = {{R.id.add_about_us, AddAboutUs.class, "AboutUS"},
                {R.id.add_contact_us, AddcontcactUs.class, "ContactUS"}};
        for (Object[] s : screens) {
            from((Integer) s[0], (Class<? extends Activity>) s[1]);
            // A blank save flags the box and writes nothing.
            click(R.id.bt_add);
            assertNotNull(error(R.id.et_add));
            assertNull(value((String) s[2]));
            type(R.id.et_add, "We make games.");
            click(R.id.bt_add);
            assertEquals(Map.of("data", "We make games."), only((String) s[2]));
        }
    }

    @Test
    public void addFormsFlagEachBlankFieldAndSaveNothing() {
        db("QuizCategory/k1").setValue(new QuizModel("Science", "1", "10"));
        db("Contests/c1").setValue(new ContestModel("Weekly", "10", "500", "50", "60", "5"));
        home();
        // Each row gives the button, the screen, its save button and the boxes that must not be
        // blank; the two question forms leave out the coin box.
        Object[][] forms = {
                {R.id.add_value, SpinWeelvalues.class, R.id.bt_submit, new int[]{R.id.et_amount, R.id.et_url, R.id.et_color}},
                {R.id.add_quiz, QuizCat.class, R.id.bt_add, new int[]{R.id.c_name, R.id.c_que}},
                {R.id.add_Contest, AddContest.class, R.id.save, new int[]{R.id.contect_name, R.id.entry_amount,
                        R.id.total_part_amount, R.id.total_part, R.id.quiz_time, R.id.quiz_que}},
                {R.id.add_quiz_que, AddQue.class, R.id.bt_save, Arrays.copyOf(QUESTION, 6)},
                {R.id.add_Contest_que, AddContestQue.class, R.id.bt_save, Arrays.copyOf(QUESTION, 6)}};
        for (Object[] form : forms) {
            Activity opened = from((Integer) form[0], (Class<? extends Activity>) form[1]);
            // Only the question forms have a category spinner; selecting row 1 gets past the
            // category check so that the box checks are reached.
            View spinner = opened.findViewById(R.id.sp_catgroy);
            if (spinner != null) {
                ((Spinner) spinner).setSelection(1);
                idle();
            }
            int[] fields = (int[]) form[3];
            // The whole database is read once as a baseline, and every refused save must leave it
            // equal.
            Object before = value("/");
            // Each pass blanks one box and fills the others with "New" plus their id. Errors are
            // cleared as the boxes are filled, so only this save's error is seen.
            for (int blank : fields) {
                for (int field : fields) {
                    type(field, field == blank ? "" : "New" + field);
                    ((EditText) opened.findViewById(field)).setError(null);
                }
                click((Integer) form[2]);
                // The failure message names the blank box by its resource entry name.
                assertNotNull(opened.getResources().getResourceEntryName(blank), error(blank));
                assertEquals(before, value("/"));
            }
        }
    }
}

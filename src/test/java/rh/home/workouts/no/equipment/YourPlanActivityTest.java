/*
 * Robolectric tests of YourPlanActivity on seeded plans: what each card shows, opening a plan and
 * coming back, and the rename, rest time and delete actions of a card's overflow menu. The helpers
 * seed myplan3 and dat2 before launch and reach the popup menu and dialogs through the window list
 * and ShadowAlertDialog. They then read myplan3 back to check what was stored.
 */
package rh.home.workouts.no.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.idle;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.launch;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.caiDatConfirgution;
import rh.home.workouts.no.equipment.YourPlan.YourPlanActivity;

@RunWith(RobolectricTestRunner.class)
public class YourPlanActivityTest {
    /**
     * Positions of the actions in a card's overflow menu.
     */
    private static final int RENAME = 0, REST = 1, DELETE = 2;

    /**
     * A user's plans 3, 5 and 8 with their exercises; plan 1 was deleted earlier, and its dat2 row
     * stays, as the app's delete leaves it.
     */
    static YourPlanActivity startWithPlans() {
        Context app = RuntimeEnvironment.getApplication();
        // Creates the empty tables from the assets first, so the launch's own okSetting finds them
        // and skips them.
        new caiDatConfirgution(app).okSetting();
        SQLiteDatabase plans = app.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        plans.execSQL("INSERT INTO Sheet1 VALUES (?, ?, ?, ?)", new Object[]{3, "Morning", "30", "01/12/2026"});
        plans.execSQL("INSERT INTO Sheet1 VALUES (?, ?, ?, ?)", new Object[]{5, "Evening", "45", "02/12/2026"});
        plans.execSQL("INSERT INTO Sheet1 VALUES (?, ?, ?, ?)", new Object[]{8, "Legs", "60", "03/12/2026"});
        plans.close();
        SQLiteDatabase exercises = app.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        // Each pair is {exercise ID, IDPlan}: plan 3 gets 1 and 2, plan 5 gets 5, plan 8 gets 3, 7
        // and 9, and 10 belongs to plan 1.
        String[][] rows = {{"1", "3"}, {"2", "3"}, {"5", "5"}, {"3", "8"}, {"7", "8"}, {"9", "8"}, {"10", "1"}};
        for (String[] row : rows) exercises.execSQL("INSERT INTO Sheet1 (ID, IDPlan) VALUES (?, ?)", row);
        exercises.close();
        return launch(YourPlanActivity.class);
    }

    static RecyclerView cards(YourPlanActivity activity) {
        return activity.findViewById(R.id.rv_plans);
    }

    static String text(YourPlanActivity activity, int card, int id) {
        // Works only for a card that is laid out; otherwise the holder is null.
        View view = cards(activity).findViewHolderForAdapterPosition(card).itemView;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the card's overflow menu and picks item; returns the dialog it opened. */
    static AlertDialog choose(YourPlanActivity activity, int card, int item) {
        cards(activity).findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.overflow).performClick();
        idle();
        // The overflow menu opens in its own window, the last one added, and its list holds the
        // items.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // performItemClick picks the item by position with no view, as a tap on that row would.
        findList(windows.get(windows.size() - 1)).performItemClick(null, item, 0);
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search for the first ListView under view, or null if there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The column of plan idPlan's myplan3 rows, one value a row. */
    static List<String> planColumn(YourPlanActivity activity, int idPlan, String column) {
        // Reads the database directly, so the checks see what was stored rather than what a card
        // shows.
        SQLiteDatabase db = activity.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        Cursor rows = db.query("Sheet1", new String[]{column}, "IDPlan=?", new String[]{idPlan + ""}, null, null, null);
        List<String> values = new ArrayList<>();
        while (rows.moveToNext()) values.add(rows.getString(0));
        rows.close();
        return values;
    }

    @Test
    public void opensWithNoPlans() {
        // With nothing inserted, myplan3 as created from its asset has no rows.
        assertEquals(0, cards(launch(YourPlanActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void cardShowsNumberNameDateLetterExerciseCountAndRest() {
        YourPlanActivity activity = startWithPlans();
        assertEquals(3, cards(activity).getAdapter().getItemCount());
        // Card 1 holds plan 5, so the number shown is position plus one, not IDPlan.
        assertEquals("Workout 2 : Evening", text(activity, 1, R.id.title));
        assertEquals("02/12/2026", text(activity, 1, R.id.datecreate));
        assertEquals("E", text(activity, 1, R.id.thumbnail));
        // Only dat2 row 5 belongs to plan 5, hence one exercise, followed by its Resttime of 45.
        assertEquals("1 exercises\nRest 45: seconds", text(activity, 1, R.id.count));
    }

    @Test
    public void openedPlanShowsItsOwnExercisesAndBackReturnsToTheList() {
        YourPlanActivity activity = startWithPlans();
        // Card 0 is plan 3, whose dat2 ids 1 and 2 give the two names below.
        cards(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Morning", activity.getTitle().toString());
        assertEquals("Workout Morning\nRest: 30 seconds", ((TextView) activity.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("Crunch\nPlank", ((TextView) activity.findViewById(R.id.tv_exercises)).getText().toString());
        activity.onBackPressed();
        idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.frag_show)).getChildCount());
    }

    @Test
    public void renameRefusesEmptyTextThenRenames() {
        YourPlanActivity activity = startWithPlans();
        AlertDialog dialog = choose(activity, 0, RENAME);
        EditText edit = dialog.findViewById(R.id.edit);
        // An empty name is refused with the blanck toast, and the dialog stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.blanck), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edit.setText("Stretch");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The card is redrawn with the new name without restarting the activity.
        assertEquals("Workout 1 : Stretch", text(activity, 0, R.id.title));
        assertEquals(Arrays.asList("Stretch"), planColumn(activity, 3, "NamePlan"));
    }

    @Test
    public void restTimeInputIsKeptWithin1To120() {
        YourPlanActivity activity = startWithPlans();
        AlertDialog dialog = choose(activity, 0, REST);
        EditText edit = dialog.findViewById(R.id.edit);
        // Keys come one at a time. A leading 0 is refused, 1, 12 and 120 are kept, and 121 and
        // 1205 fall outside 1 to 120 and are refused.
        for (String key : new String[]{"0", "1", "2", "1", "0", "5"}) edit.append(key);
        assertEquals("0 and 121 and 1205 are refused", "120", edit.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The exercise count stays 2 while the rest becomes 120, both on the card and in myplan3.
        assertEquals("2 exercises\nRest 120: seconds", text(activity, 0, R.id.count));
        assertEquals(Arrays.asList("120"), planColumn(activity, 3, "Resttime"));
    }

    @Test
    public void deleteRemovesThePlanRowsAndItsCard() {
        YourPlanActivity activity = startWithPlans();
        // The neutral button confirms the delete in this dialog.
        choose(activity, 0, DELETE).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, cards(activity).getAdapter().getItemCount());
        // Evening moves up to card 0 and is renumbered 1.
        assertEquals("Workout 1 : Evening", text(activity, 0, R.id.title));
        assertTrue(planColumn(activity, 3, "IDPlan").isEmpty());
    }
}

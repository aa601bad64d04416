/*
 * Robolectric tests of ExerciseCoach covering the seven category cards and the exercise grid each
 * one opens, the grid's search filter, the exercise detail and its video, and Back through detail,
 * grid and cards. They also cover the language of the rows read and the completeness of the
 * bundled database. The static helpers drive the screen as a user would, through touch events and
 * the toolbar menu, and AdsTest reuses them.
 */
package rh.home.workouts.no.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rh.home.workouts.no.equipment.Coach.ExerciseCoach;
import rh.home.workouts.no.equipment.MainActivity.caiDatConfirgution;

@RunWith(RobolectricTestRunner.class)
public class ExerciseCoachTest {

    static void idle() {
        // Runs every task due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity as Android starts it: a launcher activity of the manifest. */
    static <T extends Activity> T launch(Class<T> type) {
        // The same MAIN/LAUNCHER intent the system sends, limited to this app's package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        // Fails unless the manifest declares type as a launcher activity.
        assertTrue(launchers.contains(type.getName()));
        // setup() takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, main).setup().get();
        idle();
        return activity;
    }

    static ExerciseCoach start() {
        return launch(ExerciseCoach.class);
    }

    /** A finger tap on the item at position, through the RecyclerView's touch listeners. */
    static void tap(RecyclerView rv, int position) {
        View child = rv.getLayoutManager().findViewByPosition(position);
        // The child's centre in RecyclerView coordinates, which is what findChildViewUnder
        // expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent routes through the item touch listeners, unlike performClick on the
        // child.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 10 ms after the press, far below the long-press timeout, so the gesture
        // counts as a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the card at position and returns the grid of its exercises. */
    static RecyclerView openCategory(ExerciseCoach activity, int position) {
        // Positions follow the card order, where 0 is Full body and 3 is Arm.
        tap(activity.findViewById(R.id.rv_songs), position);
        return activity.findViewById(R.id.recyclerDisPlayExercise);
    }

    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Reads only the children laid out now, in screen order, not every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_nameExercise)).getText().toString());
        }
        return names;
    }

    static MenuItem searchItem(ExerciseCoach activity) {
        // The activity's action bar is an appcompat Toolbar, and the search item is in its menu.
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu().findItem(R.id.action_search);
    }

    static void search(MenuItem item, String query) {
        // Expanding first makes the SearchView active. setQuery with submit false then filters as
        // typing would.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        idle();
    }

    @Test
    public void showsSevenCategoryCards() {
        RecyclerView cards = start().findViewById(R.id.rv_songs);
        assertEquals(7, cards.getAdapter().getItemCount());
        View first = cards.getLayoutManager().findViewByPosition(0);
        assertEquals("Full body", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void cardOpensTheGridOfItsCategory() {
        ExerciseCoach activity = start();
        RecyclerView grid = openCategory(activity, 3);
        assertEquals("Arm", activity.getTitle().toString());
        assertEquals(Arrays.asList("Push-up", "Tricep dip", "Wide push-up"), names(grid));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndSpacesAndCollapseRestoresAll() {
        ExerciseCoach activity = start();
        RecyclerView grid = openCategory(activity, 3);
        MenuItem item = searchItem(activity);
        search(item, " PUSH ");
        // " PUSH " matches once trimmed and compared without case, while "Tricep dip" is left out.
        assertEquals(Arrays.asList("Push-up", "Wide push-up"), names(grid));
        item.collapseActionView();
        idle();
        assertEquals(3, names(grid).size());
    }

    @Test
    public void tapAfterSearchOpensTheExerciseShownThere() {
        ExerciseCoach activity = start();
        RecyclerView grid = openCategory(activity, 3);
        search(searchItem(activity), "wide");
        // Position 0 of the filtered grid is Wide push-up, while position 0 of the full list is
        // Push-up, so the click must resolve against the filtered list.
        tap(grid, 0);
        assertEquals("Wide push-up", activity.getTitle().toString());
    }

    @Test
    public void exerciseShowsNameDescriptionAndItsVideo() {
        ExerciseCoach activity = start();
        tap(openCategory(activity, 3), 0);
        assertEquals("Push-up", activity.getTitle().toString());
        assertEquals("Push-up", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lower your chest to the floor and push back up.",
                ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());
        VideoView video = activity.findViewById(R.id.img_Gif);
        // The video comes from the raw resource named by the part of Path after the slash.
        assertEquals("android.resource://rh.home.workouts.no.equipment/raw/push_up", shadowOf(video).getVideoURIString());
        // The video is made visible only after a delay that 700 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void backGoesDetailToGridToCardsThenFinishes() {
        ExerciseCoach activity = start();
        tap(openCategory(activity, 3), 0);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // At zero entries Back finishes the activity, which isFinishing reports at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "vi")
    public void vietnameseDeviceReadsTheVietnameseRows() {
        // The vi qualifier makes R.string.lang select the Vietnamese rows for card 1's grid.
        assertEquals(Arrays.asList("Gập bụng", "Plank"), names(openCategory(start(), 1)));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageTheDataLacksReadsTheEnglishRows() {
        // fr has no resources of its own, so R.string.lang is the English default and the English
        // rows are read.
        assertEquals(Arrays.asList("Crunch", "Plank"), names(openCategory(start(), 1)));
    }

    /** Each exercise has its rows in both languages, its icon and its video; each category two or more. */
    @Test
    public void bundledDataIsComplete() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Creates database1810 from its asset, as the app does on start.
        new caiDatConfirgution(app).okSetting();
        SQLiteDatabase db = app.openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        for (String category : new String[]{"Full", "Abs", "Butt", "Arm", "Leg", "Chest", "Back"}) {
            // Each category is a column of Sheet1 that holds the text True for the exercises it
            // includes.
            Cursor rows = db.query("Sheet1", new String[]{"ID"}, category + "=?", new String[]{"True"}, null, null, null);
            assertTrue(category, rows.getCount() >= 2);
            rows.close();
        }
        Cursor rows = db.query("Sheet1", new String[]{"ID", "Path"}, null, null, null, null, null);
        while (rows.moveToNext()) {
            String path = rows.getString(1);
            for (String lang : new String[]{"en", "vi"}) {
                // Exactly one name per language, so a missing or doubled translation fails.
                Cursor name = db.query("exercise", new String[]{"name"}, "id=? AND lang=?", new String[]{rows.getString(0), lang}, null, null, null);
                assertEquals(path + " " + lang, 1, name.getCount());
                name.close();
            }
            // open throws when the icon asset is missing, which fails the test.
            app.getAssets().open(path + ".png").close();
            // For a Path "x/push_up" the name looked up is push_up. getIdentifier returns 0 when
            // no such raw resource exists.
            assertNotEquals(path, 0, app.getResources().getIdentifier(path.substring(path.indexOf('/') + 1), "raw", app.getPackageName()));
        }
        rows.close();
        db.close();
    }
}

/*
 * Robolectric tests of the banner and interstitial ads in ExerciseCoach, using ExerciseCoachTest's
 * navigation helpers. Back from an exercise detail triggers the interstitial. back() returns the
 * back stack depth right after Back: 2 means an ad is showing and holding the pop, and 1 means the
 * pop happened at once.
 */
package rh.home.workouts.no.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.idle;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.openCategory;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.start;
import static rh.home.workouts.no.equipment.ExerciseCoachTest.tap;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import rh.home.workouts.no.equipment.Coach.ExerciseCoach;
import rh.home.workouts.no.equipment.Coach.Frag_YoutubeView;
import rh.home.workouts.no.equipment.util.InterstitialUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Object timeDistance;

    /**
     * Writes a static field of InterstitialUtils by reflection and returns its previous value so
     * it can be restored.
     */
    private static Object setStatic(String name, Object value) throws Exception {
        Field field = InterstitialUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** The ad holder lives as long as the process: each test starts with a new one, as a new process would. */
    @Before
    public void newAdHolder() throws Exception {
        setStatic("shareInstance", null);
    }

    @After
    public void restoreTimeDistance() throws Exception {
        if (timeDistance != null) setStatic("TIME_DISTANCE", timeDistance);
    }

    static void openDetail(ExerciseCoach activity) {
        tap(activity.findViewById(R.id.recyclerDisPlayExercise), 0);
    }

    /** ExerciseCoach back on an exercise detail after a first Back from one showed the ready ad, popping on dismiss. */
    static ExerciseCoach backOnceFromDetail() {
        ExerciseCoach activity = start();
        openCategory(activity, 3);
        openDetail(activity);
        // The pop is held while the ad shows. idle() below runs the dismiss callback, which pops
        // back to the grid.
        assertEquals("the ad is on screen", 2, back(activity));
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        openDetail(activity);
        return activity;
    }

    /** Presses Back and runs the fragment transactions it asked for, but no ad callback still to come. */
    static int back(ExerciseCoach activity) {
        activity.onBackPressed();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Applies the transactions Back committed without idling the looper, so posted ad
        // callbacks have not run yet.
        fm.executePendingTransactions();
        return fm.getBackStackEntryCount();
    }

    @Test
    public void bannerShowsOnceLoaded() {
        assertEquals(View.VISIBLE, start().findViewById(R.id.av_banner).getVisibility());
    }

    @Test
    public void backFromDetailShowsTheReadyAdPopsOnDismissAndLoadsTheNext() throws Exception {
        timeDistance = setStatic("TIME_DISTANCE", 0L);
        // TIME_DISTANCE 0 requires no gap between ads, so the second Back shows the next ad too.
        assertEquals("the next ad is on screen", 2, back(backOnceFromDetail()));
    }

    @Test
    public void backWithinTimeDistanceOfAShownAdPopsAtOnce() throws Exception {
        timeDistance = setStatic("TIME_DISTANCE", 60_000L);
        // With 60_000 the second Back falls inside the distance of the ad just shown, so no ad is
        // shown and the stack pops.
        assertEquals(1, back(backOnceFromDetail()));
    }

    @Test
    public void expiredAdFailsToShowPopsAtOnceAndIsReplaced() {
        ExerciseCoach activity = start();
        // Ages the ad loaded at launch by two hours of looper time before it is asked to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        openCategory(activity, 3);
        openDetail(activity);
        assertEquals("the expired ad fails to show", 1, back(activity));
        // Runs the failure's callbacks, after which a new ad is loaded for the next Back.
        idle();
        openDetail(activity);
        assertEquals("a fresh ad is on screen", 2, back(activity));
    }

    @Test
    public void removedAdsPopAtOnce() {
        ExerciseCoach activity = start();
        // commit() writes synchronously, so the flag is set before Back reads it.
        activity.getSharedPreferences("YourPlan", 0).edit().putBoolean(InterstitialUtils.isRemoveAds, true).commit();
        openCategory(activity, 3);
        openDetail(activity);
        assertEquals(1, back(activity));
    }

    @Test
    public void youtubeViewShowsNameDescriptionAndLoadsTheVideo() {
        ExerciseCoach activity = start();
        Frag_YoutubeView fragment = new Frag_YoutubeView();
        Bundle args = new Bundle();
        args.putString("videoid", "dQ1a2b3c4d5");
        args.putString("nameExericse", "Squat");
        args.putString("des", "Sit back and stand up.");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frag_exercise_coach, fragment).commitNow();
        idle();
        assertEquals("Squat", ((TextView) fragment.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Sit back and stand up.", ((TextView) fragment.getView().findViewById(R.id.txt_des)).getText().toString());
        ViewGroup player = activity.findViewById(R.id.youtube_fragment);
        // The player's first child shows the video id it loaded.
        assertEquals("dQ1a2b3c4d5", ((TextView) player.getChildAt(0)).getText().toString());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frag_exercise_coach, new Fragment()).addToBackStack(null).commit();
        idle();
        // The player lives in the platform FragmentManager under the tag "Youtube" and is removed
        // along with the view.
        assertNull("the player goes with the view", activity.getFragmentManager().findFragmentByTag("Youtube"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // Popping back builds a new view, which loads the same video again from the arguments.
        player = activity.findViewById(R.id.youtube_fragment);
        assertEquals("dQ1a2b3c4d5", ((TextView) player.getChildAt(0)).getText().toString());
    }
}

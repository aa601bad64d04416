package rh.home.workouts.no.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.Coach.ExerciseCoach;

@RunWith(RobolectricTestRunner.class)
public class ExerciseCoachTest {

    /** The manifest's launcher activities: the app's two starts. */
    static List<String> launchers() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the item at position, through the RecyclerView's touch listeners. */
    static void tap(RecyclerView rv, int position) {
        View child = rv.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void showsSevenCategoryCards() {
        assertTrue(launchers().contains(ExerciseCoach.class.getName()));
        ExerciseCoach activity = Robolectric.buildActivity(ExerciseCoach.class).setup().get();
        idle();
        RecyclerView cards = activity.findViewById(R.id.rv_songs);
        assertEquals(7, cards.getAdapter().getItemCount());
        View first = cards.getLayoutManager().findViewByPosition(0);
        assertEquals("Full body", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        tap(cards, 3);
        assertEquals("Arm", activity.getTitle().toString());
    }
}

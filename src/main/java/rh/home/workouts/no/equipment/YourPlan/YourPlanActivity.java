/*
 * Builds the plan list screen. It first makes sure the app databases exist, then reads every
 * myplan3 row into a Plan and hands the list to tao_Moi_Adapter for the rv_plans RecyclerView.
 */
package rh.home.workouts.no.equipment.YourPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.caiDatConfirgution;
import rh.home.workouts.no.equipment.R;

/**
 * Lists the user's saved plans from myplan3. An opened plan goes into frag_show over the list and
 * Back returns to the list.
 */
public class YourPlanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_plan);

        // Must run before the query: on first launch myplan3 is created here from its asset, and
        // without it Sheet1 would not exist.
        new caiDatConfirgution(getApplicationContext()).okSetting();

        List<Plan> plans = new ArrayList<>();
        SQLiteDatabase db = openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        Cursor cursor = db.query("Sheet1", new String[]{"IDPlan", "NamePlan", "Resttime", "Datecreate"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Resttime goes in as the reps argument. The thumbnail argument is left empty, and
            // Plan does not keep it.
            plans.add(new Plan(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), ""));
        }
        cursor.close();
        db.close();

        RecyclerView rvPlans = findViewById(R.id.rv_plans);
        rvPlans.setAdapter(new tao_Moi_Adapter(this, plans));
    }
}

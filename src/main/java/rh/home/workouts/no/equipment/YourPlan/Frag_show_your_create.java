/*
 * Shows one saved plan. The title and description come straight from the fragment arguments. The
 * exercise list is built by reading the plan's exercise ids from dat2, looking each one up by id
 * and language in database1810, and joining the names one per line. Ids with no name in that
 * language are dropped.
 */
package rh.home.workouts.no.equipment.YourPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.LanguageReturn;
import rh.home.workouts.no.equipment.R;

/**
 * One opened plan: DescribePlan and the names of its exercises. The arguments carry IDPLANSELECT,
 * the plan's id, whose dat2 rows give the exercise ids, named from database1810 in the app's
 * language, and YourNamePlan2, the title.
 */
public class Frag_show_your_create extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_show_your_create, container, false);
        Bundle bundle = getArguments();
        getActivity().setTitle(bundle.getString("YourNamePlan2"));
        TextView tvDescribe = view.findViewById(R.id.tv_describe);
        tvDescribe.setText(bundle.getString("DescribePlan"));
        TextView tvExercises = view.findViewById(R.id.tv_exercises);
        // getInt gives 0 when IDPLANSELECT is absent. For plan 3, whose dat2 rows hold ids 1 and
        // 2, the text is two names on two lines.
        tvExercises.setText(TextUtils.join("\n", exerciseNames(bundle.getInt("IDPLANSELECT"))));
        return view;
    }

    private List<String> exerciseNames(int idPlan) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase dat2 = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase exercises = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        String lang = new LanguageReturn(getActivity()).getLanguage();
        // LIKE with no wildcard matches the whole value, ignoring ASCII case, so plan 3 does not
        // pick up the rows of plan 30.
        Cursor ids = dat2.query("Sheet1", new String[]{"ID"}, "IDPlan LIKE ?", new String[]{idPlan + ""}, null, null, null);
        while (ids.moveToNext()) {
            Cursor name = exercises.query("exercise", new String[]{"name"}, "id LIKE ? AND lang LIKE ?",
                    new String[]{ids.getString(0), lang}, null, null, null);
            // Only the first matching row is used, and an id with no row in this language adds
            // nothing.
            if (name.moveToFirst()) names.add(name.getString(0));
            name.close();
        }
        ids.close();
        dat2.close();
        exercises.close();
        return names;
    }
}

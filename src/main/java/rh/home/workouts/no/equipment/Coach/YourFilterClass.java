package rh.home.workouts.no.equipment.Coach;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.Exercise;

/**
 * Case-insensitive substring filter over exercise names; query and names are both trimmed.
 */
public class YourFilterClass extends Filter {

    private List<Exercise> exerciseList;
    private ExerciseAdapter adapter;
    private List<Exercise> filteredList;

    public YourFilterClass(List<Exercise> exerciseList, ExerciseAdapter adapter) {
        this.adapter = adapter;
        this.exerciseList = exerciseList;
        filteredList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A new list on every run, so a later run never changes the list the adapter shows.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();
        // names are compared in lower case, so the query is too
        String query = constraint == null ? null : constraint.toString().toLowerCase().trim();
        for (Exercise exercise: exerciseList) {
            if (exercise.getNameExercise().toLowerCase().trim().contains(query)) {
                filteredList.add(exercise);
            }
        }
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The run's own results: the field may already hold a later run's list.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }

}

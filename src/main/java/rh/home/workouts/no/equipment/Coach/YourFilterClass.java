package rh.home.workouts.no.equipment.Coach;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.Exercise;

/**
 * Case-insensitive substring filter over exercise names; query and names are both trimmed.
 */
public class YourFilterClass extends Filter {

    private List<Exercise> contactList;
    private ExerciseAdapter adapter;
    private List<Exercise> filteredContactList;

    public YourFilterClass(List<Exercise> contactList, ExerciseAdapter adapter) {
        this.adapter = adapter;
        this.contactList = contactList;
        filteredContactList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A new list on every run, so a later run never changes the list the adapter shows.
        filteredContactList = new ArrayList<>();
        final FilterResults results = new FilterResults();
        // names are compared in lower case, so the query is too
        String query = constraint == null ? null : constraint.toString().toLowerCase().trim();
        for (Exercise contact: contactList) {
            if (contact.getNameExercise().toLowerCase().trim().contains(query)) {
                filteredContactList.add(contact);
            }
        }
        results.values = filteredContactList;
        results.count = filteredContactList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The run's own results: the field may already hold a later run's list.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }

}

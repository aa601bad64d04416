/*
 * Lists the exercises of one category in a three-column grid and opens the tapped one in
 * Frag_View_Exercise. The arguments carry a WHERE clause such as "Abs=?" and a title; the clause
 * selects the ID and Path rows of Sheet1 whose category column equals "True", and each ID is then
 * resolved to a name and description in the current language. albumList holds the full result and
 * is also the adapter's list until a search swaps in a filtered copy; collapsing the search puts
 * albumList back.
 */
package rh.home.workouts.no.equipment.Coach;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.Exercise;
import rh.home.workouts.no.equipment.MainActivity.LanguageReturn;
import rh.home.workouts.no.equipment.MainActivity.RecyclerItemClickListener;
import rh.home.workouts.no.equipment.R;

public class Frag_DisplayExerciseCategory extends Fragment{
    RecyclerView recyclerView;
    private ExerciseAdapter adapter;
    /**
     * Full category result; search filters always start from it, never from what the grid
     * currently shows.
     */
    private List<Exercise> albumList;
    Exercise exercise;
    private List<Exercise> all_list=new ArrayList<>();


    public Frag_DisplayExerciseCategory(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__display_exercise_category, container, false);
        addControl(view);
        return view;
    }

    private void addControl (View view)
    {
        recyclerView = view.findViewById(R.id.recyclerDisPlayExercise);
        albumList = new ArrayList<>();
        // The adapter keeps this same list object, so the rows prepareListExercise adds below are
        // what the grid shows on its first layout.
        adapter = new ExerciseAdapter(getActivity(), albumList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        prepareListExercise();
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // The item the grid shows there, which after a search is not albumList's.
                        exercise=adapter.getItem(position);

                        Fragment fragment = new Frag_View_Exercise();
                        // Replaces this fragment in the activity's container and stacks it,
                        // bringing the back-stack count to 2, the count at which ExerciseCoach
                        // shows an interstitial on back.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frag_exercise_coach, fragment);
                        Bundle bundle = new Bundle();
                        bundle.putString("name",exercise.getNameExercise());
                        bundle.putString("des",exercise.getDesExercise());
                        bundle.putString("path",exercise.getPathExercise());
                        bundle.putInt("WHERE_YOU_FROM",0);
                        fragment.setArguments(bundle);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }
    private void prepareListExercise()
    {
        // Both values come from the Bundle that ExerciseCoach attaches when it creates this
        // fragment.
        String categoryWhere = getArguments().getString("NAME_SAVE_SEND");
        String desExercise = getArguments().getString("DES_SAVE_SEND");
        getActivity().setTitle(desExercise);
        SQLiteDatabase myDatabase = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        //Take ID and path
        Cursor cursor = myDatabase.query("Sheet1", new String[]{"ID", "Path"}, categoryWhere, new String
                []{"True"},null, null, null);
        // Cleared first so a repeat call does not add the rows twice.
        albumList.clear();
        while(cursor.moveToNext()){
            String id = cursor.getString(0);
            String pathExercise =cursor.getString(1);
            //Detail name and des
            // Name and description are looked up per ID in the current language, so one query runs
            // for every row.
            Cursor cursor2 = myDatabase.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id, new
                    LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            // Only the first matching row is read, so each ID needs a row in exercise for the
            // current language.
            cursor2.moveToFirst();
            String name = cursor2.getString(0);
            String des = cursor2.getString(1);
            cursor2.close();
            Exercise a = new Exercise(0, name, des, pathExercise,0);
            albumList.add(a);
        }
        cursor.close();
        // Closed once both cursors are done, so the database is opened afresh on each call.
        myDatabase.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_food, menu);
        // The search action drives the list: typing filters it and collapsing the action view
        // restores it.
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting iconifies and collapses the view; the collapse listener then puts
                // albumList back, so the grid shows every exercise after a submit.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A new filter over albumList runs synchronously on each change, so every
                // keystroke filters the full list. Example: with names "Plank" and "Push-up", "p"
                // keeps both, "pu" keeps Push-up, and clearing to "" keeps both, since every name
                // contains the empty string.
                YourFilterClass filter = new YourFilterClass(albumList, adapter);
                filter.publishResults(s, filter.performFiltering(s));
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // restore the full list
                adapter.setList(albumList);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}

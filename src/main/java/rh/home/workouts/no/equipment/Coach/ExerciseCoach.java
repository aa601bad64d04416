/*
 * Shows seven workout-category cards with a banner ad and opens the chosen category as a fragment.
 * A tap maps the card position to a WHERE clause and a title, passes both in a Bundle to
 * Frag_DisplayExerciseCategory and stacks it in the frag_exercise_coach container, where that
 * fragment later stacks Frag_View_Exercise. Back presses walk this stack, and with two entries
 * stacked an interstitial ad is shown first and its callback does the pop. The order of the card
 * list and the cases of the click switch must stay in step.
 */
package rh.home.workouts.no.equipment.Coach;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.RecyclerItemClickListener;
import rh.home.workouts.no.equipment.MainActivity.caiDatConfirgution;
import rh.home.workouts.no.equipment.R;
import rh.home.workouts.no.equipment.WorkoutPlan.Song;
import rh.home.workouts.no.equipment.WorkoutPlan.SongAdapter;
import rh.home.workouts.no.equipment.util.InterstitialUtils;

public class ExerciseCoach extends AppCompatActivity {
    String nameworkout, categoryWhere;

    private RecyclerView rvSongs;
    /**
     * Card data in display order; the card at index i is handled by switch case i.
     */
    private List<Song> mSongs;
    private SongAdapter mSongAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_coach);

        new caiDatConfirgution(getApplicationContext()).okSetting();


        //Ads
        InterstitialUtils.getInstance().init(getApplicationContext());
        // The banner is made visible only from onAdLoaded, so it appears once an ad has loaded;
        // the interstitial helper just above is set up with the application context for later use
        // by showAds.
        final AdView avBanner = findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });
        //Recycler
        rvSongs = findViewById(R.id.rv_songs);
        // set item touch for recycler
        rvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), rvSongs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position follows the card order built into mSongs below. categoryWhere becomes
                // the WHERE clause of the Sheet1 query, with "True" bound to its placeholder, and
                // nameworkout becomes the title. Adding or reordering a card needs a matching case
                // here. For a position outside 0–6 both fields keep their previous values, which
                // are null on the first click.
                switch (position){
                    case 0: {
                        categoryWhere ="Full=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[0];
                        break;
                    }
                    case 1:{
                        categoryWhere ="Abs=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[1];
                        break;
                    }
                    case 2:{
                        categoryWhere ="Butt=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[2];
                        break;
                    }
                    case 3:{
                        categoryWhere ="Arm=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[3];
                        break;
                    }
                    case 4:{
                        categoryWhere ="Leg=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[4];
                        break;
                    }
                    case 5:{
                        categoryWhere ="Chest=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[5];
                        break;
                    }
                    case 6:{
                        categoryWhere ="Back=?";
                        nameworkout= getResources().getStringArray(R.array.exercise_category)[6];
                        break;
                    }
                }
                // The keys are the ones prepareListExercise in Frag_DisplayExerciseCategory reads:
                // NAME_SAVE_SEND carries the WHERE clause and DES_SAVE_SEND the title it sets on
                // the activity.
                Fragment frag_displayExerciseCategory = new Frag_DisplayExerciseCategory();
                Bundle bundle = new Bundle();
                bundle.putString("NAME_SAVE_SEND", categoryWhere);
                bundle.putString("DES_SAVE_SEND", nameworkout);
                frag_displayExerciseCategory.setArguments(bundle);
                // Lets the fragment's onCreateOptionsMenu add its search action to the app bar.
                frag_displayExerciseCategory.setHasOptionsMenu(true);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The first pair animates this forward replace and the second pair runs when the
                // entry is popped, so going back slides the other way.
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.frag_exercise_coach, frag_displayExerciseCategory);
                // Stacking the entry brings the back-stack count to 1 here and to 2 once an
                // exercise is opened from the category.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Each title takes the exercise_category entry at the card's own index, the same index the
        // switch uses, so card 3 shows entry 3 and filters on Arm.
        mSongs = new ArrayList<>();
        //Add item for recycler view
        mSongs.add(new Song(R.drawable.fullbody, getResources().getStringArray(R.array.exercise_category)[0],
                "Help you save time and still train all muscle groupss",
                getString(R.string.day_challenge), "", true ));

        mSongs.add(new Song(R.drawable.abs, getResources().getStringArray(R.array.exercise_category)[1],
                "Help you sculpt six-pack abs, build core strength, and get rid of belly fat", "abs", "", true));

        mSongs.add(new Song(R.drawable.butt, getResources().getStringArray(R.array.exercise_category)[2],
                "These exercises will tone & firm up your glutes & thighs fast", "butt", "", true));

        mSongs.add(new Song(R.drawable.arm, getResources().getStringArray(R.array.exercise_category)[3],
                "Strengthen and grow your arms with essential bicep, tricep, and forearm exercises"
                , "arm", "", true));

        mSongs.add(new Song(R.drawable.leg, getResources().getStringArray(R.array.exercise_category)[4],
                "Work your core muscles, improve your balance, and grant your grip strength", "leg", "", true));

        mSongs.add(new Song(R.drawable.chest, getResources().getStringArray(R.array.exercise_category)[5],
                "Get a powerful-looking upper body starts with a chiseled chest"
                , "chest", "", true));

        mSongs.add(new Song(R.drawable.back, getResources().getStringArray(R.array.exercise_category)[6],
                "Burn back fat and sculpt a sexy back and shoulders"
                , "back", "", true));

        //Create SongAdapter
        mSongAdapter = new SongAdapter(this, mSongs);
        rvSongs.setAdapter(mSongAdapter);

    }

    /**
     * Shows the interstitial and pops one back-stack entry only from its onDone callback, so the
     * exercise view stays on screen until the ad flow reports it is done.
     */
    private void showAds() {
      InterstitialUtils.getInstance().showAds(this, new InterstitialUtils.MyFullScreenContentCallback() {
            @Override
            public void onDone() {
                getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Trace: opening a category gives 1 entry and opening an exercise 2. Back at 2 shows the
        // ad and pops to 1 in onDone; back at 1 pops straight to the card list; back at 0 finishes
        // the activity. Counts above 2 pop directly.
        int count=fm.getBackStackEntryCount();
        if (count > 0) {
            if (count == 2) {
                showAds();
            } else {
                fm.popBackStack();
            }

        } else {
            super.onBackPressed();
            // Runs after super has finished the activity, so leaving it uses the same slide to the
            // right as a fragment pop.
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }
}

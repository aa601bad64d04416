/*
 * Shows an exercise name and description from the arguments and plays a YouTube video in an
 * embedded player. The player is a platform YouTubePlayerFragment placed in the activity's
 * android.app FragmentManager, which is separate from the support manager holding this fragment,
 * so its removal is handled here by hand. The arguments needed are "videoid", "nameExericse" and
 * "des".
 */
package rh.home.workouts.no.equipment.Coach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import rh.home.workouts.no.equipment.R;

public class Frag_YoutubeView extends Fragment {
    private String videoid;
    /**
     * Passed to initialize when the player is set up.
     */
    private String API_KEY = "YOUR_API_KEY";
    YouTubePlayerFragment youTubePlayerFragment;

    public Frag_YoutubeView() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_youtube_view, container, false);
        videoid=getArguments().getString("videoid");
        String nameExericse=getArguments().getString("nameExericse");
        String des=getArguments().getString("des");
        TextView tvName=view.findViewById(R.id.tv_name);
        tvName.setText(nameExericse);

        TextView txt_des=view.findViewById(R.id.txt_des);
        txt_des.setText(des);

        // A new player is created on each onCreateView, matching the removal in onDestroyView.
        youTubePlayerFragment = YouTubePlayerFragment.newInstance();
        // commit is asynchronous, so the player is attached later; initialize is called on the
        // instance right away and reports back through the listener.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.youtube_fragment, youTubePlayerFragment, "Youtube").commit();
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                if (youTubePlayer == null) return;
                // A video is loaded only on a fresh start, so a restored player keeps its position.
                if (!wasRestored)
                    youTubePlayer.loadVideo(videoid);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player lives in the activity's platform FragmentManager: it goes with this view
        // when this fragment is removed or replaced, and onCreateView adds a new one.
        if (isRemoving())
            getActivity().getFragmentManager().beginTransaction().remove(youTubePlayerFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls the player's onDestroy directly and ignores any exception it throws.
        if (youTubePlayerFragment != null) {
            try {
                youTubePlayerFragment.onDestroy();
            } catch (Exception ex) {
            }
        }
    }
}

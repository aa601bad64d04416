/*
 * Shows one exercise's name and description from its arguments and loops a matching video from the
 * app's raw resources. The video name is the path argument after its first "/", so the Bundle is
 * read in onCreateView before addControl and showVideo use it. Playback starts after a 700 ms
 * timer; the view is hidden on pause, restarted through showVideo on resume if not playing, and
 * stopped on detach.
 */
package rh.home.workouts.no.equipment.Coach;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import rh.home.workouts.no.equipment.R;

public class Frag_View_Exercise extends Fragment {
    private TextView tv_des;
    private TextView tv_name;

    private VideoView img_Gif;
    private String videoName;
    Bundle bundle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_view_exercise, container, false);
        bundle=getArguments();
        videoName=bundle.getString("path");
        // "folder/name" becomes "name"; with no "/", indexOf gives -1, the start index is 0 and
        // the whole string is kept.
        videoName = videoName.substring(videoName.indexOf("/") + 1);
        addControl(view);
        showVideo();
        return view;
    }
    private void addControl(View view)
    {
        tv_name=view.findViewById(R.id.tv_name);
        tv_des=view.findViewById(R.id.tv_des);
        String name=bundle.getString("name");
        getActivity().setTitle(name);
        String des=bundle.getString("des");
        tv_des.setText(des);
        tv_name.setText(name);
        img_Gif =view.findViewById(R.id.img_Gif);
    }
    private void showVideo()
    {

        // Places the VideoView's surface above the window so its frames are not covered.
        img_Gif.setZOrderOnTop(true);
        Uri videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + videoName);
        img_Gif.setVideoURI(videoUri);
        img_Gif.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //Loop Video
                mp.setLooping(true);
            }
        });

        //Start and display the video after a short delay
        new CountDownTimer(700, 700) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Fires once, 700 ms after start; visibility is set back here because onPause hides
            // the view.
            @Override
            public void onFinish() {
                img_Gif.start();
                img_Gif.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (img_Gif !=null)
        {
            img_Gif.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The isPlaying check keeps a resume from restarting a video that is already running.
        if (img_Gif !=null && !img_Gif.isPlaying())
        {
          showVideo();
        }
    }

    @Override
    public void onDetach() {
        if(img_Gif !=null) {
            img_Gif.stopPlayback();
        }
        super.onDetach();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

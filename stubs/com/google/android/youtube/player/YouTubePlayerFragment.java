/* Stand-in for the YouTube Android Player API (not served here): only the members this app calls. */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A player that plays nothing: initialize succeeds once the fragment has its view, and a loaded
 * video shows its id there.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView screen;
    private YouTubePlayer.OnInitializedListener pending;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pending = listener;
        if (screen != null) deliver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getActivity());
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        if (pending != null) deliver();
        return screen;
    }

    private void deliver() {
        YouTubePlayer.OnInitializedListener listener = pending;
        pending = null;
        listener.onInitializationSuccess(this, videoId -> screen.setText(videoId), false);
    }
}

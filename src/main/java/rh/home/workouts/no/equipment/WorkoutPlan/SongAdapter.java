/*
 * Binds a list of Song to song_card views in a RecyclerView. Each holder looks up its picture and
 * its two texts once, and each bind copies one Song's image resource, title and description into
 * them.
 */
package rh.home.workouts.no.equipment.WorkoutPlan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rh.home.workouts.no.equipment.R;

/**
 * Category cards: picture, title and description of each Song. Taps are handled by the
 * RecyclerView's item touch listener.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private Context mContext;
    /**
     * Kept as passed, not copied, so changes to the list show only after the adapter is notified
     * of them.
     */
    private List<Song> mSongs;

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSong;
        public TextView tvTitle;
        public TextView tvDescription;

        public SongViewHolder(View itemView) {
            super(itemView);
            imgSong = itemView.findViewById(R.id.img_song);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }

    public SongAdapter(Context mContext, List<Song> mSongs) {
        this.mContext = mContext;
        this.mSongs = mSongs;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.song_card, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Song song = mSongs.get(position);
        holder.imgSong.setImageResource(song.getImage());
        holder.tvTitle.setText(song.getTitle());
        holder.tvDescription.setText(song.getDescription());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no cards, and bind positions always stay below this count.
        return mSongs.size();
    }
}

/*
 * Feeds a list of Exercise items into RecyclerView cards, each showing the exercise name and a PNG
 * from the app's assets loaded through Picasso. The adapter holds the list by reference and
 * setList swaps it without notifying, so callers follow it with notifyDataSetChanged. filterList
 * hands the text to Filter.filter, which runs the name match on a worker thread and publishes the
 * result list to this adapter on the UI thread.
 */
package rh.home.workouts.no.equipment.Coach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import rh.home.workouts.no.equipment.MainActivity.Exercise;
import rh.home.workouts.no.equipment.R;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder>{
    private Context mContext;
    private List<Exercise> exerciseList;
    /**
     * Built once over the constructor's list, so filterList always searches that list even after
     * setList has swapped in another.
     */
    private YourFilterClass filter;

    public class ExViewHolder extends RecyclerView.ViewHolder {
        public TextView tvnameEx;
        public ImageView imgICON;

        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx =  itemView.findViewById(R.id.tv_nameExercise);
            imgICON =  itemView.findViewById(R.id.img_iconExercise);
        }
    }


    public ExerciseAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext=mContext;
        this.exerciseList=exerciseList;
        filter = new YourFilterClass(exerciseList,this);
    }
    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.exericse_coach_card,parent,false);
        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Exercise exercise=exerciseList.get(position);
        holder.tvnameEx.setText(exercise.getNameExercise());

        final String path = "file:///android_asset/" + exercise.getPathExercise() + ".png";
        Picasso.with(mContext)
                .load(path)
                .into(holder.imgICON);

    }
    @Override
    public int getItemCount() {
        return exerciseList.size();
    }
    /**
     * Only swaps the reference; the RecyclerView sees the new list after notifyDataSetChanged.
     */
    public void setList(List<Exercise> exerciseList) {
        this.exerciseList = exerciseList;
    }
    public Exercise getItem(int position) {
        return exerciseList.get(position);
    }
    public void filterList(String text) {
        filter.filter(text);
    }

}

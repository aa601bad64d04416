/*
 * Shows the saved workout plans as cards and lets the user open, rename, retime or delete each
 * one. Binding a card reads two local SQLite databases: "dat2" supplies the plan's exercise rows,
 * which are counted, and "myplan3" supplies its rest time. Tapping a card swaps
 * Frag_show_your_create into the host activity's frag_show container, passing the plan's id, rest
 * time and description. The overflow icon opens a popup whose actions change the plan's row in
 * myplan3's Sheet1 and then edit albumList in place and redraw. The context must be a
 * YourPlanActivity for card taps to work.
 */
package rh.home.workouts.no.equipment.YourPlan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rh.home.workouts.no.equipment.R;

public class tao_Moi_Adapter extends RecyclerView.Adapter<tao_Moi_Adapter.MyViewHolder> {

    /**
     * Used to open the databases, read string resources and build dialogs, and cast to
     * YourPlanActivity when a card is tapped.
     */
    private Context mContext;
    /**
     * Adapter positions index straight into this list. The rename, rest-time and delete actions
     * call set and remove on it, so they change the list the caller passed in.
     */
    private List<Plan> albumList;


    /**
     * One listener serves the whole card and each of its child views. A tap on the overflow icon
     * opens the popup, and a tap on any other registered view opens the plan.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView count;
        public TextView thumbnail;
        public TextView datecreate;
        public ImageView overflow;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            datecreate = view.findViewById(R.id.datecreate);
            thumbnail = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);
            // Each child view is registered as well as the root, so a tap on a label still reaches
            // onClick.
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The check compares view ids, so only the overflow icon takes the popup branch.
            if (v.getId() == overflow.getId()) {
                showPopupMenu(overflow, getAdapterPosition());
            } else {
                // The cast throws ClassCastException if the adapter was built with any other kind
                // of context.
                YourPlanActivity activity = (YourPlanActivity) mContext;
                FragmentManager manager = activity.getSupportFragmentManager();
                Frag_show_your_create frag_show_your_create = new Frag_show_your_create();

                frag_show_your_create.setHasOptionsMenu(true);
                FragmentTransaction fragmentTransaction = manager.beginTransaction();

                // The plan's own id, which its dat2 rows name.
                int IDselect = albumList.get(getAdapterPosition()).getIdPlan();
                Plan plan = albumList.get(getAdapterPosition());
                // For a plan named "Legs" with reps "30", this gives the work_title string, "
                // Legs", a line break, then the rest string, ": 30 " and the seconds string.
                String description= mContext.getString(R.string.work_title)+" "+plan.getName()+"\n"+mContext.getString(R.string.rest)+": "+plan.getReps()+" "+mContext.getString(R.string.seconds);
                Bundle bundle2 = new Bundle();

                bundle2.putInt("IDPLANSELECT", IDselect);
                // getReps holds the rest time in seconds as text. A value that is not a whole
                // number makes parseInt throw here.
                bundle2.putInt("RESTTIMESELECT", Integer.parseInt(plan.getReps()));
                bundle2.putString("DescribePlan", description);
                bundle2.putString("YourNamePlan2",albumList.get(getAdapterPosition()).getName() );

                frag_show_your_create.setArguments(bundle2);
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Replaces whatever fragment is in frag_show. The custom animations set just above
                // apply to both the forward move and the back-stack pop.
                fragmentTransaction.replace(R.id.frag_show, frag_show_your_create);
                // Adding the transaction to the back stack lets Back return from the plan view to
                // this list.
                fragmentTransaction.addToBackStack("1");
                fragmentTransaction.commit();
            }
        }
    }

    public tao_Moi_Adapter(Context mContext, List<Plan> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the card gets the right layout params, and false leaves
        // attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Plan album = albumList.get(position);
        // Titles are numbered from 1, so position 0 reads "<work_title> 1 : <name>". The numbers
        // follow list order, not plan ids.
        holder.title.setText(mContext.getString(R.string.work_title)+" " + (position + 1) + " : " + album.getName());
        holder.datecreate.setText(album.getDateCreate());
        // Both databases are opened and closed on every bind, so each redraw rereads the exercise
        // count and the rest time.
        SQLiteDatabase db4 = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        SQLiteDatabase db3 = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        // LIKE with a pattern that has no wildcards matches the whole value, so id "5" does not
        // match "15".
        Cursor cursor2 = db4.query("Sheet1",
                new String[]{"ID"},
                "IDPlan LIKE ?",
                new String[]{album.getIdPlan() + ""},
                null,
                null,
                null);



        // The collected ids are used only for their count, which the card shows as the number of
        // exercises.
        List<String> idPlansVao = new ArrayList<>();
        while (cursor2.moveToNext()) {

            String IdnumofP = cursor2.getString(0);
            idPlansVao.add(IdnumofP);
        }
        cursor2.close();
        db4.close();


        Cursor cursor4 = db3.query("Sheet1",
                new String[]{"Resttime"},
                "IDPlan LIKE ?",
                new String[]{album.getIdPlan() + ""},
                null,
                null,
                null);

        // If several rows match, the last one wins. If none match, the card shows an empty rest
        // time.
        String resttime = "";
        while (cursor4.moveToNext()) {
            resttime = cursor4.getString(0);
        }
        cursor4.close();

        db3.close();

        // With 3 matching dat2 rows and rest "30", this reads "3 <exercises>", a line break, then
        // "<rest> 30: <seconds>".
        holder.count.setText(String.valueOf(idPlansVao.size()) + " " + mContext.getString(R.string.exercises) + "\n" +mContext.getString(R.string.rest)+" "+ resttime+": "+mContext.getString(R.string.seconds));

        // The thumbnail shows the plan name's first character.
        char firstChar = album.getName().charAt(0);
        holder.thumbnail.setText(String.valueOf(firstChar));
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        // The listener receives the position as it was at tap time and keeps it for whichever
        // action is chosen.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * Index into albumList that all three actions read and write.
         */
        private int pos;

        public MyMenuItemClickListener(int pos) {

            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The plan is read once here. The dialog callbacks below work from this entry even if
            // they run later.
            Plan plan = albumList.get(pos);

            // Left open until the dialog closes, so the dialog callbacks below can still write
            // through it after this method has returned.
            SQLiteDatabase db3 = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);

            // action_add_favourite renames the plan, action_editrest changes its rest time and
            // action_play_next deletes it. Any other id closes the database and returns false, so
            // the menu treats the click as unhandled.
            switch (menuItem.getItemId()) {
                case R.id.action_add_favourite:
                    AlertDialog.Builder alertdialog2 = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater2 = LayoutInflater.from(mContext);
                    @SuppressLint("InflateParams") View view = inflater2.inflate(R.layout.newnamedialog, null);
                    alertdialog2.setView(view);
                    EditText edt = view.findViewById(R.id.edit);


                    alertdialog2.setTitle(R.string.work_title);
                    // The OK button gets no listener here. Its own listener is attached after
                    // show(), because getButton returns the button only once the dialog is shown,
                    // and that way the dialog stays open when input is empty.
                    alertdialog2.setPositiveButton("OK", null);

                    final AlertDialog b = alertdialog2.create();
                    // Closing the database on dismiss covers both a saved rename and a cancelled
                    // dialog.
                    b.setOnDismissListener(dialog -> db3.close());
                    b.show();
                    Button ok2 = b.getButton(DialogInterface.BUTTON_POSITIVE);
                    ok2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty text only shows a toast and leaves the dialog open for another
                            // try.
                            if (edt.getText() != null) {
                                if (edt.getText().toString().length() > 0) {
                                    int idPlan = plan.getIdPlan();
                                    String name = edt.getText().toString();
                                    String dateCreate = plan.getDateCreate();
                                    String restime = plan.getReps();
                                    // All four columns are written back. Only the name changes,
                                    // and the id, rest time and creation date are copied from the
                                    // current plan.
                                    ContentValues values1a = new ContentValues();
                                    values1a.put("IDPlan", plan.getIdPlan() + "");
                                    values1a.put("NamePlan", edt.getText().toString());
                                    values1a.put("Resttime", plan.getReps());

                                    values1a.put("Datecreate", dateCreate);

                                    db3.update("Sheet1", values1a, "IDPlan LIKE ?", new String[]{idPlan + ""});
                                    // The list entry is replaced rather than edited, keeping the
                                    // id, rest time and date and taking the new name.
                                    Plan newplansua = new Plan(idPlan, name, restime, dateCreate, "");
                                    albumList.set(pos, newplansua);
                                    // Redraws every card, so each visible card rereads both
                                    // databases.
                                    notifyDataSetChanged();
                                    b.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, 5).show();
                                }

                            }

                        }
                    });

                    return true;
                case R.id.action_editrest:
                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater1 = LayoutInflater.from(mContext);
                    @SuppressLint("InflateParams") View view1 = inflater1.inflate(R.layout.addexercisedialog, null);
                    alertdialog.setView(view1);
                    EditText edtime = view1.findViewById(R.id.edit);
                    // The rest time is limited to whole numbers from 1 to 120 while typing (see
                    // InputFilterMinMax).
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});
                    alertdialog.setTitle(R.string.rest);


                    alertdialog.setPositiveButton("OK", null);

                    final AlertDialog c = alertdialog.create();
                    c.setOnDismissListener(dialog -> db3.close());
                    c.show();
                    Button ok = c.getButton(DialogInterface.BUTTON_POSITIVE);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edtime.getText() != null) {
                                // The filter keeps out values outside 1–120 but allows an empty
                                // field, so empty input is caught here with the same toast as a
                                // rename.
                                if (edtime.getText().toString().length() > 0) {
                                    int idPlan = plan.getIdPlan();
                                    String restime = edtime.getText().toString();
                                    String dateCreate = plan.getDateCreate();
                                    String name = plan.getName();
                                    ContentValues values1a = new ContentValues();
                                    values1a.put("IDPlan", plan.getIdPlan() + "");
                                    values1a.put("Resttime", edtime.getText().toString());
                                    values1a.put("NamePlan", plan.getName());

                                    values1a.put("Datecreate", dateCreate);

                                    db3.update("Sheet1", values1a, "IDPlan LIKE ?", new String[]{idPlan + ""});
                                    Plan newplansua = new Plan(idPlan, name, restime, dateCreate, "");
                                    albumList.set(pos, newplansua);
                                    notifyDataSetChanged();
                                    c.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, 5).show();
                                }

                            }

                        }
                    });
                    return true;
                case R.id.action_play_next:
                    AlertDialog.Builder deletedia = new AlertDialog.Builder(mContext);
                    deletedia.setTitle(R.string.delete_tip);
                    // Delete sits on the neutral button, and the positive button is Cancel with no
                    // listener, so Cancel only dismisses.
                    deletedia.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the plan's rows from myplan3's Sheet1, the same rows the
                            // rename and rest-time actions update.
                            db3.delete("Sheet1", "IDPlan LIKE ?", new String[]{plan.getIdPlan() + ""});
                            // After the removal the later cards shift up, and the redraw renumbers
                            // their titles.
                            albumList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    deletedia.setPositiveButton(R.string.cancel, null);
                    // The database is closed on dismiss whether the user deleted or cancelled.
                    deletedia.setOnDismissListener(dialog -> db3.close());

                    deletedia.create().show();


                    return true;

                default:
                    // No dialog is shown in this case, so the database is closed at once.
                    db3.close();
            }
            return false;
        }
    }


    @Override
    public int getItemCount() {
        // The card count is the list size, and it tracks the set and remove calls made by the menu
        // actions.
        return albumList.size();
    }


    /**
     * Rejects any keystroke that would leave the text outside [min, max]. It tests the existing
     * text with the new characters in place of the ones they replace. With 1–120, "12" plus "0"
     * gives 120 and is kept, "12" plus "1" gives 121 and is dropped, and a lone "0" is dropped
     * because 0 is below 1.
     */
    class InputFilterMinMax implements InputFilter {

        /**
         * Both bounds are inclusive.
         */
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Throws NumberFormatException if either string is not a whole number.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }
        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order, so isInRange(120, 1, 50) is also true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text as it would read after the edit. With dest "5", dstart=dend=1
                // and source "0", it parses "50". An empty result fails to parse and falls through
                // to rejection.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" drops the typed characters, while null keeps them. A deletion has an
            // empty source already, so returning "" still lets it happen, and emptying the field
            // is allowed.
            return "";
        }


    }


}

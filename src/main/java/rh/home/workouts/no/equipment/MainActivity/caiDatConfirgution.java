package rh.home.workouts.no.equipment.MainActivity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Sets the app up before a screen reads data: each database that is not there yet is created from
 * its SQL in assets (NAME.sql, one statement a line): database1810 with the bundled exercises,
 * myplan3 and dat2 with the empty tables of the user's plans.
 */
public class caiDatConfirgution {
    private static final String[] DATABASES = {"database1810", "myplan3", "dat2"};
    private Context context;

    public caiDatConfirgution(Context context) {
        this.context = context;
    }

    public void okSetting() {
        for (String name : DATABASES) {
            if (!context.getDatabasePath(name).exists()) {
                createDatabase(name);
            }
        }
    }

    private void createDatabase(String name) {
        SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name + ".sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) db.execSQL(line);
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read assets/" + name + ".sql", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}

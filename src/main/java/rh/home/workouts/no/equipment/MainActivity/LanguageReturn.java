package rh.home.workouts.no.equipment.MainActivity;

import android.content.Context;

import rh.home.workouts.no.equipment.R;

/**
 * The language code of the exercise rows to read: the string lang of the app's resources, so a
 * device language that the app has no resources for falls back to "en".
 */
public class LanguageReturn {
    private Context context;

    public LanguageReturn(Context context) {
        this.context = context;
    }

    public String getLanguage() {
        return context.getString(R.string.lang);
    }
}

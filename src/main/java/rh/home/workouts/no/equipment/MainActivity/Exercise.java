package rh.home.workouts.no.equipment.MainActivity;

/**
 * One exercise of database1810: its name and description in the app's language and its Path,
 * "folder/name", which names the icon asset and the raw video. No screen reads the id or the time.
 */
public class Exercise {
    private String nameExercise;
    private String desExercise;
    private String pathExercise;

    public Exercise(int idExercise, String nameExercise, String desExercise, String pathExercise, int timeExercise) {
        this.nameExercise = nameExercise;
        this.desExercise = desExercise;
        this.pathExercise = pathExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }
}

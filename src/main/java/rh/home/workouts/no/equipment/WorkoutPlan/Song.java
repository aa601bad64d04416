package rh.home.workouts.no.equipment.WorkoutPlan;

/**
 * One category card: its picture, title and description. The card adapter reads no other field.
 */
public class Song {
    private int image;
    private String title;
    private String description;

    public Song(int image, String title, String description, String type, String extra, boolean enabled) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

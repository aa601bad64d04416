package rh.home.workouts.no.equipment.YourPlan;

/**
 * One row of myplan3 Sheet1: IDPlan, NamePlan, Resttime (kept as reps, in seconds) and Datecreate.
 */
public class Plan {
    private int idPlan;
    private String name;
    private String reps;
    private String dateCreate;

    public Plan(int idPlan, String name, String reps, String dateCreate, String thumbnail) {
        this.idPlan = idPlan;
        this.name = name;
        this.reps = reps;
        this.dateCreate = dateCreate;
    }

    public int getIdPlan() {
        return idPlan;
    }

    public String getName() {
        return name;
    }

    public String getReps() {
        return reps;
    }

    public String getDateCreate() {
        return dateCreate;
    }
}

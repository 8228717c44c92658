package id.lanmerio.whitelabel.data.entities;

/** A prayer-time alarm of a city. */
public final class Alarm {
    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}

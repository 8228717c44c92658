package id.lanmerio.whitelabel.data.entities;

/** A city. */
public final class CityItem {
    private Object id;
    private String name;

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Read-only id and name pair; the id is a boxed Long and can be null.
 */
package id.lanmerio.whitelabel.data.entities;

/** A city. */
public final class CityItem {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

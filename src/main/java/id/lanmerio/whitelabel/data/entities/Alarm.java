/*
 * Read-only holder of a name and a time. With no setters and no constructor arguments, both fields
 * stay null unless something sets them by reflection, as deserialization does.
 */
package id.lanmerio.whitelabel.data.entities;

/** A prayer-time alarm of a city (Serializable: RemoteCallCoroutine case 14 carries it in its Serializable slot). */
public final class Alarm implements java.io.Serializable {
    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}

/*
 * Holds one configuration entry for reading only; the getters keep the snake_case field names, and
 * value nests a ConfigValue with the entry's details.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** One configuration entry: its id, status ("ACTIVE" when on) and value. */
public final class ApplicationConfiguration {
    private String config_id;
    private String status;
    private ConfigValue value;

    public String getConfig_id() {
        return config_id;
    }

    public String getStatus() {
        return status;
    }

    public ConfigValue getValue() {
        return value;
    }
}

/*
 * Holds the addon switches and the list of configuration entries, read through two getters;
 * nothing here sets either field, so both stay null until they are filled.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The application configuration the backend serves: addons and configuration entries. */
public final class Application {
    private DataAddon dataAddon;
    private java.util.List<ApplicationConfiguration> dataConfiguration;

    public DataAddon getDataAddon() {
        return dataAddon;
    }

    public java.util.List<ApplicationConfiguration> getDataConfiguration() {
        return dataConfiguration;
    }
}

/*
 * Holds the addon switches for reading only; three are primitive boolean, so an unset one reads as
 * false.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The addons switched on for this application. */
public final class DataAddon {
    private boolean MIX_ADDON_PRINT;
    private boolean MIX_ADDON_MEMBER_PREMIUM;
    /**
     * This switch alone is a Boolean object, so it can be null; callers must check it before
     * unboxing it into a boolean.
     */
    private Boolean MIX_ADDON_CONTACT_FAV;
    private boolean MIX_ADDON_DOWNLINE;

    public boolean getMIX_ADDON_PRINT() {
        return MIX_ADDON_PRINT;
    }

    public boolean getMIX_ADDON_MEMBER_PREMIUM() {
        return MIX_ADDON_MEMBER_PREMIUM;
    }

    public Boolean getMIX_ADDON_CONTACT_FAV() {
        return MIX_ADDON_CONTACT_FAV;
    }

    public boolean getMIX_ADDON_DOWNLINE() {
        return MIX_ADDON_DOWNLINE;
    }
}

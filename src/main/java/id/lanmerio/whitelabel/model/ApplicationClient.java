/*
 * Mutable holder: userInfo can be replaced after construction, and resetState stays null until
 * set, so readers have to handle null.
 */
package id.lanmerio.whitelabel.model;

/** The current client: its user and whether it is resetting its PIN. */
public final class ApplicationClient {
    private UserClient userInfo;
    private Boolean resetState;

    public ApplicationClient(UserClient userInfo) {
        this.userInfo = userInfo;
    }

    public UserClient getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserClient userInfo) {
        this.userInfo = userInfo;
    }

    public Boolean getResetState() {
        return resetState;
    }

    public void setResetState(Boolean resetState) {
        this.resetState = resetState;
    }
}

package id.lanmerio.whitelabel.modelnetwork;

/** A way to send a verification code. */
public final class VerifyMethod {
    private Object id;
    private String name;

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

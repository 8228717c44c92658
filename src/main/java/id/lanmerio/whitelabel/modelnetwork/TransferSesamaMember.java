/*
 * Holds one party's phone and name; TransferSesamaDetail uses it for both the sender and the
 * receiver.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** One side of a transfer between members. */
public final class TransferSesamaMember {
    private String phone;
    private String name;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}

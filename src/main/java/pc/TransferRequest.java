/*
 * Immutable value object for one transfer. Every field, the amount included, is kept as the
 * caller's string with no parsing or checks.
 */
package pc;

/** A transfer to send with the PIN: destination (account number or phone), amount, PIN and the receiver's name. */
public final class TransferRequest {
    public final String destination;
    public final String amount;
    public final String pin;
    public final String name;

    public TransferRequest(String destination, String amount, String pin, String name) {
        this.destination = destination;
        this.amount = amount;
        this.pin = pin;
        this.name = name;
    }
}

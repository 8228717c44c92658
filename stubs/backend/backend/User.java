package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in backend's record of one user; tests read and change the fields directly. */
public final class User {
    public String phoneNumber;
    public String username;
    public String email;
    /** This user's own referral code. */
    public String referral;
    /** The referral code given at registration, or null. */
    public String upline;
    public String pin;
    public String password;
    public String question;
    public String answer;
    public String premium = "Member";
    public String verify = "";
    /** Whether the last verification request held an identity image. */
    public boolean identityImage;
    public long komisi;
    public long balance;
    public String transactionPin;
    public String markup;
    public String outletName;
    public boolean outletLogo;
    public boolean deleted;
    /** Items {name, amount, date, status}. */
    public final List<JsonObject> commissions = new ArrayList<>();
    /** Items {name, amount, date, status}. */
    public final List<JsonObject> withdrawals = new ArrayList<>();

    public User(String phoneNumber, String username, String email, String pin) {
        this.phoneNumber = phoneNumber;
        this.username = username;
        this.email = email;
        this.pin = pin;
        this.referral = "REF" + phoneNumber;
    }

    /** The "customer" object of the answers. */
    public JsonObject customer() {
        JsonObject json = new JsonObject();
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("username", username);
        json.addProperty("email", email);
        json.addProperty("premium", premium);
        json.addProperty("verify", verify);
        json.addProperty("komisi", String.valueOf(komisi));
        return json;
    }

    /** Whether pin is the transaction PIN (the sign-in PIN while none is set). */
    boolean payPin(String given) {
        return given.equals(transactionPin != null ? transactionPin : pin);
    }
}

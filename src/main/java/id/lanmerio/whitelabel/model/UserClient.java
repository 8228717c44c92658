/*
 * Mutable profile bean. Phone number, email, Gmail token and OTP have setters; username, premium,
 * verify and komisi have only getters, so they are set only by code that fills the fields
 * directly.
 */
package id.lanmerio.whitelabel.model;

/** The current user's profile, as the backend's "customer" object gives it. */
public final class UserClient {
    /**
     * Every field starts null until it is filled.
     */
    private String phoneNumber;
    private String username;
    private String email;
    private String premium;
    private String verify;
    private String komisi;
    private String gmailToken;
    private String otp;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPremium() {
        return premium;
    }

    public String getVerify() {
        return verify;
    }

    public String getKomisi() {
        return komisi;
    }

    public String getGmailToken() {
        return gmailToken;
    }

    public void setGmailToken(String gmailToken) {
        this.gmailToken = gmailToken;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}

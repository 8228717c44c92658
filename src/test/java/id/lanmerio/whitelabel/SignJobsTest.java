/*
 * Drives the sign-in, sign-up, forgotten-PIN and Google flows end to end on one MainActivity by
 * typing into and clicking its views, then checks what the Backend recorded and what the
 * activity-scoped SessionStore holds. The helpers chain screens: start() launches and sets c and
 * a, submitPhone types into whatever screen is current, verify() enters a PIN then picks a method,
 * and sendCode()/digits() type the six-digit code. Refusals are read through fail(), which closes
 * the result sheet and waits for it to go before the next step. Static account and push-app state
 * is reset after each test, along with closing the backend.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;
import backend.User;
import helpers.CredentialHelper;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.mainmenu.HomeFragment;
import id.lanmerio.whitelabel.view.sign.SignInFragment;
import id.lanmerio.whitelabel.view.sign.SignInPassFragment;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import id.lanmerio.whitelabel.view.sign.SignUpFragment;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import push.PushApps;
import session.SessionStore;
import sheets.LoadingSheet;
import xf.ApiResult;

/** Sign-in, sign-up and PIN flows, typed and tapped from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    /**
     * The six PIN/code boxes in typing order; digits() fills them one character each.
     */
    private static final int[] BOXES = {R.id.pinText1, R.id.pinText2, R.id.pinText3, R.id.pinText4, R.id.pinText5, R.id.pinText6};
    private Backend backend;
    private User user;
    private ActivityController<MainActivity> c;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
        // Every test starts with this registered user (phone 0811, PIN 123456); sign-up uses the
        // unregistered 0822 instead.
        user = backend.addUser("0811", "Budi", "budi@example.com", "123456");
    }

    @After
    public void tearDown() {
        // Both are static, so they are cleared to keep a Google account or push app set by one
        // test from reaching the next.
        CredentialHelper.account = null;
        PushApps.getApps().clear();
        backend.close();
    }

    /**
     * Sets c and a, which the later helpers read; submitPhone calls this only while a is still
     * null.
     */
    private SignInFragment start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        return Harness.awaitScreen(a, SignInFragment.class);
    }

    private static void type(Fragment f, int id, String text) {
        ((TextView) f.requireView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
    }

    /**
     * Types code.substring(i, i + 1) into box i for i from 0 to 5, so "123456" puts "1" in
     * pinText1. A code shorter than six characters throws StringIndexOutOfBoundsException.
     */
    private static void digits(Fragment f, String code) {
        for (int i = 0; i < 6; i++) {
            type(f, BOXES[i], code.substring(i, i + 1));
        }
    }

    private static void pick(Fragment f) {
        RecyclerView list = f.requireView().findViewById(R.id.list_verify_method);
        // The list fills asynchronously, so this waits until row 0 has a view holder before
        // clicking the first method.
        Harness.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static void awaitShown(Fragment f, int id) {
        // Polls until the view is VISIBLE; used to know the code boxes appeared after a method was
        // picked or a code requested.
        Harness.await(() -> f.requireView().findViewById(id).getVisibility() == View.VISIBLE);
    }

    private void submitPhone(String phone) {
        // On first use a is null and a new activity is started. Afterwards the phone is typed into
        // the current screen of the same activity, which must have a phoneNumber field.
        type(a == null ? start() : Harness.screen(a), R.id.phoneNumber, phone);
        tap(Harness.screen(a), R.id.submit_sign_in);
    }

    private SignVerifyMethodFragment pickMethod() {
        // Waits for the method screen, picks the first method, then waits for the code boxes that
        // the code is typed into.
        SignVerifyMethodFragment v = Harness.awaitScreen(a, SignVerifyMethodFragment.class);
        pick(v);
        awaitShown(v, R.id.pin_boxes);
        return v;
    }

    private SignVerifyMethodFragment verify(String pin) {
        // Enters the PIN on the PIN screen; a correct PIN leads to the verify-method screen, where
        // the first method is picked.
        digits(Harness.awaitScreen(a, SignPinFragment.class), pin);
        return pickMethod();
    }

    private SignUpVerifyMethodFragment signUpVerify() {
        // Goes from a newly started sign-in screen to sign-up with phone 0822 and the first verify
        // method; the code is not requested yet.
        tap(start(), R.id.sign_go_signup);
        SignUpVerifyMethodFragment u = Harness.awaitScreen(a, SignUpVerifyMethodFragment.class);
        type(u, R.id.phoneNumber, "0822");
        pick(u);
        return u;
    }

    private void sendCode(SignUpVerifyMethodFragment u, String phone) {
        tap(u, R.id.submit_request_otp);
        awaitShown(u, R.id.pin_boxes);
        // Types the code the backend issued for phone, so this must come after the request tap.
        digits(u, backend.codeFor(phone));
    }

    private SignUpFragment form() {
        // Fills the name and taps both agreement boxes. Because a tap toggles a box, this relies
        // on both starting unchecked.
        SignUpFragment f = Harness.awaitScreen(a, SignUpFragment.class);
        type(f, R.id.name, "Sari");
        tap(f, R.id.checkBox);
        tap(f, R.id.checkBox2);
        return f;
    }

    private SignPinFragment forgetPassword() {
        // Starts from the sign-in screen, which shows the forget-password link only when phone
        // sign-in is inactive.
        tap(Harness.screen(a), R.id.forget_password);
        SignUpVerifyMethodFragment u = Harness.awaitScreen(a, SignUpVerifyMethodFragment.class);
        pick(u);
        // Kept so the test can check that a refused answer issues no new code.
        String code = backend.codeFor("0811");
        type(u, R.id.answer, "Sari");
        tap(u, R.id.submit_request_otp);
        assertEquals("Jawaban salah", fail());
        assertEquals(code, backend.codeFor("0811"));
        // Differs from the stored "Siti" only in case, so the answer check is expected to ignore
        // case.
        type(u, R.id.answer, "siti");
        sendCode(u, "0811");
        SignPinFragment p = Harness.awaitScreen(a, SignPinFragment.class);
        // After a reset, the new-PIN screen hides the forget link.
        assertEquals(View.GONE, p.labelForget.getVisibility());
        return p;
    }

    private String fail() {
        // Expects the result sheet titled "Gagal", closes it and waits until no sheet remains, so
        // the next step starts without an open sheet. Returns the sheet's message for comparison.
        LoadingSheet sheet = Harness.result(a);
        assertEquals("Gagal", sheet.title);
        sheet.requireView().findViewById(R.id.sheet_close).performClick();
        Harness.await(() -> Harness.sheet(a) == null);
        return sheet.message;
    }

    private SessionStore session() {
        // ViewModelProvider with the same activity as owner returns the same SessionStore instance
        // on every call.
        return new ViewModelProvider(a).get(SessionStore.class);
    }

    private void assertSignedIn() {
        // Signed in means four things: home is shown, the backend's session map links the stored
        // token to this user's phone, a session id is set, and the user info names the user.
        Harness.awaitScreen(a, HomeFragment.class);
        assertEquals(user.phoneNumber, backend.sessions.get(session().token));
        assertTrue(session().sessionId.length() > 0);
        assertTrue(session().userInfo.contains(user.username));
    }

    private static String label(Fragment f) {
        return ((TextView) f.requireView().findViewById(R.id.labelHub)).getText().toString();
    }

    private String pushToken() {
        // Reads push_token from the "application" preferences; null means it was never written.
        return a.getSharedPreferences("application", Context.MODE_PRIVATE).getString("push_token", null);
    }

    private static JsonObject json(String key, Object value) {
        JsonObject json = new JsonObject();
        // Any value that is not a String is cast to JsonObject, so passing another type throws
        // ClassCastException.
        json.add(key, value instanceof String ? new JsonPrimitive((String) value) : (JsonObject) value);
        return json;
    }

    // Phone, PIN, verify method, code; signed in, home shows; no push app, no push token.
    @Test
    public void signInWithPhonePinAndCode() {
        submitPhone("0811");
        Harness.awaitScreen(a, SignPinFragment.class);
        // Waits until Harness reports no sheet before the PIN is typed.
        Harness.await(() -> Harness.sheet(a) == null);
        SignVerifyMethodFragment v = verify("123456");
        // The label counts down toward resending the code.
        assertTrue(label(v).startsWith("Kirim ulang kode dalam "));
        digits(v, backend.codeFor("0811"));
        assertSignedIn();
        // No push app was registered, so no token is stored.
        assertNull(pushToken());
    }

    // The number 08900913 opens the PIN screen without a request, then signs in with its PIN.
    @Test
    public void testNumberSkipsPhoneRequest() {
        user = backend.addUser("08900913", "Demo", "demo@example.com", "112233");
        submitPhone("08900913");
        // A wrong PIN for this number is refused before the right one is accepted.
        digits(Harness.awaitScreen(a, SignPinFragment.class), "000000");
        assertEquals("PIN salah", fail());
        digits(verify("112233"), backend.codeFor("08900913"));
        assertSignedIn();
    }

    // An unknown phone, a wrong PIN, a wrong code show the stand-in's message; nothing is stored.
    @Test
    public void refusalsShowMessageAndStoreNothing() {
        submitPhone("0899");
        // The unregistered 0899 is refused; the next submitPhone reuses the same activity.
        assertEquals("Nomor HP belum terdaftar", fail());
        submitPhone("0811");
        digits(Harness.awaitScreen(a, SignPinFragment.class), "000000");
        assertEquals("PIN salah", fail());
        digits(verify("123456"), "000000");
        assertEquals("Kode verifikasi salah", fail());
        // After the three refusals the session holds no token.
        assertNull(session().token);
    }

    // Forgotten PIN from the PIN screen, code, new PIN; with a push app the push token is stored.
    @Test
    public void forgottenPinSetsNewPin() {
        // Any object in PushApps counts as a push app; it makes sign-in store the Firebase token
        // that is checked at the end.
        PushApps.getApps().add(new Object());
        submitPhone("0811");
        // The forget link leads straight to the verify-method screen without the PIN.
        tap(Harness.awaitScreen(a, SignPinFragment.class), R.id.labelForget);
        digits(pickMethod(), backend.codeFor("0811"));
        SignPinFragment p = Harness.awaitScreen(a, SignPinFragment.class);
        assertEquals(View.GONE, p.labelForget.getVisibility());
        digits(p, "654321");
        assertSignedIn();
        // The backend's user record now holds the new PIN.
        assertEquals("654321", user.pin);
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), pushToken());
    }

    // The forget-password link, challenge answer, code, new PIN; system and toolbar back leave the reset first.
    @Test
    public void forgetPasswordLinkSetsNewPin() {
        // Phone sign-in inactive shows the forget-password link; the challenge setting makes the
        // security answer matter before a code is sent.
        backend.configure("MOBILE_SIGNIN_PHONE", "INACTIVE", null);
        backend.configure("MOBILE_CHALENGE_OTP", "ACTIVE", null);
        user.question = "Nama ibu?";
        user.answer = "Siti";
        type(start(), R.id.phoneNumber, "0811");
        forgetPassword();
        // Leaves the new-PIN screen by system back; reset state must be cleared on return to the
        // sign-in screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        Harness.awaitScreen(a, SignInFragment.class);
        assertFalse(session().getApplicationClient().getValue().getResetState());
        // Same check for the toolbar back arrow; a third pass then finishes the reset.
        tap(forgetPassword(), R.id.toolbarBack);
        Harness.awaitScreen(a, SignInFragment.class);
        assertFalse(session().getApplicationClient().getValue().getResetState());
        digits(forgetPassword(), "135791");
        assertSignedIn();
        assertEquals("135791", user.pin);
    }

    // Verify step "reset": the code kept on the client and the six digits typed as the new PIN.
    @Test
    public void resetStepVerifiesKeptCodeWithNewPin() {
        submitPhone("0811");
        SignVerifyMethodFragment v = verify("123456");
        // Forces the reset step and puts the backend's code on the client's user info, so the six
        // digits typed next are taken as the new PIN, not as the code.
        v.getViewModel().setStep("reset");
        session().getApplicationClient().getValue().getUserInfo().setOtp(backend.codeFor("0811"));
        digits(v, "777777");
        assertSignedIn();
        assertEquals("777777", user.pin);
    }

    // A verify screen left stops observing its methods; opened again (forgot PIN) with the backend
    // gone, it shows the connection failure.
    @Test
    public void verifyScreenAgainShowsFailedLoad() {
        submitPhone("0811");
        SignVerifyMethodFragment v = verify("123456");
        a.getOnBackPressedDispatcher().onBackPressed();
        SignPinFragment p = Harness.awaitScreen(a, SignPinFragment.class);
        // Leaving the screen must remove its observer on verifyMethodState.
        assertFalse(v.getViewModel().verifyMethodState.hasObservers());
        // Read before close so the expected message can name the host and port.
        String url = backend.url();
        backend.close();
        tap(p, R.id.labelForget);
        Harness.awaitScreen(a, SignVerifyMethodFragment.class);
        assertEquals("java.net.ConnectException: Failed to connect to /" + url.substring(7, url.length() - 1), fail());
    }

    // Sign-up: phone, method, code, form, new PIN twice (a mismatch refused); the stand-in has the user.
    @Test
    public void signUpCreatesUser() {
        SignUpVerifyMethodFragment u = signUpVerify();
        // Without the challenge setting, the answer field is hidden.
        assertEquals(View.GONE, u.inputAnswer.getVisibility());
        sendCode(u, "0822");
        tap(form(), R.id.submit_sign_up);
        SignPinFragment p = Harness.awaitScreen(a, SignPinFragment.class);
        // First entry of the new PIN; the title shows sign_pin_page while the second entry is
        // awaited.
        digits(p, "246810");
        assertEquals(a.getString(R.string.sign_pin_page), ((TextView) p.requireView().findViewById(R.id.title_verify)).getText().toString());
        digits(p, "135790");
        // A second entry that differs from the first is refused; retyping the first PIN completes
        // sign-up.
        assertEquals(a.getString(R.string.sign_pin_mismatch), fail());
        digits(p, "246810");
        Harness.awaitScreen(a, HomeFragment.class);
        // Replaces user with the record created for 0822 so assertSignedIn checks the new account.
        user = backend.user("0822");
        assertSignedIn();
        assertEquals("246810", user.pin);
    }

    // Sign-up rules: challenge answer, required email and referral, both agreements, the contract links.
    @Test
    public void signUpRequiredFieldsAndAgreements() {
        // The active referral input makes the referral field required, as the steps below show.
        backend.configure("MOBILE_MARKUP_DOWNLINE", "ACTIVE", json("input_referral", json("status", "ACTIVE")));
        backend.configure("MOBILE_CHALENGE_OTP", "ACTIVE", null);
        backend.configure("MOBILE_SIGNIN_GOOGLE", "ACTIVE", json("client_id", json("value", "server-client")));
        SignUpVerifyMethodFragment u = signUpVerify();
        tap(u, R.id.submit_request_otp);
        // Requesting a code with no answer is refused before anything is sent.
        assertEquals(a.getString(R.string.sign_answer_required), fail());
        type(u, R.id.answer, "Jakarta");
        sendCode(u, "0822");
        SignUpFragment f = form();
        // Each row is email, referral and second agreement, with one piece missing in each: no
        // email, no referral, agreement unchecked. All three are refused as incomplete.
        String[][] steps = {{"", "REF0811", "true"}, {"sari@example.com", "", "true"}, {"sari@example.com", "REF0811", "false"}};
        for (String[] step : steps) {
            type(f, R.id.email, step[0]);
            type(f, R.id.referral, step[1]);
            ((CheckBox) f.requireView().findViewById(R.id.checkBox2)).setChecked(Boolean.parseBoolean(step[2]));
            tap(f, R.id.submit_sign_up);
            assertEquals(a.getString(R.string.sign_up_incomplete), fail());
        }
        // Clicks the first link span in each contract text and checks that the next started
        // activity opens the expected page.
        for (int id : new int[]{R.id.sign_up_contract, R.id.sign_up_contract_privacy}) {
            TextView contract = f.requireView().findViewById(id);
            ((Spanned) contract.getText()).getSpans(0, contract.length(), URLSpan.class)[0].onClick(contract);
            assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://example.com/"));
        }
        // The last step left checkBox2 unchecked with email and referral filled, so this tap
        // checks it and the submission succeeds.
        tap(f, R.id.checkBox2);
        tap(f, R.id.submit_sign_up);
        Harness.awaitScreen(a, SignPinFragment.class);
        // The pending sign-up for 0822 carries the referral as its upline.
        assertEquals("REF0811", backend.pending.get("0822").upline);
    }

    // Password step with the security question; a wrong answer is refused; the push token is stored.
    @Test
    public void passwordSignInWithSecurityQuestion() {
        PushApps.getApps().add(new Object());
        // A password on the user sends sign-in to the password screen instead of the PIN screen.
        user.password = "rahasia";
        user.question = "Nama ibu?";
        user.answer = "Siti";
        submitPhone("0811");
        SignInPassFragment s = Harness.awaitScreen(a, SignInPassFragment.class);
        // The question text arrives asynchronously, so the test waits for it before typing.
        Harness.await(() -> "Nama ibu?".equals(s.questionText.getText().toString()));
        type(s, R.id.password, "rahasia");
        type(s, R.id.answer, "Sari");
        tap(s, R.id.submit_request_otp);
        assertEquals("Jawaban salah", fail());
        type(s, R.id.answer, "siti");
        tap(s, R.id.submit_request_otp);
        digits(verify("123456"), backend.codeFor("0811"));
        assertSignedIn();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), pushToken());
    }

    // Google sign-in with the device's account; with none, a message and no session.
    @Test
    public void googleSignIn() {
        backend.configure("MOBILE_SIGNIN_GOOGLE", "ACTIVE", json("client_id", json("value", "server-client")));
        tap(start(), R.id.linearlayout_google_sync);
        // With no account set, the tap is refused and no session is created.
        assertEquals("No Google account on this device", fail());
        assertNull(session().token);
        CredentialHelper.account = new GoogleIdTokenCredential.Builder().setId(user.email).setIdToken("id-token").build();
        // Maps the credential's ID token to the user's email so the backend accepts the Google
        // sign-in.
        backend.googleAccounts.put("id-token", user.email);
        tap(Harness.screen(a), R.id.linearlayout_google_sync);
        assertSignedIn();
    }

    // The countdown ends, the label asks for a new code (requestOtp), the old one fails; pause or leaving stops the timer.
    @Test
    public void resendIssuesNewCode() {
        submitPhone("0811");
        SignVerifyMethodFragment v = verify("123456");
        String old = backend.codeFor("0811");
        // Runs 61 seconds of main-looper time, past the countdown, so the label offers to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(a.getString(R.string.sign_confirm_resend_action), label(v));
        tap(v, R.id.labelHub);
        // Waits for the resend request's result, which must report success.
        Harness.await(() -> v.getViewModel().requestResult.getValue() != null);
        assertTrue(((ApiResult) v.getViewModel().requestResult.getValue()).info.isSuccess());
        String counting = label(v);
        assertTrue(counting.startsWith("Kirim ulang kode dalam "));
        // While paused, 5 seconds pass with the label unchanged; after resume, 3 seconds change
        // it.
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(counting, label(v));
        c.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(counting, label(v));
        // The code issued before the resend is no longer accepted.
        digits(v, old);
        assertEquals("Kode verifikasi salah", fail());
        a.getOnBackPressedDispatcher().onBackPressed();
        Harness.awaitScreen(a, SignPinFragment.class);
        // Leaving the verify screen clears its timer.
        assertNull(v.getViewModel().countDownTimer);
    }
}

/*
 * Drives the account menu and its pages through the app's real activities under Robolectric,
 * against a test backend. setUp starts the backend and registers one user. menu() signs that user
 * in and opens the account tab, row() finds a menu row by its title, and start() or page() tap a
 * row and build the activity the tap asked for. submit() fills a field, submits and waits for the
 * result sheet. Most tests then check the backend's User fields to prove the change reached the
 * server.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.User;
import helpers.CredentialHelper;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.account.*;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import id.lanmerio.whitelabel.view.sign.SignInFragment;
import sheets.LoadingSheet;

/** The account menu and pages, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Registered in setUp. The menu shows it masked as 08123xxxxx890, and changePin looks up sent
     * codes by it.
     */
    private static final String PHONE = "081234567890";
    private Backend backend;
    private User user;
    /**
     * Set by menu() and read by start() to find the intent the menu fired.
     */
    private MainActivity main;
    /**
     * The page activity built by the last start(); submit, pick and back act on it.
     */
    private FragmentActivity page;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, with the app's base URL pointed at it before any activity
        // starts.
        backend = Harness.backend();
        // The last argument is the PIN: transactionPin expects it to stay the same, and
        // securityQuestion submits it as the password.
        user = backend.addUser(PHONE, "Budi", "", "111111");
    }

    @After
    public void tearDown() {
        // CredentialHelper.account is static, so it is cleared here; otherwise a Google credential
        // set in one test would still be there in the next.
        CredentialHelper.account = null;
        backend.close();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due. Delayed work
        // such as the resend countdown can thus be skipped through without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private AccountFragment menu() {
        main = Harness.signedIn(backend, user);
        AccountFragment f = Harness.open(main, R.id.accountFragment, null, AccountFragment.class);
        idle(1000);
        assertTrue(f.logoutButton.isShown());
        return f;
    }

    private static RecyclerView list(RecyclerView rv) {
        idle(1000);
        // Measured and laid out at 1000 by 9000 pixels so that every row is bound as a child.
        // RecyclerView creates children only for rows that fit, and row() would miss any below the
        // edge.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        Harness.texts(v, out);
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(AccountFragment f, String title) {
        // Searches only the bound children. A missing title returns null, which the tests use to
        // assert that a row is hidden.
        RecyclerView rv = list(f.requireView().findViewById(R.id.rv_account));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(text(rv.getChildAt(i), R.id.item_title))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static void assertRow(AccountFragment f, String title, String value, int color, boolean clickable) {
        View row = row(f, title);
        assertEquals(value, text(row, R.id.item_value));
        // Compares resolved color ints, since the view does not keep the resource id.
        assertEquals(ContextCompat.getColor(row.getContext(), color), ((TextView) row.findViewById(R.id.item_value)).getCurrentTextColor());
        // Clickable tells rows that open something apart from rows that only show a value.
        assertEquals(clickable, row.isClickable());
    }

    private static void refresh(AccountFragment f) throws Exception {
        SwipeRefreshLayout layout = f.requireView().findViewById(R.id.layout_refresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection. If the library renames that field, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, so that waiting for isRefreshing to turn false waits for the fragment to
        // finish its reload and clear the spinner. Without it the wait would end at once.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Harness.await(() -> !layout.isRefreshing());
    }

    private FragmentActivity start(AccountFragment f, String title) throws Exception {
        row(f, title).performClick();
        // Robolectric records started intents instead of launching them. The next one is taken,
        // and the named activity is built from it, so extras such as "page" reach the new
        // activity. A tap that starts nothing leaves null here, and the next line fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        return page;
    }

    private <T extends Fragment> T page(AccountFragment f, String title, Class<T> type) throws Exception {
        // Waits until the page's navigation host shows a screen of the given type with its view
        // created.
        return Harness.awaitScreen(start(f, title), type);
    }

    private LoadingSheet submit(View v, int field, String text) {
        ((EditText) v.findViewById(field)).setText(text);
        v.findViewById(R.id.submit).performClick();
        // Blocks until the loading sheet holds a result. The sheet is then closed, and the wait
        // repeats until it is gone, so the next submit cannot find this old sheet.
        LoadingSheet sheet = Harness.result(page);
        sheet.requireView().findViewById(R.id.sheet_close).performClick();
        Harness.await(() -> Harness.sheet(page) == null);
        // The closed sheet's title and message stay readable for the caller's assertions.
        return sheet;
    }

    private static EditText[] type(View v, String digits) {
        // The six code boxes, in input order.
        int[] ids = {R.id.pinText1, R.id.pinText2, R.id.pinText3, R.id.pinText4, R.id.pinText5, R.id.pinText6};
        EditText[] boxes = new EditText[6];
        for (int i = 0; i < 6; i++) {
            boxes[i] = v.findViewById(ids[i]);
            // Only the first digits.length() boxes are filled. With "65" the first two get a digit
            // and focus moves to the third, which transactionPin checks; six digits complete the
            // code and submit it.
            if (i < digits.length()) {
                boxes[i].setText(digits.substring(i, i + 1));
            }
        }
        return boxes;
    }

    /** Picks an image with the page's chooser button, the chooser answering with a content URI. */
    private void pick(View v) {
        v.findViewById(R.id.pick_image).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals("image/*", chooser.getType());
        Uri uri = Uri.parse("content://media/picked");
        // The chooser's answer needs a readable URI, so three bytes are registered behind it for
        // the page to copy.
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers RESULT_OK to the page as the chooser's answer, with the URI as its data.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Closes the page and brings the main menu back to the front. */
    private void back() {
        page.finish();
        // Pausing and resuming the main activity runs the menu's resume handling again. The
        // upgrade and verification tests rely on this to see rows reloaded from the backend.
        Harness.main.pause().resume();
    }

    private void google() {
        // Builds the config value {"client_id":{"value":"server-client"}}. With the feature ACTIVE
        // the menu shows the "Hubungkan Akun Google" row, as menuRules checks.
        JsonObject id = new JsonObject();
        id.addProperty("value", "server-client");
        JsonObject value = new JsonObject();
        value.add("client_id", id);
        backend.configure("MOBILE_SIGNIN_GOOGLE", "ACTIVE", value);
    }

    @Test // Account menu: rows, row taps, pull to refresh
    public void accountMenu() throws Exception {
        AccountFragment f = menu();
        // Every visible text of the list, in order: headings, then row titles, each followed by
        // its value when it has one. The phone 081234567890 appears as 08123xxxxx890.
        assertEquals("[Pengaturan Akun, Upgrade Premium, Tipe Akun, Member, Data Diri, Belum Terverifikasi, Data Outlet, Budi, "
                + "Kontak Favorit, Keamanan, Nomor HP, 08123xxxxx890, Ubah PIN, PIN Transaksi, Pertanyaan Keamanan, Hapus Akun, "
                + "Informasi Umum, Kendala & Masukan, Tentang Aplikasi, FAQ, Syarat & Ketentuan, Kebijakan Privasi, Review Playstore]",
                texts(list(f.requireView().findViewById(R.id.rv_account))).toString());
        assertRow(f, "Data Diri", "Belum Terverifikasi", R.color.colorFailed, true);
        row(f, "PIN Transaksi").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        // The "page" extra carries the navigation action id the account activity should open at.
        assertEquals(R.id.action_blankFragment_to_accountPinSetFragment, intent.getIntExtra("page", 0));
        row(f, "Nomor HP").performClick();
        row(f, "Tipe Akun").performClick();
        // Neither tap above starts anything, because those rows are not clickable.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Changing the backend's user and then pulling to refresh shows that the menu re-reads the
        // profile rather than keeping the first answer.
        user.verify = "PROCESS";
        refresh(f);
        assertRow(f, "Data Diri", "Sedang diperiksa", R.color.colorPending, true);
    }

    @Test // Menu rules: premium, verify states, Google row, addon and markup config, a phone too short to mask
    public void menuRules() throws Exception {
        // A four-digit phone is shorter than the mask, so the Nomor HP row shows it unmasked.
        user = backend.addUser("0812", "Budi", "", "111111");
        google();
        backend.configure("MOBILE_MARKUP_DOWNLINE", "ACTIVE", null);
        // Turning this addon off hides the Kontak Favorit row.
        backend.application.getAsJsonObject("dataAddon").addProperty("MIX_ADDON_CONTACT_FAV", false);
        AccountFragment f = menu();
        assertRow(f, "Hubungkan Akun Google", "", R.color.md_theme_primary, true);
        assertNull(row(f, "Kontak Favorit"));
        // The markup feature is ACTIVE, but the row stays hidden until the user is premium.
        assertNull(row(f, "Markup Referral"));
        assertRow(f, "Nomor HP", "0812", R.color.md_theme_primary, false);
        user.premium = "Premium";
        user.email = "budi@example.com";
        user.verify = "REJECTED";
        refresh(f);
        assertNull(row(f, "Upgrade Premium"));
        assertNotNull(row(f, "Markup Referral"));
        assertRow(f, "Tipe Akun", "Premium", R.color.md_theme_primary, false);
        assertRow(f, "Email", "budi@example.com", R.color.md_theme_primary, false);
        assertRow(f, "Data Diri", "Verifikasi ditolak", R.color.colorFailed, true);
        user.verify = "APPROVED";
        refresh(f);
        // Only the approved state makes the row unclickable.
        assertRow(f, "Data Diri", "Terverifikasi", R.color.md_theme_primary, false);
    }

    @Test // Logout: "Tidak" only closes, "Ya" ends the session
    public void logout() {
        AccountFragment f = menu();
        f.logoutButton.performClick();
        // The logout prompt is read as Robolectric's latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // The negative answer leaves the user on the same menu fragment.
        assertSame(f, Harness.screen(main));
        f.logoutButton.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.awaitScreen(main, SignInFragment.class);
        // Both session entries must be gone, not just the screen changed.
        assertNull(main.getSharedPreferences("session", 0).getString("access_token", null));
        assertNull(main.getSharedPreferences("session", 0).getString("customer", null));
    }

    @Test // Link Google
    public void linkGoogle() throws Exception {
        google();
        // The backend accepts the token gtok as belonging to that address.
        backend.googleAccounts.put("gtok", "budi@gmail.com");
        // The credential the link flow is given; tearDown clears it.
        CredentialHelper.account = new GoogleIdTokenCredential.Builder().setId("budi@gmail.com").setIdToken("gtok").build();
        AccountFragment f = menu();
        row(f, "Hubungkan Akun Google").performClick();
        assertEquals("Berhasil", Harness.result(main).title);
        // The email comes from the backend's Google mapping, and the menu row shows it without a
        // refresh.
        assertEquals("budi@gmail.com", user.email);
        assertRow(f, "Email", "budi@gmail.com", R.color.md_theme_primary, false);
    }

    @Test // Link Google rules: another credential type, no account, a token the backend refuses
    public void linkGoogleRules() {
        google();
        AccountFragment f = menu();
        // A non-Google credential is handed to the fragment directly. It must not start a request
        // or leave a sheet behind.
        f.handleCredentialResponse(new GetCredentialResponse(new PasswordCredential("budi", "rahasia")));
        row(f, "Hubungkan Akun Google").performClick();
        // With no account set, the tap must also end without a sheet.
        idle(100);
        assertNull(Harness.sheet(main));
        CredentialHelper.account = new GoogleIdTokenCredential.Builder().setId("x@gmail.com").setIdToken("bad").build();
        row(f, "Hubungkan Akun Google").performClick();
        LoadingSheet sheet = Harness.result(main);
        // The backend does not know the token "bad", and its refusal message reaches the sheet.
        // The row stays because nothing was linked.
        assertEquals("Token Google tidak valid", sheet.message);
        assertNotNull(row(f, "Hubungkan Akun Google"));
    }

    @Test // Transaction PIN: masked boxes, reveal, focus, sixth digit submits
    public void transactionPin() throws Exception {
        AccountPinSetFragment p = page(menu(), "PIN Transaksi", AccountPinSetFragment.class);
        View v = p.requireView();
        assertEquals("Masukkan PIN", text(v, R.id.title_verify));
        EditText[] boxes = type(v, "65");
        assertTrue(boxes[2].hasFocus());
        // Delete on the empty third box moves focus back and clears the second box.
        boxes[2].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(boxes[1].hasFocus());
        assertEquals("", boxes[1].getText().toString());
        assertTrue(boxes[0].getTransformationMethod() instanceof PasswordTransformationMethod);
        v.findViewById(R.id.reveralPin).performClick();
        // Reveal switches all boxes, the last one included, to plain text.
        assertTrue(boxes[5].getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(v, "654321");
        assertEquals("Berhasil", Harness.result(page).title);
        assertEquals("654321", user.transactionPin);
        // Only the transaction PIN changes; the login PIN stays as it was.
        assertEquals("111111", user.pin);
    }

    @Test // Change PIN: method, code with resend countdown, new PIN
    public void changePin() throws Exception {
        AccountVerifyMethodFragment m = page(menu(), "Ubah PIN", AccountVerifyMethodFragment.class);
        LinearLayout methods = m.requireView().findViewById(R.id.methods);
        // The methods arrive from the backend, so the wait is for exactly three entries.
        Harness.await(() -> methods.getChildCount() == 3);
        methods.getChildAt(1).performClick();
        // The second method sends a code. The code field shows once the loading sheet is gone.
        Harness.await(() -> m.codeLayout.isShown() && Harness.sheet(page) == null);
        idle(2000);
        assertTrue(m.resendLabel.getText().toString().matches("Kirim ulang kode dalam \\d+ detik"));
        // Sixty more seconds of looper time let the countdown run out.
        idle(60000);
        assertEquals("Kirim ulang kode", m.resendLabel.getText().toString());
        // Old codes are cleared so that codeFor returns only the code the resend produced.
        backend.codes.clear();
        m.resendLabel.performClick();
        Harness.await(() -> backend.codeFor(PHONE) != null && Harness.sheet(page) == null);
        assertEquals("2", backend.senders.get(PHONE));
        // Typing the sent code moves on to the PIN screen, where the title asks for confirmation.
        type(m.requireView(), backend.codeFor(PHONE));
        AccountPinSetFragment p = Harness.awaitScreen(page, AccountPinSetFragment.class);
        assertEquals("Konfirmasi PIN", text(p.requireView(), R.id.title_verify));
        type(p.requireView(), "222222");
        assertEquals("Berhasil", Harness.result(page).title);
        assertEquals("222222", user.pin);
    }

    @Test // Security question
    public void securityQuestion() throws Exception {
        AccountQuestionFragment q = page(menu(), "Pertanyaan Keamanan", AccountQuestionFragment.class);
        View v = q.requireView();
        // Tapping the question field opens the question sheet.
        v.findViewById(R.id.question).performClick();
        assertTrue(q.sheet.isShowing());
        // Picks the second row's question, and the sheet closes on the pick.
        list(q.sheet.findViewById(R.id.rv_question)).getChildAt(1).performClick();
        assertFalse(q.sheet.isShowing());
        ((EditText) v.findViewById(R.id.answer)).setText("Bandung");
        assertEquals("Berhasil", submit(v, R.id.password, "111111").title);
        assertEquals("Di kota mana Anda dilahirkan?", user.question);
        assertEquals("Bandung", user.answer);
    }

    @Test // Security question errors: under the fields, or the raw body when errors is empty
    public void securityQuestionErrors() throws Exception {
        View v = page(menu(), "Pertanyaan Keamanan", AccountQuestionFragment.class).requireView();
        // An empty submit shows errors under both the answer and the PIN fields.
        v.findViewById(R.id.submit).performClick();
        Harness.await(() -> v.findViewById(R.id.txvPasswordValidation).isShown() && Harness.sheet(page) == null);
        assertEquals("Jawaban wajib diisi", text(v, R.id.txvAnswerValidation));
        ((EditText) v.findViewById(R.id.answer)).setText("Bandung");
        ((EditText) v.findViewById(R.id.password)).setText("999999");
        v.findViewById(R.id.submit).performClick();
        // Once an answer is given its error line hides, and a wrong PIN leaves only the PIN error.
        Harness.await(() -> !v.findViewById(R.id.txvAnswerValidation).isShown() && Harness.sheet(page) == null);
        assertEquals("PIN salah", text(v, R.id.txvPasswordValidation));
        // Dropping the sessions makes the backend refuse the token with an empty errors object, so
        // the sheet shows the raw response body instead.
        backend.sessions.clear();
        LoadingSheet sheet = submit(v, R.id.password, "111111");
        assertEquals("{\"status\":false,\"message\":\"Sesi tidak valid\",\"errors\":{}}", sheet.message);
        // None of the three submits saved anything.
        assertNull(user.question);
    }

    @Test // Upgrade premium, then the menu on return
    public void upgrade() throws Exception {
        AccountFragment f = menu();
        // The page starts the upgrade as soon as it opens, with no submit needed.
        page(f, "Upgrade Premium", AccountUpgradeFragment.class);
        assertEquals("Akun berhasil di-upgrade", Harness.result(page).message);
        assertEquals("Premium", user.premium);
        // back() brings the menu forward again, so it shows the new type and drops the upgrade
        // row.
        back();
        assertEquals("Premium", text(row(f, "Tipe Akun"), R.id.item_value));
        assertNull(row(f, "Upgrade Premium"));
    }

    @Test // Request errors: a refusal and an unreachable backend show "Gagal"
    public void requestErrors() throws Exception {
        AccountFragment f = menu();
        // The user is already premium, so the backend refuses the upgrade and its message shows
        // under "Gagal".
        user.premium = "Premium";
        page(f, "Upgrade Premium", AccountUpgradeFragment.class);
        LoadingSheet sheet = Harness.result(page);
        assertEquals("Gagal", sheet.title);
        assertEquals("Akun sudah Premium", sheet.message);
        View v = page(f, "Hapus Akun", AccountDeleteFragment.class).requireView();
        // With the backend closed, the delete request cannot reach it and also ends in "Gagal".
        backend.close();
        assertEquals("Gagal", submit(v, R.id.input_reason, "Tidak dipakai").title);
        assertFalse(user.deleted);
    }

    @Test // Delete account
    public void deleteAccount() throws Exception {
        View v = page(menu(), "Hapus Akun", AccountDeleteFragment.class).requireView();
        LoadingSheet sheet = submit(v, R.id.input_reason, "Tidak dipakai");
        assertEquals("Akun berhasil dihapus", sheet.message);
        assertTrue(user.deleted);
    }

    @Test // Outlet: name alone, name with a picked logo, deleting the brand
    public void outlet() throws Exception {
        AccountOutletFragment o = page(menu(), "Data Outlet", AccountOutletFragment.class);
        View v = o.requireView();
        assertEquals("Berhasil", submit(v, R.id.input_name, "Toko Budi").title);
        assertEquals("Toko Budi", user.outletName);
        assertFalse(user.outletLogo);
        // The picked image becomes the logo sent with the next save.
        pick(v);
        submit(v, R.id.input_name, "Toko Baru");
        assertEquals("Toko Baru", user.outletName);
        assertTrue(user.outletLogo);
        // Clearing the picked file means the next save sends no image, so only the delete box
        // decides what happens to the logo.
        o.logoFile = null;
        // Ticking delete-brand removes the stored logo on the next save.
        v.findViewById(R.id.check_delete_brand).performClick();
        submit(v, R.id.input_name, "Toko Baru");
        assertFalse(user.outletLogo);
    }

    @Test // Markup referral
    public void markupReferral() throws Exception {
        user.premium = "Premium";
        // The row needs both a premium user and the active markup feature.
        backend.configure("MOBILE_MARKUP_DOWNLINE", "ACTIVE", null);
        View v = page(menu(), "Markup Referral", AccountMarkupReferralFragment.class).requireView();
        assertEquals("Berhasil", submit(v, R.id.input_markup, "150").title);
        assertEquals("150", user.markup);
    }

    @Test // Identity verification with a picked photo, then Data Diri on return
    public void verification() throws Exception {
        AccountFragment f = menu();
        VerifyRequestFragment r = page(f, "Data Diri", VerifyRequestFragment.class);
        // The picked photo is sent along as the identity image.
        pick(r.requireView());
        ((EditText) r.requireView().findViewById(R.id.input_name)).setText("Budi");
        assertEquals("Berhasil", submit(r.requireView(), R.id.input_nik, "3201010101010001").title);
        assertEquals("PROCESS", user.verify);
        assertTrue(user.identityImage);
        back();
        // On return, the menu shows the pending state for the submitted verification.
        assertEquals("Sedang diperiksa", text(row(f, "Data Diri"), R.id.item_value));
    }

    @Test // Links and contact pages open on the row's page
    public void linksAndContact() throws Exception {
        AccountFragment f = menu();
        // Each row opens its own activity, whose toolbar title and start destination match the
        // row.
        Activity links = start(f, "FAQ");
        assertEquals("FAQ", text(links.findViewById(R.id.toolbar), R.id.toolbarTitle));
        assertEquals(R.id.faqFragment, Navigation.findNavController(links, R.id.nav_host).getCurrentDestination().getId());
        Activity contact = start(f, "Kontak Favorit");
        assertEquals("Kontak Favorit", text(contact.findViewById(R.id.toolbar), R.id.toolbarTitle));
        assertEquals(R.id.contactListFragment, Navigation.findNavController(contact, R.id.nav_host).getCurrentDestination().getId());
    }
}

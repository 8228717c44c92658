/*
 * Drives the money screens end to end under Robolectric against the in-process Backend from
 * Harness. Each test seeds one user with balance 100000, komisi 50000 and an approved verify
 * state. It then opens a navigation destination in a signed-in activity, types and clicks through
 * the views, and checks both the rendered texts and the backend's records. The helpers share the
 * fields activity and view, so open (or an explicit assignment) must run before text, type, click,
 * shown, icon, count or rows, and every later open replaces view. Asynchronous work is waited for
 * with await rather than asserted at once, and result closes each outcome sheet before the next
 * step.
 */
package id.lanmerio.whitelabel;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static id.lanmerio.whitelabel.Harness.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.*;
import com.google.zxing.*;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import adapter.DetailAdapter;
import app.detail.*;
import app.remote.*;
import app.ui.binding.ViewBinder;
import backend.Backend;
import backend.User;
import hd.ProductDetail;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.modelnetwork.*;
import id.lanmerio.whitelabel.view.deposit.*;
import id.lanmerio.whitelabel.view.downline.*;
import id.lanmerio.whitelabel.view.mainmenu.HomeFragment;
import id.lanmerio.whitelabel.view.purchase.*;
import id.lanmerio.whitelabel.view.transfer.*;
import session.SessionStore;
import sheets.LoadingSheet;
import xc.ProductRequest;
import xf.ApiResult;

/** Downline lists and withdrawals, purchases, transfers, deposits, barcode scan. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * Phone of the signed-in user; withdrawListAndDownline checks that the session token handed to
     * the downline screen maps back to it.
     */
    private static final String PHONE = "081234567890";
    /**
     * One list row in lenient Gson syntax; copies of it fill the commission and withdrawal lists
     * to exercise paging.
     */
    private static final String ITEM = "{name:'B',amount:5,date:'D',status:'S'}";
    private Backend backend;
    private User user;
    private FragmentActivity activity;
    /**
     * Root view of the screen opened last; every lookup helper reads from it, so tests that move
     * to another screen or activity reassign it.
     */
    private View view;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so seeded users, transactions and sessions never leak between
        // tests.
        backend = Harness.backend();
        user = backend.addUser(PHONE, "Budi", "budi@example.com", "123456");
        user.balance = 100000;
        user.komisi = 50000;
        // An approved state lets purchases pass the verification check; prepaidRefusals clears it
        // to reach the verify dialog.
        user.verify = "APPROVED";
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Signs in only on the first call, so later opens push onto the same activity and a back press
     * returns to the earlier screen.
     */
    private <T extends Fragment> T open(int destination, Bundle args, Class<T> type) {
        if (activity == null) {
            activity = Harness.signedIn(backend, user);
        }
        T screen = Harness.open(activity, destination, args, type);
        view = screen.requireView();
        return screen;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    private void click(int id) {
        view.findViewById(id).performClick();
    }

    private int shown(int id) {
        return view.findViewById(id).getVisibility();
    }

    private int icon(int id) {
        // Compares the resource id the drawable was inflated from, so icon assertions are written
        // against R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int count(int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view.findViewById(id)).getAdapter();
        // A list not bound yet counts as 0, so await can poll this before the adapter exists
        // without throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Joins the detail rows as label=value with ", " to match the expected strings in the detail
     * and receipt tests.
     */
    private String rows() {
        return ((DetailAdapter) ((RecyclerView) view.findViewById(R.id.rv_detail)).getAdapter()).items.stream()
                .map(row -> row.label + "=" + row.value).collect(Collectors.joining(", "));
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Reads the outcome sheet as "title: message", e.g. "Gagal: PIN salah", then dismisses it and
     * waits until no sheet remains, so the next call cannot read the same sheet twice.
     */
    private String result() {
        LoadingSheet sheet = Harness.result(activity);
        String shown = sheet.title + ": " + sheet.message;
        sheet.dismiss();
        await(() -> Harness.sheet(activity) == null);
        return shown;
    }

    private void choose(int spinner, int position) {
        // Spinner items arrive asynchronously; selecting before the adapter is set would have
        // nothing to select.
        await(() -> ((Spinner) view.findViewById(spinner)).getAdapter() != null);
        ((Spinner) view.findViewById(spinner)).setSelection(position);
    }

    private SessionStore session() {
        // Activity-scoped, so every call returns the same SessionStore for the current activity.
        return new ViewModelProvider(activity).get(SessionStore.class);
    }

    @Test // The commission list pages through "show more"
    public void commissionListPages() {
        // 12 rows: a first page of 10, then 2 more after show more.
        for (int i = 0; i < 12; i++) {
            user.commissions.add(json(ITEM));
        }
        open(R.id.commissionFragment, null, CommissionFragment.class);
        // Lets posted main-thread work run before polling the list size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> count(R.id.rv_list) == 10);
        assertEquals(VISIBLE, shown(R.id.card_show_more));
        click(R.id.btn_show_more);
        await(() -> count(R.id.rv_list) == 12);
        // Once all 12 rows are loaded there is no further page, so the card is hidden.
        assertEquals(GONE, shown(R.id.card_show_more));
    }

    @Test // An empty answer shows the empty view, loading the shimmer
    public void downlineEmptyAndLoading() {
        CommissionFragment screen = open(R.id.commissionFragment, null, CommissionFragment.class);
        // No commissions are seeded, so the finished load shows the empty view and not the loader.
        await(() -> shown(R.id.empty) == VISIBLE);
        assertEquals(GONE, shown(R.id.loader));
        ((DownlineViewModel) screen.viewModel$delegate.getValue()).commissionLoading.setValue(true);
        assertEquals(VISIBLE, shown(R.id.loader));
        assertEquals(GONE, shown(R.id.empty));
    }

    @Test // The lists observe their view models only while their views exist
    public void downlineObserversFollowTheView() {
        CommissionFragment screen = open(R.id.commissionFragment, null, CommissionFragment.class);
        DownlineViewModel model = (DownlineViewModel) screen.viewModel$delegate.getValue();
        // Opening the withdrawal screen on top destroys the commission screen's view, so its
        // observers must be gone; after the back press the withdrawal screen's observers must be
        // gone and the commission ones restored.
        open(R.id.withdrawFragment, null, WithdrawFragment.class);
        assertFalse(model.commissionLoading.hasObservers() || model.commissionShowMore.hasObservers());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Harness.awaitScreen(activity, CommissionFragment.class);
        assertFalse(model.withdrawLoading.hasObservers() || model.withdrawShowMore.hasObservers());
        assertTrue(model.commissionLoading.hasObservers() && model.commissionShowMore.hasObservers());
    }

    @Test // The withdrawal list, its next page and the way to DownlineActivity
    public void withdrawListAndDownline() {
        // 11 rows: 10 on the first page and 1 on the second, which leaves withdrawPage at 2.
        for (int i = 0; i < 11; i++) {
            user.withdrawals.add(json(ITEM));
        }
        WithdrawFragment screen = open(R.id.withdrawFragment, null, WithdrawFragment.class);
        assertEquals("Rp50.000", text(R.id.komisi));
        await(() -> count(R.id.rv_list) == 10);
        click(R.id.btn_show_more);
        await(() -> count(R.id.rv_list) == 11);
        assertEquals(2, ((DownlineViewModel) screen.viewModel$delegate.getValue()).withdrawPage.intValue());
        assertEquals(GONE, shown(R.id.card_show_more));
        // The selector starts DownlineActivity with the target page, a session token and the
        // serialised user info as extras.
        click(R.id.layoutTransferSelector);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownlineActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.id.action_blankFragment_to_downlineWithdrawFragment, intent.getIntExtra("page", 0));
        assertEquals(PHONE, backend.sessions.get(intent.getStringExtra("token")));
        assertTrue(intent.getStringExtra("userInfoString").contains(PHONE));
    }

    @Test // Komisi paid out and moved to the balance; more than the komisi is refused
    public void downlineWithdraw() {
        open(R.id.withdrawFragment, null, WithdrawFragment.class);
        click(R.id.layoutTransferSelector);
        // Builds DownlineActivity from the recorded intent and replaces activity, so result()
        // reads the sheets shown there.
        activity = Robolectric.buildActivity(DownlineActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        view = Harness.awaitScreen(activity, DownlineWithdrawFragment.class).requireView();
        assertEquals("Rp50.000", text(R.id.komisi));
        type(R.id.pin, "123456");
        // A formatted amount such as "Rp20.000" is accepted; the later plain "10000" shows digits
        // alone work too.
        type(R.id.amount, "Rp20.000");
        click(R.id.btn_withdraw_downline);
        assertEquals("Berhasil: Penarikan berhasil", result());
        // 50000 − 20000 leaves 30000 komisi while the balance stays 100000; the next withdrawal
        // moves 10000 to the balance, giving 110000 balance and 20000 komisi.
        assertEquals(30000, user.komisi);
        assertEquals("Rp30.000", text(R.id.komisi));
        assertEquals(100000, user.balance);
        type(R.id.amount, "10000");
        click(R.id.btn_withdraw_balance);
        assertEquals("Berhasil: Penarikan berhasil", result());
        assertEquals(110000, user.balance);
        assertEquals("Rp20.000", text(R.id.komisi));
        // 20001 is one more than the 20000 komisi left, so it is refused and komisi stays
        // unchanged.
        type(R.id.amount, "20001");
        click(R.id.btn_withdraw_downline);
        assertEquals("Gagal: Saldo komisi tidak cukup", result());
        assertEquals(20000, user.komisi);
    }

    @Test // Search an operator, choose a product, buy it with the PIN
    public void prepaidPurchase() {
        open(R.id.purchasePrabayarFragment, null, PurchasePrabayarFragment.class);
        LinearLayout operators = view.findViewById(R.id.operator_list);
        LinearLayout products = view.findViewById(R.id.product_list);
        // Both seeded operators are listed, and no products appear until an operator is chosen.
        await(() -> operators.getChildCount() == 2);
        assertEquals(0, products.getChildCount());
        // The search "tel" narrows the list to one operator, which then loads its two products.
        type(R.id.operator_search, "tel");
        await(() -> products.getChildCount() == 2);
        assertEquals(1, operators.getChildCount());
        assertEquals("Telkomsel 5.000 - Rp6.000", ((TextView) products.getChildAt(0)).getText().toString());
        products.getChildAt(0).performClick();
        assertEquals(VISIBLE, shown(R.id.layout_pin));
        type(R.id.destination_number, "0812999");
        type(R.id.pin, "123456");
        click(R.id.btn_buy);
        assertEquals("Berhasil: Pembelian berhasil", result());
        assertEquals(GONE, shown(R.id.layout_pin));
        // The product costs Rp6.000, so 100000 − 6000 = 94000, and the recorded transaction keeps
        // the typed destination.
        assertEquals(94000, user.balance);
        assertEquals("0812999", backend.transactions.get(0).get("destination").getAsString());
    }

    @Test // One operator loads at once; wrong PIN, short balance, unverified
    public void prepaidRefusals() {
        // With only one operator left, its products load without any search.
        backend.operators.remove(1);
        PurchasePrabayarFragment screen = open(R.id.purchasePrabayarFragment, null, PurchasePrabayarFragment.class);
        LinearLayout products = view.findViewById(R.id.product_list);
        await(() -> products.getChildCount() == 2);
        products.getChildAt(1).performClick();
        type(R.id.pin, "000000");
        click(R.id.btn_buy);
        assertEquals("Gagal: PIN salah", result());
        type(R.id.pin, "123456");
        // A balance lowered to 10000 must be reported as not enough for the chosen product.
        user.balance = 10000;
        click(R.id.btn_buy);
        assertEquals("Gagal: Saldo tidak cukup", result());
        user.verify = "";
        click(R.id.btn_buy);
        // The wait also ends when a result sheet appears; the assertNull below then fails with
        // that sheet's text, showing which refusal came instead of the verify dialog.
        await(() -> screen.verifyDialog.isShowing() || Harness.sheet(activity) != null && Harness.sheet(activity).kind != null);
        LoadingSheet sheet = Harness.sheet(activity);
        assertNull(sheet == null ? null : sheet.title + ": " + sheet.message);
        assertTrue(screen.verifyDialog.isShowing());
        // None of the refusals charged anything, so the balance stays at 10000.
        assertEquals(10000, user.balance);
    }

    @Test // Rules of PurchaseViewModel.updateOperatorSelection
    public void operatorSelectionRules() {
        // Sign-in gives session() an activity to scope the SessionStore to.
        activity = Harness.signedIn(backend, user);
        Operator tsel = new Gson().fromJson("{id:1,product_name:'Telkomsel'}", Operator.class);
        Operator isat = new Gson().fromJson("{id:2,product_name:'Indosat'}", Operator.class);
        List<Operator> all = List.of(tsel, isat);
        List<Operator> filter = List.of(isat);
        ArrayList<Operator> one = new ArrayList<>(List.of(tsel));
        SessionStore session = session();
        PurchaseViewModel model = new PurchaseViewModel();
        model.onOperatorsChanged(session, all);
        // Receiving operators alone does not touch the loading flag.
        assertNull(model.loading.getValue());
        model.filteredOperators.setValue(filter);
        // A null selection publishes the full operator list.
        model.updateOperatorSelection(null, all, session, 0, 1);
        assertSame(all, model.operators.getValue());
        // With one operator selected and the arguments 3, 2, loading turns true and the filtered
        // list is kept; the products for the selection then load, 2 of them, and loading turns
        // false.
        model.updateOperatorSelection(one, all, session, 3, 2);
        assertEquals(true, model.loading.getValue());
        assertSame(filter, model.filteredOperators.getValue());
        await(() -> Boolean.FALSE.equals(model.loading.getValue()));
        assertEquals(2, ((List<?>) model.productsLiveData.getValue()).size());
        model.loading.setValue(null);
        // The arguments 4, 3 change neither loading nor the filtered list.
        model.updateOperatorSelection(one, all, session, 4, 3);
        assertNull(model.loading.getValue());
        assertSame(filter, model.filteredOperators.getValue());
        // The arguments 2, 3 clear the filtered list.
        model.updateOperatorSelection(one, all, session, 2, 3);
        assertEquals(List.of(), model.filteredOperators.getValue());
        model.filteredOperators.setValue(filter);
        // Selecting every operator with 2, 1 also clears the filtered list.
        model.updateOperatorSelection(new ArrayList<>(all), all, session, 2, 1);
        assertEquals(List.of(), model.filteredOperators.getValue());
        model.filteredOperators.setValue(filter);
        // An empty operator list with 1, 0 clears the filter but leaves operators as published
        // earlier.
        model.updateOperatorSelection(one, List.of(), session, 1, 0);
        assertEquals(List.of(), model.filteredOperators.getValue());
        assertEquals(all, model.operators.getValue());
    }

    @Test // A prepaid detail typed in, copy, share, print; a postpaid one by arguments
    public void purchaseDetail() {
        // Two records: a prepaid type 0 with id 7 that succeeded and a postpaid type 1 with id 8
        // that failed.
        for (String t : new String[]{"id:7,type:0,destination:'0812',price:6000,price_selling:6500,status:'SUCCESS'",
                "id:8,type:1,no_pelanggan:'1234',bill_tagihan:150,bill_total_bayar:152,status:'FAILED'"}) {
            // t.charAt(3) is the id digit in "id:7" and "id:8", so the messages become M7 and M8;
            // the phone property ties each record to the signed-in user.
            JsonObject record = json("{" + t + ",product_name:'P',created_at:'2024-01-01',serial_number:'SN',cashback:0,message:'M" + t.charAt(3) + "'}");
            record.addProperty("phone", PHONE);
            backend.transactions.add(record);
        }
        open(R.id.detailPurchaseFragment, null, DetailPurchaseFragment.class);
        // Without arguments the screen waits for an id to be typed and loaded.
        type(R.id.transaction_id, "7");
        click(R.id.btn_load);
        // A prepaid record yields 8 rows.
        await(() -> count(R.id.rv_detail) == 8);
        assertEquals("ID Transaksi=#7, Tanggal=2024-01-01, Produk=P, No. Pengisian=0812, Harga Modal=6000, Cashback=0, "
                + "Serial Number=SN, Total Bayar=6500", rows());
        assertEquals("Transaksi Berhasil", text(R.id.txv_status));
        assertEquals(R.drawable.ic_res_check, icon(R.id.img_status));
        assertEquals("M7", text(R.id.pesan));
        assertEquals(R.drawable.ic_baseline_share_24, icon(R.id.toolbarMore));
        click(R.id.btn_copy);
        // Copy places a receipt of "Label: value" lines on the clipboard.
        String receipt = activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(receipt.contains("ID Transaksi: #7\nTanggal: 2024-01-01"));
        click(R.id.toolbarMore);
        // Share starts an intent wrapping a send intent in EXTRA_INTENT, which must carry the same
        // receipt text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(receipt, send.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.btn_print);
        // Robolectric has no print feature, so the print attempt is confirmed through
        // PrintManager's log line.
        assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);
        Bundle args = new Bundle();
        args.putString("id", "8");
        args.putInt("type", 1);
        // With id and type in the arguments, the postpaid record loads without typing.
        open(R.id.detailPurchaseFragment, args, DetailPurchaseFragment.class);
        await(() -> count(R.id.rv_detail) == 8);
        // The postpaid fields no_pelanggan, bill_tagihan and bill_total_bayar fill the same row
        // labels as the prepaid ones.
        assertTrue(rows().endsWith("No. Pengisian=1234, Harga Modal=150, Cashback=0, Serial Number=SN, Total Bayar=152"));
        assertEquals("Pembayaran Gagal", text(R.id.txv_status));
        assertEquals("M8", text(R.id.pesan));
        // A failed payment hides the share button.
        assertEquals(GONE, shown(R.id.toolbarMore));
    }

    private void bind(DetailPurchaseFragment screen, int type, String status) {
        // A minimal record whose only varying field is status.
        String json = "{no_pelanggan:'1',destination:'1',price:1,cashback:0,price_selling:1,status:'" + status + "'}";
        // The type picks DataPrabayar or DataPascabayar, and onChanged is called directly,
        // skipping any loading.
        new DetailPurchaseStatusBinder(view, screen, type).onChanged(new Gson().fromJson(json, type == 0 ? DataPrabayar.class : DataPascabayar.class));
    }

    @Test // Status rules of DetailPurchaseStatusBinder, with printing off
    public void purchaseDetailStatusRules() {
        // Turning off the print addon must hide the print button while copy and share stay.
        backend.application.getAsJsonObject("dataAddon").addProperty("MIX_ADDON_PRINT", false);
        DetailPurchaseFragment screen = open(R.id.detailPurchaseFragment, null, DetailPurchaseFragment.class);
        bind(screen, 1, "PAID");
        assertEquals("Tagihan Lunas", text(R.id.txv_status));
        assertEquals(R.drawable.ic_baseline_share_24, icon(R.id.toolbarMore));
        assertEquals(VISIBLE, shown(R.id.btn_copy));
        assertEquals(GONE, shown(R.id.btn_print));
        // INQUIRY counts as an error for postpaid (type 1) but as waiting for prepaid (type 0).
        bind(screen, 1, "INQUIRY");
        assertEquals(R.drawable.ic_res_error, icon(R.id.img_status));
        bind(screen, 0, "INQUIRY");
        assertEquals(R.drawable.ic_res_waiting, icon(R.id.img_status));
        assertEquals("Transaksi Diproses", text(R.id.txv_status));
        bind(screen, 0, "FAILED");
        assertEquals(GONE, shown(R.id.toolbarMore));
        assertEquals(R.drawable.ic_res_error, icon(R.id.img_status));
    }

    @Test // An unknown customer number; a bill asked and paid with the PIN
    public void postpaidInquiryAndPay() {
        // 200000 minus the Rp152.500 bill leaves the 47500 checked after paying.
        user.balance = 200000;
        open(R.id.purchasePascabayarFragment, null, PurchasePascabayarFragment.class);
        // The same customer number is not found under product position 1 but yields a bill under
        // position 0.
        choose(R.id.product, 1);
        type(R.id.destination_number, "123456789");
        click(R.id.btn_inquiry);
        await(() -> text(R.id.bill).equals("Nomor pelanggan tidak ditemukan"));
        assertEquals(GONE, shown(R.id.layout_pin));
        choose(R.id.product, 0);
        click(R.id.btn_inquiry);
        await(() -> shown(R.id.layout_pin) == VISIBLE);
        assertEquals("Nama: Budi Santoso\nTotal Bayar: Rp152.500", text(R.id.bill));
        type(R.id.pin, "123456");
        click(R.id.btn_pay);
        assertEquals("Berhasil: Tagihan berhasil dibayar", result());
        assertEquals(47500, user.balance);
        // The backend records the paid customer number.
        assertTrue(backend.paidBills.contains("123456789"));
    }

    @Test // Bank transfer previewed, refused with a wrong PIN, then sent
    public void bankTransfer() {
        open(R.id.transferBankFragment, null, TransferBankFragment.class);
        choose(R.id.bank, 1);
        type(R.id.account_number, "1234567890");
        type(R.id.amount, "Rp50.000");
        click(R.id.btn_preview);
        await(() -> shown(R.id.layout_pin) == VISIBLE);
        // Preview: amount 50000 plus admin 2500 gives a total of 52500.
        assertEquals("Nama: Rekening 1234567890\nNominal: Rp50.000\nBiaya Admin: Rp2.500\nTotal: Rp52.500", text(R.id.preview));
        type(R.id.pin, "000000");
        click(R.id.btn_transfer);
        assertEquals("Gagal: PIN salah", result());
        // The fields change after the preview, yet the record keeps the previewed account and the
        // balance drops by 52500 to 47500, so the transfer sends the previewed data and not the
        // retyped fields.
        type(R.id.account_number, "999");
        type(R.id.amount, "60000");
        type(R.id.pin, "123456");
        click(R.id.btn_transfer);
        assertEquals("Berhasil: Transfer berhasil", result());
        assertEquals(47500, user.balance);
        assertEquals("Bank BNI", backend.transactions.get(0).get("bank").getAsString());
        assertEquals("1234567890", backend.transactions.get(0).get("no_rekening").getAsString());
    }

    @Test // Member transfer and its receipt
    public void memberTransfer() {
        User sari = backend.addUser("089876543210", "Sari", "sari@example.com", "654321");
        open(R.id.transferSesamaFragment, null, TransferSesamaFragment.class);
        type(R.id.destination_phone, sari.phoneNumber);
        type(R.id.amount, "25000");
        click(R.id.btn_preview);
        await(() -> shown(R.id.layout_pin) == VISIBLE);
        assertEquals("Nama Penerima: Sari", text(R.id.member_name));
        // The destination and amount are retyped after the preview, yet the sender loses 25000 and
        // the first recipient gains 25000, so the previewed transfer is the one sent.
        type(R.id.destination_phone, backend.addUser("0877", "Tono", "tono@example.com", "111111").phoneNumber);
        type(R.id.amount, "30000");
        type(R.id.pin, "123456");
        click(R.id.btn_transfer);
        assertEquals("Berhasil: Transfer berhasil", result());
        assertEquals(75000, user.balance);
        assertEquals(25000, sari.balance);
        // After success the form is hidden and a 10-row receipt shows, with Rp0 admin, no print
        // button and no message.
        assertEquals(GONE, shown(R.id.layout_form));
        assertEquals(10, count(R.id.rv_detail));
        assertTrue(rows().endsWith("Nama Pengguna=Sari, Nominal Transfer=Rp25.000, Biaya Admin=Rp0, Total Bayar=Rp25.000"));
        assertEquals("Berhasil", text(R.id.txv_status));
        assertEquals(R.drawable.ic_res_check, icon(R.id.img_status));
        assertEquals(GONE, shown(R.id.btn_print));
        assertEquals(GONE, shown(R.id.pesan));
    }

    @Test // ViewBinder kind 0 error texts, kinds 1 and 2 destination_number
    public void viewBinderKinds() {
        // A plain MainActivity, used only to inflate the layout; no sign-in is needed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_purchase_pascabayar, null);
        // Kind 0 takes a JSONObject and fills the error title and message.
        new ViewBinder(view, 0).invoke(new JSONObject(Map.of("message", "Gangguan")));
        assertEquals("Maaf Terjadi Kendala", text(R.id.titleError));
        assertEquals("Gangguan", text(R.id.messageError));
        // A null value for kind 0 empties all three error texts.
        new ViewBinder(view, 0).invoke(null);
        assertEquals("", text(R.id.titleError) + text(R.id.messageError) + text(R.id.messageAdditional));
        // Kinds 1 and 2 take a string and write it into destination_number.
        new ViewBinder(view, 1).invoke("0811");
        assertEquals("0811", text(R.id.destination_number));
        new ViewBinder(view, 2).invoke("0822");
        assertEquals("0822", text(R.id.destination_number));
    }

    @Test // A deposit through the chosen channel, then its payment data
    public void deposit() {
        open(R.id.depositFeatureFragment, null, DepositFeatureFragment.class);
        choose(R.id.bank, 1);
        type(R.id.nominal, "Rp100.000");
        click(R.id.btn_deposit);
        // Submitting the deposit navigates to its detail screen, which lists 4 rows.
        view = Harness.awaitScreen(activity, DepositDetailFragment.class).requireView();
        await(() -> count(R.id.rv_detail) == 4);
        JsonObject deposit = backend.deposits.get(0);
        assertEquals(100000, deposit.get("amount").getAsLong());
        // The payment code is generated by the backend, so it is read back from the stored
        // deposit.
        assertEquals("Bank=Mandiri, Nominal=Rp100.000, Kode Pembayaran=" + deposit.get("payment_code").getAsString()
                + ", Status=PENDING", rows());
    }

    @Test // Voucher code, a category's products and its content
    public void voucherProductsAndCategory() {
        open(R.id.depositFeatureFragment, null, DepositFeatureFragment.class);
        // The voucher is worth 50000: 100000 becomes 150000, and using the same code a second time
        // is refused.
        type(R.id.voucher_code, "VC50000");
        click(R.id.btn_voucher);
        assertEquals("Berhasil: Voucher berhasil digunakan", result());
        assertEquals(150000, user.balance);
        click(R.id.btn_voucher);
        assertEquals("Gagal: Kode voucher tidak valid", result());
        SessionStore session = session();
        // Category products and newland content both load through the session; each result carries
        // the backend's data under "data".
        session.loadProducts(new ProductRequest("1", "all"));
        session.loadNewland(new ProductDetail("1"));
        await(() -> session.products.getValue() != null && session.newland.getValue() != null);
        assertEquals(backend.categories.get("1"), ((ApiResult) session.products.getValue()).body.get("data"));
        assertEquals(backend.newland.get("1"), ((ApiResult) session.newland.getValue()).body.get("data"));
    }

    private static BarcodeResult barcode(String text) {
        // Wraps the text as a QR decode result with no image.
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    @Test // Permission asked, torch icon, a scan fills the customer number
    public void scanFillsCustomerNumber() {
        open(R.id.purchasePascabayarFragment, null, PurchasePascabayarFragment.class);
        click(R.id.btn_scan);
        ScanBarcodeFragment scan = Harness.awaitScreen(activity, ScanBarcodeFragment.class);
        view = scan.requireView();
        // The camera permission is not granted here, so the scanner requests it with request code
        // 10.
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Each tap toggles the torch, switching between the on and off icons.
        click(R.id.imagebutton_torch);
        assertEquals(R.drawable.ic_baseline_flashlight_on_24, icon(R.id.imagebutton_torch));
        click(R.id.imagebutton_torch);
        assertEquals(R.drawable.ic_baseline_flashlight_off_24, icon(R.id.imagebutton_torch));
        // The scanned text goes back to the postpaid screen, which must end with "1234567890" in
        // destination_number.
        scan.barcodeResult(barcode("https://pln.id/?sn=1234567890123"));
        view = Harness.awaitScreen(activity, PurchasePascabayarFragment.class).requireView();
        await(() -> text(R.id.destination_number).equals("1234567890"));
    }

    /**
     * Opens the scanner with value and position arguments, captures its "barcode" fragment result
     * and scans the text. It waits until the app is back at HomeFragment and renders the result
     * bundle as sorted key=value pairs.
     */
    private String scan(String text, String value, int position) {
        Bundle args = new Bundle();
        args.putString("value", value);
        args.putInt("position", position);
        ScanBarcodeFragment screen = open(R.id.scanBarcodeFragment, args, ScanBarcodeFragment.class);
        Bundle[] out = new Bundle[1];
        // The listener is registered before scanning so the result is not missed.
        screen.getParentFragmentManager().setFragmentResultListener("barcode", activity, (key, result) -> out[0] = result);
        screen.barcodeResult(barcode(text));
        Harness.awaitScreen(activity, HomeFragment.class);
        return out[0].keySet().stream().sorted().map(key -> key + "=" + out[0].get(key)).collect(Collectors.joining(","));
    }

    @Test // The https and sn= rules, 12-digit cut, position; permission held
    public void scanRules() {
        // With the permission already granted, no request is made, as the next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The expected results: a "sn=" value of 12 digits is kept, position is included when
        // nonzero, a null value name still gives the nilai_akhir key with an empty value, and bare
        // digits pass through whole.
        assertEquals("nilai_awal=123456789012,position=3", scan("https://pln.id/?sn=123456789012", "nilai_awal", 3));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("nilai_akhir=12345678901", scan("PLN sn=12345678901234", "nilai_akhir", 0));
        assertEquals("nilai_akhir=", scan("https://pln.id/", null, 0));
        assertEquals("nilai_awal=1234567890123,position=5", scan("1234567890123", "nilai_awal", 5));
    }

    @Test // The history intent names the menu and the tab
    public void historyIntent() {
        PurchaseViewModel model = new PurchaseViewModel();
        // The history intent must carry the history destination as "menu" and the given number as
        // "tab".
        model.openHistory(2);
        assertEquals(R.id.historyFragment, model.historyIntent.getIntExtra("menu", 0));
        assertEquals(2, model.historyIntent.getIntExtra("tab", 0));
    }
}

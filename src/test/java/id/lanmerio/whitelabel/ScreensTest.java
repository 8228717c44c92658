package id.lanmerio.whitelabel;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remote.CommissionFragment;
import app.remote.WithdrawFragment;
import backend.Backend;
import backend.User;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.account.AccountActivity;
import id.lanmerio.whitelabel.view.deposit.DepositFeatureFragment;
import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import id.lanmerio.whitelabel.view.purchase.DetailPurchaseFragment;
import id.lanmerio.whitelabel.view.purchase.PurchasePascabayarFragment;
import id.lanmerio.whitelabel.view.purchase.PurchasePrabayarFragment;
import id.lanmerio.whitelabel.view.purchase.ScanBarcodeFragment;
import id.lanmerio.whitelabel.view.transfer.TransferBankFragment;
import id.lanmerio.whitelabel.view.transfer.TransferSesamaFragment;

/** Signed in, every screen of the main menu and every account page opens with its layout's views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Backend backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = Harness.backend();
        user = backend.addUser("081234567890", "Budi", "budi@example.com", "123456");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void assertViews(View root, int... ids) {
        for (int id : ids) {
            assertNotNull(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), root.findViewById(id));
        }
    }

    private void assertHomeEntry(int destination, Class<? extends Fragment> type, int... ids) {
        MainActivity activity = Harness.signedIn(backend, user);
        assertViews(Harness.open(activity, destination, null, type).requireView(), ids);
    }

    @Test
    public void mainMenuScreens() {
        assertHomeEntry(R.id.accountFragment, AccountFragment.class, R.id.logout, R.id.layout_refresh, R.id.rv_account);
        assertHomeEntry(R.id.commissionFragment, CommissionFragment.class, R.id.loader, R.id.btn_show_more, R.id.card_show_more, R.id.empty);
        assertHomeEntry(R.id.withdrawFragment, WithdrawFragment.class, R.id.komisi, R.id.rv_list, R.id.loader, R.id.layoutTransferSelector);
        assertHomeEntry(R.id.purchasePrabayarFragment, PurchasePrabayarFragment.class, R.id.destination_number, R.id.operator_list, R.id.pin);
        assertHomeEntry(R.id.purchasePascabayarFragment, PurchasePascabayarFragment.class, R.id.destination_number, R.id.btn_inquiry, R.id.btn_pay);
        assertHomeEntry(R.id.transferBankFragment, TransferBankFragment.class, R.id.bank, R.id.account_number, R.id.amount, R.id.btn_transfer);
        assertHomeEntry(R.id.transferSesamaFragment, TransferSesamaFragment.class, R.id.destination_phone, R.id.amount, R.id.btn_transfer, R.id.rv_detail);
        assertHomeEntry(R.id.depositFeatureFragment, DepositFeatureFragment.class, R.id.bank, R.id.nominal, R.id.btn_deposit, R.id.voucher_code);
        assertHomeEntry(R.id.scanBarcodeFragment, ScanBarcodeFragment.class, R.id.barcodeview, R.id.zxing_barcode_surface, R.id.imagebutton_torch);
        assertHomeEntry(R.id.radioFragment, RadioFragment.class, R.id.imageview_play_stop, R.id.recyclerview_radio, R.id.textview_title_radio, R.id.loading);
        assertHomeEntry(R.id.detailPurchaseFragment, DetailPurchaseFragment.class, R.id.toolbar, R.id.img_status, R.id.txv_status, R.id.rv_detail, R.id.btn_copy);
    }

    private void assertAccountPage(int page, int... ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("page", page);
        FragmentActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        Harness.await(() -> Harness.screen(activity) != null && Harness.screen(activity).getView() != null
                && Harness.screen(activity).getClass() != Fragment.class);
        assertViews(Harness.screen(activity).requireView(), ids);
    }

    @Test
    public void accountPages() {
        Harness.signedIn(backend, user);
        assertAccountPage(R.id.action_blankFragment_to_accountUpgradeFragment, R.id.toolbar);
        assertAccountPage(R.id.action_blankFragment_to_verifyRequestFragment, R.id.input_name, R.id.input_nik, R.id.submit);
        assertAccountPage(R.id.action_blankFragment_to_accountOutletFragment, R.id.input_name, R.id.check_delete_brand, R.id.submit);
        assertAccountPage(R.id.action_blankFragment_to_accountVerifyMethodFragment, R.id.methods, R.id.code_layout, R.id.labelResend);
        assertAccountPage(R.id.action_blankFragment_to_accountPinSetFragment, R.id.pinText1, R.id.pinText6, R.id.reveralPin, R.id.title_verify);
        assertAccountPage(R.id.action_blankFragment_to_accountQuestionFragment, R.id.question, R.id.answer, R.id.password, R.id.submit);
        assertAccountPage(R.id.action_blankFragment_to_accountDeleteFragment, R.id.input_reason, R.id.submit);
        assertAccountPage(R.id.action_accountFragment_to_accountMarkupReferral, R.id.input_markup, R.id.submit);
    }
}

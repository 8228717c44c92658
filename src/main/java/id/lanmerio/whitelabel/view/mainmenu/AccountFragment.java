/*
 * Builds the account screen from the app configuration stored as JSON in the "application"
 * preferences and from the signed-in client held by the main view model. onCreate parses that
 * configuration into appInfo, creates the loading sheet and row adapter, and prepares a Google
 * sign-in request when the MOBILE_SIGNIN_GOOGLE entry is active with a client id. onViewCreated
 * hides logout, builds its confirmation dialog, starts observing accountEvent and calls
 * setupAccountMenu. setupAccountMenu publishes three titled sections to
 * AccountViewModel.accountMenu. handleCredentialResponse turns a returned Google ID token into a
 * sign-in coroutine while the loading sheet is shown. onCreate must run before setupAccountMenu,
 * because every read of appInfo throws if it is unset.
 */
package id.lanmerio.whitelabel.view.mainmenu;

import app.remote.FragmentActionListener;
import app.remote.LabelHubClickListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.credentials.Credential;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import drawables.DrawableLoader;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import app.base.BaseFragment;
import base.FragmentDialog;

import observers.AccountObserver;

import account.AccountClickListener;
import account.AccountViewModel;
import account.OwnerProvider;

import strings.MaskUtils;

import adapters.RowAdapter;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.LinksActivity;
import id.lanmerio.whitelabel.model.Account;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.ListAccount;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.ApplicationConfiguration;
import id.lanmerio.whitelabel.modelnetwork.ClientId;
import id.lanmerio.whitelabel.modelnetwork.ConfigValue;
import id.lanmerio.whitelabel.view.account.AccountActivity;
import id.lanmerio.whitelabel.view.contact.ContactActivity;

import java.util.ArrayList;

import sheets.LoadingSheet;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;

import textutil.StringChecks;

import coroutines.CoroutineBuilders;

import errors.CoroutineErrors;

import dialogs.ConfirmDialog;

import tasks.SignInSuspend;
import callbacks.SwipeRefreshListener;
import callbacks.AccountListRunnable;
import util.DelayedRunnable;
import helpers.CredentialHelper;

public final class AccountFragment extends BaseFragment {
   /**
    * Created in onCreate with the view model and an AccountClickListener.
    */
   public RowAdapter accountAdapter;
   /**
    * Kept in a field so onDestroyView can remove the same instance that observeForever registered.
    */
   public final AccountObserver accountObserver;
   /**
    * Parsed from preferences in onCreate. Every later read checks that it is set and throws
    * otherwise.
    */
   public Application appInfo;
   public CredentialHelper credentialHelper;
   /**
    * Stays null unless onCreate finds an active Google sign-in entry with a non-empty client id.
    */
   public GetCredentialRequest googleSignInClient;
   /**
    * Created in onCreate and shown only while a Google sign-in is being processed.
    */
   public LoadingSheet dialogSheet;
   public MaterialButton logoutButton;
   public final ViewModelLazy viewModel;

   /**
    * The producers fetch the view model store, creation extras and factory; ViewModelLazy then
    * creates or looks up AccountViewModel on the first getValue and caches it.
    */
   public AccountFragment() {
      Class viewModelClass = AccountViewModel.class;
      OwnerProvider storeProducer = new OwnerProvider(this, 0);
      OwnerProvider extrasProducer = new OwnerProvider(this, 1);
      OwnerProvider factoryProducer = new OwnerProvider(this, 2);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(viewModelClass), storeProducer, factoryProducer, extrasProducer);
      this.accountObserver = new AccountObserver(1, this);
   }

   // Builds the account menu sections and hands them to the view model.
   public final void setupAccountMenu() {
      // Each field reads the current client afresh. A missing client, missing user info or null
      // field gives "", so the code below never sees null.
      ApplicationClient client = (ApplicationClient) this.getMainViewModel().getClient().getValue();
      UserClient userInfo;
      String username;
      if (client == null || (userInfo = client.getUserInfo()) == null || (username = userInfo.getUsername()) == null) {
         username = "";
      }

      ApplicationClient client1 = (ApplicationClient) this.getMainViewModel().getClient().getValue();
      UserClient userInfo1;
      String phoneNumber;
      if (client1 == null || (userInfo1 = client1.getUserInfo()) == null
            || (phoneNumber = userInfo1.getPhoneNumber()) == null) {
         phoneNumber = "";
      }

      ApplicationClient client2 = (ApplicationClient) this.getMainViewModel().getClient().getValue();
      UserClient userInfo2;
      String email;
      if (client2 == null || (userInfo2 = client2.getUserInfo()) == null || (email = userInfo2.getEmail()) == null) {
         email = "";
      }

      ApplicationClient client3 = (ApplicationClient) this.getMainViewModel().getClient().getValue();
      UserClient userInfo3;
      String premium;
      if (client3 == null || (userInfo3 = client3.getUserInfo()) == null || (premium = userInfo3.getPremium()) == null) {
         premium = "";
      }

      // Keeps the first five and last three characters, e.g. "081234567890" gives "08123xxxxx890".
      // A phone shorter than five characters, including the "" fallback, is shown as it is.
      String maskedPhone = phoneNumber.length() < 5 ? phoneNumber : MaskUtils.concat(phoneNumber.substring(0, 5), "xxxxx", phoneNumber.substring(phoneNumber.length() - 3, phoneNumber.length()));

      ApplicationClient client4 = (ApplicationClient) this.getMainViewModel().getClient().getValue();
      UserClient userInfo4;
      String verify;
      if (client4 == null || (userInfo4 = client4.getUserInfo()) == null || (verify = userInfo4.getVerify()) == null) {
         verify = "";
      }

      // Defaults to the failed color; only PROCESS and APPROVED override it.
      int statusColor = R.color.colorFailed;
      String verifyLabel;
      boolean verifyClickable;
      // The input is never null here, thanks to the fallback. For example, "APPROVED" gives
      // "Terverifikasi" in the primary color and a row that cannot be tapped. Any unlisted value,
      // including "", gives "Belum Terverifikasi" and stays tappable.
      switch (verify) {
         case "REJECTED":
            verifyLabel = "Verifikasi ditolak";
            verifyClickable = true;
            break;
         case "PROCESS":
            statusColor = R.color.colorPending;
            verifyLabel = "Sedang diperiksa";
            verifyClickable = true;
            break;
         case "APPROVED":
            verifyLabel = "Terverifikasi";
            statusColor = R.color.md_theme_primary;
            verifyClickable = false;
            break;
         default:
            verifyLabel = "Belum Terverifikasi";
            verifyClickable = true;
            break;
      }

      // Three sections are always added, in this order: account settings, security, then general
      // information.
      ArrayList sections = new ArrayList<>();
      ArrayList settings = new ArrayList<>();
      ArrayList<Account> security = new ArrayList<>();
      Application application = this.appInfo;
      Drawable drawable = null;
      if (application == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appInfo");
         throw null;
      }

      // The premium rows need the member-premium addon and a phone number other than the fixed
      // value compared here.
      if (application.getDataAddon().getMIX_ADDON_MEMBER_PREMIUM() && !phoneNumber.equals("08900913")) {
         // An exact, case-sensitive match, so only "Member" gets the upgrade row.
         if (premium.equals("Member")) {
            settings.add(new Account("Upgrade Premium", "", R.color.black, true, AccountActivity.class, R.id.action_blankFragment_to_accountUpgradeFragment, null, 64, null));
         }

         StringChecks.contains(premium, "remium", false);
         String premiumLabel = premium.concat("");
         Account accountType = new Account("Tipe Akun", premiumLabel, R.color.md_theme_primary, false, null, null, null, 112, null);
         settings.addAll(CollectionsKt.arrayListOf(new Account[]{accountType,
               new Account("Data Diri", verifyLabel, statusColor, verifyClickable, AccountActivity.class, R.id.action_blankFragment_to_verifyRequestFragment, null, 64, null)}));
      }

      // Added on every path, after any premium rows.
      settings.add(new Account("Data Outlet", username, R.color.md_theme_primary, true, AccountActivity.class, R.id.action_blankFragment_to_accountOutletFragment, null, 64, null));

      Application application1 = this.appInfo;
      if (application1 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appInfo");
         throw null;
      }

      // areEqual with Boolean.TRUE treats a null flag as off.
      if (Intrinsics.areEqual(application1.getDataAddon().getMIX_ADDON_CONTACT_FAV(), Boolean.TRUE)) {
         settings.add(new Account("Kontak Favorit", "", R.color.md_theme_primary, true, ContactActivity.class, R.id.action_blankFragment_to_contactListFragment, null, 64, null));
      }

      Application application2 = this.appInfo;
      if (application2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appInfo");
         throw null;
      }

      // The markup row needs the same addon and phone conditions, the exact status "Premium", and
      // an active MOBILE_MARKUP_DOWNLINE entry.
      if (application2.getDataAddon().getMIX_ADDON_MEMBER_PREMIUM() && !phoneNumber.equals("08900913")
            && premium.equals("Premium")) {
         Application application3 = this.appInfo;
         if (application3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInfo");
            throw null;
         }

         ApplicationConfiguration markupConfig = null;
         Iterable dataConfiguration = application3.getDataConfiguration();
         if (dataConfiguration != null) {
            // Stops at the first entry with the wanted id, so a later duplicate is ignored. A null
            // configuration list counts as not found.
            for (Object item : dataConfiguration) {
               if (Intrinsics.areEqual(((ApplicationConfiguration) item).getConfig_id(), "MOBILE_MARKUP_DOWNLINE")) {
                  markupConfig = (ApplicationConfiguration) item;
                  break;
               }
            }
         }

         if (markupConfig != null && Intrinsics.areEqual(markupConfig.getStatus(), "ACTIVE")) {
            settings.add(new Account("Markup Referral", null, R.color.black, true, AccountActivity.class, R.id.action_accountFragment_to_accountMarkupReferral, null, 66, null));
         }
      }

      sections.add(new ListAccount("Pengaturan Akun", settings));
      // The row shows the masked phone and cannot be tapped.
      security.add(new Account("Nomor HP", maskedPhone, R.color.md_theme_primary, false, null, null, null, 120, null));

      Application application4 = this.appInfo;
      if (application4 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appInfo");
         throw null;
      }

      // Uses the same lookup and conditions as onCreate, so the email row appears exactly when a
      // sign-in request could have been built.
      ApplicationConfiguration signInConfig = null;
      Iterable dataConfiguration = application4.getDataConfiguration();
      if (dataConfiguration != null) {
         for (Object item : dataConfiguration) {
            if (Intrinsics.areEqual(((ApplicationConfiguration) item).getConfig_id(), "MOBILE_SIGNIN_GOOGLE")) {
               signInConfig = (ApplicationConfiguration) item;
               break;
            }
         }
      }

      if (signInConfig != null && Intrinsics.areEqual(signInConfig.getStatus(), "ACTIVE")) {
         ConfigValue value = signInConfig.getValue();
         if (value != null) {
            ClientId clientId = value.getClient_id();
            if (clientId != null) {
               String clientIdValue = clientId.getValue();
               if (clientIdValue != null && clientIdValue.length() > 0) {
                  // With an email on file, the row shows it under "Email" and cannot be tapped.
                  // With a blank email, the row invites linking a Google account, can be tapped,
                  // and gets the Google icon.
                  String emailTitle = !StringChecks.isBlank(email) ? "Email" : "Hubungkan Akun Google";
                  boolean emailClickable = StringChecks.isBlank(email);
                  if (StringChecks.isBlank(email)) {
                     View view = this.getView();
                     if (view != null) {
                        // The icon is loaded only when the fragment has a view; otherwise drawable
                        // stays null and the row has no icon.
                        drawable = DrawableLoader.load(view.getContext(), R.drawable.ic_google);
                     }
                  }
                  security.add(new Account(emailTitle, email, R.color.md_theme_primary, emailClickable, null, null, drawable, 48, null));
               }
            }
         }
      }

      // These four rows are present in every case and each one opens a page of AccountActivity.
      security.add(new Account("Ubah PIN", null, R.color.black, true, AccountActivity.class, R.id.action_blankFragment_to_accountVerifyMethodFragment, null, 66, null));
      security.add(new Account("PIN Transaksi", null, R.color.black, true, AccountActivity.class, R.id.action_blankFragment_to_accountPinSetFragment, null, 66, null));
      security.add(new Account("Pertanyaan Keamanan", null, R.color.black, true, AccountActivity.class, R.id.action_blankFragment_to_accountQuestionFragment, null, 66, null));
      security.add(new Account("Hapus Akun", null, R.color.black, true, AccountActivity.class, R.id.action_blankFragment_to_accountDeleteFragment, null, 66, null));
      sections.add(new ListAccount("Keamanan", security));

      // The general-information rows are fixed; each one opens a page of LinksActivity.
      Account[] generalItems = new Account[6];
      generalItems[0] = new Account("Kendala & Masukan", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_helpCenterFragment, null, 64, null);
      generalItems[1] = new Account("Tentang Aplikasi", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_aboutAppFragment, null, 64, null);
      generalItems[2] = new Account("FAQ", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_faqFragment, null, 64, null);
      generalItems[3] = new Account("Syarat & Ketentuan", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_tosFragment, null, 64, null);
      generalItems[4] = new Account("Kebijakan Privasi", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_privacyFragment, null, 64, null);
      generalItems[5] = new Account("Review Playstore", "", R.color.black, true, LinksActivity.class, R.id.action_blankFragment_to_webViewFragment, null, 64, null);
      ArrayList generalInfo = CollectionsKt.arrayListOf(generalItems);
      sections.add(new ListAccount("Informasi Umum", generalInfo));
      ((AccountViewModel) this.viewModel.getValue()).accountMenu.setValue(sections);
      // setValue must run on the main thread. The runnable posted after it runs one second later
      // on the main looper.
      Looper mainLooper = Looper.getMainLooper();
      (new Handler(mainLooper)).postDelayed(new AccountListRunnable(12, this), 1000L);
   }

   public final void handleCredentialResponse(GetCredentialResponse response) {
      // Only a CustomCredential of the Google ID token type is handled; any other credential is
      // just logged.
      response.getClass();
      Credential credential = response.getCredential();
      if (credential instanceof CustomCredential) {
         if (credential.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            try {
               GoogleIdTokenCredential idTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
               Fragment sheet = this.dialogSheet;
               // The sheet's isAdded state acts as a guard. If the sheet is already showing, the
               // response is dropped, so a second sign-in coroutine does not start while one is
               // running.
               if (sheet != null && !sheet.isAdded()) {
                  FragmentDialog sheetDialog = this.dialogSheet;
                  if (sheetDialog != null) {
                     sheetDialog.prepare();
                  }

                  DialogFragment sheetFragment = this.dialogSheet;
                  if (sheetFragment != null) {
                     sheetFragment.show(this.requireActivity().getSupportFragmentManager(), "sheet_loading");
                  }

                  // Launched in the fragment's lifecycle scope, so it is cancelled if the fragment
                  // is destroyed mid sign-in.
                  CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new SignInSuspend(this, idTokenCredential, null, 7), 3);
               }
               return;
            } catch (Exception e) {
               // createFrom throws GoogleIdTokenParsingException undeclared; anything else goes on.
               if (!(e instanceof GoogleIdTokenParsingException)) {
                  // Any exception other than a token parsing failure is rethrown unchanged.
                  throw e;
               }
               Log.e("G-Signin", "Received an invalid google id token response", e);
               return;
            }
         }
         Log.e("G-Signin", "Unexpected type of credential");
         return;
      }
      Log.e("G-Signin", "Unexpected type of credential");
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      BaseBundle arguments = this.getArguments();
      if (arguments != null) {
         arguments.getString("param1");
         arguments.getString("param2");
      }

      // Prepared once here and reused for every sign-in attempt.
      LoadingSheet loadingSheet = new LoadingSheet(this.requireContext());
      loadingSheet.prepare();
      this.dialogSheet = loadingSheet;
      this.accountAdapter = new RowAdapter((AccountViewModel) this.viewModel.getValue(), new AccountClickListener(0, this));
      // A missing key yields "" as the stored value.
      String assets = this.requireActivity().getSharedPreferences("application", Context.MODE_PRIVATE).getString("assets", "");
      Object parsed = new Gson().fromJson(assets, Application.class);
      // Throws if Gson returned null, so the stored configuration must already be present.
      parsed.getClass();
      this.appInfo = (Application) parsed;
      if (this.getActivity() != null) {
         // Created only while attached to an activity, so it can remain unset.
         this.credentialHelper = new CredentialHelper(12);
      }

      Application application = this.appInfo;
      if (application == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appInfo");
         throw null;
      }

      ApplicationConfiguration signInConfig = null;
      Iterable dataConfiguration = application.getDataConfiguration();
      if (dataConfiguration != null) {
         for (Object item : dataConfiguration) {
            if (Intrinsics.areEqual(((ApplicationConfiguration) item).getConfig_id(), "MOBILE_SIGNIN_GOOGLE")) {
               signInConfig = (ApplicationConfiguration) item;
               break;
            }
         }
      }

      // Every link of config, value, client id and id string must be present and non-empty before
      // a request is built.
      if (signInConfig != null && Intrinsics.areEqual(signInConfig.getStatus(), "ACTIVE")) {
         ConfigValue value = signInConfig.getValue();
         if (value != null) {
            ClientId clientId = value.getClient_id();
            if (clientId != null) {
               String clientIdValue = clientId.getValue();
               if (clientIdValue != null && clientIdValue.length() > 0) {
                  String serverClientId = signInConfig.getValue().getClient_id().getValue();
                  serverClientId.getClass();
                  if (serverClientId.length() > 0) {
                     // The configured client id is passed as the server client id of the Google
                     // sign-in option.
                     GetSignInWithGoogleOption signInOption = new GetSignInWithGoogleOption(serverClientId, null, null);
                     ArrayList options = new ArrayList<>();
                     options.add(signInOption);
                     // Holds this single option; it is kept for a later credential request.
                     this.googleSignInClient = new GetCredentialRequest(CollectionsKt.toList(options));
                     return;
                  }

                  CoroutineErrors.fail("serverClientId should not be empty");
               }
            }
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      inflater.getClass();
      View view = inflater.inflate(R.layout.fragment_main_account, container, false);
      if (view != null) {
         // Logout is hidden as soon as the view is inflated; onViewCreated hides it again through
         // the logoutButton field.
         view.findViewById(R.id.logout).setVisibility(View.GONE);
         return view;
      }
      return null;
   }

   @Override
   public final void onDestroyView() {
      // Removed before super, because observeForever is not tied to any lifecycle and would
      // otherwise keep firing after the view is gone.
      this.getMainViewModel().accountEvent.removeObserver(this.accountObserver);
      super.onDestroyView();
   }

   // A customer the account pages stored while this screen was away rebuilds the menu.
   @Override
   public final void onResume() {
      super.onResume();
      this.getMainViewModel().reloadCustomer();
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      view.getClass();
      // A 100 ms delayed runnable, posted after this block, receives the view and this fragment.
      MaterialButton logout = (MaterialButton) view.findViewById(R.id.logout);
      this.logoutButton = logout;
      if (logout != null) {
         logout.setVisibility(View.GONE);
      }

      (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRunnable(27, view, this), 100L);
      // Holds the logout confirmation dialog for the listeners below.
      Ref.ObjectRef confirmDialog = new Ref.ObjectRef();
      Drawable errorIcon = DrawableLoader.load(view.getContext(), R.drawable.ic_res_error);
      Context context = view.getContext();
      context.getClass();
      // The listener receives the holder before the dialog exists and reads element only when a
      // button is pressed, by which time it holds this dialog.
      confirmDialog.element = ConfirmDialog.createDialog(context, "Konfirmasi", "Anda yakin ingin keluar?", errorIcon, "Ya", "Tidak", new FragmentActionListener(5, confirmDialog, this));
      ((MaterialButton) view.findViewById(R.id.logout)).setOnClickListener(new LabelHubClickListener(11, confirmDialog));
      // Registered after the dialog so that events arriving right away find the view set up. It is
      // paired with removeObserver in onDestroyView.
      this.getMainViewModel().accountEvent.observeForever(this.accountObserver);
      // Runs here rather than in onCreate because the email row's icon needs getView.
      this.setupAccountMenu();
      SwipeRefreshLayout layout = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
      if (layout != null) {
         // The listener receives the layout itself, so it can act on that same refresh widget.
         layout.setOnRefreshListener(new SwipeRefreshListener(5, this, layout));
      }
   }
}

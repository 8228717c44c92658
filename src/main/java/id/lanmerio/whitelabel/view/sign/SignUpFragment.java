/*
 * Runs the sign-up form. onCreate copies optional arguments into fields and parses the stored
 * "assets" JSON into appInfo. onViewCreated then registers SignUpViewModel observers, binds the
 * inputs and their text watchers, and turns the two agreement texts into links. appInfo's add-on
 * flag and configuration entries set the form rules: when the downline add-on flag is set, an
 * active "MOBILE_MARKUP_DOWNLINE" entry with an active input referral makes referral required;
 * otherwise the referral field is hidden. An active "MOBILE_SIGNIN_GOOGLE" entry with a non-empty
 * client id makes email required, and a Gmail token argument is written into the app view model's
 * client and locks the email field before name, phone and email are prefilled.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.LabelHubClickListener;
import app.remote.ObserverWrapper;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import signing.SignUpCheckListener;
import app.sign.view.SignUpFragmentBase;
import signing.SignUpObserver;
import signing.SignUpProducer;
import signing.SignUpTextWatcher;
import app.sign.view.SignVerifyViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import providers.ComponentSupplier;
import providers.ViewModelFactoryProducer;
import providers.ViewModelProducer;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import signing.SignUpResultObserver;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpInputEditText;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.ApplicationConfiguration;
import id.lanmerio.whitelabel.modelnetwork.ClientId;
import id.lanmerio.whitelabel.modelnetwork.ConfigValue;
import id.lanmerio.whitelabel.modelnetwork.InputReferral;

import java.util.Iterator;

import sheets.LoadingSheet;

import viewmodel.SignUpViewModel;

import inputs.HtmlLinker;

/**
 * Two view models back the form. authViewModel resolves a SignVerifyViewModel, and signUpViewModel
 * resolves a SignUpViewModel whose store comes from an owner looked up lazily.
 */
public final class SignUpFragment extends SignUpFragmentBase {
    /**
     * Each of these five strings is set only from the arguments in onCreate and stays null when
     * its key is absent or there are no arguments.
     */
    public String gmailToken;
    public String userName;
    public String phoneNumber;
    public String email;
    public String accessToken;
    /**
     * These are bound in onViewCreated to the input_* containers, which are different views from
     * the name, phoneNumber, email and referral edit texts that get the watchers and the prefilled
     * text.
     */
    public CpInputEditText nameInput;
    public CpInputEditText phoneInput;
    public CpInputEditText emailInput;
    public CpInputEditText referralInput;
    public MaterialButton submitButton;
    public Application appInfo;
    public LoadingSheet loadingSheet;

    public final ViewModelLazy authViewModel;
    public final ViewModelLazy signUpViewModel;

    /**
     * Both ViewModelLazy instances take producers in the order class, store, factory, extras.
     */
    public SignUpFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SignVerifyViewModel.class);
        SignUpProducer storeProducer = new SignUpProducer(this, 0);
        SignUpProducer extrasProducer = new SignUpProducer(this, 1);
        SignUpProducer factoryProducer = new SignUpProducer(this, 2);
        // By position, store gets the index 0 producer, factory index 2 and extras index 1.
        this.authViewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        SignUpProducer ownerProvider = new SignUpProducer(this, 3);
        kotlin.LazyThreadSafetyMode lockMode = kotlin.LazyThreadSafetyMode.NONE;

        // NONE means no locking. The owner is computed on first read and then reused, so the store
        // producer, extras producer and factory producer below all see the same owner.
        kotlin.Lazy scopeStorage = kotlin.LazyKt.lazy(lockMode, new ComponentSupplier(8, ownerProvider));

        KClass viewModelClass2 = Reflection.getOrCreateKotlinClass(SignUpViewModel.class);
        ViewModelProducer storeProducer2 = new ViewModelProducer(scopeStorage, 10);
        ViewModelProducer extrasProducer2 = new ViewModelProducer(scopeStorage, 11);
        ViewModelFactoryProducer factoryProducer2 = new ViewModelFactoryProducer(5, this, scopeStorage);

        // The three producers built from scopeStorage are passed in store, factory, extras order.
        this.signUpViewModel = new ViewModelLazy(viewModelClass2, storeProducer2, factoryProducer2, extrasProducer2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Any key missing from the bundle leaves its field null, and onViewCreated only
            // prefills fields that are non-null.
            this.gmailToken = bundle.getString("paramGmail");
            this.userName = bundle.getString("paramName");
            bundle.getString("from");
            this.phoneNumber = bundle.getString("phone");
            this.email = bundle.getString("email");
            this.accessToken = bundle.getString("accessToken");
        }

        // Read from the private "application" preferences file; getString returns the supplied
        // default when the "assets" key is absent.
        String assets = requireActivity().getSharedPreferences("application", Context.MODE_PRIVATE).getString("assets", "");
        // Gson.fromJson throws JsonSyntaxException on malformed JSON, which would abort onCreate
        // before loadingSheet is set.
        Gson gson = new Gson();

        // appInfo is whatever Gson yields from the stored assets JSON. onViewCreated requires it to
        // be non-null and stops at its appInfo checks otherwise.
        Application result = (Application) gson.fromJson(assets, Application.class);

        this.appInfo = result;

        LoadingSheet loadingSheet = new LoadingSheet(requireContext());
        loadingSheet.prepare();

        this.loadingSheet = loadingSheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same getClass() null guard on inflater; the view is inflated with attachToRoot false
        // because the fragment framework attaches it.
        inflater.getClass();
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws NullPointerException if view is null.
        view.getClass();

        // The observers use the view lifecycle owner, so each is removed when the view is
        // destroyed, and a recreated view registers fresh ones instead of stacking duplicates.
        // LiveData delivers only once that owner is at least STARTED, which happens after this
        // method returns, so the field bindings further down are in place before any observer
        // runs.
        MutableLiveData nameLiveData = this.getSignUpViewModel().nameLiveData;
        LifecycleOwner nameOwner = this.getViewLifecycleOwner();
        // SignUpObserver indices 0, 1 and 2 go with the name, phone and email LiveData
        // respectively.
        nameLiveData.observe(nameOwner, new ObserverWrapper(new SignUpObserver(this, 0), 20));

        MutableLiveData phoneLiveData = this.getSignUpViewModel().phoneLiveData;
        LifecycleOwner phoneOwner = this.getViewLifecycleOwner();
        phoneLiveData.observe(phoneOwner, new ObserverWrapper(new SignUpObserver(this, 1), 20));

        MutableLiveData emailLiveData = this.getSignUpViewModel().emailLiveData;
        LifecycleOwner emailOwner = this.getViewLifecycleOwner();
        emailLiveData.observe(emailOwner, new ObserverWrapper(new SignUpObserver(this, 2), 20));

        // submitLiveData gets its own SignUpResultObserver, without the ObserverWrapper used for
        // the three field streams.
        this.getSignUpViewModel().submitLiveData.observe(this.getViewLifecycleOwner(), new SignUpResultObserver(7, this));

        TextView contentContract = (TextView) view.findViewById(R.id.sign_up_contract);
        TextView contentPrivacy = (TextView) view.findViewById(R.id.sign_up_contract_privacy);

        // The four input containers are guarded by getClass(), so a missing id fails here with
        // NullPointerException.
        View _nameInput = view.findViewById(R.id.input_name);
        _nameInput.getClass();
        this.nameInput = (CpInputEditText) _nameInput;

        View _phoneInput = view.findViewById(R.id.input_phone_number);
        _phoneInput.getClass();
        this.phoneInput = (CpInputEditText) _phoneInput;

        View _emailInput = view.findViewById(R.id.input_email);
        _emailInput.getClass();
        this.emailInput = (CpInputEditText) _emailInput;

        View _referralInput = view.findViewById(R.id.input_referral);
        _referralInput.getClass();
        this.referralInput = (CpInputEditText) _referralInput;

        // submitButton is not guarded, which is why it is null-checked before its click listener
        // is set.
        this.submitButton = (MaterialButton) view.findViewById(R.id.submit_sign_up);

        String contractTos = getString(R.string.link_sign_up_agreements_encoded_tos);
        contractTos.getClass();

        // Each agreement string resource goes through HtmlLinker before display. setMovementMethod
        // with LinkMovementMethod is what lets link spans in the text respond to taps.
        CharSequence linkedTos = HtmlLinker.linker.link(requireContext(), contractTos);
        contentContract.setText(linkedTos);
        contentContract.setMovementMethod(LinkMovementMethod.getInstance());

        String contractPrivacy = getString(R.string.link_sign_up_agreements_encoded_privacy);
        contractPrivacy.getClass();

        CharSequence linkedPrivacy = HtmlLinker.linker.link(requireContext(), contractPrivacy);
        contentPrivacy.setText(linkedPrivacy);
        contentPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        View name = view.findViewById(R.id.name);
        name.getClass();
        ((TextView) name).addTextChangedListener(new SignUpTextWatcher(this, 0));

        View phoneNumber = view.findViewById(R.id.phoneNumber);
        phoneNumber.getClass();
        ((TextView) phoneNumber).addTextChangedListener(new SignUpTextWatcher(this, 1));

        View email = view.findViewById(R.id.email);
        email.getClass();
        ((TextView) email).addTextChangedListener(new SignUpTextWatcher(this, 2));

        View referralTextView = view.findViewById(R.id.referral);
        referralTextView.getClass();
        ((TextView) referralTextView).addTextChangedListener(new SignUpTextWatcher(this, 3));

        Application application = this.appInfo;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInfo");
            throw null;
        }

        // With the downline add-on flag off, the search is skipped and the referral edit text is
        // hidden instead.
        if (application.getDataAddon().getMIX_ADDON_DOWNLINE()) {
            Application application2 = this.appInfo;
            if (application2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appInfo");
                throw null;
            }

            Iterable configurationList = application2.getDataConfiguration();
            ApplicationConfiguration referralConfig = null;

            // A linear search that stops at the first entry whose config_id is
            // "MOBILE_MARKUP_DOWNLINE". A null list or no match leaves referralConfig null. For
            // example, entries with ids "MOBILE_SIGNIN_GOOGLE" then "MOBILE_MARKUP_DOWNLINE" yield
            // the second entry.
            if (configurationList != null) {
                Iterator iterator = configurationList.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        if (Intrinsics.areEqual(((ApplicationConfiguration) element).getConfig_id(), "MOBILE_MARKUP_DOWNLINE")) {
                            referralConfig = (ApplicationConfiguration) element;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            if (referralConfig != null) {
                // Referral becomes required only when both the entry status and
                // value.input_referral.status equal "ACTIVE". A null value or input_referral
                // leaves inputStatus null, which is not equal to "ACTIVE", so referralRequired and
                // the hint keep their existing values.
                boolean active = Intrinsics.areEqual(referralConfig.getStatus(), "ACTIVE");

                ConfigValue value;

                if (active) {
                    value = referralConfig.getValue();
                    String inputStatus = null;

                    if (value != null) {
                        InputReferral referralInfo = value.getInput_referral();

                        if (referralInfo != null) {
                            inputStatus = referralInfo.getStatus();
                        }
                    }
                    if (Intrinsics.areEqual(inputStatus, "ACTIVE")) {
                        SignUpViewModel viewModel = this.getSignUpViewModel();
                        // Sets the flag on the SignUpViewModel, then replaces the field's hint
                        // with the required-referral wording.
                        viewModel.referralRequired = Boolean.TRUE;
                        CpInputEditText _referralInput2 = this.referralInput;

                        if (_referralInput2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("editTextReferral");
                            throw null;
                        } else {
                            String referralRequiredHint = getString(R.string.sign_up_referral_hint_required);
                            _referralInput2.setHintValue(referralRequiredHint);
                        }
                    }

                }
            }
        } else {
            // Hides the referral edit text by its id; the visibility of the input_referral
            // container bound to referralInput is not changed here.
            TextInputEditText referralInput = (TextInputEditText) view.findViewById(R.id.referral);
            referralInput.setVisibility(View.GONE);
        }

        Application application2 = this.appInfo;
        if (application2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInfo");
            throw null;
        }
        // The same first-match search, now for "MOBILE_SIGNIN_GOOGLE". It runs whether or not the
        // downline flag was set.
        Iterable configs = application2.getDataConfiguration();
        ApplicationConfiguration gmailConfig = null;

        if (configs != null) {
            Iterator iterator = configs.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (Intrinsics.areEqual(((ApplicationConfiguration) element).getConfig_id(), "MOBILE_SIGNIN_GOOGLE")) {
                        gmailConfig = (ApplicationConfiguration) element;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // requiredEntry turns true only for an active entry whose client_id value is non-null and
        // longer than zero characters. For example, a client id "abc" has length 3 and makes email
        // required, while a null value, client_id or client id string keeps it false.
        boolean requiredEntry = false;

        if (gmailConfig != null) {
            boolean gmailActive = Intrinsics.areEqual(gmailConfig.getStatus(), "ACTIVE");

            ConfigValue value;
            if (gmailActive) {
                value = gmailConfig.getValue();
                String clientIdValue = null;

                if (value != null) {
                    ClientId clientId = value.getClient_id();

                    if (clientId != null) {
                        clientIdValue = clientId.getValue();
                    }
                }
                CharSequence charSeq = clientIdValue;

                if (clientIdValue != null && charSeq.length() > 0) {
                    requiredEntry = true;
                }

                if (requiredEntry) {
                    SignUpViewModel viewModel = this.getSignUpViewModel();
                    viewModel.emailRequired = Boolean.TRUE;
                    CpInputEditText emailInput = this.emailInput;

                    if (emailInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("editTextEmail");
                        throw null;
                    } else {
                        String emailRequiredHint = getString(R.string.sign_up_email_hint_required);
                        emailInput.setHintValue(emailRequiredHint);
                    }
                }
            }
        }

        // With a Gmail token, the token is copied onto the current client's user info. The same
        // client object is then handed to updateClient, including when it is null because no
        // client data has been posted.
        if (this.gmailToken != null) {
            Object applicationClientObj = this.getAppViewModel().getClientData().getValue();
            ApplicationClient applicationClient = (ApplicationClient) applicationClientObj;
            UserClient userInfo = null;

            if (applicationClientObj != null && (userInfo = applicationClient.getUserInfo()) != null) {
                userInfo.setGmailToken(this.gmailToken);
            }

            this.getAppViewModel().updateClient(applicationClient);

            TextInputEditText emailInput = (TextInputEditText) view.findViewById(R.id.email);
            // setEnabled(false) stops the user from editing the email while a Gmail token is
            // present; without a token the field is explicitly enabled.
            emailInput.setEnabled(false);
        } else {
            TextInputEditText emailInput = (TextInputEditText) view.findViewById(R.id.email);
            emailInput.setEnabled(true);
        }

        // Prefilling happens after the text watchers were attached, so each setText here also runs
        // the matching SignUpTextWatcher.
        if (this.phoneNumber != null) {
            String phoneNumberText = this.phoneNumber;

            TextInputEditText phoneInput = (TextInputEditText) view.findViewById(R.id.phoneNumber);
            phoneInput.setText(phoneNumberText);
        }

        if (this.email != null) {
            String emailText = this.email;

            TextInputEditText emailInput2 = (TextInputEditText) view.findViewById(R.id.email);
            emailInput2.setText(emailText);
        }

        // The two checkboxes are not guarded, so a layout without either id fails with
        // NullPointerException when its listener is set.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.checkBox2);

        MaterialButton submitButton = this.submitButton;

        if (submitButton != null) {
            submitButton.setOnClickListener(new LabelHubClickListener(21, this));
        }

        // SignUpCheckListener index 0 goes to checkBox and index 1 to checkBox2.
        checkBox.setOnCheckedChangeListener(new SignUpCheckListener(this, 0));

        checkBox2.setOnCheckedChangeListener(new SignUpCheckListener(this, 1));


        // Name is prefilled last, again after its watcher is attached, so that watcher runs for
        // the argument value.
        if (this.userName != null) {
            String userNameText = this.userName;

            TextInputEditText nameEditText = (TextInputEditText) view.findViewById(R.id.name);
            ((TextView) nameEditText).setText(userNameText);
        }

    }

    /**
     * Cast the ViewModelLazy value to SignUpViewModel. Callers rely on this being the same instance
     * each time, since onViewCreated registers observers on its LiveData fields.
     */
    public final SignUpViewModel getSignUpViewModel() {
        return (SignUpViewModel) this.signUpViewModel.getValue();
    }
}

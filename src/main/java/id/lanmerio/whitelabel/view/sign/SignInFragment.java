/*
 * Sign-in screen whose options depend on application settings cached as JSON in the "application"
 * shared preferences under "assets". onCreate parses those settings into appInfo. When the
 * "MOBILE_SIGNIN_GOOGLE" entry is ACTIVE with a non-empty client id, it also builds
 * googleSignInRequest for Google sign-in through Credential Manager. onViewCreated observes the
 * SignViewModel's loading, result and error streams and attaches text watchers and click
 * listeners. It then shows the Google button and the password or sign-up controls according to the
 * Google and "MOBILE_SIGNIN_PHONE" entries. Both view models are created lazily, on first access.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.ObserverWrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelLazy;

import app.sign.view.SignInClickListener;
import app.sign.view.SignInFragmentBase;
import app.sign.view.SignInFragmentProducer;
import app.sign.view.SignInObserverAction;
import app.sign.view.SignInTextWatcher;
import app.sign.view.SignVerifyViewModel;


import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import delegate.LazyOwnerFunction;
import delegate.ViewModelFactoryFunction;
import delegate.ViewModelOwnerFunction;

import sheets.LoadingSheet;

import androidx.credentials.GetCredentialRequest;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpInputEditText;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.ApplicationConfiguration;
import id.lanmerio.whitelabel.modelnetwork.ClientId;
import id.lanmerio.whitelabel.modelnetwork.ConfigValue;

import java.util.ArrayList;

import errors.CoroutineErrors;

import helpers.CredentialHelper;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import kotlin.collections.CollectionsKt;

import viewmodel.SignViewModel;

public final class SignInFragment extends SignInFragmentBase {
    /**
     * Parsed in onCreate and read again in onViewCreated, which always runs later, so both lookups
     * see the same settings.
     */
    public Application appInfo;
    /**
     * Stays null unless onCreate finds an active Google entry with a non-empty client id.
     */
    public GetCredentialRequest googleSignInRequest;
    public LoadingSheet googleSignInHelper;

    public LinearLayoutCompat googleSyncLayout;
    public CredentialHelper loadingHelper;

    public final ViewModelLazy sharedViewModel;
    public final ViewModelLazy secondaryViewModel;

    public SignInFragment() {
        KClass sharedClass = Reflection.getOrCreateKotlinClass(SignVerifyViewModel.class);
        SignInFragmentProducer sharedStoreProducer = new SignInFragmentProducer(this, 0);
        SignInFragmentProducer sharedExtrasProducer = new SignInFragmentProducer(this, 1);
        SignInFragmentProducer sharedFactoryProducer = new SignInFragmentProducer(this, 2);
        // ViewModelLazy takes the class, then the store, factory and extras producers, so producer
        // 0 supplies the store, 2 the factory and 1 the extras.
        this.sharedViewModel = new ViewModelLazy(sharedClass, sharedStoreProducer, sharedFactoryProducer, sharedExtrasProducer);
        SignInFragmentProducer ownerProducer = new SignInFragmentProducer(this, 3);
        ViewModelOwnerFunction ownerFunction = new ViewModelOwnerFunction(5, ownerProducer);
        // The owner is resolved once, on first use, without synchronisation
        // (LazyThreadSafetyMode.NONE), so the first access to the view model has to come from a
        // single thread.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerFunction);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SignViewModel.class);
        LazyOwnerFunction storeProducer = new LazyOwnerFunction(owner, 6);
        LazyOwnerFunction extrasProducer = new LazyOwnerFunction(owner, 7);
        ViewModelFactoryFunction factoryProducer = new ViewModelFactoryFunction(3, this, owner);
        // The store and the extras both come from that one lazily resolved owner, while the
        // factory also receives this fragment.
        this.secondaryViewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final SignViewModel getSecondaryViewModel() {
        // The first call creates the SignViewModel; later calls return the same instance for as
        // long as its store keeps it.
        return (SignViewModel)this.secondaryViewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet needs only a context, so it is prepared once per fragment instance here, not
        // each time the view is created.
        LoadingSheet sheet = new LoadingSheet(this.requireContext());
        sheet.initialize();
        this.googleSignInHelper = sheet;

        // Gson returns null for the empty default, and appInfo is dereferenced a few lines later.
        // The "assets" entry must therefore already be stored when onCreate runs.
        Object parsed = (new Gson()).fromJson(this.requireActivity().getSharedPreferences("application", Context.MODE_PRIVATE).getString("assets", ""), Application.class);
        this.appInfo = (Application)parsed;
        if (this.getActivity() != null) {
            // CredentialHelper is created only while the fragment has an activity; otherwise
            // loadingHelper stays null.
            this.loadingHelper = new CredentialHelper(12);
        }

        ApplicationConfiguration googleConfig = null;
        // A null list means there are no configuration entries; googleConfig then stays null and
        // no Google request is built.
        Iterable dataConfiguration = this.appInfo.getDataConfiguration();
        if (dataConfiguration != null) {
            // The first entry whose config_id matches wins, and later duplicates are ignored.
            // Every item is cast to ApplicationConfiguration, so the list must hold only that
            // type.
            for (Object item : dataConfiguration) {
                if (Intrinsics.areEqual(((ApplicationConfiguration)item).getConfig_id(), "MOBILE_SIGNIN_GOOGLE")) {
                    googleConfig = (ApplicationConfiguration)item;
                    break;
                }
            }
        }

        // Status is compared case-sensitively with "ACTIVE". Any other status, or a missing client
        // id at any level, leaves googleSignInRequest null and onCreate returns normally.
        if (googleConfig != null && Intrinsics.areEqual(googleConfig.getStatus(), "ACTIVE")) {
            ConfigValue value = googleConfig.getValue();
            if (value != null) {
                ClientId clientId = value.getClient_id();
                if (clientId != null) {
                    String clientIdValue = clientId.getValue();
                    if (clientIdValue != null && clientIdValue.length() > 0) {
                        String serverClientId = googleConfig.getValue().getClient_id().getValue();
                        if (serverClientId.length() > 0) {
                            // The request carries exactly one option, built only from the server
                            // client id.
                            GetSignInWithGoogleOption googleIdOption = new GetSignInWithGoogleOption(serverClientId, null, null);
                            ArrayList list = new ArrayList<>();
                            list.add(googleIdOption);
                            this.googleSignInRequest = new GetCredentialRequest(CollectionsKt.toList(list));
                            return;
                        }

                        CoroutineErrors.fail("serverClientId should not be empty");
                    }
                }
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        this.googleSyncLayout = (LinearLayoutCompat)view.findViewById(R.id.linearlayout_google_sync);
        // These observers are tied to the view's lifecycle owner, so they are removed when the
        // view is destroyed and added again each time onViewCreated runs. Each stream gets its own
        // SignInObserverAction index, 0 to 4, inside an ObserverWrapper with code 18.
        this.getSecondaryViewModel().loadingState.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInObserverAction(this, 0), 18));
        this.getSecondaryViewModel().signInResult.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInObserverAction(this, 1), 18));
        this.getSecondaryViewModel().signInError.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInObserverAction(this, 2), 18));
        this.getSecondaryViewModel().googleSignInResult.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInObserverAction(this, 3), 18));
        this.getSecondaryViewModel().googleSignInError.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInObserverAction(this, 4), 18));
        ((TextView)view.findViewById(R.id.phoneNumber)).addTextChangedListener(new SignInTextWatcher(this, 0));
        ((TextView)view.findViewById(R.id.forget_password)).setOnClickListener(new SignInClickListener(this, 0));
        ((CpInputEditText)view.findViewById(R.id.input_password)).setPasswordMode();
        ((TextView)view.findViewById(R.id.password)).addTextChangedListener(new SignInTextWatcher(this, 1));
        ((MaterialButton)view.findViewById(R.id.submit_sign_in)).setOnClickListener(new SignInClickListener(this, 1));
        ((LinearLayoutCompat)view.findViewById(R.id.linearlayout_google_sync)).setOnClickListener(new SignInClickListener(this, 2));

        // Same lookup as in onCreate. The Google layout becomes visible under the same conditions
        // that built googleSignInRequest, and stays in its layout state otherwise.
        ApplicationConfiguration googleConfig = null;
        // appInfo must be non-null here too, which holds only if the stored "assets" JSON parsed
        // in onCreate.
        Iterable dataConfiguration = this.appInfo.getDataConfiguration();
        if (dataConfiguration != null) {
            for (Object item : dataConfiguration) {
                if (Intrinsics.areEqual(((ApplicationConfiguration)item).getConfig_id(), "MOBILE_SIGNIN_GOOGLE")) {
                    googleConfig = (ApplicationConfiguration)item;
                    break;
                }
            }
        }

        if (googleConfig != null && Intrinsics.areEqual(googleConfig.getStatus(), "ACTIVE")) {
            ConfigValue value = googleConfig.getValue();
            if (value != null) {
                ClientId clientId = value.getClient_id();
                if (clientId != null) {
                    String clientIdValue = clientId.getValue();
                    if (clientIdValue != null && clientIdValue.length() > 0) {
                        // googleSyncLayout was just looked up from the same id that received the
                        // click listener above.
                        LinearLayoutCompat syncLayout = this.googleSyncLayout;
                        if (syncLayout != null) {
                            syncLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Phone sign-in is looked up under config_id "MOBILE_SIGNIN_PHONE", with the same
        // first-match rule.
        ApplicationConfiguration phoneConfig = null;
        Iterable phoneDataConfiguration = this.appInfo.getDataConfiguration();
        if (phoneDataConfiguration != null) {
            for (Object item : phoneDataConfiguration) {
                if (Intrinsics.areEqual(((ApplicationConfiguration)item).getConfig_id(), "MOBILE_SIGNIN_PHONE")) {
                    phoneConfig = (ApplicationConfiguration)item;
                    break;
                }
            }
        }

        ((MaterialButton)view.findViewById(R.id.submit_sign_in)).setVisibility(View.VISIBLE);
        // An active phone entry shows only the two sign-up texts next to the submit button, which
        // is always visible. The password field and the forgot-password link then keep their
        // layout state. Otherwise all four controls are shown.
        if (phoneConfig != null && Intrinsics.areEqual(phoneConfig.getStatus(), "ACTIVE")) {
            ((TextView)view.findViewById(R.id.sign_offer_signup)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.sign_go_signup)).setVisibility(View.VISIBLE);
        } else {
            ((CpInputEditText)view.findViewById(R.id.input_password)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.forget_password)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.sign_offer_signup)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.sign_go_signup)).setVisibility(View.VISIBLE);
        }

        ((TextView)view.findViewById(R.id.sign_go_signup)).setOnClickListener(new SignInClickListener(this, 3));
    }
}

/*
 * Second sign-in screen: it receives a phone number through the arguments and collects a password
 * and an answer to a security question. onViewCreated copies the "phone" argument into the
 * SignInPassViewModel and observes its loading, result, error and security-question streams. It
 * keeps references to the question text, the inputs and the request-OTP button, and attaches text
 * watchers and a click listener. The security-question controls are always shown and
 * useSecurityQuestion is set to true, after which a coroutine is launched in the fragment's
 * lifecycle scope.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.IndexedClickListener;
import app.remote.ObserverWrapper;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.sign.view.SignInPassFragmentBase;
import app.sign.view.SignInPassObserverAction;
import app.sign.view.SignInPassTextWatcher;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import coroutine.FragmentCoroutineBlock;

import delegate.LazyOwnerFunction;
import delegate.ViewModelFactoryFunction;
import delegate.ViewModelOwnerFunction;

import sheets.LoadingSheet;

import kotlin.jvm.internal.Reflection;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpInputEditText;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.modelnetwork.Application;

import observer.FragmentObserver;

import coroutines.CoroutineBuilders;

import kotlin.reflect.KClass;

import viewmodel.SignInPassViewModel;

public final class SignInPassFragment extends SignInPassFragmentBase {
    /**
     * These view references are assigned in onViewCreated and are null before the view exists.
     */
    public TextView questionText;
    public CpInputEditText answerInput;
    public CpInputEditText passwordInput;
    public LoadingSheet googleSignInHelper;

    public MaterialButton submitRequestOtp;

    public final ViewModelLazy viewModel;

    public SignInPassFragment() {
        ViewModelOwnerFunction fragmentOwner = new ViewModelOwnerFunction(6, this);
        ViewModelOwnerFunction ownerFunction = new ViewModelOwnerFunction(7, fragmentOwner);
        // The owner is resolved once, on first use, without synchronisation, so the first access
        // to the view model has to come from a single thread.
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerFunction);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SignInPassViewModel.class);
        LazyOwnerFunction storeProducer = new LazyOwnerFunction(owner, 8);
        LazyOwnerFunction extrasProducer = new LazyOwnerFunction(owner, 9);
        ViewModelFactoryFunction factoryProducer = new ViewModelFactoryFunction(4, this, owner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final SignInPassViewModel getPassViewModel() {
        // The first call creates the SignInPassViewModel; later calls return the same instance.
        return (SignInPassViewModel)this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, since the sheet needs only a context.
        LoadingSheet sheet = new LoadingSheet(this.requireContext());
        sheet.initialize();
        this.googleSignInHelper = sheet;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_pass, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        BaseBundle arguments = this.getArguments();
        String phone;
        // Missing arguments and a missing "phone" key both give an empty phone, never null.
        if (arguments == null || (phone = arguments.getString("phone")) == null) {
            phone = "";
        }
        ApplicationClient client = getSharedViewModel().getApplicationClient().getValue();
        SignInPassViewModel passViewModel;
        passViewModel = this.getPassViewModel();
        passViewModel.phone.setValue(phone);

        // The observers follow the view lifecycle, so they are detached when the view is destroyed
        // and registered again on the next onViewCreated.
        this.getPassViewModel().loadingState.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInPassObserverAction(this, 0), 19));
        this.getPassViewModel().signInResult.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInPassObserverAction(this, 1), 19));
        this.getPassViewModel().signInError.observe(this.getViewLifecycleOwner(), new ObserverWrapper(new SignInPassObserverAction(this, 2), 19));

        // Updates from securityQuestion go to this fragment's observer; questionText is assigned
        // below, once onViewCreated has run.
        this.getPassViewModel().securityQuestion.observe(this.getViewLifecycleOwner(), new FragmentObserver(6, this));
        ((CpInputEditText)view.findViewById(R.id.input_password)).setPasswordMode();
        View found = view.findViewById(R.id.title_verify);
        TextView titleVerify = (TextView)found;
        found = view.findViewById(R.id.message_verify);
        TextView messageVerify = (TextView)found;
        found = view.findViewById(R.id.text_question);
        this.questionText = (TextView)found;
        found = view.findViewById(R.id.linearlayout_data_completion);
        LinearLayoutCompat dataCompletionLayout = (LinearLayoutCompat)found;
        found = view.findViewById(R.id.input_password);
        this.passwordInput = (CpInputEditText)found;
        found = view.findViewById(R.id.input_answer);
        this.answerInput = (CpInputEditText)found;
        found = view.findViewById(R.id.submit_request_otp);
        this.submitRequestOtp = (MaterialButton)found;
        ((TextView)view.findViewById(R.id.password)).addTextChangedListener(new SignInPassTextWatcher(this, 0));
        ((TextView)view.findViewById(R.id.answer)).addTextChangedListener(new SignInPassTextWatcher(this, 1));
        // Parsed from the same "application" preferences and "assets" key as on the first sign-in
        // screen; Gson gives null when the stored string is empty.
        Object parsed = (new Gson()).fromJson(this.requireActivity().getSharedPreferences("application", Context.MODE_PRIVATE).getString("assets", ""), Application.class);
        Application application = (Application)parsed;

        ((TextView)view.findViewById(R.id.text_title_question)).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.text_question)).setVisibility(View.VISIBLE);
        ((CpInputEditText)view.findViewById(R.id.input_answer)).setVisibility(View.VISIBLE);
        // Always set to true here; nothing in onViewCreated sets it to false.
        this.getPassViewModel().useSecurityQuestion = Boolean.TRUE;
        MaterialButton requestOtpButton = this.submitRequestOtp;

        IndexedClickListener onClickListenerRequestOtp = new IndexedClickListener(20, this);
        // submitRequestOtp is used without a null check, so the layout must contain
        // submit_request_otp.
        requestOtpButton.setOnClickListener(onClickListenerRequestOtp);

        // Started from onViewCreated, so the block is launched again whenever the view is
        // re-created.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new FragmentCoroutineBlock(this, null, 4), 3);
    }
}

/*
 * Shows a six-box PIN entry screen and sends the entered PIN in a coroutine. onViewCreated binds
 * the six EditText boxes and the confirm group into fields that the listeners attached there and
 * submitPin share, so it must run before any of them fire. Each box masks its digit, and watcher
 * and key-listener objects link each box to its neighbours. The title and message text depend on
 * the actionId held by the lazily created PinViewModel. submitPin shows the shared loading sheet
 * and launches SubmitPinCoroutine with the current client value and the PIN string.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.base.BaseFragment;

import app.remote.EmptyLoaderObserver;
import callbacks.SubmitPinCoroutine;

import coroutines.CoroutineBuilders;

import pin.PinCompletionWatcher;
import pin.PinKeyListener;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;

import handlers.RevealPinClickListener;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import sheets.LoadingSheet;

import viewmodels.PinViewModel;
import viewmodels.ViewModelFactory;

import watchers.TextWatcherAdapter;

import focus.PinFocusWatcher;

public final class AccountPinSetFragment extends BaseFragment {
    public EditText editTextNumber1;
    public EditText editTextNumber2;
    public EditText editTextNumber3;
    public EditText editTextNumber4;
    public EditText editTextNumber5;
    public EditText editTextNumber6;
    public Group signConfirm;
    /**
     * The three ViewModelFactory arguments fill ViewModelLazy's store, factory and extras producer
     * slots in that order, and nothing is created until the first getValue() call.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PinViewModel.class), new ViewModelFactory(this, 0), new ViewModelFactory(this, 2), new ViewModelFactory(this, 1));
    /**
     * Built once in onCreate and reused for every submit attempt, so submitPin's guard never sees
     * it null after onCreate has run.
     */
    public LoadingSheet loadingSheet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

        // Created here, before any view exists, so the sheet is ready by the time a PIN can be
        // completed.
        loadingSheet = new LoadingSheet(requireContext());
        loadingSheet.reset();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_pin, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Toolbar is optional in the layout, and setActivity is only called when it is found.
        var toolbar = (CpToolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setActivity(requireActivity());
        }

        var signConfirmGroup = view.findViewById(R.id.sign_confirm);

        // Fails at once with the cast message when the layout lacks the group, instead of leaving
        // signConfirm null for the text setup at the end of this method.
        if (signConfirmGroup == null) {
            throw new NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.Group");
        } else {
            signConfirm = (Group) signConfirmGroup;
        }

        var txvForget = (TextView) view.findViewById(R.id.labelForget);
        var txvTitleVerify = (TextView) view.findViewById(R.id.title_verify);
        var txvMessageVerify = (TextView) view.findViewById(R.id.message_verify);
        // The forget link is hidden on this screen.
        txvForget.setVisibility(View.GONE);

        txvTitleVerify = view.findViewById(R.id.title_verify);
        txvMessageVerify = view.findViewById(R.id.message_verify);

        // Each of the six PIN boxes gets the same fail-fast null check, with pinText1 reused as
        // the scratch variable for every lookup.
        View pinText1 = view.findViewById(R.id.pinText1);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber1 = (EditText) pinText1;
        }

        pinText1 = view.findViewById(R.id.pinText2);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber2 = (EditText) pinText1;
        }

        pinText1 = view.findViewById(R.id.pinText3);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber3 = (EditText) pinText1;
        }

        pinText1 = view.findViewById(R.id.pinText4);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber4 = (EditText) pinText1;
        }

        pinText1 = view.findViewById(R.id.pinText5);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber5 = (EditText) pinText1;
        }

        pinText1 = view.findViewById(R.id.pinText6);
        if (pinText1 == null) {
            throw new NullPointerException("null cannot be cast to non-null type android.widget.EditText");
        } else {
            editTextNumber6 = (EditText) pinText1;
        }

        // Masks each single digit so the PIN is not shown while typing.
        editTextNumber1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextNumber2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextNumber3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextNumber4.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextNumber5.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextNumber6.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // A mutable boolean box starting at false, shared with the click listener so the reveal
        // state persists across clicks.
        var showPass = new Ref.BooleanRef();
        var imgReveralPin = (ImageView) view.findViewById(R.id.imageReveralPin);
        ((LinearLayout) view.findViewById(R.id.reveralPin)).setOnClickListener(new RevealPinClickListener(showPass, this, imgReveralPin, 11));

        // Local aliases of the same six fields, captured by the listeners below.
        var pinEdit1Watcher = editTextNumber1;
        var pinEdit2Watcher = editTextNumber2;
        var pinEdit3Watcher = editTextNumber3;
        var pinEdit4Watcher = editTextNumber4;
        var pinEdit5Watcher = editTextNumber5;
        var pinEdit6Watcher = editTextNumber6;

        // Only the first box's watcher is given all six boxes, in order from first to last.
        pinEdit1Watcher.addTextChangedListener(new PinCompletionWatcher(pinEdit1Watcher, pinEdit2Watcher, pinEdit3Watcher, pinEdit4Watcher, pinEdit5Watcher, pinEdit6Watcher));
        // Boxes 2 to 5 each get a focus watcher paired with the next box, while box 6 instead gets
        // TextWatcherAdapter, which is handed the title and message views.
        pinEdit2Watcher.addTextChangedListener(new PinFocusWatcher(pinEdit2Watcher, pinEdit3Watcher));
        pinEdit3Watcher.addTextChangedListener(new PinFocusWatcher(pinEdit3Watcher, pinEdit4Watcher));
        pinEdit4Watcher.addTextChangedListener(new PinFocusWatcher(pinEdit4Watcher, pinEdit5Watcher));
        pinEdit5Watcher.addTextChangedListener(new PinFocusWatcher(pinEdit5Watcher, pinEdit6Watcher));
        pinEdit6Watcher.addTextChangedListener(new TextWatcherAdapter(6, new EmptyLoaderObserver(this, txvTitleVerify, txvMessageVerify, 17)));

        // Key listeners pair each box with the previous one, so box 1 has none.
        pinEdit2Watcher.setOnKeyListener(new PinKeyListener(pinEdit2Watcher, pinEdit1Watcher));
        pinEdit3Watcher.setOnKeyListener(new PinKeyListener(pinEdit3Watcher, pinEdit2Watcher));
        pinEdit4Watcher.setOnKeyListener(new PinKeyListener(pinEdit4Watcher, pinEdit3Watcher));
        pinEdit5Watcher.setOnKeyListener(new PinKeyListener(pinEdit5Watcher, pinEdit4Watcher));
        pinEdit6Watcher.setOnKeyListener(new PinKeyListener(pinEdit6Watcher, pinEdit5Watcher));

        // Texts depend on the navigation action that opened this screen
        if (getViewModel().actionId != null && getViewModel().actionId == R.id.action_blankFragment_to_accountVerifyMethodFragment) {
            txvTitleVerify.setText(getString(R.string.sign_pin_page));
            txvMessageVerify.setText(getString(R.string.sign_pin_desc));
            signConfirm.setVisibility(View.VISIBLE);
        } else {
            txvTitleVerify.setText(getString(R.string.sign_pin_start_page));
            txvMessageVerify.setText(getString(R.string.sign_pin_start_desc));
            signConfirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call triggers the lazy creation set up in the viewModel field.
     */
    public final PinViewModel getViewModel() {
        return (PinViewModel) viewModel.getValue();
    }

    /**
     * Reads the current client value, which may be null, and passes it unchanged to the coroutine
     * together with the PIN string.
     */
    public final void submitPin(String str) {
        var user = getMainViewModel().getApplicationClient().getValue();

        if (user != null && user.getUserInfo() != null) {
            user.getUserInfo().getPhoneNumber();
        }

        // Nothing is submitted unless the sheet exists and its isAdded() returns false.
        if (!(loadingSheet != null && !loadingSheet.isAdded())) {
            return;
        }

        // The sheet is reset before each show because the same instance is reused across attempts.
        if (loadingSheet != null) {
            loadingSheet.reset();
        }
        if (loadingSheet != null) {
            loadingSheet.show(requireActivity().getSupportFragmentManager(), "sheet_loading");
        }

        // Runs in the fragment's lifecycle scope, so the job is cancelled when the fragment is
        // destroyed.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new SubmitPinCoroutine(this, user, str, null, 15), 3);
    }
}

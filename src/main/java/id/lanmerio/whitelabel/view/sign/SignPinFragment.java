/*
 * Drives a six-box PIN entry screen. onViewCreated binds the boxes, masks each one, and wires
 * listeners: box 1 gets a PinCompletionWatcher over all six, boxes 2 to 5 each get a
 * PinFocusWatcher paired with the next box, box 6 gets a TextWatcherAdapter around an
 * EmptyLoaderObserver, and boxes 2 to 6 each get a PinKeyListener paired with the previous box.
 * The mode field of the SignVerifyViewModel then picks the title, description and back handling.
 * submitPin reads the phone number from the app view model's client data, shows the LoadingSheet
 * built in onCreate, and launches SubmitPinCoroutine in the fragment's lifecycle scope.
 * checkPushToken either marks the push token ready at once or asks FirebaseMessaging for one.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.EmptyLoaderObserver;
import app.remote.PushTokenListener;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import signing.FragmentProducer;
import signing.SignPinClickListener;
import app.sign.view.SignVerifyViewModel;

import handlers.BackPressedHandler;
import handlers.RevealPinClickListener;

import androidx.activity.OnBackPressedDispatcherKt;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import app.base.BaseFragment;

import watchers.TextWatcherAdapter;

import jobs.SubmitPinCoroutine;

import focus.PinFocusWatcher;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;

import sheets.LoadingSheet;

import coroutines.CoroutineBuilders;

import pin.PinCompletionWatcher;
import pin.PinKeyListener;

/**
 * Every view field below stays null until onViewCreated assigns it, and every read of those fields
 * in this class goes through a null check that throws UninitializedPropertyAccessException.
 */
public final class SignPinFragment extends BaseFragment {
    public androidx.constraintlayout.widget.Group signConfirmGroup;
    /**
     * The six PIN boxes, matching the pinText1 to pinText6 ids. The null checks on them report the
     * names editTextNumber1 to editTextNumber6, so an exception message names those and not these
     * fields.
     */
    public EditText pinEditText1, pinEditText2, pinEditText3, pinEditText4, pinEditText5, pinEditText6;
    public TextView labelForget;
    /**
     * ViewModelLazy creates the SignVerifyViewModel on the first getValue through getPinViewModel
     * and returns the same cached instance on later calls.
     */
    public final ViewModelLazy pinViewModel;
    /**
     * Built and prepared in onCreate; submitPin proceeds only while this is non-null and not
     * already added.
     */
    public LoadingSheet loadingSheet;

    /**
     * ViewModelLazy takes its producers in the order class, store, factory, extras. That is not the
     * order they are built here, so keep each FragmentProducer index paired with its role when
     * editing.
     */
    public SignPinFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SignVerifyViewModel.class);
        FragmentProducer storeProducer = new FragmentProducer(this, 0);
        FragmentProducer extrasProducer = new FragmentProducer(this, 1);
        FragmentProducer factoryProducer = new FragmentProducer(this, 2);

        // By position, store receives the index 0 producer, factory the index 2 producer and
        // extras the index 1 producer, even though they were built in 0, 1, 2 order.
        pinViewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("paramGmail");
        }

        // One sheet is created per fragment instance and reused for every submit, which is why
        // submitPin checks isAdded before showing it again.
        LoadingSheet loadingSheet = new LoadingSheet(requireContext());
        loadingSheet.prepare();
        this.loadingSheet = loadingSheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass() is called only for its side effect: it throws NullPointerException when
        // inflater is null, before inflate is reached.
        inflater.getClass();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_pin, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Same null guard as in onCreateView, here applied to view.
        view.getClass();

        // Each guarded lookup below is followed by getClass(), so a layout missing that id fails
        // with NullPointerException here rather than at a later use.
        View findViewById = view.findViewById(R.id.sign_confirm);
        findViewById.getClass();
        signConfirmGroup = (androidx.constraintlayout.widget.Group)findViewById;

        View findViewById2 = view.findViewById(R.id.labelForget);
        findViewById2.getClass();
        labelForget = (TextView)findViewById2;

        // These lookups skip the getClass() guard, so a missing id only surfaces when the view is
        // first used. findViewById returns the same view for the same id, so titleVerify and
        // titleVerify2 are one TextView, and so are messageVerify and messageVerify2.
        TextView titleVerify = (TextView) view.findViewById(R.id.title_verify);
        TextView messageVerify = (TextView) view.findViewById(R.id.message_verify);
        CpToolbar cpToolbar = (CpToolbar) view.findViewById(R.id.toolbar);
        TextView titleVerify2 = (TextView) view.findViewById(R.id.title_verify);
        TextView messageVerify2 = (TextView) view.findViewById(R.id.message_verify);


        // All six boxes are bound to fields before any listener is attached, because the listeners
        // below take neighbouring boxes as arguments.
        View findViewById3 = view.findViewById(R.id.pinText1);
        findViewById3.getClass();
        pinEditText1 = (EditText)findViewById3;

        View findViewById4 = view.findViewById(R.id.pinText2);
        findViewById4.getClass();
        pinEditText2 = (EditText)findViewById4;

        View findViewById5 = view.findViewById(R.id.pinText3);
        findViewById5.getClass();
        pinEditText3 = (EditText)findViewById5;

        View findViewById6 = view.findViewById(R.id.pinText4);
        findViewById6.getClass();
        pinEditText4 = (EditText)findViewById6;

        View findViewById7 = view.findViewById(R.id.pinText5);
        findViewById7.getClass();
        pinEditText5 = (EditText)findViewById7;

        View findViewById8 = view.findViewById(R.id.pinText6);
        findViewById8.getClass();
        pinEditText6 = (EditText)findViewById8;

        // The field was assigned from a non-null view just above, so this check passes here.
        EditText locateInputPin1 = this.pinEditText1;
        if (locateInputPin1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber1");
            throw null;
        }
        // PasswordTransformationMethod displays each typed character as a dot while getText()
        // still returns the real digit. All six boxes share the same singleton instance.
        locateInputPin1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        EditText locateInputPin2 = this.pinEditText2;
        if (locateInputPin2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber2");
            throw null;
        }
        locateInputPin2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        EditText locateInputPin3 = this.pinEditText3;
        if (locateInputPin3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }
        locateInputPin3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        EditText locateInputPin4 = this.pinEditText4;
        if (locateInputPin4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }
        locateInputPin4.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        EditText locateInputPin5 = this.pinEditText5;
        if (locateInputPin5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }
        locateInputPin5.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        EditText locateInputPin6 = this.pinEditText6;
        if (locateInputPin6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber6");
            throw null;
        }

        locateInputPin6.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // A mutable boolean holder, false at start, handed to the listener so a value it stores
        // persists between clicks on the reveal row.
        Ref.BooleanRef revealPinState = new Ref.BooleanRef();
        ImageView imageReveralPin = (ImageView) view.findViewById(R.id.imageReveralPin);

        LinearLayout pinReveral = (LinearLayout) view.findViewById(R.id.reveralPin);
        // The click area is the whole reveralPin row. The listener also receives imageReveralPin
        // and this fragment.
        pinReveral.setOnClickListener(new RevealPinClickListener(revealPinState, this, imageReveralPin, 7));

        // Fresh local copies of all six boxes are read and checked before the first watcher is
        // built, since PinCompletionWatcher takes every box at once.
        EditText currentPin1 = this.pinEditText1;
        if (currentPin1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber1");
            throw null;
        }

        EditText currentPin2 = this.pinEditText2;
        if (currentPin2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber2");
            throw null;
        }
        
        EditText currentPin3 = this.pinEditText3;
        if (currentPin3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }
        
        EditText currentPin4 = this.pinEditText4;
        if (currentPin4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }

        EditText currentPin5 = this.pinEditText5;
        if (currentPin5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }

        EditText currentPin6 = this.pinEditText6;
        if (currentPin6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber6");
            throw null;
        }

        // The boxes are passed in order 1 to 6.
        currentPin1.addTextChangedListener(new PinCompletionWatcher(currentPin1, currentPin2, currentPin3, currentPin4, currentPin5, currentPin6));

        EditText currentPin2FocusWatch = this.pinEditText2;
        if (currentPin2FocusWatch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber2");
            throw null;
        }

        EditText nextPin3 = this.pinEditText3;
        if (nextPin3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }

        // Pairs are 2 with 3, 3 with 4, 4 with 5 and 5 with 6. Box 1 gets no PinFocusWatcher, and
        // box 6 has no next box.
        currentPin2FocusWatch.addTextChangedListener(new PinFocusWatcher(currentPin2FocusWatch, nextPin3));

        EditText currentPin3FocusWatch = this.pinEditText3;
        if (currentPin3FocusWatch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }

        EditText nextPin4 = this.pinEditText4;
        if (nextPin4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }

        currentPin3FocusWatch.addTextChangedListener(new PinFocusWatcher(currentPin3FocusWatch, nextPin4));

        EditText currentPin4FocusWatch = this.pinEditText4;
        if (currentPin4FocusWatch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }

        EditText nextPin5 = this.pinEditText5;
        if (nextPin5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }

        currentPin4FocusWatch.addTextChangedListener(new PinFocusWatcher(currentPin4FocusWatch, nextPin5));

        EditText currentPin5FocusWatch = this.pinEditText5;
        if (currentPin5FocusWatch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }

        EditText nextPin6 = this.pinEditText6;
        if (nextPin6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber6");
            throw null;
        }
        
        currentPin5FocusWatch.addTextChangedListener(new PinFocusWatcher(currentPin5FocusWatch, nextPin6));

        EditText currentPin6FocusWatch = this.pinEditText6;
        if (currentPin6FocusWatch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber6");
            throw null;
        }
        
        // The observer gets titleVerify2 and messageVerify2, which are the same views whose text
        // the mode branch below sets.
        EmptyLoaderObserver emptyLoaderObserver = new EmptyLoaderObserver(this, titleVerify2, messageVerify2, 14);

        // Box 6 takes this TextWatcherAdapter in place of a PinFocusWatcher.
        currentPin6FocusWatch.addTextChangedListener(new TextWatcherAdapter(6, emptyLoaderObserver));

        EditText currentPin2SetOnKey = this.pinEditText2;
        if (currentPin2SetOnKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber2");
            throw null;
        }

        EditText current1 = this.pinEditText1;
        if (current1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber1");
            throw null;
        }
        // Pairs run 2 with 1, 3 with 2, and so on up to 6 with 5. A View holds only one
        // OnKeyListener, so a later setOnKeyListener on the same box would replace this one. Box 1
        // has none.
        currentPin2SetOnKey.setOnKeyListener(new PinKeyListener(currentPin2SetOnKey, current1));
        
        EditText currentPin3SetOnKey = this.pinEditText3;
        if (currentPin3SetOnKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }
        
        EditText currentPin22 = this.pinEditText2;
        if (currentPin22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber2");
            throw null;
        }
        currentPin3SetOnKey.setOnKeyListener(new PinKeyListener(currentPin3SetOnKey, currentPin22));
        
        EditText currentPin4SetOnKey = this.pinEditText4;
        if (currentPin4SetOnKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }

        EditText currentPin32 = this.pinEditText3;
        if (currentPin32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber3");
            throw null;
        }

        currentPin4SetOnKey.setOnKeyListener(new PinKeyListener(currentPin4SetOnKey, currentPin32));

        EditText currentPin5SetOnKey = this.pinEditText5;
        if (currentPin5SetOnKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }

        EditText currentPin42 = this.pinEditText4;
        if (currentPin42 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber4");
            throw null;
        }

        currentPin5SetOnKey.setOnKeyListener(new PinKeyListener(currentPin5SetOnKey, currentPin42));

        EditText currentPin6SetOnKey = this.pinEditText6;
        if (currentPin6SetOnKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber6");
            throw null;
        }

        EditText current5 = this.pinEditText5;
        if (current5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editTextNumber5");
            throw null;
        }
        
        currentPin6SetOnKey.setOnKeyListener(new PinKeyListener(currentPin6SetOnKey, current5));
        // confirmation modes take over back navigation and hide the forget-PIN label
        if (!Intrinsics.areEqual(getPinViewModel().mode, "confirm") && !Intrinsics.areEqual(getPinViewModel().mode, "reset-confirm")) {
            // Reached when mode is neither "confirm" nor "reset-confirm". areEqual is null-safe,
            // so a null mode lands here too. For example, mode null shows the start-page texts,
            // while mode "confirm" takes the else branch.
            titleVerify.setText(getString(R.string.sign_pin_start_page));
            messageVerify.setText(getString(R.string.sign_pin_start_desc));
            
            Group signConfirm = this.signConfirmGroup;
            if (signConfirm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signConfirm");
                throw null;
            }

            // The confirm group is made visible in both branches; only the else branch also hides
            // labelForget.
            signConfirm.setVisibility(View.VISIBLE);

        } else {
            // The same listener object is set as the toolbar's back action and then read back
            // through getOnBackClick so it can be attached directly to the toolbarBack button.
            cpToolbar.setOnBackClick(new SignPinClickListener(this, 0));
            ImageButton toolbarBack = (ImageButton) cpToolbar.findViewById(R.id.toolbarBack);
            toolbarBack.setOnClickListener(cpToolbar.getOnBackClick());

            // The callback is bound to the view lifecycle owner and enabled from the start. It
            // intercepts system back only while this view exists and is removed when the view is
            // destroyed.
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), getViewLifecycleOwner(), true, new BackPressedHandler(17, this));

            titleVerify.setText(getString(R.string.sign_pin_page));
            messageVerify.setText(getString(R.string.sign_pin_desc));

            Group signConfirm = this.signConfirmGroup;
            if (signConfirm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signConfirm");
                throw null;
            }

            signConfirm.setVisibility(View.VISIBLE);

            TextView labelForget = this.labelForget;
            if (labelForget == null) {
                Intrinsics.throwUninitializedPropertyAccessException("labelForget");
                throw null;
            }

            // GONE also removes the label from layout, so the click listener set below cannot be
            // triggered by a tap in these modes.
            labelForget.setVisibility(View.GONE);
        }

        TextView labelForget = this.labelForget;
        if (labelForget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("labelForget");
            throw null;
        }

        // Set after the mode branch, so it applies whichever mode was chosen.
        labelForget.setOnClickListener(new SignPinClickListener(this, 1));
    }

    /**
     * Submits the entered PIN. Nothing is submitted when loadingSheet is null or isAdded() returns
     * true, so a repeated call in that state is dropped.
     */
    public final void submitPin(String pin) {
        UserClient user;

        // getValue() returns the LiveData's current value without observing it, so it may be null
        // when no client data has been posted. A null value stays null through the cast and is
        // passed to the coroutine as is.
        Object applicationClient = this.getAppViewModel().getClientData().getValue();
        ApplicationClient applicationClient2 = (ApplicationClient) applicationClient;
        // phoneNumber is null when the client or its user info is null; otherwise it is the user's
        // phone number.
        String phoneNumber = applicationClient != null
                && (user = applicationClient2.getUserInfo()) != null ? user.getPhoneNumber()
                : null;

        LoadingSheet loading = this.loadingSheet;
        // isAdded() is true while the sheet from an earlier call is still attached. A second
        // submit during that time launches nothing.
        if (loading != null && !loading.isAdded()) {
            LoadingSheet loading1 = this.loadingSheet;
            if (loading1 != null) {
                // The sheet is prepared again before each show, not only the first time in onCreate.
                loading1.prepare();
            }

            LoadingSheet loading2 = this.loadingSheet;
            if (loading2 != null) {
                // Shown through the activity's fragment manager under the tag "sheet_loading", not
                // through this fragment's child manager.
                loading2.show(requireActivity().getSupportFragmentManager(), "sheet_loading");
            }

            // lifecycleScope belongs to the fragment, not its view, so the scope is cancelled only
            // when the fragment itself is destroyed. The coroutine receives this fragment, the
            // client, the raw pin and the possibly null phone number.
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new SubmitPinCoroutine(this, applicationClient2, pin, phoneNumber, null), 3);
        }
    }

    public final SignVerifyViewModel getPinViewModel() {
        // The cast matches the class passed to ViewModelLazy in the constructor.
        return (SignVerifyViewModel) this.pinViewModel.getValue();
    }

    /**
     * Marks the push token ready at once when push.PushApps.getApps() is empty. Otherwise it requests a token
     * through FirebaseMessaging and returns without calling setTokenReady here.
     */
    public static final void checkPushToken(SignPinFragment fragment) {
        // requireContext() throws IllegalStateException when the fragment is not attached, so a
        // detached fragment fails here before any push call.
        fragment.requireContext().getApplicationContext();

        if (!push.PushApps.getApps().isEmpty()) {
            // The listener runs later, when the token task completes, so this method returns
            // before any result is known.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(21, fragment));
            return;
        }
        // On this path the token is marked ready synchronously, before the method returns.
        fragment.getAppViewModel().setTokenReady(Boolean.TRUE);
    }
}

/*
 * Runs the sign-up verification step: onCreate builds a loading sheet, and onViewCreated binds the
 * views, hooks seven VerifyMethodViewModel streams to callbacks, and wires watchers to the phone,
 * email and answer fields and to the code boxes. A configuration entry stored in the "application"
 * preferences decides whether the security-question views show, and the same result is copied into
 * the view model as mobileChallengeOtpEnabled. The submit button and the sixth box each get an
 * ApplicationClient read from the session. The view model is the shared state: the callbacks read
 * its streams, and onViewCreated ends by setting isLoading and launching a request in the view
 * model's scope.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.SubmitOtpClickListener;
import app.remote.ObserverWrapper;
import app.remote.FragmentActionListener;
import app.remote.LabelHubClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import producers.OwnerProducer;
import producers.ViewModelProducer;
import producers.ViewModelFactoryProducer;

import session.SessionStore;

import runtime.Checks;
import runtime.ClassRefs;

import observer.FragmentObserver;

import adapters.RowAdapter;
import focus.PinFocusWatcher;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpInputEditText;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.ApplicationConfiguration;

import java.util.Iterator;

import sheets.LoadingSheet;

import app.sign.view.SignUpVerifyMethodFragmentBase;
import signing.SignUpCallback;
import signing.SignUpTextWatcher;

import verify.VerifyMethodViewModel;
import verify.PurchaseRequestBlock;

import coroutines.CoroutineBuilders;

import pin.PinCompletionWatcher;
import pin.PinKeyListener;

import watchers.TextWatcherAdapter;

/**
 * Sign-up screen that lists verify methods, takes phone, email and an optional security answer,
 * and reads a code typed across six single-digit boxes. The view fields stay null until
 * onViewCreated assigns them, and every read of one goes through a null check.
 */
public final class SignUpVerifyMethodFragment extends SignUpVerifyMethodFragmentBase
{
	public final ViewModelLazy viewModelLazy;
	public RecyclerView listVerifyMethod;
	/**
	 * Built once in onCreate rather than with the view, so it outlives a destroyed and recreated
	 * view.
	 */
	public LoadingSheet loadingSheet;
	public Group signConfirm;
	public TextView titleVerify;
	public TextView messageVerify;
	public TextView textQuestion;
	public LinearLayoutCompat linearLayoutDataCompletion;
	public CpInputEditText inputPhoneNumber;
	public CpInputEditText inputEmail;
	public CpInputEditText inputAnswer;
	/**
	 * Boxes in typing order, pinText1 to pinText6; the forward and backward listener chains in
	 * onViewCreated depend on this order.
	 */
	public EditText editTextNumber1;
	public EditText editTextNumber2;
	public EditText editTextNumber3;
	public EditText editTextNumber4;
	public EditText editTextNumber5;
	public EditText editTextNumber6;
	public MaterialButton submitRequestOtp;

	public SignUpVerifyMethodFragment()
	{
		// Nothing resolves the owner yet; ownerProducer2 wraps ownerProducer and runs as the
		// lazy's initializer on its first read.
		OwnerProducer ownerProducer = new OwnerProducer(10, this);
		OwnerProducer ownerProducer2 = new OwnerProducer(11, ownerProducer);
		// LazyThreadSafetyMode.NONE takes no lock, so the first read must not race across threads;
		// here it is read only from lifecycle callbacks on the main thread.
		kotlin.Lazy lazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ownerProducer2);
		// The store, factory and extras producers all take the same owner lazy, so the view model
		// is stored in and built for whichever owner that lazy yields.
		this.viewModelLazy = new ViewModelLazy(ClassRefs.createKClass(VerifyMethodViewModel.class), new ViewModelProducer(lazy, 14), new ViewModelFactoryProducer(7, this, lazy), new ViewModelProducer(lazy, 15));
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// requireContext() cannot throw here, because onCreate runs only after the fragment is
		// attached.
		LoadingSheet loadingSheet = new LoadingSheet(requireContext());
		loadingSheet.prepare();
		this.loadingSheet = loadingSheet;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing true would give the view a parent twice.
		return layoutInflater.inflate(R.layout.fragment_sign_up_verify_method, viewGroup, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		View findViewById = view.findViewById(R.id.list_verify_method);
		this.listVerifyMethod = (RecyclerView) findViewById;
		// A missing arguments bundle and a missing "phone" key both fall back to "", so the
		// prefill further down never receives null.
		Bundle bundle2 = this.getArguments();
		String string = bundle2 != null ? bundle2.getString("phone") : null;
		if(string == null)
		{
			string = "";
		}
		// The submit listener receives this value as read now; a later change to the session's
		// client does not update the reference it was given.
		ApplicationClient client = getSession().getApplicationClient().getValue();

		// Callback kind 0 becomes the adapter's row listener; kinds 1 to 4 serve the error,
		// OTP-requested, verify and register streams below.
		SignUpCallback listener = new SignUpCallback(this,0);
		RowAdapter rvAdapter = new RowAdapter(listener);
		RecyclerView recyclerView = this.listVerifyMethod;
		if(recyclerView == null)
		{
			Checks.throwUninitializedPropertyAccessException("listVerifyMethod");
			throw null;
		}
		recyclerView.setAdapter(rvAdapter);
		// Each observer is tied to the view lifecycle, so it is dropped when the view is destroyed
		// and registered again on the next onViewCreated. LiveData delivers nothing before that
		// owner is started, which happens after the view fields below are assigned.
		getViewModel().verifyMethods.observe(getViewLifecycleOwner(), new ObserverWrapper(new BindingCallback(18, rvAdapter),21));
		getViewModel().errorMessage.observe(getViewLifecycleOwner(), new ObserverWrapper(new SignUpCallback(this,1),21));
		getViewModel().otpRequested.observe(getViewLifecycleOwner(), new ObserverWrapper(new SignUpCallback(this,2),21));
		// otpSent is the only stream whose callback also gets the root view, besides the fragment.
		getViewModel().otpSent.observe(getViewLifecycleOwner(), new ObserverWrapper(new FragmentActionListener(15, this, view),21));
		getViewModel().verifyResult.observe(getViewLifecycleOwner(), new ObserverWrapper(new SignUpCallback(this,3),21));

		getViewModel().securityQuestion.observe(getViewLifecycleOwner(), new FragmentObserver(8,this));

		getViewModel().registerResult.observe(getViewLifecycleOwner(),new ObserverWrapper(new SignUpCallback(this,4),21));
		View findViewById3 = view.findViewById(R.id.sign_confirm);
		this.signConfirm = (Group) findViewById3;
		View findViewById4 = view.findViewById(R.id.title_verify);
		this.titleVerify = (TextView) findViewById4;
		View findViewById5 = view.findViewById(R.id.message_verify);
		this.messageVerify = (TextView) findViewById5;
		View findViewById6 = view.findViewById(R.id.text_question);
		this.textQuestion = (TextView) findViewById6;

		View findViewById7 = view.findViewById(R.id.linearlayout_data_completion);
		this.linearLayoutDataCompletion = (LinearLayoutCompat) findViewById7;
		View findViewById8 = view.findViewById(R.id.input_phone_number);
		this.inputPhoneNumber = (CpInputEditText) findViewById8;
		View findViewById9 = view.findViewById(R.id.input_email);
		this.inputEmail = (CpInputEditText) findViewById9;
		View findViewById10 = view.findViewById(R.id.input_answer);
		this.inputAnswer = (CpInputEditText) findViewById10;
		View findViewById31 = view.findViewById(R.id.submit_request_otp);
		this.submitRequestOtp = (MaterialButton) findViewById31;
		// The watchers go on the inner phoneNumber, email and answer fields, not on the input_*
		// containers stored above.
		View findViewById11 = view.findViewById(R.id.phoneNumber);
		((TextView) findViewById11).addTextChangedListener(new SignUpTextWatcher(this,0));
		View findViewById12 = view.findViewById(R.id.email);
		((TextView) findViewById12).addTextChangedListener(new SignUpTextWatcher(this,1));
		// All three watchers are attached before the phone field is prefilled just below, so
		// watcher 0 is notified of the value from the arguments as well as of typing.
		View findViewById13 = view.findViewById(R.id.answer);
		((TextView) findViewById13).addTextChangedListener(new SignUpTextWatcher(this,2));
		((TextInputEditText) view.findViewById(R.id.phoneNumber)).setText(string);
		// A second read of the session client, passed to the sixth box's listener.
		ApplicationClient client2 = getSession().getApplicationClient().getValue();

		View findViewById14 = view.findViewById(R.id.pinText1);
		this.editTextNumber1 = (EditText)findViewById14;
		View findViewById15 = view.findViewById(R.id.pinText2);
		this.editTextNumber2 = (EditText)findViewById15;
		View findViewById16 = view.findViewById(R.id.pinText3);
		this.editTextNumber3 = (EditText)findViewById16;
		View findViewById17 = view.findViewById(R.id.pinText4);
		this.editTextNumber4 = (EditText)findViewById17;
		View findViewById18 = view.findViewById(R.id.pinText5);
		this.editTextNumber5 = (EditText)findViewById18;
		View findViewById19 = view.findViewById(R.id.pinText6);
		// Box 6 goes into the completion watcher exactly as the layout lookup returned it; its own
		// null check comes further down, before its listeners are attached.
		EditText editText6 = this.editTextNumber6 = (EditText)findViewById19;
		EditText editText = this.editTextNumber1;
		if(editText == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber1");
			throw null;
		}
		EditText editText2 = this.editTextNumber2;
		if(editText2 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber2");
			throw null;
		}

		EditText editText3 = this.editTextNumber3;
		if(editText3 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}

		EditText editText4 = this.editTextNumber4;
		if(editText4 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}

		EditText editText5 = this.editTextNumber5;
		if(editText5 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}

		// Box 1 gets a PinCompletionWatcher over all six boxes. Each of boxes 2 to 5 instead gets
		// a PinFocusWatcher pairing it with the next box, for example box 3 with box 4.
		editText.addTextChangedListener(new PinCompletionWatcher(editText, editText2, editText3, editText4, editText5, editText6));

		EditText editText7 = this.editTextNumber2;
		if(editText7 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber2");
			throw null;
		}

		EditText editText8 = this.editTextNumber3;
		if(editText8 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}
		editText7.addTextChangedListener(new PinFocusWatcher(editText7, editText8));

		EditText editText9 = this.editTextNumber3;
		if(editText9 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}

		EditText editText10 = this.editTextNumber4;
		if(editText10 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}
		editText9.addTextChangedListener(new PinFocusWatcher(editText9, editText10));

		EditText editText11 = this.editTextNumber4;
		if(editText11 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}

		EditText editText12 = this.editTextNumber5;
		if(editText12 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}
		editText11.addTextChangedListener(new PinFocusWatcher(editText11, editText12));

		EditText editText13 = this.editTextNumber5;
		if(editText13 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}

		EditText editText14 = this.editTextNumber6;
		if(editText14 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber6");
			throw null;
		}
		editText13.addTextChangedListener(new PinFocusWatcher(editText13, editText14));

		EditText editText15 = this.editTextNumber6;
		if(editText15 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber6");
			throw null;
		}
		// Box 6 has no next box, so instead of a focus watcher it gets a TextWatcherAdapter
		// wrapping a listener that holds this fragment and client2.
		editText15.addTextChangedListener(new TextWatcherAdapter(6,new FragmentActionListener(16, this, client2)));

		EditText editText16 = this.editTextNumber2;
		if(editText16 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber2");
			throw null;
		}

		EditText editText17 = this.editTextNumber1;
		if(editText17 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber1");
			throw null;
		}
		// Key listeners run backward: each of boxes 2 to 6 is paired with the box before it, for
		// example box 2 with box 1. Box 1 gets no key listener.
		editText16.setOnKeyListener(new PinKeyListener(editText16, editText17));

		EditText editText18 = this.editTextNumber3;
		if(editText18 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}

		EditText editText19 = this.editTextNumber2;
		if(editText19 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber2");
			throw null;
		}
		editText18.setOnKeyListener(new PinKeyListener(editText18, editText19));

		EditText editText20 = this.editTextNumber4;
		if(editText20 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}

		EditText editText21 = this.editTextNumber3;
		if(editText21 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}
		editText20.setOnKeyListener(new PinKeyListener(editText20, editText21));

		EditText editText22 = this.editTextNumber5;
		if(editText22 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}

		EditText editText23 = this.editTextNumber4;
		if(editText23 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}
		editText22.setOnKeyListener(new PinKeyListener(editText22, editText23));

		EditText editText24 = this.editTextNumber6;
		if(editText24 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber6");
			throw null;
		}
		EditText editText25 = this.editTextNumber5;
		if(editText25 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}
		editText24.setOnKeyListener(new PinKeyListener(editText24, editText25));
		((TextView) view.findViewById(R.id.labelHub)).setOnClickListener(new LabelHubClickListener(23, this));

		// A missing "assets" key yields the default "".
		SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("application", Context.MODE_PRIVATE);
		String json = sharedPreferences.getString("assets", "");
		Gson gson = new Gson();
		Object fromJson = gson.fromJson(json, Application.class);
		Iterable<ApplicationConfiguration> dataConfiguration = ((Application) fromJson).getDataConfiguration();
		// Look up the mobile challenge OTP entry in the stored application configuration
		ApplicationConfiguration challenge = null;
		// A null configuration list leaves challenge null, which leads to the hidden branch below.
		if(dataConfiguration != null)
		{
			Iterator<ApplicationConfiguration> it2 = dataConfiguration.iterator();
			// The loop stops at the first entry whose id matches, so later duplicates are ignored.
			// With entries [other, match INACTIVE, match ACTIVE], the INACTIVE one is taken and
			// the question stays hidden.
			while(true)
			{
				if(it2.hasNext())
				{
					ApplicationConfiguration next2 = it2.next();
					if(Checks.areEqual(next2.getConfig_id(), "MOBILE_CHALENGE_OTP"))
					{
						challenge = next2;
						break;
					}
				}
				else
				{
					break;
				}
			}
		}
		// This branch needs both a matching entry and status ACTIVE. No match, or any other
		// status, hides the three question views and sets the flag to FALSE.
		if(challenge != null && Checks.areEqual(challenge.getStatus(), "ACTIVE"))
		{
			view.findViewById(R.id.text_title_question).setVisibility(View.VISIBLE);
			view.findViewById(R.id.text_question).setVisibility(View.VISIBLE);
			view.findViewById(R.id.input_answer).setVisibility(View.VISIBLE);
			// Both branches set the flag, so the view model holds a value derived from the stored
			// configuration after every view creation.
			getViewModel().mobileChallengeOtpEnabled = Boolean.TRUE;
		}else{
			// GONE rather than INVISIBLE, so the hidden question rows take no layout space.
			view.findViewById(R.id.text_title_question).setVisibility(View.GONE);
			view.findViewById(R.id.text_question).setVisibility(View.GONE);
			view.findViewById(R.id.input_answer).setVisibility(View.GONE);
			getViewModel().mobileChallengeOtpEnabled = Boolean.FALSE;
		}
		MaterialButton materialButton = this.submitRequestOtp;
		if(materialButton == null)
		{
			Checks.throwUninitializedPropertyAccessException("submitRequestOtp");
			throw null;
		}
		// The listener gets client, the value read at the start of this method.
		materialButton.setOnClickListener(new SubmitOtpClickListener(20, this, client));

		VerifyMethodViewModel viewModel = getViewModel();
		SessionStore session = getSession();
		// isLoading becomes TRUE before the launch, so the loading state is already set when the
		// request begins.
		viewModel.isLoading.setValue(Boolean.TRUE);
		// The request runs in the view model's scope, which is cancelled only when the view model
		// is cleared, so it outlives a destroyed view. Each onViewCreated launches another one.
		CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, new PurchaseRequestBlock(viewModel, session, null, 2), 3);
	}

	/**
	 * Lifecycle code calls this repeatedly. Only the first call resolves the view model through
	 * viewModelLazy; later calls return the cached instance.
	 */
	public final VerifyMethodViewModel getViewModel()
	{
		return (VerifyMethodViewModel) this.viewModelLazy.getValue();
	}
}

/*
 * Runs the verify step for the user held in the session: onViewCreated reads that user's phone and
 * email, hides the confirm group, wires the six code boxes, fills a VerifyMethodAdapter and asks
 * SignVerifyViewModel to load verify methods. A resend countdown timer lives in the view model.
 * startResendTimer creates and starts it, onPause cancels it, onResume starts it again, and
 * onDestroyView cancels it and drops it. The static helpers take the fragment as a parameter and
 * work on its loading sheet, session and view model. clearPin and getLoadingDialog expose the
 * boxes and the sheet to code outside the lifecycle methods.
 */
package id.lanmerio.whitelabel.view.sign;

import app.remote.PushTokenListener;
import app.remote.EmptyLoaderObserver;
import app.remote.FragmentActionListener;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingCallback;
import app.ui.binding.ObserverFunctionAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import runtime.Checks;
import runtime.ClassRefs;

import base.FragmentDialog;
import app.base.BaseFragment;

import adapters.VerifyMethodAdapter;
import focus.PinFocusWatcher;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;

import sheets.LoadingSheet;

import app.sign.view.ResendCountdownTimer;
import app.sign.view.SignVerifyViewModel;
import app.sign.view.VerifyMethodStoreProvider;

import pin.PinKeyListener;
import pin.PinCompletionWatcher;

import push.PushApps;

import watchers.TextWatcherAdapter;

public final class SignVerifyMethodFragment extends BaseFragment
{
	public final ViewModelLazy viewModelLazy;
	public ShimmerFrameLayout loader;
	public Group signConfirm;
	public TextView titleVerify;
	public TextView messageVerify;
	/**
	 * Created in onCreate; showError does nothing while this is null.
	 */
	public LoadingSheet loadingSheet;
	/**
	 * Six boxes in typing order; clearPin and the listener chains in onViewCreated both follow
	 * this order.
	 */
	public EditText editTextNumber1;
	public EditText editTextNumber2;
	public EditText editTextNumber3;
	public EditText editTextNumber4;
	public EditText editTextNumber5;
	public EditText editTextNumber6;

	public SignVerifyMethodFragment()
	{
		// VerifyMethodStoreProvider kinds 0, 2 and 1 supply the store, factory and extras, in that
		// argument order. The view model, and with it countDownTimer, is resolved on the first
		// getViewModel().
		this.viewModelLazy = new ViewModelLazy(ClassRefs.createKClass(SignVerifyViewModel.class), new VerifyMethodStoreProvider(this,0), new VerifyMethodStoreProvider(this,2), new VerifyMethodStoreProvider(this,1));
	}

	// Fetches the push token when a messaging app is registered, otherwise marks the session directly
	public static final void requestPushToken(SignVerifyMethodFragment signVerifyMethodFragment)
	{
		signVerifyMethodFragment.requireContext().getApplicationContext();
		if(!PushApps.getApps().isEmpty())
		{
			// getToken() completes asynchronously, and the return keeps setLoggedIn from running
			// here. The listener receives the fragment and runs when the task finishes, which may
			// be after this view is gone.
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(23,signVerifyMethodFragment));
			return;
		}
		signVerifyMethodFragment.getSession().setLoggedIn(Boolean.TRUE);
	}

	/**
	 * Shows the message only when a sheet exists and its isAdded() check is false. The message is
	 * set before the sheet is shown under the tag "sheet_loading".
	 */
	public static final void showError(SignVerifyMethodFragment signVerifyMethodFragment, String str)
	{
		DialogFragment loadingSheet = signVerifyMethodFragment.loadingSheet;
		// When the sheet is already added, the message is dropped rather than showing the sheet a
		// second time.
		if(loadingSheet != null && !loadingSheet.isAdded())
		{
			FragmentDialog loadingSheet2 = signVerifyMethodFragment.loadingSheet;
			if(loadingSheet2 != null)
			{
				loadingSheet2.showMessage("Gagal", str, "error", null);
			}
			DialogFragment loadingSheet3 = signVerifyMethodFragment.loadingSheet;
			if(loadingSheet3 != null)
			{
				// show() commits a fragment transaction, so calling it after the activity has
				// saved its state throws; the tag names the sheet in the fragment manager.
				loadingSheet3.show(signVerifyMethodFragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
			}
		}
	}

	/**
	 * Assigns a new ResendCountdownTimer to the view model, replacing the reference held there,
	 * and starts it. onPause, onResume and onDestroyView then act on whichever timer the view
	 * model holds; the new timer receives the root view, the labelHub text view and this fragment.
	 */
	public static final void startResendTimer(SignVerifyMethodFragment signVerifyMethodFragment, View view)
	{
		TextView textView = (TextView) view.findViewById(R.id.labelHub);
		signVerifyMethodFragment.getViewModel().countDownTimer = new ResendCountdownTimer(view, textView, signVerifyMethodFragment, 0);
		CountDownTimer countDownTimer = signVerifyMethodFragment.getViewModel().countDownTimer;
		if(countDownTimer != null)
		{
			countDownTimer.start();
		}
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Bundle bundle2 = this.getArguments();
		if(bundle2 != null)
		{
			bundle2.getString("param1");
			bundle2.getString("param2");
		}
		// requireContext() holds because onCreate follows attach. The sheet is built once per
		// fragment, not once per view.
		LoadingSheet loadingSheet = new LoadingSheet(requireContext());
		loadingSheet.prepare();
		this.loadingSheet = loadingSheet;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return layoutInflater.inflate(R.layout.fragment_sign_verify_method, viewGroup, false);
	}

	/**
	 * Cancels the timer and drops it, so onResume has nothing to restart afterwards.
	 */
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		if(getViewModel().countDownTimer != null)
		{
			CountDownTimer countDownTimer = getViewModel().countDownTimer;
			if(countDownTimer != null)
			{
				countDownTimer.cancel();
			}
			getViewModel().countDownTimer = null;
		}
	}

	/**
	 * Cancels the timer but keeps the reference, so onResume can start it again.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
		if(getViewModel().countDownTimer != null)
		{
			CountDownTimer countDownTimer = getViewModel().countDownTimer;
			if(countDownTimer != null)
			{
				countDownTimer.cancel();
			}
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		if(getViewModel().countDownTimer != null)
		{
			CountDownTimer countDownTimer = getViewModel().countDownTimer;
			if(countDownTimer != null)
			{
				// CountDownTimer.start() restarts from the full length, not from where onPause
				// cancelled it. For example, a 60-second timer paused with 20 seconds left counts
				// from 60 again.
				countDownTimer.start();
			}
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		String phoneNumber;

		// A missing client or missing user info leaves phoneNumber or email null, and either value
		// goes to the adapter as is.
		ApplicationClient client = getSession().getApplicationClient().getValue();
		UserClient userInfo;
		if(client != null && (userInfo = client.getUserInfo()) != null)
		{
			phoneNumber = userInfo.getPhoneNumber();
		}
		else
		{
			phoneNumber = null;
		}

		String email = null;
		ApplicationClient client2 = getSession().getApplicationClient().getValue();
		UserClient userInfo2;
		if(client2 != null && (userInfo2 = client2.getUserInfo()) != null)
		{
			email = userInfo2.getEmail();
		}

		// The list is kept only as a local variable; later updates reach it through the adapter
		// captured by the state observer.
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_verify_method);
		View findViewById = view.findViewById(R.id.loader);
		this.loader = (ShimmerFrameLayout) findViewById;
		View findViewById2 = view.findViewById(R.id.sign_confirm);
		this.signConfirm = (Group) findViewById2;
		View findViewById3 = view.findViewById(R.id.title_verify);
		this.titleVerify = (TextView) findViewById3;
		View findViewById4 = view.findViewById(R.id.message_verify);
		this.messageVerify = (TextView) findViewById4;
		Group group = this.signConfirm;
		if(group == null)
		{
			Checks.throwUninitializedPropertyAccessException("signConfirm");
			throw null;
		}
		// The confirm group starts hidden on every view creation, before any observer is
		// registered.
		group.setVisibility(View.GONE);
		View findViewById5 = view.findViewById(R.id.pinText1);
		this.editTextNumber1 = (EditText)findViewById5;
		View findViewById6 = view.findViewById(R.id.pinText2);
		this.editTextNumber2 = (EditText)findViewById6;
		View findViewById7 = view.findViewById(R.id.pinText3);
		this.editTextNumber3 = (EditText)findViewById7;
		View findViewById8 = view.findViewById(R.id.pinText4);
		this.editTextNumber4 = (EditText)findViewById8;
		View findViewById9 = view.findViewById(R.id.pinText5);
		this.editTextNumber5 = (EditText)findViewById9;
		View findViewById10 = view.findViewById(R.id.pinText6);
		// Box 6 goes into the completion watcher as looked up; its own null check comes further
		// down.
		EditText editText6 = this.editTextNumber6 = (EditText)findViewById10;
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
		// Box 1 watches all six boxes. Each of boxes 2 to 5 is paired with the next box, for
		// example box 4 with box 5.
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
		// Box 6 ends the forward chain with a TextWatcherAdapter around a callback holding this
		// fragment, not with a focus watcher.
		editText15.addTextChangedListener(new TextWatcherAdapter(6,new BindingCallback(19, this)));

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
		// Key listeners point backward: each of boxes 2 to 6 is paired with the box before it, for
		// example box 6 with box 5. Box 1 has no key listener.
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

		// The adapter receives phone and email, either of which may be null, plus a callback
		// holding this fragment, the root view and the phone.
		VerifyMethodAdapter verifyMethodAdapter = new VerifyMethodAdapter(phoneNumber, email, new EmptyLoaderObserver(this, view, phoneNumber, 15));
		recyclerView.setAdapter(verifyMethodAdapter);

		// State observation is set up before the load is started, for as long as this view exists.
		getViewModel().verifyMethodState.observe(getViewLifecycleOwner(), new ObserverFunctionAdapter(new FragmentActionListener(17, verifyMethodAdapter, this),14));

		// Each view creation triggers a fresh load using the current session.
		getViewModel().loadVerifyMethods(getSession());
	}

	/**
	 * Empties boxes 1 to 6 in order. Each setText("") also notifies the text watchers that
	 * onViewCreated attached to that box.
	 */
	public final void clearPin()
	{
		// Called before onViewCreated has assigned the boxes, this throws at the first box before
		// anything is cleared.
		EditText editText = this.editTextNumber1;
		if(editText == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber1");
			throw null;
		}
		editText.setText("");
		EditText editText2 = this.editTextNumber2;
		if(editText2 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber2");
			throw null;
		}
		editText2.setText("");
		EditText editText3 = this.editTextNumber3;
		if(editText3 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber3");
			throw null;
		}
		editText3.setText("");
		EditText editText4 = this.editTextNumber4;
		if(editText4 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber4");
			throw null;
		}
		editText4.setText("");
		EditText editText5 = this.editTextNumber5;
		if(editText5 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber5");
			throw null;
		}
		editText5.setText("");
		EditText editText6 = this.editTextNumber6;
		if(editText6 == null)
		{
			Checks.throwUninitializedPropertyAccessException("editTextNumber6");
			throw null;
		}
		editText6.setText("");
	}

	/** The loading sheet, under the name the verify coroutine reads it by. */
	public final LoadingSheet getLoadingDialog()
	{
		return this.loadingSheet;
	}

	public final SignVerifyViewModel getViewModel()
	{
		// Lifecycle callbacks call this often. Only the first call resolves through the providers;
		// later calls return the cached instance.
		return (SignVerifyViewModel) this.viewModelLazy.getValue();
	}
}

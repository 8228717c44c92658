/*
 * Shows the withdrawal list and the user's commission balance from a lazily created
 * DownlineViewModel. onCreate builds the adapter, subscribes it to withdrawList for the fragment's
 * whole life and loads the page held in withdrawPage. onViewCreated fills in the balance from the
 * session client, attaches the adapter to the list, and binds the show-more card, the empty view
 * and the loader to withdrawShowMore and withdrawLoading. It also routes the show-more and
 * transfer-selector clicks to the two kinds of DownlineClickListener.
 */
package app.remote;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import adapters.AdapterCallback;
import adapters.DownlineAdapter;
import app.base.BaseFragment;
import currency.CurrencyConfig;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;

public final class WithdrawFragment extends BaseFragment {
   public DownlineAdapter adapter;
   public final ViewModelLazy viewModel$delegate;

   public WithdrawFragment() {
      kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DownlineViewModel.class);
      WithdrawViewModelInitializer storeProducer = new WithdrawViewModelInitializer(this, 0);
      WithdrawViewModelInitializer extrasProducer = new WithdrawViewModelInitializer(this, 1);
      WithdrawViewModelInitializer factoryProducer = new WithdrawViewModelInitializer(this, 2);
      // The producers go to ViewModelLazy as store, factory, extras, so kinds 0, 2 and 1 fill
      // those roles; the instance is created on the first getValue in onCreate.
      this.viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // the arguments are read but their values are not used
      BaseBundle arguments = getArguments();
      if (arguments != null) {
         arguments.getString("param1");
         arguments.getString("param2");
      }

      DownlineViewModel viewModel = (DownlineViewModel)this.viewModel$delegate.getValue();
      DownlineAdapter downlineAdapter = this.adapter = new DownlineAdapter(this.requireContext(), new DownlineItemCallback(0), 0);
      // Kind 1 of AdapterCallback feeds this adapter, where the commission screen uses kind 0.
      // Because observeForever ignores lifecycle, updates keep arriving while the view is gone.
      viewModel.withdrawList.observeForever(new ObserverWrapper(new AdapterCallback(downlineAdapter, 1), 11));
      viewModel.loadPage(this.getSessionData(), viewModel.withdrawPage);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_list_downline_penarikan, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // The client LiveData may hold no value yet. Each link from client to the commission string
      // is null-checked, and on any null the balance text keeps its layout value.
      ApplicationClient client = (ApplicationClient)this.getSessionData().getClient().getValue();
      if (client != null) {
         UserClient userInfo = client.getUserInfo();
         if (userInfo != null) {
            String komisi = userInfo.getKomisi();
            if (komisi != null) {
               TextView komisiView = (TextView)view.findViewById(R.id.komisi);
               if (komisiView != null) {
                  // ensures CurrencyConfig is initialized before formatting
                  Object currencyConfig = CurrencyConfig.instance;
                  // The commission string must be plain digits with an optional sign. For "150000"
                  // the formatter receives 150000L, while text such as "1.500" makes parseLong
                  // throw NumberFormatException out of onViewCreated.
                  komisiView.setText(CurrencyFormatter.format(Long.valueOf(Long.parseLong(komisi)), true));
               }
            }
         }
      }

      RecyclerView list = (RecyclerView)view.findViewById(R.id.rv_list);
      if (list != null) {
         // Attaches the adapter built in onCreate, which always runs before onViewCreated, so the
         // field is already set.
         list.setAdapter(this.adapter);
      }

      ShimmerFrameLayout loader = (ShimmerFrameLayout)view.findViewById(R.id.loader);
      View showMoreButton = (MaterialButton)view.findViewById(R.id.btn_show_more);
      CardView showMoreCard = (CardView)view.findViewById(R.id.card_show_more);
      // Used without a null check below, so the layout must provide an R.id.empty view.
      View emptyView = view.findViewById(R.id.empty);
      // The empty view starts hidden.
      emptyView.setVisibility(View.GONE);
      if (showMoreButton != null) {
         // Kind 0 requests the page after withdrawPage each time the button is clicked.
         showMoreButton.setOnClickListener(new DownlineClickListener(this, 0));
      }

      MutableLiveData showMore = ((DownlineViewModel)this.viewModel$delegate.getValue()).withdrawShowMore;
      // The view's lifecycle drops these observers with the view, so a recreated view does not
      // stack them.
      LifecycleOwner owner = this.getViewLifecycleOwner();
      showMore.observe(owner, new ObserverWrapper(new CardShowMoreObserver(showMoreCard, 2), 2));
      ((DownlineViewModel)this.viewModel$delegate.getValue()).withdrawLoading.observe(owner, new ObserverWrapper(new EmptyLoaderObserver(emptyView, loader, this, 2), 2));
      View transferSelector = (CardView)view.findViewById(R.id.layoutTransferSelector);
      if (transferSelector != null) {
         // Kind 1 opens DownlineActivity with the session token and user info.
         transferSelector.setOnClickListener(new DownlineClickListener(this, 1));
      }

   }
}

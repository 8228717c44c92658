/*
 * Shows a paged list of commission entries backed by a DownlineViewModel that is created lazily on
 * first use. onCreate builds the adapter, subscribes it to commissionList for the fragment's whole
 * life and starts the first load, so data can arrive before any view exists. onViewCreated then
 * hides the empty view and wires the show-more button. It also binds the show-more card, the empty
 * view and the loader to commissionShowMore and commissionLoading under the view lifecycle.
 */
package app.remote;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.MutableLiveData;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import adapters.AdapterCallback;
import adapters.DownlineAdapter;
import app.base.BaseFragment;
import id.lanmerio.sinarlink.R;
import util.DelayedRunnable;

public final class CommissionFragment extends BaseFragment {
   public DownlineAdapter adapter;
   public final ViewModelLazy viewModel$delegate;

   public CommissionFragment() {
      kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DownlineViewModel.class);
      CommissionViewModelInitializer storeProducer = new CommissionViewModelInitializer(this, 0);
      CommissionViewModelInitializer extrasProducer = new CommissionViewModelInitializer(this, 1);
      CommissionViewModelInitializer factoryProducer = new CommissionViewModelInitializer(this, 2);
      // ViewModelLazy takes store, factory and extras producers in that order, so the kind-0
      // initializer is the store, kind 2 the factory and kind 1 the extras. The view model is
      // resolved on the first getValue and reused after that.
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
      // observeForever ignores lifecycle state, so list changes reach the adapter even between
      // onDestroyView and a new onCreateView.
      viewModel.commissionList.observeForever(new ObserverWrapper(new AdapterCallback(downlineAdapter, 0), 11));
      viewModel.load(this.getSessionData(), viewModel.commissionPage);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_list_downline_komisi, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Handler handler = new Handler(Looper.getMainLooper());
      // The runnable is queued on the main looper and runs 100 ms later, after this method and all
      // the setup below have finished.
      handler.postDelayed(new DelayedRunnable(3, view, this), 100L);
      ShimmerFrameLayout loader = (ShimmerFrameLayout)view.findViewById(R.id.loader);
      View showMoreButton = (MaterialButton)view.findViewById(R.id.btn_show_more);
      CardView showMoreCard = (CardView)view.findViewById(R.id.card_show_more);
      // This lookup is used without a null check, so the layout must contain an R.id.empty view.
      View emptyView = view.findViewById(R.id.empty);
      // The empty view starts hidden.
      emptyView.setVisibility(View.GONE);
      if (showMoreButton != null) {
         showMoreButton.setOnClickListener(new LabelHubClickListener(2, this));
      }

      MutableLiveData showMore = ((DownlineViewModel)this.viewModel$delegate.getValue()).commissionShowMore;
      // The view's lifecycle drops these observers with the view, so a recreated view does not
      // stack them.
      LifecycleOwner owner = this.getViewLifecycleOwner();
      showMore.observe(owner, new ObserverWrapper(new CardShowMoreObserver(showMoreCard, 1), 1));
      ((DownlineViewModel)this.viewModel$delegate.getValue()).commissionLoading.observe(owner, new ObserverWrapper(new EmptyLoaderObserver(emptyView, loader, this, 1), 1));
   }
}

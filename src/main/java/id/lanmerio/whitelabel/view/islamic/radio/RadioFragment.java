/*
 * Hosts the radio screen: it binds to PlaybackService and listens for the play, stop and close
 * radio broadcasts from onCreate onward, and undoes both in onDestroy. onCreateView inflates the
 * layout, starts a station fetch on the RadioViewModel, and wires the station list, the title and
 * subtitle observers, the play/stop button and pull-to-refresh. The view model's LiveData carries
 * fetched data back to the list and labels. Views are stored in lateinit-style fields during
 * onCreateView, so onRefresh and the button paths need the view to exist first.
 */
package id.lanmerio.whitelabel.view.islamic.radio;

import app.remote.LabelHubClickListener;
import app.remote.ObserverWrapper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.RadioAdapter;
import config.ItemConfig;

import com.airbnb.lottie.LottieAnimationView;

import producers.FactoryProducer;
import producers.OwnerProvider;
import producers.StoreProducer;

import playback.BaseListFragment;
import playback.PlaybackServiceConnection;
import playback.StateObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import id.lanmerio.sinarlink.R;

import coroutines.CoroutineBuilders;

import service.PlaybackReceiver;
import service.PlaybackService;

import compat.ReceiverCompat;
import tasks.FetchRadioStreams;
import viewmodel.RadioViewModel;

public final class RadioFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreate and registered once per action, three registrations in all. A single
     * unregister in onDestroy removes all of them.
     */
    public PlaybackReceiver playbackReceiver;
    public RecyclerView radioRecyclerView;

    /**
     * Start as empty strings rather than null, so code reading them before a station is chosen
     * gets "" and not null.
     */
    public String streamTitle;
    public String streamUrl;
    /**
     * Built by the given initializer on the first getValue in onCreateView, then cached for the
     * fragment's lifetime.
     */
    public final Lazy radioAdapter;
    public SwipeRefreshLayout swiperefreshRadio;
    /**
     * The first getValue creates or looks up the RadioViewModel through the store and factory
     * producers. Later calls return the same cached instance, so every read below shares one view
     * model.
     */
    public final ViewModelLazy viewModel;

    public LottieAnimationView loading;
    public ImageView imageview_play_stop;
    public TextView textviewTitleRadio;
    public TextView textviewSubtitle;

    /**
     * Its service field stays null until the binding connects, so callers check it before touching
     * the player.
     */
    public final PlaybackServiceConnection serviceConnection;

    public RadioFragment() {
        Lazy radioAdapter = LazyKt.lazy(new ItemConfig(4));
        this.radioAdapter = radioAdapter;

        this.streamTitle = "";
        this.streamUrl = "";

        OwnerProvider ownerProducer = new OwnerProvider(2, this);

        // NONE mode skips locking, so this delegate must only be read from one thread, here the
        // main thread.
        Lazy viewModelMain$delegate = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new OwnerProvider(3, ownerProducer));
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RadioViewModel.class),
                new StoreProducer(viewModelMain$delegate, 2),
                new FactoryProducer(1, this, viewModelMain$delegate),
                new StoreProducer(viewModelMain$delegate, 3));

        this.serviceConnection = new PlaybackServiceConnection();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while bound.
        // Each getActivity null check skips its step silently when the fragment is not attached.
        Intent serviceIntent = new Intent(getActivity(), PlaybackService.class);
        Context context_1 = getActivity();
        if (context_1 != null) {
            context_1.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Receives the play, stop and close broadcasts of the radio.
        this.playbackReceiver = new PlaybackReceiver(this);

        // On API 26 and up, registration goes through ReceiverCompat.register. Older versions call
        // registerReceiver directly. Both paths register the same receiver once for each of the
        // three actions.
        if (Build.VERSION.SDK_INT >= 26) {
            FragmentActivity activity_1 = getActivity();
            if (activity_1 != null) {
                IntentFilter filter = new IntentFilter(
                        "play_radio");

                ReceiverCompat.register(activity_1, this.playbackReceiver, filter);
            }
            FragmentActivity activity_2 = getActivity();
            if (activity_2 != null) {
                IntentFilter filter = new IntentFilter(
                        "stop_radio");

                ReceiverCompat.register(activity_2, this.playbackReceiver, filter);
            }
            FragmentActivity activity_3 = getActivity();
            if (activity_3 != null) {
                IntentFilter filter = new IntentFilter(
                        "close_radio");
                ReceiverCompat.register(activity_3, this.playbackReceiver, filter);
            }
        } else {
            Context context_2 = getActivity();
            if (context_2 != null) {
                context_2.registerReceiver(this.playbackReceiver, new IntentFilter(
                        "play_radio"));
            }
            Context context_3 = getActivity();
            if (context_3 != null) {
                context_3.registerReceiver(this.playbackReceiver, new IntentFilter(
                        "stop_radio"));
            }
            Context context_4 = getActivity();
            if (context_4 != null) {
                context_4.registerReceiver(this.playbackReceiver, new IntentFilter(
                        "close_radio"));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container) {
        // Throws NullPointerException at once on a null inflater, rather than failing later.
        inflater.getClass();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view_1 = inflater.inflate(R.layout.fragment_radio, container, false);

        // Each getClass call throws if the id is missing from fragment_radio, so the layout must
        // contain every view looked up here.
        View playStopView = view_1.findViewById(R.id.imageview_play_stop);
        playStopView.getClass();
        this.imageview_play_stop = (ImageView) playStopView;

        View nashihahView = view_1.findViewById(R.id.textview_radio_an_nashihah);
        nashihahView.getClass();
        TextView textView = (TextView) nashihahView;

        View recyclerView = view_1.findViewById(R.id.recyclerview_radio);
        recyclerView.getClass();
        this.radioRecyclerView = (RecyclerView) recyclerView;

        View swipeView = view_1.findViewById(R.id.swiperefresh_radio);
        swipeView.getClass();
        this.swiperefreshRadio = (SwipeRefreshLayout) swipeView;

        View titleView = view_1.findViewById(R.id.textview_title_radio);
        titleView.getClass();
        this.textviewTitleRadio = (TextView) titleView;

        View subtitleView = view_1.findViewById(R.id.textview_subtitle_radio);
        subtitleView.getClass();
        this.textviewSubtitle = (TextView) subtitleView;

        View loadingView = view_1.findViewById(R.id.loading);
        loadingView.getClass();
        this.loading = (LottieAnimationView) loadingView;

        // The spinner is shown before the fetch starts, so it is already visible while the list is
        // empty.
        this.loading.setVisibility(View.VISIBLE);

        RadioViewModel radioViewModel = (RadioViewModel) this.viewModel.getValue();
        // The fetch runs in viewModelScope, so it outlives a view recreation and is cancelled only
        // when the view model is cleared. Its results reach the UI through the stations and title
        // LiveData.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(radioViewModel), null,
                new FetchRadioStreams(radioViewModel, null, 6), 3);

        // The list shows the loaded stations; a tapped row becomes the station to play, and plays
        // in place of what the service plays.
        RadioAdapter adapter = (RadioAdapter) this.radioAdapter.getValue();
        this.radioRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.radioRecyclerView.setAdapter(adapter);
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed. Each
        // new station list is resubmitted together with the click callback.
        radioViewModel.stations.observe(getViewLifecycleOwner(), stations -> adapter.submit(radioViewModel, stations, () -> {
            // The checks cover a binding that has not connected yet, or a service with no player
            // loaded, where there is nothing to stop.
            if (serviceConnection.service != null && serviceConnection.service.player != null) {
                serviceConnection.service.stop();
            }
            // Reuses the play/stop button's click listener, so a row tap and a button press go
            // through the same play path.
            imageview_play_stop.performClick();
        }));

        LiveData radioTitle = ((RadioViewModel) this.viewModel.getValue()).radioTitle;
        final RadioFragment observerTitle = this;
        StateObserver titleObserver = new StateObserver(observerTitle, 0);
        radioTitle.observe(getViewLifecycleOwner(), new ObserverWrapper(titleObserver, 6));

        ImageView imageViewPlayStop = this.imageview_play_stop;
        // Fails with an uninitialized-property exception if the button was not found above.
        if (imageViewPlayStop == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageview_play_stop");
            throw null;
        }
        imageViewPlayStop.setOnClickListener(new LabelHubClickListener(5, this));

        LiveData radioSubtitle = ((RadioViewModel) this.viewModel.getValue()).radioSubtitle;
        final RadioFragment observerSubtitle = this;
        StateObserver subtitleObserver = new StateObserver(observerSubtitle, 1);
        radioSubtitle.observe(getViewLifecycleOwner(), new ObserverWrapper(subtitleObserver, 6));

        SwipeRefreshLayout swipeRefresh = this.swiperefreshRadio;
        if (swipeRefresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swiperefreshRadio");
            throw null;
        }

        // A pull-to-refresh gesture calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);

        return view_1;
    }

    /**
     * unregisterReceiver removes every filter this receiver was registered with, so one call
     * undoes all three registrations. The service bound in onCreate is unbound here.
     */
    @Override
    public final void onDestroy() {
        // If the fragment is already detached, getActivity is null and neither the unregister nor
        // the unbind runs.
        super.onDestroy();

        Context context_1 = getActivity();
        if (context_1 != null) {
            context_1.unregisterReceiver(this.playbackReceiver);
            context_1.unbindService(this.serviceConnection);
        }
    }

    @Override
    public final void onRefresh() {
        // Throws if called before onCreateView has set loading.
        LottieAnimationView loadingView = this.loading;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }

        loadingView.setVisibility(View.VISIBLE);

        RadioViewModel radioViewModel = (RadioViewModel) this.viewModel.getValue();
        // Runs the same fetch as onCreateView, so a refresh replaces the station list through the
        // same observers.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(radioViewModel), null,
                new FetchRadioStreams(radioViewModel, null, 6), 3);
    }
}

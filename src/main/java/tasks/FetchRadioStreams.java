/*
 * Works as a two-pass suspend body. The first invokeSuspend call starts the station request on the
 * IO helper and may suspend; the resumed call receives the answer as its argument and fills
 * RadioViewModel. invoke builds a fresh instance through create for each launch, so label starts
 * at 0 every time.
 */
package tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.detail.ApiAnswers;
import coroutines.CoroutineBuilders;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import network.ServiceFactory;
import rc.DataApi;
import viewmodel.RadioViewModel;
import xf.ApiResult;

/**
 * Coroutine body that loads the radio stations (no token) and publishes the list, then the first
 * station as the one to play. A failure shows "Gagal" as the title and the message as the subtitle.
 */
public final class FetchRadioStreams extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RadioViewModel viewModel;
    /** 0 before the request, 1 once its answer is back. */
    private int label;
    public final int kind;

    public FetchRadioStreams(RadioViewModel viewModel, Continuation continuation, int kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchRadioStreams(viewModel, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchRadioStreams) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure delivered on resume is rethrown here, before label is read.
        ResultKt.throwOnFailure(obj);
        Object answer = obj;
        // On resume, label is already 1, so this block is skipped and obj is already the request's
        // answer.
        if (label == 0) {
            label = 1;
            DataApi api = (DataApi) ServiceFactory.create(null, null, true, DataApi.class);
            answer = CoroutineBuilders.io(() -> api.radioStreams().execute(), this);
            // If the IO call suspends, returning the marker ends this pass, and invokeSuspend runs
            // again with the answer.
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
            List<JsonObject> stations = new ArrayList<>();
            // A successful answer must carry a data array; each element is taken as one station
            // object.
            for (JsonElement station : ((ApiResult) answer).body.getAsJsonArray("data")) {
                stations.add(station.getAsJsonObject());
            }
            viewModel.stations.setValue(stations);
            // An empty list clears the title but leaves the subtitle and streamUrl as they were.
            // Otherwise the first station is played; for example, with three stations, index 0 is
            // selected.
            if (stations.isEmpty()) {
                viewModel.radioTitle.setValue("");
            } else {
                viewModel.select(stations.get(0));
            }
            return Unit.INSTANCE;
        }
        // The subtitle is set before the title, so the failure message is already in place when
        // the title turns to "Gagal".
        viewModel.radioSubtitle.setValue(ApiAnswers.message(answer));
        viewModel.radioTitle.setValue("Gagal");
        return Unit.INSTANCE;
    }
}

/*
 * Loads a region's cities for a screen. loadCities runs a RemoteCallCoroutine body on a plain
 * background thread, decodes the answer's "data" array with Gson into CityItem objects and posts
 * the list to cityListLiveData. alarmLiveData is a separate stream for its observers.
 */
package md;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.remote.RemoteCallCoroutine;
import gd.AlarmEvent;
import id.lanmerio.whitelabel.data.entities.CityItem;
import kotlinx.coroutines.GlobalScope;
import xf.ApiResult;

/** The cities of a region (RemoteCallCoroutine 13) and the alarm they were asked for. */
public final class CityViewModel extends ViewModel {
    public final CityRepository cityRepository = new CityRepository();
    public final MutableLiveData<AlarmEvent> alarmLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<CityItem>> cityListLiveData = new MutableLiveData<>();

    /**
     * Fetches the cities of region off the main thread and publishes them; a refused request, or
     * one that does not reach the backend, publishes nothing.
     */
    public void loadCities(CityItem region, String token) {
        RemoteCallCoroutine call = new RemoteCallCoroutine(this, region, token, null);
        // A raw thread invokes the body directly with a null continuation, outside any coroutine
        // dispatcher.
        new Thread(() -> {
            try {
                ApiResult result = (ApiResult) call.invoke(GlobalScope.INSTANCE, null);
                // postValue is used because this runs off the main thread. A failed answer posts
                // nothing, so observers keep the previous list.
                if (result.info.isSuccess()) {
                    cityListLiveData.postValue(new Gson().fromJson(result.body.get("data"), new TypeToken<List<CityItem>>() {
                    }.getType()));
                }
            } catch (RuntimeException e) {
                // No answer: the list stays as it was.
            }
        }).start();
    }
}

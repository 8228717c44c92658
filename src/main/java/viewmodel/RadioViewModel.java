/*
 * Holds the radio screen's LiveData and the URL to play. FetchRadioStreams fills stations and then
 * calls select with the first station.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.List;

/** The radio screen's state: the stations ({name, subtitle, url}) and the station to play. */
public final class RadioViewModel extends ViewModel {
    public final MutableLiveData<String> radioTitle = new MutableLiveData<>();
    public final MutableLiveData<String> radioSubtitle = new MutableLiveData<>();
    public final MutableLiveData<List<JsonObject>> stations = new MutableLiveData<>();
    /** The stream URL of the station to play. */
    public String streamUrl = "";

    /** Makes the station the one to play and shows its name and subtitle. */
    public void select(JsonObject station) {
        // All three keys must be present. The URL is set before the LiveData values, so streamUrl
        // is already current when observers are notified.
        streamUrl = station.get("url").getAsString();
        radioSubtitle.setValue(station.get("subtitle").getAsString());
        radioTitle.setValue(station.get("name").getAsString());
    }
}

/*
 * Keeps the prepaid screen's step in LiveData starting at 0, so it survives view recreation and
 * the fragment can observe it.
 */
package id.lanmerio.whitelabel.view.purchase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The prepaid screen's step: 0 choosing the product, 1 confirming with the PIN. */
public final class PrabayarViewModel extends ViewModel {
    public final MutableLiveData<Integer> step = new MutableLiveData<>(0);

    public void setStep(int value) {
        step.setValue(value);
    }
}

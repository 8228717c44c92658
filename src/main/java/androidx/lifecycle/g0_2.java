package androidx.lifecycle;

/** androidx MutableLiveData, as the view models create it. */
public class g0_2<T> extends d0_2<T> {
    public g0_2() {
    }

    public g0_2(T value) {
        super(value);
    }
}

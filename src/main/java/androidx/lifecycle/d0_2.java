package androidx.lifecycle;

/** androidx MutableLiveData under its R8-shortened names: e observe, f observeForever, d getValue, k setValue. */
public class d0_2<T> extends MutableLiveData<T> {
    public d0_2() {
    }

    public d0_2(T value) {
        super(value);
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public T d() {
        return getValue();
    }

    public void k(T value) {
        setValue(value);
    }
}

package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** androidx lifecycle-ktx scopes: h viewModelScope, f lifecycleScope. */
public final class r0_2 {
    private r0_2() {
    }

    public static CoroutineScope h(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

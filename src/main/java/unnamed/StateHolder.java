/*
 * A view model whose only state is the untyped observable tracker.
 */
package unnamed;

import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import androidx.lifecycle.MutableLiveData;

public final class StateHolder extends BaseViewModel {
    public final MutableLiveData tracker = new MutableLiveData();
}

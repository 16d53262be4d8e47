/*
 * ViewModel holding a LiveData buffer and a lastUpdate time that starts at 0.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TimestampedBuffer extends ViewModel {
    public final MutableLiveData buffer = new MutableLiveData();
    public long lastUpdate;
}

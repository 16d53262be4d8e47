package unnamed;

public class TimestampedBuffer extends ViewModelCloseables {
    public final MutableLiveData buffer = new MutableLiveData();
    /**
     * Holds a LiveData buffer; lastUpdate stays zero until assigned.
     */
    public long lastUpdate;
}

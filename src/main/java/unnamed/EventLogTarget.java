/*
 * Declares two setters through which an object is handed an EventLog and an ObjectSupplier
 * callback.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;

public interface EventLogTarget {
    void setLog(EventLog log);
    void setEventLoged(ObjectSupplier callback);
}

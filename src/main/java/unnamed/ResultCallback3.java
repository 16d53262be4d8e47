/*
 * Callback that receives one non-null result of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback3<T> {

    void setResult(@NonNull T result);
}

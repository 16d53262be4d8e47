/*
 * Reports either a result or an error through its two methods.
 */
package unnamed;

public interface ResultCallback2 {
   void onResult(Object result);

   void onFailure(Object error);
}

/*
 * Static initializer registers the FRP256V1 curve identifier under its normalized name in
 * curvesByName, and maps that identifier to a SubscriptionPresenter(0) in specsByCurve.
 */
package unnamed;


import com.elnonix.manga.payment.plus.SubscriptionPresenter;
import java.util.Hashtable;

public abstract class CurveRegistry {

    public static final Hashtable curvesByName;
    public static final Hashtable specsByCurve;

    static {
        SubscriptionPresenter subscriptionPresenter = new SubscriptionPresenter(0);
        curvesByName = new Hashtable();
        specsByCurve = new Hashtable();
        Hashtable hashtable = new Hashtable();
        CurveIdentifier curveId = CurveIdentifiers.FRP256V1;
        // Keys are normalized, so lookups should normalize the name the same way.
        curvesByName.put(NameNormalizer.normalize("FRP256v1"), curveId);
        hashtable.put(curveId, "FRP256v1");

        specsByCurve.put(curveId, subscriptionPresenter);
    }
}

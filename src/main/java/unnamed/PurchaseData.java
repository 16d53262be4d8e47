/*
 * Groups, in final fields, a purchase amount, its currency, a Bundle of parameters and a
 * com.facebook.appevents.o reference.
 */
package unnamed;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public final class PurchaseData {

    public final BigDecimal amount;
    public final Currency currency;
    public final Bundle params;
    public final com.facebook.appevents.o logger;

    public PurchaseData(BigDecimal bigDecimal, Currency currency, Bundle bundle, com.facebook.appevents.o oVar) {
        this.amount = bigDecimal;
        this.currency = currency;
        this.params = bundle;
        this.logger = oVar;
    }
}

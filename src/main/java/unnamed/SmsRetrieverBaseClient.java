/*
 * Base client for the SmsRetriever API. One static ApiInfo, built from a ClientBuilder and a
 * Converter, is shared by every instance. The two constructors differ only in whether an Activity
 * is also passed as the second argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class SmsRetrieverBaseClient
        extends GoogleApi {
    private static final Converter converter = new Converter();
    private static final ClientFactory clientFactory = new ClientBuilder(8);
    private static final ApiInfo api = new ApiInfo("SmsRetriever.API", clientFactory, converter);


    public SmsRetrieverBaseClient(Activity activity) {
        super(activity, activity, api, SettingsKeys.DEFAULT, ApiOptions.NO_OPTIONS);
    }


    public SmsRetrieverBaseClient(Context context) {
        super(context, null, api, SettingsKeys.DEFAULT, ApiOptions.NO_OPTIONS);
    }
}

/*
 * Handles a JSON string result for one of four owners, chosen by kind. Kinds 0 and 1 load values
 * from the response into Libra, one experiment at a time, for the BaseApp's experimentIds or
 * extraExperimentIds. Kind 2 maps every sortExperimentIds entry to its value and loads the whole
 * map as one sort experiment. Any other kind reads the "avatar" field and posts it to the
 * AccountEditViewModel's avatarState. Failures are dropped for kinds 0 to 2 and posted as an error
 * state otherwise.
 */
package unnamed;

import com.beldelio.libra.Libra;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.profile.setting.AccountEditViewModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class JsonResponseHandler extends ApiResultCode {
    /**
     * Kinds 0, 1 and 2 expect a BaseApp owner; any other value expects an AccountEditViewModel.
     */
    public final int kind;
    public final Object owner;

    public JsonResponseHandler(Object obj, int i) {
        super();
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object failure(int i, String str, boolean z, Continuation2 continuation2) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                ((AccountEditViewModel) this.owner).avatarState.post(new ResultState(null, i, str, 1));
                break;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object success(String str, Continuation2 continuation2) {
        try {
            UnitValue unit = UnitValue.INSTANCE;
            Object owner = this.owner;
            switch (this.kind) {
                case 0:
                    {
                        BaseApp app = (BaseApp) owner;
                        // Keys are the decimal id strings, and ids absent from the response are
                        // skipped. Example: for the response {"12":"b"} and ids [12, 13], only
                        // experiment 12 is loaded, with "b".
                        for (Number number : (ArrayList<Number>) app.experimentIds) {
                            int intValue = number.intValue();
                            JSONObject object = new JSONObject(str);
                            if (object.has(String.valueOf(intValue))) {
                                String value = object.optString(String.valueOf(intValue));
                                Libra.INSTANCE.loadExperiment(app, intValue, value);
                            }
                        }
                        return unit;
                    }
                case 1:
                    {
                        BaseApp app = (BaseApp) owner;
                        for (Number number : (ArrayList<Number>) app.extraExperimentIds) {
                            int intValue = number.intValue();
                            JSONObject object = new JSONObject(str);
                            if (object.has(String.valueOf(intValue))) {
                                String value = object.optString(String.valueOf(intValue));
                                Libra.INSTANCE.loadExperiment(app, intValue, value);
                            }
                        }
                        return unit;
                    }
                case 2:
                    {
                        JSONObject object = new JSONObject(str);
                        BaseApp app = (BaseApp) owner;
                        // Unlike kinds 0 and 1, this gives every id an entry, with absent keys
                        // mapped to the empty string. The whole map then reaches Libra in a single
                        // call.
                        ExperimentMap experiments = new ExperimentMap(app.sortExperimentIds.size());
                        for (Number number : (ArrayList<Number>) app.sortExperimentIds) {
                            int intValue = number.intValue();
                            String value = "";
                            if (object.has(String.valueOf(intValue))) {
                                String optValue = object.optString(String.valueOf(intValue), "");
                                if (optValue != null) {
                                    value = optValue;
                                }
                            }
                            experiments.put(new Integer(intValue), value);
                        }
                        Libra.INSTANCE.loadSortExperiment(app, experiments);
                        return unit;
                    }
                default:
                    {
                        // getString throws a JSONException when "avatar" is absent, and the catch
                        // below rethrows it unchanged.
                        String avatar = new JSONObject(str).getString("avatar");
                        ((AccountEditViewModel) owner).avatarState
                                .post(new ResultState(Objects.requireNonNull(avatar), 0, null, 6));
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSONException from parsing, leaves the method as
            // it was thrown. sneakyThrow never returns, so this outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

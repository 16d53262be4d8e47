/*
 * Four shared BillingLogSink presets, pairing either a null ProfileCodec or ProfileCodec.DEFAULT
 * with the boolean constructor flag set to false or to true.
 */
package unnamed;

public abstract class ConfigPresets {
    public static final BillingLogSink DEFAULT_PLAIN = new BillingLogSink((ProfileCodec) null, false);

    public static final BillingLogSink DEFAULT_CHECKED = new BillingLogSink((ProfileCodec) null, true);

    public static final BillingLogSink GROUPED_PLAIN =
            new BillingLogSink(ProfileCodec.DEFAULT, false);

    public static final BillingLogSink GROUPED_CHECKED =
            new BillingLogSink(ProfileCodec.DEFAULT, true);
}

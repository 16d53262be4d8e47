/*
 * Multi-purpose adapter whose single int kind, fixed at construction, chooses the behaviour of
 * three of its interface methods. With kind 25, map turns a list of work records into status
 * objects; onTransitionEvent forwards to one of three transition callbacks; createComponent picks
 * one of three registrar factories. The static helpers stand alone. Some read platform values or
 * wrap CharSequence streams for the desugared j$ stream API. The rest build a message by string
 * concatenation and throw, so none of them returns normally.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.WindowInsets;

import androidx.transition.Transition;
import androidx.work.BackoffPolicy;
import androidx.work.WorkInfo$State;

import com.google.firebase.datatransport.TransportRegistrar;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.EventListener;

public final class DispatchAdapter implements TransitionNotifier, ErrorCallback, InputMapper, EventListener.Factory, ComponentCreator {

    /**
     * Read by map, onTransitionEvent and createComponent; a value that no case matches takes that
     * method's default branch.
     */
    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Configuration.fontWeightAdjustment exists only from API level 31, so callers must check the
     * SDK level first.
     */
    public final static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public final static WindowInsets emptyWindowInsets() {
        return WindowInsets.CONSUMED;
    }

    /**
     * Unlike charsStream, a surrogate pair yields one code point here instead of two separate char
     * values.
     */
    public final static IntStream codePointStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());

    }

    /**
     * Casts ch to char for the message, so ch 65 at index 3 reads "Failed writing A at index 3".
     */
    public final static void throwWriteFailure(int ch, int index) {
        throw new ArrayIndexOutOfBoundsException(new StringBuilder().append("Failed writing ").append((char)ch).append(" at index ").append(index).toString());
    }

    public final static void throwWriteFailureAt(int ch, long index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char)ch + " at index " + index);
    }

    /**
     * The prefix comes first in the message despite its later position in the parameters: value 5
     * with prefix "size: " gives "size: 5".
     */
    public final static void throwIllegalArgument(long value, String string) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).toString());
    }

    /**
     * A null object raises NullPointerException from toString instead of the
     * IllegalStateException.
     */
    public final static void throwIllegalState(Object object) {
        throw new IllegalStateException(object.toString());

    }

    public final static void throwIllegalStateWithMessage(Object object, String string) {
        throw new IllegalStateException(new StringBuilder(string).append(object).toString());
    }

    /**
     * The message is string, object, ", pkg id:", pkgId, ", caused by:", cause in that order, and
     * throwable goes to the constructor alongside it.
     */
    public final static void throwGeckoxError(String string, Object object, long pkgId, Object cause, Throwable throwable) {
        throw new com.bykv.vk.openvk.preload.geckox.b.b(new StringBuilder(string).append(object).append(", pkg id:").append(pkgId).append(", caused by:").append(cause).toString(), throwable);
    }

    public final static void throwIllegalArgumentWithValues(String string, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(string).append(first).append(second).append(third).toString());
    }

    public final static void throwIOExceptionWithCause(String string, Object first, Object second, Object third, Throwable throwable) throws IOException {
        throw new IOException(new StringBuilder(string).append(first).append(second).append(third).toString(), throwable);
    }

    /**
     * String.format itself throws an IllegalFormatException if the arguments do not fit the
     * format, before the bounds exception is built.
     */
    public final static void throwFormattedOutOfBounds(String string, Object[] args) {
        throw new ArrayIndexOutOfBoundsException(String.format(string, args));

    }

    public final static IntStream charsStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());

    }

    public final static void throwOutOfBoundsWrite(int ch, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char)ch + " at index " + index);
    }

    public final static void throwUnsupported(Object object, String string) {
        throw new UnsupportedOperationException(new StringBuilder(string).append(object).toString());
    }

    public final static void throwIOException(String string, Object first, Object second, Object third) throws IOException {
        throw new IOException(new StringBuilder(string).append(first).append(second).append(third).toString());
    }

    /**
     * Errors reported here are dropped.
     */
    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final Object map(Object object) {
        switch (this.kind) {
            case 25: {
                ArrayList arrayList;
                List list = (List)object;
                // A null list maps to null rather than to an empty list; otherwise each record
                // yields exactly one status, in list order.
                if (list != null) {
                    int capacity = CollectionUtils.sizeOrDefault(list, 10);

                    ArrayList result = new ArrayList(capacity);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        WorkInfoRecord record = (WorkInfoRecord)iterator.next();
                        ArrayList progressList = record.progress;
                        // Only the first progress entry is used; an empty progress list falls back
                        // to WorkData.EMPTY.
                        WorkData progress = !progressList.isEmpty() ? (WorkData)progressList.get(0) : WorkData.EMPTY;
                        // UUID.fromString throws IllegalArgumentException if the stored id is not
                        // a valid UUID string.
                        UUID uuid = UUID.fromString(record.id);
                        uuid.getClass();
                        WorkInfo$State workInfo$State = record.state;
                        ArrayList tagList = record.tags;
                        // Copying into a HashSet drops duplicate tags and loses their order.
                        HashSet hashSet = new HashSet(tagList);
                        WorkData outputData = record.outputData;
                        progress.getClass();
                        int runAttemptCount = record.runAttemptCount;
                        int generation = record.generation;
                        WorkConstraints constraints = record.constraints;
                        long initialDelay = record.initialDelay;
                        PeriodInfo periodInfo = null;
                        long interval = record.intervalDuration;
                        int intervalSign = Long.compare(interval, 0L);
                        // A zero interval marks one-time work and leaves periodInfo null; any
                        // other interval is paired with the flex duration.
                        if (intervalSign != 0) {
                            long flex = record.flexDuration;

                            periodInfo = new PeriodInfo(interval, flex);
                        }
                        WorkInfo$State currentState = record.state;
                        WorkInfo$State enqueued = WorkInfo$State.ENQUEUED;
                        // Any state other than ENQUEUED keeps Long.MAX_VALUE as the next run time.
                        long nextRunTime = Long.MAX_VALUE;
                        if (currentState == enqueued) {
                            String tag = WorkSpecs.TAG;
                            boolean retrying = false;
                            // retrying is set only when enqueued work has already been run at
                            // least once.
                            if (currentState == enqueued && runAttemptCount > 0) {
                                retrying = true;
                            }
                            BackoffPolicy backoffPolicy = record.backoffPolicy;
                            long backoffDelay = record.backoffDelayDuration;
                            long lastEnqueueTime = record.lastEnqueueTime;
                            int periodCount = record.periodCount;
                            boolean periodic = intervalSign != 0;
                            // All timing inputs come from the record itself; periodic repeats the
                            // nonzero-interval test used for periodInfo.
                            nextRunTime = FieldElement.calculateNextRunTime(retrying, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, periodCount, periodic, initialDelay, record.flexDuration, interval, record.nextScheduleTimeOverride);
                        }
                        int stopReason = record.stopReason;
                        WorkStatus status = new WorkStatus(uuid, workInfo$State, hashSet, outputData, progress, runAttemptCount, generation, constraints, initialDelay, periodInfo, nextRunTime, stopReason);
                        result.add(status);
                    }

                    arrayList = result;
                } else {
                    arrayList = null;
                }
                return arrayList;
            }
            default: {
                return com.applovin.impl.a3.w((com.applovin.impl.j5) object);
            }
        }
    }

    @Override
    public final void onTransitionEvent(TransitionCallbacks callbacks, Transition transition, boolean reverse) {
        switch (this.kind) {
            // Kind 0 passes the transition along, kind 1 signals a pause, and every other kind
            // signals a resume.
            case 0: {
                callbacks.onTransitionChanged(transition);
                break;
            }
            case 1: {
                callbacks.onTransitionPaused();
                break;
            }
            default: {
                callbacks.onTransitionResumed();
                break;
            }
        }
    }

    @Override
    public final Object createComponent(ComponentSource componentSource) {
        switch (this.kind) {
            // Kinds 4 and 5 select the c and b factories; every other kind uses a.
            case 4: {
                return TransportRegistrar.c(componentSource);
            }
            case 5: {
                return TransportRegistrar.b(componentSource);
            }
            default: {
                return TransportRegistrar.a(componentSource);
            }
        }
    }
}

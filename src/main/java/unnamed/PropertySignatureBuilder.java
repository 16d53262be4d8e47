/*
 * Protocol-buffer style builder for a property signature with five optional parts: field,
 * synthetic method, getter, setter and delegate method. bitField0 records which parts have been
 * set. newBuilder fills every slot with its default instance. mergeFrom parses a stream and merges
 * the result, and mergeFromSignature combines another message slot by slot. buildPartial copies
 * the slots and bits into a new message, and build additionally requires that message to pass
 * isInitialized.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmFieldSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmMethodSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmPropertySignature;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class PropertySignatureBuilder extends MessageBuilder implements Initializable {

    /**
     * Presence bits: 1 field, 2 synthetic method, 4 getter, 8 setter, 16 delegate method. For
     * example, after merging a message carrying only a getter and a setter the value is 12.
     */
    public int bitField0;
    public JvmProtoBuf$JvmFieldSignature field;
    public JvmProtoBuf$JvmMethodSignature syntheticMethod;
    public JvmProtoBuf$JvmMethodSignature getter;
    public JvmProtoBuf$JvmMethodSignature setter;
    public JvmProtoBuf$JvmMethodSignature delegateMethod;

    /**
     * Filling the slots with default instances means an unset slot holds a real message rather
     * than null, and the bits all start at 0.
     */
    public static PropertySignatureBuilder newBuilder() {
        PropertySignatureBuilder builder = new PropertySignatureBuilder();
        builder.field = JvmProtoBuf$JvmFieldSignature.getDefaultInstance();
        builder.syntheticMethod = JvmProtoBuf$JvmMethodSignature.getDefaultInstance();
        builder.getter = JvmProtoBuf$JvmMethodSignature.getDefaultInstance();
        builder.setter = JvmProtoBuf$JvmMethodSignature.getDefaultInstance();
        builder.delegateMethod = JvmProtoBuf$JvmMethodSignature.getDefaultInstance();
        return builder;
    }

    @Override
    public final MessageBuilder mergeFromMessage(GeneratedMessageLite message) {
        // Only a JvmPropertySignature is accepted. Any other message type throws
        // ClassCastException.
        mergeFromSignature((JvmProtoBuf$JvmPropertySignature) message);
        return this;
    }

    @Override
    public final LiteMessageBuilder mergeFrom(CodedInput inputStream, ExtensionRegistry extensionRegistry) 
            throws InvalidProtocolBufferException {
        JvmProtoBuf$JvmPropertySignature unfinishedMessage = null;
        JvmProtoBuf$JvmPropertySignature parsedMessage;
        try {
            try {
                parsedMessage = (JvmProtoBuf$JvmPropertySignature) JvmProtoBuf$JvmPropertySignature.PARSER.a(
                        inputStream, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly parsed message is saved before rethrowing, so the outer handler can
                // merge it.
                unfinishedMessage = (JvmProtoBuf$JvmPropertySignature) e.getUnfinishedMessage();
                throw e;
            }
        } catch (Throwable e) {
            // keep whatever was parsed before the failure
            if (unfinishedMessage != null) {
                mergeFromSignature(unfinishedMessage);
            }
            // The exception always reaches the caller, even when part of the input has already
            // been merged into this builder.
            throw e;
        }
        mergeFromSignature(parsedMessage);
        return this;
    }

    public final JvmProtoBuf$JvmPropertySignature buildPartial() {
        JvmProtoBuf$JvmPropertySignature _result = new JvmProtoBuf$JvmPropertySignature(this, null);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        
        // Each presence bit is copied only when set, but the slot value is copied regardless. An
        // unset slot therefore passes its default instance with a cleared bit.
        if ((from_bitField0_ & 1) == 1) to_bitField0_ |= 1;
        _result.field_ = field;
        
        if ((from_bitField0_ & 2) == 2) to_bitField0_ |= 2;
        _result.syntheticMethod_ = syntheticMethod;
        
        if ((from_bitField0_ & 4) == 4) to_bitField0_ |= 4;
        _result.getter_ = getter;
        
        if ((from_bitField0_ & 8) == 8) to_bitField0_ |= 8;
        _result.setter_ = setter;
        
        if ((from_bitField0_ & 16) == 16) to_bitField0_ |= 16;
        _result.delegateMethod_ = delegateMethod;
        
        // These become the message's own presence flags. For example, bitField0 = 5 marks the
        // field and the getter as present.
        _result.bitField0_ = to_bitField0_;
        return _result;
    }

    @Override
    public final LiteMessage build() {
        JvmProtoBuf$JvmPropertySignature result = buildPartial();
        // buildPartial skips this check, so build is the one that throws
        // UninitializedMessageException for a message isInitialized rejects.
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final Object clone() {
        // The copy starts from fresh defaults and merges a snapshot of this builder, so its bits
        // are rebuilt from the snapshot's has flags.
        PropertySignatureBuilder builder = newBuilder();
        builder.mergeFromSignature(buildPartial());
        return builder;
    }

    public final void mergeFromSignature(JvmProtoBuf$JvmPropertySignature other) {
        // The check is by identity. Merging the shared default instance changes nothing, not even
        // the unknown fields.
        if (other == JvmProtoBuf$JvmPropertySignature.getDefaultInstance()) return;
        
        if (other.hasField()) {
            JvmProtoBuf$JvmFieldSignature value = other.getField();
            // If this slot is already set and not the default, the incoming field is merged into
            // it through a nested builder. Otherwise the incoming value simply replaces the slot.
            if ((bitField0 & 1) == 1 && field != JvmProtoBuf$JvmFieldSignature.getDefaultInstance()) {
                FieldSignatureBuilder builder = JvmProtoBuf$JvmFieldSignature.newBuilder(field);
                builder.mergeFromSignature(value);
                field = builder.buildPartial();
            } else {
                field = value;
            }
            // The bit is set on both paths, so a merged-in slot counts as present even if its
            // value equals the default.
            bitField0 |= 1;
        }

        if (other.hasSyntheticMethod()) {
            JvmProtoBuf$JvmMethodSignature value = other.getSyntheticMethod();
            // Same merge-or-replace rule as the field slot, applied to the synthetic method with
            // bit 2.
            if ((bitField0 & 2) == 2 && syntheticMethod != JvmProtoBuf$JvmMethodSignature.getDefaultInstance()) {
                MethodSignatureBuilder builder = JvmProtoBuf$JvmMethodSignature.newBuilder(syntheticMethod);
                builder.mergeFromSignature(value);
                syntheticMethod = builder.buildPartial();
            } else {
                syntheticMethod = value;
            }
            bitField0 |= 2;
        }

        if (other.hasGetter()) {
            JvmProtoBuf$JvmMethodSignature value = other.getGetter();
            if ((bitField0 & 4) == 4 && getter != JvmProtoBuf$JvmMethodSignature.getDefaultInstance()) {
                MethodSignatureBuilder builder = JvmProtoBuf$JvmMethodSignature.newBuilder(getter);
                builder.mergeFromSignature(value);
                getter = builder.buildPartial();
            } else {
                getter = value;
            }
            bitField0 |= 4;
        }

        if (other.hasSetter()) {
            JvmProtoBuf$JvmMethodSignature value = other.getSetter();
            if ((bitField0 & 8) == 8 && setter != JvmProtoBuf$JvmMethodSignature.getDefaultInstance()) {
                MethodSignatureBuilder builder = JvmProtoBuf$JvmMethodSignature.newBuilder(setter);
                builder.mergeFromSignature(value);
                setter = builder.buildPartial();
            } else {
                setter = value;
            }
            bitField0 |= 8;
        }

        if (other.hasDelegateMethod()) {
            JvmProtoBuf$JvmMethodSignature value = other.getDelegateMethod();
            // Same rule for the delegate method with bit 16, the last of the five slots.
            if ((bitField0 & 16) == 16 && delegateMethod != JvmProtoBuf$JvmMethodSignature.getDefaultInstance()) {
                MethodSignatureBuilder builder = JvmProtoBuf$JvmMethodSignature.newBuilder(delegateMethod);
                builder.mergeFromSignature(value);
                delegateMethod = builder.buildPartial();
            } else {
                delegateMethod = value;
            }
            bitField0 |= 16;
        }

        unknownFields = unknownFields.b(other.unknownFields);
    }
}

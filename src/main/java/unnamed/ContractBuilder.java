package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Contract;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

/**
 * Builds ProtoBuf$Contract messages by gathering effects and unknown fields from merged messages.
 * A merge ignores the default instance and adopts the other message's effect list directly when
 * its own list is empty. Otherwise it copies once into a private ArrayList, tracked by bit 1 of
 * bitField0_, before appending. buildPartial wraps a privately owned list as unmodifiable and
 * clears that bit, so a later merge copies again instead of changing a list the built message
 * holds. build also throws UninitializedMessageException for an incomplete result. Stream parsing
 * merges any partial message read before an error and then rethrows. effects_ must be non-null
 * before the first merge, as clone ensures.
 */
public final class ContractBuilder extends MessageBuilder implements InitializableNumber {

    public List effects_;
    public int bitField0_;

    public final void onEventReceived(ProtoBuf$Contract contract) {
        if (contract == ProtoBuf$Contract.getDefaultInstance()) {
            return;
        }
        if (!contract.effect_.isEmpty()) {
            if (this.effects_.isEmpty()) {
                this.effects_ = contract.effect_;
                this.bitField0_ &= -2;
            } else {
                if ((this.bitField0_ & 1) != 1) {
                    this.effects_ = new ArrayList(this.effects_);
                    this.bitField0_ |= 1;
                }
                this.effects_.addAll(contract.effect_);
            }
        }
        this.unknownFields = this.unknownFields.concat(contract.unknownFields);
    }

    @Override
    public final ProtoMessage build() {
        ProtoBuf$Contract contract = this.buildPartial();
        if (!contract.isInitialized()) {
            throw new UninitializedMessageException(contract);
        }
        return contract;
    }

    public final ProtoBuf$Contract buildPartial() {
        ProtoBuf$Contract contract = new ProtoBuf$Contract(this, null);
        if ((this.bitField0_ & 1) == 1) {
            this.effects_ = DesugarCollections.unmodifiableList(this.effects_);
            this.bitField0_ &= -2;
        }
        contract.effect_ = this.effects_;
        return contract;
    }

    @Override
    public final Object clone() {
        ContractBuilder b = new ContractBuilder();
        b.effects_ = Collections.EMPTY_LIST;
        b.onEventReceived(buildPartial());
        return b;
    }

    @Override
    public final MessageBuilder mergeFrom(GeneratedMessageLite msg) {
        this.onEventReceived((ProtoBuf$Contract) msg);
        return this;
    }

    @Override
    public final MessageBuilder2 mergeFrom(CodedInput input, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        ProtoBuf$Contract partial = null;
        ProtoBuf$Contract parsed;
        try {
            try {
                parsed = (ProtoBuf$Contract) ProtoBuf$Contract.PARSER.parsePartialFrom(input, registry);
            } catch (InvalidProtocolBufferException e) {
                partial = (ProtoBuf$Contract) e.getUnfinishedMessage();
                throw e;
            }
        } catch (Throwable th) {
            // Keep whatever was read before the failure.
            if (partial != null) {
                this.onEventReceived(partial);
            }
            throw th;
        }
        this.onEventReceived(parsed);
        return this;
    }
}

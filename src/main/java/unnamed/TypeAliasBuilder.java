/*
 * Builds the ProtoBuf$TypeAlias metadata message. mergeTypeAlias and both mergeFrom methods fold
 * fields into the builder, buildPartial copies them into a new message, and build also requires
 * that message to be initialized. bitField0 records which fields are set and which list fields are
 * a private mutable copy. Lists are shared with messages by reference and copied before the
 * builder appends, so later merges do not alter a list that a built message already holds.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeAlias;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class TypeAliasBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.a {

    /**
     * Builder bits: 1 flags, 2 name, 4 typeParameters mutable, 8 underlyingType, 16
     * underlyingTypeId, 32 expandedType, 64 expandedTypeId, 128 annotations mutable, 256
     * versionRequirements mutable, 512 compilerPluginData mutable.
     */
    public int bitField0;
    public int flags;
    public int name;
    public List typeParameters;
    public ProtoBuf$Type underlyingType;
    public int underlyingTypeId;
    public ProtoBuf$Type expandedType;
    public int expandedTypeId;
    public List annotations;
    public List versionRequirements;
    public List compilerPluginData;

    public static TypeAliasBuilder create() {
        TypeAliasBuilder builder = new TypeAliasBuilder();
        // flags starts at 6 with bit 1 clear, so 6 is copied into built messages, but they report
        // flags as set only after a merge supplies them.
        builder.flags = 6;
        // All four lists start as the same immutable empty list. None is appended to directly,
        // because the first merge either adopts the incoming list or copies into an ArrayList.
        final List<Object> emptyObjectList = Collections.emptyList();
        builder.typeParameters = emptyObjectList;
        builder.underlyingType = ProtoBuf$Type.getDefaultInstance();
        builder.expandedType = ProtoBuf$Type.getDefaultInstance();
        builder.annotations = emptyObjectList;
        builder.versionRequirements = emptyObjectList;
        builder.compilerPluginData = emptyObjectList;
        return builder;
    }

    @Override
    public final TypedMessageBuilder mergeFrom(GeneratedMessageLite message) {
        mergeTypeAlias((ProtoBuf$TypeAlias) message);
        return this;
    }

    @Override
    public final MergeableBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        ProtoBuf$TypeAlias alias = null;
        try {
            try {
                alias = (ProtoBuf$TypeAlias) ProtoBuf$TypeAlias.PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is saved and the exception rethrown, so the caller still
                // sees the failure while the builder keeps the fields read before it.
                ProtoBuf$TypeAlias unfinished = (ProtoBuf$TypeAlias) e.getUnfinishedMessage();
                alias = unfinished;
                throw e;
            }
            return this;
        } finally {
            // Merges the parsed message, or the partial one when parsing failed.
            if (alias != null) {
                mergeTypeAlias(alias);
            }
        }
    }

    @Override
    public final BuiltMessage build() {
        ProtoBuf$TypeAlias buildPartial = buildPartial();
        // If the partial result is not initialized, it is not returned; it is carried inside the
        // UninitializedMessageException instead.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException(buildPartial);
    }

    public final ProtoBuf$TypeAlias buildPartial() {
        ProtoBuf$TypeAlias alias = new ProtoBuf$TypeAlias(this, null);
        // This local copy keeps the bits as they were on entry, while the list steps below read
        // this.bitField0 because they clear bits in it.
        int bitField0 = this.bitField0;
        // Message bits are packed more tightly because list fields have no presence bit: builder
        // bits 1, 2, 8, 16, 32 and 64 become message bits 1, 2, 4, 8, 16 and 32. For bitField0 9
        // the message gets 5.
        int bitField = (bitField0 & 1) != 1 ? 0 : 1;
        // Values are copied whether or not their bit is set, so an unset field carries the
        // builder's current value.
        alias.flags_ = this.flags;
        if ((bitField0 & 2) == 2) {
            bitField |= 2;
        }
        alias.name_ = this.name;
        if ((this.bitField0 & 4) == 4) {
            // A mutable list is wrapped as unmodifiable and its bit cleared, so message and
            // builder share the list and the next append in mergeTypeAlias copies it first.
            this.typeParameters = DesugarCollections.unmodifiableList(this.typeParameters);
            this.bitField0 &= -5;
        }
        alias.typeParameter_ = this.typeParameters;
        if ((bitField0 & 8) == 8) {
            bitField |= 4;
        }
        alias.underlyingType_ = this.underlyingType;
        if ((bitField0 & 16) == 16) {
            bitField |= 8;
        }
        alias.underlyingTypeId_ = this.underlyingTypeId;
        if ((bitField0 & 32) == 32) {
            bitField |= 16;
        }
        alias.expandedType_ = this.expandedType;
        if ((bitField0 & 64) == 64) {
            bitField |= 32;
        }
        alias.expandedTypeId_ = this.expandedTypeId;
        if ((this.bitField0 & 128) == 128) {
            // For bitField0 137, meaning flags, underlyingType and mutable annotations, the
            // annotations are wrapped and bitField0 becomes 9.
            this.annotations = DesugarCollections.unmodifiableList(this.annotations);
            this.bitField0 &= -129;
        }
        alias.annotation_ = this.annotations;
        if ((this.bitField0 & 256) == 256) {
            this.versionRequirements = DesugarCollections.unmodifiableList(this.versionRequirements);
            this.bitField0 &= -257;
        }
        alias.versionRequirement_ = this.versionRequirements;
        if ((this.bitField0 & 512) == 512) {
            this.compilerPluginData = DesugarCollections.unmodifiableList(this.compilerPluginData);
            this.bitField0 &= -513;
        }
        alias.compilerPluginData_ = this.compilerPluginData;
        alias.bitField0_ = bitField;
        return alias;
    }

    @Override
    public final Object clone() {
        // buildPartial also freezes this builder's lists, and the copy adopts them by reference.
        // Each builder copies a list before its next append, so neither sees the other's
        // additions.
        TypeAliasBuilder builder = create();
        builder.mergeTypeAlias(buildPartial());
        return builder;
    }

    public final void mergeTypeAlias(ProtoBuf$TypeAlias alias) {
        // The shared default instance is detected by identity and nothing is merged from it.
        if (alias == ProtoBuf$TypeAlias.getDefaultInstance()) {
            return;
        }
        // A scalar field overwrites the builder's value and sets its bit, and only when the source
        // has that field.
        if (alias.hasFlags()) {
            int flags = alias.getFlags();
            this.bitField0 |= 1;
            this.flags = flags;
        }
        if (alias.hasName()) {
            int name = alias.getName();
            this.bitField0 |= 2;
            this.name = name;
        }
        // An empty builder list is replaced by the source list itself, with its mutable bit
        // cleared. Otherwise the list is copied into an ArrayList once, its bit is set, and it is
        // extended, so merging a into a builder holding b gives b then a.
        if (!alias.typeParameter_.isEmpty()) {
            if (this.typeParameters.isEmpty()) {
                this.typeParameters = alias.typeParameter_;
                this.bitField0 &= -5;
            } else {
                if ((this.bitField0 & 4) != 4) {
                    this.typeParameters = new ArrayList(this.typeParameters);
                    this.bitField0 |= 4;
                }
                this.typeParameters.addAll(alias.typeParameter_);
            }
        }
        if (alias.hasUnderlyingType()) {
            ProtoBuf$Type underlyingType = alias.getUnderlyingType();
            // A nested type merges field by field into the current one only when its bit is set
            // and the current value is not the default instance; otherwise the source value
            // replaces it.
            if ((this.bitField0 & 8) == 8 && this.underlyingType != ProtoBuf$Type.getDefaultInstance()) {
                kotlin.reflect.jvm.internal.impl.metadata.m newBuilder = ProtoBuf$Type.newBuilder(this.underlyingType);
                newBuilder.d(underlyingType);
                underlyingType = newBuilder.c();
            }
            this.underlyingType = underlyingType;
            this.bitField0 |= 8;
        }
        if (alias.hasUnderlyingTypeId()) {
            int underlyingTypeId = alias.getUnderlyingTypeId();
            this.bitField0 |= 16;
            this.underlyingTypeId = underlyingTypeId;
        }
        if (alias.hasExpandedType()) {
            ProtoBuf$Type expandedType = alias.getExpandedType();
            if ((this.bitField0 & 32) == 32 && this.expandedType != ProtoBuf$Type.getDefaultInstance()) {
                kotlin.reflect.jvm.internal.impl.metadata.m newBuilder2 = ProtoBuf$Type.newBuilder(this.expandedType);
                newBuilder2.d(expandedType);
                expandedType = newBuilder2.c();
            }
            this.expandedType = expandedType;
            this.bitField0 |= 32;
        }
        if (alias.hasExpandedTypeId()) {
            int expandedTypeId = alias.getExpandedTypeId();
            this.bitField0 |= 64;
            this.expandedTypeId = expandedTypeId;
        }
        if (!alias.annotation_.isEmpty()) {
            if (this.annotations.isEmpty()) {
                this.annotations = alias.annotation_;
                this.bitField0 &= -129;
            } else {
                if ((this.bitField0 & 128) != 128) {
                    this.annotations = new ArrayList(this.annotations);
                    this.bitField0 |= 128;
                }
                this.annotations.addAll(alias.annotation_);
            }
        }
        if (!alias.versionRequirement_.isEmpty()) {
            if (this.versionRequirements.isEmpty()) {
                this.versionRequirements = alias.versionRequirement_;
                this.bitField0 &= -257;
            } else {
                if ((this.bitField0 & 256) != 256) {
                    this.versionRequirements = new ArrayList(this.versionRequirements);
                    this.bitField0 |= 256;
                }
                this.versionRequirements.addAll(alias.versionRequirement_);
            }
        }
        if (!alias.compilerPluginData_.isEmpty()) {
            if (this.compilerPluginData.isEmpty()) {
                this.compilerPluginData = alias.compilerPluginData_;
                this.bitField0 &= -513;
            } else {
                if ((this.bitField0 & 512) != 512) {
                    this.compilerPluginData = new ArrayList(this.compilerPluginData);
                    this.bitField0 |= 512;
                }
                this.compilerPluginData.addAll(alias.compilerPluginData_);
            }
        }
        b(alias);
        this.a = this.a.b(alias.unknownFields);
    }
}

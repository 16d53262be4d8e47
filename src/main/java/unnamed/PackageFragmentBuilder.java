/*
 * Builds a Kotlin metadata ProtoBuf$PackageFragment from a string table, a qualified-name table, a
 * package message, a class list and a file-annotation list. mergeFragment folds another fragment
 * into these fields, and mergeFrom parses one from input and then merges it. buildPartial copies
 * the fields into a new fragment, and build also requires that fragment to be initialized.
 * bitField is state shared by all of these: bits 1, 2 and 4 mark which single messages are set,
 * and bits 8 and 16 mark whether the two lists are this builder's own mutable copies.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$StringTable;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class PackageFragmentBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.a {
    /**
     * Bits: 1 strings, 2 qualified names, 4 package, 8 classes is an owned ArrayList, 16
     * fileAnnotations is an owned ArrayList.
     */
    public int bitField;
    public ProtoBuf$StringTable strings;
    public ProtoBuf$QualifiedNameTable qualifiedNames;
    public ProtoBuf$Package packageProto;
    /**
     * Until bit 8 is set, this list may be the same object as another fragment's list, so it must
     * not be changed in place.
     */
    public List classes;
    public List fileAnnotations;

    @Override
    public final MessageBuilder a(GeneratedMessageLite lite) {
        // Throws ClassCastException if the message is not a ProtoBuf$PackageFragment.
        mergeFragment((ProtoBuf$PackageFragment) lite);
        return this;
    }


    @Override
    public final MessageBuilder2 mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        ProtoBuf$PackageFragment fragment = null;
        try {
            try {
                ProtoBuf$PackageFragment parsed = (ProtoBuf$PackageFragment) ProtoBuf$PackageFragment.PARSER.a(input, extensionRegistry);
                fragment = parsed;
            } catch (InvalidProtocolBufferException e) {
                // The partly parsed message is kept so the finally block merges it before the
                // exception propagates.
                fragment = (ProtoBuf$PackageFragment) e.getUnfinishedMessage();
                throw e;
            }
        }  finally {
            // fragment stays null when another exception type escapes or there is no unfinished
            // message, so nothing is merged.
            if (fragment != null) {
                mergeFragment(fragment);
            }

        }

        return this;
    }

    @Override
    public final Message2 build() {
        ProtoBuf$PackageFragment fragment = this.buildPartial();
        // A partial build that lacks required fields makes build throw instead of returning it.
        if (fragment.isInitialized()) {
            return fragment;
        } else {
            throw new UninitializedMessageException(fragment);
        }
    }


    public final ProtoBuf$PackageFragment buildPartial() {
        ProtoBuf$PackageFragment fragment = new ProtoBuf$PackageFragment(this, null);
        // These steps copy the low three presence bits; for example, bitField 22 (2+4+16) gives
        // the fragment bits 6.
        int partialBits = 1;
        int fromBits = this.bitField;
        int builtBits = fromBits & 1;
        if ((fromBits & 1) == 1) {
            builtBits = partialBits;
        }

        // The message fields are assigned whatever they hold; only the presence bits depend on
        // bitField.
        fragment.strings_ = strings;
        partialBits = builtBits;
        if ((fromBits & 2) == 2) {
            partialBits = builtBits | 2;
        }

        fragment.qualifiedNames_ = qualifiedNames;
        builtBits = partialBits;
        if ((fromBits & 4) == 4) {
            builtBits = partialBits | 4;
        }

        fragment.package_ = packageProto;
        // The owned list is wrapped as unmodifiable and bit 8 is cleared, so a later merge copies
        // it into a new ArrayList rather than changing the list the fragment now holds.
        if ((this.bitField & 8) == 8) {
            classes = DesugarCollections.unmodifiableList(classes);
            this.bitField &= -9;
        }

        fragment.class__ = classes;
        if ((this.bitField & 16) == 16) {
            this.fileAnnotations = DesugarCollections.unmodifiableList(this.fileAnnotations);
            this.bitField &= -17;
        }

        fragment.fileAnnotation_ = this.fileAnnotations;
        // Only bits 1, 2 and 4 reach the fragment; the list bits are builder-only.
        fragment.bitField0_ = builtBits;
        return fragment;
    }


    @Override
    public final Object clone() {
        // The copy starts from default messages and empty lists, then merges a partial build of
        // this builder; that build also freezes this builder's lists.
        PackageFragmentBuilder copy = new PackageFragmentBuilder();
        copy.strings = ProtoBuf$StringTable.getDefaultInstance();
        copy.qualifiedNames = ProtoBuf$QualifiedNameTable.getDefaultInstance();
        copy.packageProto = ProtoBuf$Package.getDefaultInstance();
        copy.fileAnnotations = copy.classes = Collections.emptyList();

        copy.mergeFragment(this.buildPartial());
        return copy;
    }


    public final void mergeFragment(ProtoBuf$PackageFragment other) {
        // The default instance is matched by identity, and merging it changes nothing.
        if (other == ProtoBuf$PackageFragment.getDefaultInstance()) {
            return;
        }

        if (other.hasStrings()) {
            ProtoBuf$StringTable otherStrings = other.getStrings();
            // If a non-default table is already set, the two are merged field by field through a
            // builder; otherwise the other table is taken as is.
            if ((this.bitField & 1) == 1 && strings != ProtoBuf$StringTable.getDefaultInstance()) {
                StringTableBuilder stringsBuilder = ProtoBuf$StringTable.newBuilder(strings);
                stringsBuilder.merge(otherStrings);
                strings = stringsBuilder.buildPartial();
            } else {
                strings = otherStrings;
            }

            this.bitField |= 1;
        }

        if (other.hasQualifiedNames()) {
            ProtoBuf$QualifiedNameTable otherNames = other.getQualifiedNames();
            if ((this.bitField & 2) == 2 && this.qualifiedNames != ProtoBuf$QualifiedNameTable.getDefaultInstance()) {
                kotlin.reflect.jvm.internal.impl.metadata.h namesBuilder = ProtoBuf$QualifiedNameTable.newBuilder(this.qualifiedNames);
                namesBuilder.c(otherNames);
                this.qualifiedNames = namesBuilder.b();
            } else {
                this.qualifiedNames = otherNames;
            }

            this.bitField |= 2;
        }

        if (other.hasPackage()) {
            ProtoBuf$Package otherPackage = other.getPackage();
            if ((this.bitField & 4) == 4 && this.packageProto != ProtoBuf$Package.getDefaultInstance()) {
                PackageBuilder packageBuilder = ProtoBuf$Package.newBuilder(this.packageProto);
                packageBuilder.merge(otherPackage);
                this.packageProto = packageBuilder.buildPartial();
            } else {
                this.packageProto = otherPackage;
            }

            this.bitField |= 4;
        }

        // If the own list is empty, the other list is adopted by reference and marked not owned.
        // Otherwise it is copied once into an ArrayList and then appended to; for example, [A]
        // merged with [B, C] gives an owned [A, B, C].
        if (!other.class__.isEmpty()) {
            if (this.classes.isEmpty()) {
                this.classes = other.class__;
                this.bitField &= -9;
            } else {
                if ((this.bitField & 8) != 8) {
                    this.classes = new ArrayList(this.classes);
                    this.bitField |= 8;
                }

                this.classes.addAll(other.class__);
            }
        }

        // The same copy-on-write rule as classes, using bit 16.
        if (!other.fileAnnotation_.isEmpty()) {
            if (this.fileAnnotations.isEmpty()) {
                this.fileAnnotations = other.fileAnnotation_;
                this.bitField &= -17;
            } else {
                if ((this.bitField & 16) != 16) {
                    this.fileAnnotations = new ArrayList(this.fileAnnotations);
                    this.bitField |= 16;
                }

                this.fileAnnotations.addAll(other.fileAnnotation_);
            }
        }

        b(other);
        this.a = a.b(other.unknownFields);
    }
}

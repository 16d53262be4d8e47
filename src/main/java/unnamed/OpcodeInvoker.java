/*
 * Packs a numeric opcode with a target object and an argument, so that a single ObjectSupplier
 * type can stand for many small deferred actions. invoke() switches on the opcode, casts target
 * and argument to the types that case expects, and runs it. Most cases append the argument to the
 * target's loggedItems list and return UnitValue.INSTANCE. A few build or compute a value, and the
 * rest delegate to static helpers and return whatever those helpers return. The three fields are
 * final, so an instance repeats the same opcode, target and argument each time invoke() is called.
 */
package unnamed;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.short_drama.player.EpisodeAdapter;

// One deferred action per opcode, run against the stored target and argument.
public final class OpcodeInvoker implements ObjectSupplier {
    /**
     * Selects the branch in invoke(). Values 0 to 28 each have their own case, and any other value
     * falls to the default branch.
     */
    public final int opcode;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is checked here. A target or argument of the wrong type fails with a
     * ClassCastException only when invoke() reaches the cast for this opcode.
     */
    public OpcodeInvoker(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            // Cases 0, 7, 11, 27 and 28 and the default branch pass both values to a static helper
            // and return its result unchanged.
            case 0:
                return AndroidAttribution.a((AndroidAttribution) this.target, (Context) this.argument);
            // Cases like this one only append the argument string to the target's loggedItems and
            // return UnitValue.INSTANCE. Calling invoke() twice appends the string twice, unless
            // the list itself refuses duplicates.
            case 1:
                ((CategoryAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 2:
                ((com.elnonix.manga.category.CategoryAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 3:
                ((TrackingListHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 4:
                ((ExposureListHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            // Joins the argument and the builder's tagSuffix with a dot. For example, argument
            // "home" with tagSuffix "top" records "home.top".
            case 5: {
                EventPathBuilder builder = (EventPathBuilder) this.target;
                builder.loggedItems.add((String) this.argument + "." + builder.tagSuffix);
                return UnitValue.INSTANCE;
            }
            // Puts the fixed prefix "2.8.61.1." in front of the argument, so argument "7" is
            // logged as "2.8.61.1.7".
            case 6:
                ((RecommendViewHolder) this.target).loggedItems.add("2.8.61.1." + (String) this.argument);
                return UnitValue.INSTANCE;
            case 7:
                return CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) this.target, (String) this.argument);
            case 8:
                ((TagCollection) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 9:
                ((ItemCollectionHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            // Builds a descriptor named by the argument and sized to the number of enum constants
            // in holder.values, then adds each constant's name() in array order. An empty array
            // gives a descriptor of size zero with no elements.
            case 10: {
                EnumFieldHolder holder = (EnumFieldHolder) this.target;
                Enum[] values = (Enum[]) holder.values;
                GeneratedDescriptor descriptor = new EnumDescriptorImpl((String) this.argument, values.length);
                for (Enum value : values) {
                    descriptor.addElement(value.name(), false);
                }
                return descriptor;
            }
            case 11:
                return EpisodeAdapter.addLogedItem$lambda$0((EpisodeAdapter) this.target, (String) this.argument);
            case 12:
                ((FreeBookAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 13:
                ((FeaturedViewHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 14:
                ((com.elnonix.manga.explore.featured.FeaturedListAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 15:
                ((LoggedListHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 16:
                ((ListAdapter2) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 17:
                ((FeaturedTemplateAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 18:
                ((InfoHolder) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 19:
                ((BannerAdapter2) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 20:
                ((com.elnonix.manga.explore.featured.FeaturedGridAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            // Unlike the string cases, this one stores the item's numeric id, boxed as a Long, in
            // loggedIds rather than a string.
            case 21:
                ((com.elnonix.manga.explore.free.FreeItemAdapter) this.target).loggedIds.add(Long.valueOf(((FreeVm.ModelFreeItem) this.argument).id));
                return UnitValue.INSTANCE;
            case 22:
                ((FreeCodeDetailAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 23:
                ((com.elnonix.manga.increase.free_code.FreeCodeAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 24:
                ((com.elnonix.manga.explore.free.FreeListAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 25:
                ((com.elnonix.manga.explore.free.FreeBannerAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            case 26:
                ((HistoryAdapter) this.target).loggedItems.add((String) this.argument);
                return UnitValue.INSTANCE;
            // The last three branches all work on an ImagePipelineExperiments.Builder and differ
            // only in the type of argument they pass on.
            case 27:
                return ImagePipelineExperiments.Builder.K((ImagePipelineExperiments.Builder) this.target, (ObjectSupplier) this.argument);
            case 28:
                return ImagePipelineExperiments.Builder.D((ImagePipelineExperiments.Builder) this.target, (PlatformDecoderOptions) this.argument);
            // Reached for 29 and for any unlisted opcode, negative ones included, so those opcodes
            // also need a Builder target and a ValueTransform argument.
            default:
                return ImagePipelineExperiments.Builder.T((ImagePipelineExperiments.Builder) this.target, (ValueTransform) this.argument);
        }
    }
}

/*
 * Packs many small closures into one ObjectSupplier: kind picks the action, and invoke casts
 * target and argument to the types that action needs. Most kinds record a string key in a
 * collection held by an adapter and return UnitValue.INSTANCE. Others forward to a static method
 * on the target's class, and kind 3 builds a map from alternative JSON names to element indexes. A
 * target or argument of the wrong type for its kind fails with ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.model.LoadResult;
import com.unity3d.ads.core.domain.LegacyLoadUseCase;
import com.elnonix.manga.explore.premium.ModelPremiumFreeBook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.internal.JsonException;

public final class SwitchingRunnable implements ObjectSupplier {
    /**
     * Values 0 to 28 have their own branch; any other value falls through to the HotAdapter
     * default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Returned by every kind that only records a key.
        UnitValue unitValue = UnitValue.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 4 to 6 return whatever the static call on the target's class
                // returns.
                return ImagePipelineExperiments.Builder.f((ImagePipelineExperiments.Builder) target, (ImagePipelineExperiments.ProducerFactoryMethod) argument);
            case 1:
                return ImagePipelineExperiments.Builder.W((ImagePipelineExperiments.Builder) target, (PipelineExperimentOption) argument);
            case 2:
                ((InviteAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 3: {
                ElementCallback descriptor = (ElementCallback) target;
                JsonFormat it = (JsonFormat) argument;
                // Maps each alternative name to the index of the element that declares it, in
                // declaration order.
                Map map = new LinkedHashMap();
                JsonConfig configuration = it.configuration;
                ActivityNavigator.resolveNamingStrategy(it, descriptor);
                // Element indexes run from 0 to count - 1 and become the map values.
                int count = descriptor.getElementsCount();
                for (int i = 0; i < count; i++) {
                    Iterable annotations = descriptor.getElementAnnotations(i);
                    ArrayList filterIsInstance = new ArrayList();
                    // Keeps only the NamesAnnotation entries among the element's annotations.
                    for (Object element : annotations) {
                        if (element instanceof NamesAnnotation) {
                            filterIsInstance.add(element);
                        }
                    }
                    NamesAnnotation jsonNames = (NamesAnnotation) kotlin.collections.a.t1(filterIsInstance);
                    // Elements without such an annotation, or with a null names array, add
                    // nothing.
                    if (jsonNames != null) {
                        String[] names = jsonNames.names();
                        if (names != null) {
                            for (String str : names) {
                                // The label only feeds the error message: "enum value" when the
                                // descriptor kind equals DefaultBindingHolder.DEFAULT, otherwise
                                // "property".
                                String namingStrategy = ObjectUtils.areEqual(descriptor.getKind(), DefaultBindingHolder.DEFAULT) ? "enum value" : "property";
                                // A name may belong to only one element. If elements 0 and 1 both
                                // list "ident", the second one throws a JsonException naming both
                                // elements.
                                if (map.containsKey(str)) {
                                    throw new JsonException("The suggested name '" + str + "' for " + namingStrategy + ' ' + descriptor.getElementName(i) + " is already one of the names for " + namingStrategy + ' ' + descriptor.getElementName(((Number) kotlin.collections.b.U(str, map)).intValue()) + " in " + descriptor);
                                }
                                map.put(str, Integer.valueOf(i));
                            }
                        }
                    }
                }
                // When no names are found, the result of kotlin.collections.b.T() is returned
                // instead of the empty map.
                if (map.isEmpty()) {
                    return kotlin.collections.b.T();
                }
                return map;
            }
            case 4:
                return LegacyLoadUseCase.b((LegacyLoadUseCase) target, (AdObject) argument);
            case 5:
                return LegacyLoadUseCase.a((LegacyLoadUseCase) target, (LoadResult.Failure) argument);
            case 6:
                return MaxAdRevenueListener.b((MaxAdRevenueListener) target, (Bundle) argument);
            case 7:
                ((com.elnonix.manga.task.mealsubsidy.MealRecommendAdapter) target).exposedIds.add((String) argument);
                return unitValue;
            case 8:
                ((BookAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 9: {
                PremiumBookAdapter adapter = (PremiumBookAdapter) target;
                ModelPremiumFreeBook item = (ModelPremiumFreeBook) argument;
                // Kind 9 records the book's mangaId rather than the argument itself.
                adapter.loggedKeys.add(item.mangaId);
                return unitValue;
            }
            case 10: {
                // Kinds 10, 23, 26 and 28 add the string argument directly to loggedKeys.
                PremiumBookAdapter adapter = (PremiumBookAdapter) target;
                String key = (String) argument;
                adapter.loggedKeys.add(key);
                return unitValue;
            }
            case 11:
                ((ArrayList) ((ItemCollectionHolder) target).loggedIds).add((String) argument);
                return unitValue;
            case 12:
                ((TabAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 13:
                ((ExposureLogAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 14:
                ((FeaturedRankAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 15:
                ((PremiumBenefitsAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 16:
                ((PremiumBookAdapter2) target).loggedIds.add((String) argument);
                return unitValue;
            case 17:
                ((PremiumProductAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 18:
                ((ProductExposureAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 19:
                ((PremiumProductsAdapter) target).loggedProductIds.add((String) argument);
                return unitValue;
            // Kind 20 does the same as kind 14, adding to a FeaturedRankAdapter.
            case 20:
                ((FeaturedRankAdapter) target).loggedIds.add((String) argument);
                return unitValue;
            case 21:
                ((ReaderUnlockAdapter) target).loggedEventIds.add((String) argument);
                return unitValue;
            case 22:
                ((ArrayList) ((DailyFreeAdapter2) target).loggedIds).add((String) argument);
                return unitValue;
            case 23: {
                RechargeDetailAdapter adapter = (RechargeDetailAdapter) target;
                String key = (String) argument;
                adapter.loggedKeys.add(key);
                return unitValue;
            }
            case 24:
                ((RecommendComicsAdapter) target).loggedKeys.add((String) argument);
                return unitValue;
            case 25:
                ((ArrayList) ((RecordAdapter) target).loggedIds).add((String) argument);
                return unitValue;
            case 26: {
                SearchCategoryAdapter adapter = (SearchCategoryAdapter) target;
                String key = (String) argument;
                adapter.loggedKeys.add(key);
                return unitValue;
            }
            case 27:
                ((com.elnonix.manga.search.SearchGuessAdapter) target).exposedKeywords.add((String) argument);
                return unitValue;
            case 28: {
                SearchHistoryAdapter adapter = (SearchHistoryAdapter) target;
                String key = (String) argument;
                adapter.loggedKeys.add(key);
                return unitValue;
            }
            // Reached for every kind not listed above, including negative values.
            default:
                ((HotAdapter) target).loggedIds.add((String) argument);
                return unitValue;
        }
    }
}

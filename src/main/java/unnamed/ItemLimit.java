package unnamed;

import com.elnonix.manga.explore.premium.ModelPremiumReceiveBook;

import java.util.Comparator;

/**
 * Orders the premium books a member claimed for the "my list" row (kind 10): the latest claim
 * (largest time) first. Other kinds keep the order they are given.
 */
public final class ItemLimit implements Comparator<ModelPremiumReceiveBook> {
    public final int kind;

    public ItemLimit(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ModelPremiumReceiveBook a, ModelPremiumReceiveBook b) {
        if (kind == 10) {
            return Long.compare(b.time, a.time);
        }
        return 0;
    }
}

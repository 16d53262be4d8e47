/*
 * Supplies an action that marks a daily-free book as activated and saves it as the recent book in
 * DailyFreeCache, returning UnitValue.INSTANCE.
 */
package unnamed;

import com.elnonix.manga.dailyfree.DailyFreeActivity;
import com.elnonix.manga.dailyfree.DailyFreeCategoryActivity;
import com.elnonix.manga.dailyfree.DailyFreeMoreActivity;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;

public final class DailyFreeBookAction implements ObjectSupplier {
    public final int kind;

    public final ModelDailyFreeBook book;

    public DailyFreeBookAction(ModelDailyFreeBook book, int kind) {
        this.kind = kind;
        this.book = book;
    }

    /**
     * Every kind, whether 0, 1 or any other value, runs the same two steps in the same order, so
     * kind has no effect on the outcome.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.book.setActivated(true);
                DailyFreeCache.putRecentBook(this.book);
                return UnitValue.INSTANCE;
            case 1:
                this.book.setActivated(true);
                DailyFreeCache.putRecentBook(this.book);
                return UnitValue.INSTANCE;
            default:
                this.book.setActivated(true);
                DailyFreeCache.putRecentBook(this.book);
                return UnitValue.INSTANCE;
        }
    }
}

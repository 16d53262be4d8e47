/*
 * Deferred callback that, when invoked, appends the stored string to the owning adapter's addedIds
 * collection and returns the unit value.
 */
package unnamed;

public final class AddToListAction3 implements ObjectSupplier {
    public final int kind;

    public final String item;

    public final PremiumBookAdapter owner;

    public AddToListAction3(PremiumBookAdapter premiumBookAdapter, String item, int kind) {
        this.kind = kind;
        this.owner = premiumBookAdapter;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        final int n = kind;
        final PremiumBookAdapter premiumBookAdapter = owner;
        final String item = this.item;
        switch (n) {
            case 0:
                premiumBookAdapter.addedIds.add(item);
                break;
            default:
                premiumBookAdapter.addedIds.add(item);
                break;
        }
        // Returns UnitValue.INSTANCE instead of null, so callers that expect a value get one from
        // every branch.
        return UnitValue.INSTANCE;
    }
}

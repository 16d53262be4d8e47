/*
 * Routes a callback value to the pay dialog. Kind 0 passes an Integer to onPayOptionSelected. Any
 * other kind passes a BalanceEvent to onUserDataChanged, and whatever that call returns is passed
 * back.
 */
package unnamed;

import com.elnonix.manga.short_drama.player.ShortDramaPayDlg;

public final class ShortDramaPayCallback implements ValueTransform {

    public final int kind;

    public final ShortDramaPayDlg payDialog;

    public ShortDramaPayCallback(ShortDramaPayDlg dialog, int kind) {

        super();

        this.kind = kind;

        this.payDialog = dialog;

    }

    @Override
    public final Object invoke(Object value) {

        return switch (this.kind) {

            case 0 -> ShortDramaPayDlg.onPayOptionSelected(this.payDialog, (Integer) value);

            // If the value does not match the type this kind expects, the cast throws
            // ClassCastException.
            default -> ShortDramaPayDlg.onUserDataChanged(this.payDialog, (BalanceEvent) value);

        };

    }

}

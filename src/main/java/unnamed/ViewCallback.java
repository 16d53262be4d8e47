/*
 * Callback for a comics dialog where the kind fixed at construction picks the action: kind 0 only
 * dismisses the dialog, and any other kind first calls PremiumActions.receive with the dialog's
 * page and model id, then dismisses. Both return the Unit instance.
 */
package unnamed;

import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive;

public final class ViewCallback implements ValueTransform {
    public final int kind;
    public final ComicsDialog state;

    public ViewCallback(ComicsDialog comicsDialog, int kind) {
        this.kind = kind;
        this.state = comicsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                UiUtils.dismiss(this.state);
                return UnitValue.INSTANCE;
            }
            default: {
                PremiumActions.receive((PremiumPage) this.state.page, ((ModelPremiumFreeComicsReceive) this.state.model).id, null, 6);
                UiUtils.dismiss(this.state);
                return UnitValue.INSTANCE;
            }
        }
    }
}

/*
 * Click callback for a premium free-book item, with the view kind chosen by the field. Kind 0
 * forwards the book, label and extra to the owner's claim listener. Every other kind forwards them
 * to the owner's book listener. Both paths return the unit value.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.explore.premium.ModelPremiumFreeBook;
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class PremiumBookClickListener implements ValueTransform {

    public final int kind;

    public final PremiumBookAdapter owner;

    public final ModelPremiumFreeBook book;

    public final String label;

    public final String extra;

    public PremiumBookClickListener(PremiumBookAdapter owner, ModelPremiumFreeBook book, String label, String extra, int kind) {

        super();

        this.kind = kind;

        this.owner = owner;

        this.book = book;

        this.label = label;

        this.extra = extra;

    }

    @Override
    public final Object invoke(Object view) {

        UnitValue unit = UnitValue.INSTANCE;

        switch(this.kind) {

        // The cast and the getClass call make a null argument or one of the wrong type fail with
        // an exception before the listener runs.
        case 0: {

            ((View)view).getClass();

            this.owner.onClaimListener.invoke(this.book, this.label, this.extra);

            return unit;

        }

        // Any kind other than 0 lands here, and the argument must be an EventTextView.
        default: {

            ((EventTextView)view).getClass();

            this.owner.onBookListener.invoke(this.book, this.label, this.extra);

            return unit;

        }

        }

    }

}

/*
 * A message with one of two command types that carries a copy of an ArgumentBundle taken from a
 * listener's target and flattens itself into an Android Bundle. The chosen constructor fixes both
 * the type passed to the superclass and the variant.
 */
package unnamed;

import android.os.Bundle;

public final class BundledMessage
        extends CommandMessage {
    
    public final int variant;
    public final ArgumentBundle data;
    
    
    /**
     * Type 2, variant 1. The cast throws ClassCastException if g.target isn't an ArgumentBundle,
     * and a null target goes into the ArgumentBundle constructor as null.
     */
    public BundledMessage(CallbackAdapter g) {
        super(2);
        this.variant = 1;
        ArgumentBundle b = (ArgumentBundle) g.target;
        this.data = new ArgumentBundle(b);
    }
    
    /**
     * Type 3, variant 0, taking the bundle from the listener's target in the same way as the other
     * constructor.
     */
    public BundledMessage(GreenCouponClickListener p) {
        super(3);
        this.variant = 0;
        ArgumentBundle b = (ArgumentBundle) p.target;
        this.data = new ArgumentBundle(b);
    }
    
    @Override
    public final Bundle toBundle() {
        int variant = this.variant;
        ArgumentBundle data = this.data;
        int kind = this.type;
        // Both branches build the same Bundle: "C_T" holds the inherited type and "A" holds
        // data.build(). The variant changes nothing in the output.
        switch (variant) {
            case 0:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("C_T", kind);
                bundle2.putBundle("A", data.build());
                return bundle2;
            
            default:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("C_T", kind);
                bundle3.putBundle("A", data.build());
                return bundle3;
        
        }
    }
}

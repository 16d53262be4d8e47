/*
 * Subclass of OfferBase that keeps another OfferBase as its delegate.
 */
package unnamed;

public final class OfferBaseDelegate extends OfferBase {
    public final OfferBase delegate;

    public OfferBaseDelegate(OfferBase offerBase) {
        delegate = offerBase;
    }
}

/*
 * Holds five ProviderHolder and eleven ViewController slots as public mutable fields for a
 * ViewModelHolder implementation. It has no behaviour of its own; other code fills and reads the
 * slots.
 */
package unnamed;

public final class BannerViewModels implements ViewModelHolder {
    public ProviderHolder firstHolder;
    public ProviderHolder secondHolder;
    public ViewController firstController;
    public ViewController secondController;
    public ProviderHolder thirdHolder;
    public ViewController thirdController;
    public ProviderHolder fourthHolder;
    public ViewController fourthController;
    public ProviderHolder fifthHolder;
    public ViewController fifthController;
    public ViewController sixthController;
    public ViewController seventhController;
    public ViewController eighthController;
    public ViewController ninthController;
    public ViewController tenthController;
    public ViewController eleventhController;
}

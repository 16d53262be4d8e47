/*
 * Supplier over an ExperimentRepository: mode 0 returns ExperimentRepository.openPrefs for the
 * repository, and any other mode returns ExperimentRepository.openEditor. The call is made again
 * on every invoke.
 */
package unnamed;

import com.beldelio.libra.net.ExperimentRepository;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0<Object> {
    public final int mode;
    public final ExperimentRepository target;

    public ValueSupplier(ExperimentRepository experimentRepository, int mode) {
        this.mode = mode;
        this.target = experimentRepository;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        ExperimentRepository experimentRepository = this.target;
        switch (mode) {
            case 0:
                return ExperimentRepository.openPrefs(experimentRepository);
            default:
                return ExperimentRepository.openEditor(experimentRepository);
        }
    }
}

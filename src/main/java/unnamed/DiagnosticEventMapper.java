/*
 * Adapts one of three AndroidDiagnosticEventRepository static helpers to the single-method
 * ValueTransform interface. The helper is chosen by the kind fixed at construction.
 */
package unnamed;

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;

import quasavel.v1.DiagnosticEventRequestOuterClass;

public final class DiagnosticEventMapper implements ValueTransform {
    public final int kind;
    public final AndroidDiagnosticEventRepository repository;

    public DiagnosticEventMapper(AndroidDiagnosticEventRepository androidDiagnosticEventRepository, int i) {
        this.kind = i;
        this.repository = androidDiagnosticEventRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 returns the helper's result unchanged, while kind 1 and any other value box a
        // boolean result. Every call casts the argument to DiagnosticEvent, so an argument of
        // another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AndroidDiagnosticEventRepository.d(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj);
            case 1:
                return Boolean.valueOf(AndroidDiagnosticEventRepository.c(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj));
            default:
                return Boolean.valueOf(AndroidDiagnosticEventRepository.e(this.repository, (DiagnosticEventRequestOuterClass.DiagnosticEvent) obj));
        }
    }
}

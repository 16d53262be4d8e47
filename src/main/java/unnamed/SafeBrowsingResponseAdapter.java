/*
 * Wraps a support-library boundary converter and uses it to turn a boundary-side InvocationHandler
 * into the framework SafeBrowsingResponse type. The converter is fixed at construction, and each
 * conversion casts the converter's result to SafeBrowsingResponse.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class SafeBrowsingResponseAdapter {
    public final WebkitToCompatConverterBoundaryInterface converter;

    public SafeBrowsingResponseAdapter(WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        this.converter = webkitToCompatConverterBoundaryInterface;
    }

    public final SafeBrowsingResponse toSafeBrowsingResponse(InvocationHandler invocationHandler) {
        return (SafeBrowsingResponse) this.converter.convertSafeBrowsingResponse(invocationHandler);
    }
}

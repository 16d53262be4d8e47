/*
 * Holds a JsReplyProxyBoundaryInterface reference in a public, mutable field.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxyHolder extends ReplyProxyBase {

    public JsReplyProxyBoundaryInterface replyProxy;
}

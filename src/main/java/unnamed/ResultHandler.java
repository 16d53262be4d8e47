/*
 * Forwards a RequestResult to the DelegatingCallbacks in holder. A cancellation requested through
 * the adapter's token comes first, then a cancelled result, then an exception, and otherwise the
 * result value; null is always returned.
 */
package unnamed;

/**
 * 处理结果的结果消费者类
 */
public final class ResultHandler implements ResultConsumer {

    public final CallbackHolder holder;

    /**
     * 构造函数，初始化 CallbackHolder
     * @param holder 回调持有者
     */
    public ResultHandler(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object then(RequestResult requestResult) {
        // 获取回调令牌
        CallbackAdapter callbackAdapter = (CallbackAdapter) holder.adapter;
        DelegatingCallbacks delegatingCallbacks = (DelegatingCallbacks) holder.callbacks;

        // 如果回调令牌不为空并且请求被取消，则取消任务
        if (callbackAdapter != null && ((CancellationToken) callbackAdapter.target).isCancellationRequested()) {
            // The token is checked before the result, so a requested cancellation cancels the task
            // even when the request succeeded.
            delegatingCallbacks.cancelTask();
            return null;
        }

        // 如果请求被取消，则取消任务
        if (requestResult.isCancelled()) {
            delegatingCallbacks.cancelTask();
        }
        // 如果请求存在异常，则设置异常
        else if (requestResult.hasException()) {
            delegatingCallbacks.setException(requestResult.getException());
        }
        // 否则设置结果
        else {
            delegatingCallbacks.setResult(requestResult.getResult());
        }

        // 返回 null
        return null;
    }
}

/*
 * Result callback for Async requests, which carries a success flag, the decoded response, and an
 * error message holder.
 */
package com.evranix.extension.network;

/**
 * 网关请求回调，在主线程执行
 */
public abstract class AsyncResponseHandler<T> {

    /**
     * Async passes a non-null responseError exactly when isSuccess is false.
     */
    public abstract void execute(Boolean isSuccess, T response, ResponseError responseError);

    public static class ResponseError {
        public String errorMessage;

        public ResponseError(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}

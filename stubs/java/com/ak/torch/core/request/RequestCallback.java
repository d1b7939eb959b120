// Stand-in for the host SDK's RequestCallback: the result of one load.
package com.ak.torch.core.request;

public interface RequestCallback<T> {
    void onSuccess(Result<T> result);

    void onFailure(int errCode, String errorMsg);

    final class Result<T> {
        public final T data;

        public Result(T data) {
            this.data = data;
        }
    }
}

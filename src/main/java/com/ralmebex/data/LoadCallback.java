package com.ralmebex.data;

public interface LoadCallback<T> {
    /**
     * Called only after the stream completes, not after an error.
     */
    void onFinish();

    /**
     * 失败
     */
    void onFailure(ApiResponse<T> res, String error);

    /**
     * 成功
     */
    void onSuccess(ApiResponse<T> res);
}

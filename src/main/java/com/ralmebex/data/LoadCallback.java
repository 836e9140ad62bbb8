package com.ralmebex.data;

public interface LoadCallback<T> {
    /**
     * Called after the stream completes or fails.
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

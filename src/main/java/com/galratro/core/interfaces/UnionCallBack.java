/*
 * Two-outcome callback: a typed result on success, a message string on failure.
 */
package com.galratro.core.interfaces;

/**
 * SDK 统一回调
 */
public interface UnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}

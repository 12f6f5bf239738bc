/*
 * Request callback in stages: beforeRequest first, then success with the result or onError.
 */
package cn16163.waqu.listener;

public interface RequestCallBack<T> {
    void beforeRequest();

    void success(T response);

    void onError(String msg);
}

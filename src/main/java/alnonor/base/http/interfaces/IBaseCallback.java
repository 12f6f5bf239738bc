/*
 * Declares the low-level request lifecycle: start, then success with the raw string, failure with
 * error number and message, or cancellation with its exception, then finish, plus transfer
 * progress.
 */
package alnonor.base.http.interfaces;

public interface IBaseCallback {
    /**
     * 失败回调
     */
    void onFailure(final int errorNo, final String strMsg);

    /**
     * 取消请求回调
     */
    void onCancelled(final Exception cex);

    /**
     * 成功回调
     */
    void onSuccess(final String result);

    /**
     * 请求执行之前回调
     */
    void onStart();

    /**
     * 请求完成之后回调
     */
    void onFinished();

    /**
     * 文件传输进度回调
     */
    void onProgress(final float rate, final long length);
}

/*
 * Callback for raw string responses: subclasses must handle success and failure, while start,
 * cancel, finish and progress default to doing nothing.
 */
package alnonor.base.http.interfaces;

public abstract class IHttpStringCallBack {
    public int code;
    public String msg;

    public IHttpStringCallBack() {
    }

    public void onStart() {

    }


    public abstract void onSuccess(String result);

    public abstract void onFailure(int errorNo, String strMsg);

    public void onCancelled() {

    }

    public void onFinished() {

    }

    public void onProgress(float rate, long length) {

    }
}

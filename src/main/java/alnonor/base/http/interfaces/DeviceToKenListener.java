/*
 * Declares a listener that receives a device token on success, or a failure with no details.
 */
package alnonor.base.http.interfaces;

public interface DeviceToKenListener {
    void onSuccess(String deviceToken);

    void onfailure();
}

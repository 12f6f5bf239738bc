/*
 * Declares a factory giving a device-token key and an IBuild request builder.
 */
package alnonor.base.http.config.device;

import alnonor.base.http.interfaces.IBuild;

public interface DeviceProfileFactory {
    String getDeviceTokenKey();

    IBuild createDeviceToKen();
}

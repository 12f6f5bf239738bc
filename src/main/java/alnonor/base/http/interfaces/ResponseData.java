/*
 * Describes a server answer as a code, a message and a typed value, with checks for the success
 * and device-token-error codes; Default is the plain holder that a JSON parser fills by its public
 * field names.
 */
package alnonor.base.http.interfaces;

/**
 * A server answer: {"code": int, "msg": text, "data": value}. Code 0 is success;
 * CODE_DEVICE_TOKEN_ERROR says the device token sent is not (or no longer) valid.
 */
public interface ResponseData<V> {
    int CODE_SUCCESS = 0;
    int CODE_DEVICE_TOKEN_ERROR = 10001;

    boolean isSuccess();

    boolean isDeviceTokenError();

    int getCode();

    String getErrorMessage();

    V getValue();

    /**
     * What JsonUtils parses an answer into; data holds the raw value until the callback's
     * initValue replaces it with the typed one.
     */
    class Default<V> implements ResponseData<V> {
        /**
         * The public fields carry the JSON key names code, msg and data, which is how fastjson
         * matches them.
         */
        public int code;
        public String msg;
        public V data;

        @Override
        public boolean isSuccess() {
            return code == CODE_SUCCESS;
        }

        @Override
        public boolean isDeviceTokenError() {
            return code == CODE_DEVICE_TOKEN_ERROR;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getErrorMessage() {
            // msg is returned as parsed whatever the code, so it can be null on success.
            return msg;
        }

        @Override
        public V getValue() {
            return data;
        }

        public void setValue(V value) {
            data = value;
        }
    }
}

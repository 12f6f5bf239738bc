/*
 * Holds one body part as a key, file name, content type and an untyped value.
 */
package alnonor.base.http.model;

public class InputStreamParams {
    public String key;
    public String fileName;
    public String contentType;
    public Object value;
}

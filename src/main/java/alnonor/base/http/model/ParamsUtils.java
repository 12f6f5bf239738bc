/*
 * Collects one request's URL, string parameters, file parts, typed value parts and headers through
 * chained calls, then build() returns the IBuild it was made with. All collections exist from
 * construction, and the getters return the live maps and lists, not copies, so changes through
 * them reach the request.
 */
package alnonor.base.http.model;

import alnonor.base.http.interfaces.IBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsUtils {

  public String url;

  private Map<String, String> bodyParams = null;
  private List<FileParams> files = null;
  private List<InputStreamParams> inputStreamParamses = null;
  /**
   * Starts empty; addHeader and clearHeaders recreate the map should it ever be null.
   */
  private Map<String, String> headers = new HashMap<>();

  private IBuild builder;

  public ParamsUtils(String url, IBuild builder) {
    this.url = url;
    this.builder = builder;
    bodyParams = new HashMap<>();
    files = new ArrayList<>();
    inputStreamParamses = new ArrayList<>();
  }

  public Map<String, String> getParams() {
    return bodyParams;
  }

  public ParamsUtils setUrl(String url) {
    this.url = url;
    return this;
  }

  public List<FileParams> getFiles() {
    return files;
  }

  public ParamsUtils addHeader(String key, String header) {
    if (headers == null) {
      headers = new HashMap<>();
    }
    headers.put(key, header);
    return this;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public ParamsUtils clearHeaders() {
    if (headers == null) {
      headers = new HashMap<>();
    }
    headers.clear();
    return this;
  }

  public ParamsUtils addBodyParameter(String key, Object value) {
    // Turns any value into text by concatenation: 5 becomes "5" and null becomes "null"; a
    // repeated key replaces the earlier value.
    bodyParams.put(key, "" + value);
    return this;
  }

  /**
   * Files are kept in a list, so the same key added twice sends both parts.
   */
  public ParamsUtils addBodyParameter(String key, File file) {
    FileParams info = new FileParams();
    info.key = key;
    info.file = file;
    files.add(info);
    return this;
  }

  public ParamsUtils addFileParameter(String key, String filePath) {
    FileParams info = new FileParams();
    info.key = key;
    // The File is made from the path without checking that it exists.
    info.file = new File(filePath);
    files.add(info);
    return this;
  }

  public ParamsUtils addBodyParameter(String key, Object value,
      String contentType) {
    // Delegates with a null file name.
    addBodyParameter(key, value, contentType,null);
    return this;
  }

  public ParamsUtils addBodyParameter(String key, Object value,
      String contentType, String fileName) {
    // Unlike the two-argument overload, the value is kept as the object given and not converted to
    // a string.
    InputStreamParams info = new InputStreamParams();
    info.key = key;
    info.contentType = contentType;
    info.fileName = fileName;
    info.value = value;
    inputStreamParamses.add(info);
    return this;
  }

  public ParamsUtils addBodyInputStreamParameters(
      List<InputStreamParams> params) {
    // A null list makes addAll throw NullPointerException.
    inputStreamParamses.addAll(params);
    return this;
  }

  public ParamsUtils addBodyFileParameters(List<FileParams> params) {
    files.addAll(params);
    return this;
  }

  public ParamsUtils addBodyParameters(Map<String, String> params) {
    // Keys already present are overwritten by the incoming values.
    bodyParams.putAll(params);
    return this;
  }

  /**
   * Returns the builder given to the constructor so the chain can go on to get or post.
   */
  public IBuild build() {
    return builder;
  }
}

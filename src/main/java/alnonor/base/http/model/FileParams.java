/*
 * Holds one file part of a request as its form key and File.
 */
package alnonor.base.http.model;

import java.io.File;

public class FileParams {
    public String key;
    public File file;
}

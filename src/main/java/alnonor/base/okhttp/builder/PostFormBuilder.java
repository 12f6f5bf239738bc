/*
 * Builds a POST. Without files the body stays null, and OtherRequest sends the params as a
 * url-encoded form. With files, a multipart form is built here, with the params first and then one
 * part per file, and it is passed on as the finished body.
 */
package alnonor.base.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alnonor.base.okhttp.request.OtherRequest;
import alnonor.base.okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of a form; with files added, a multipart/form-data body holding the params and the files.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * fileNames and files are parallel lists: entry i of fileNames holds the field name and the
     * file name for files.get(i).
     */
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = null;
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileNames.get(i)[1];
                // The content type is guessed from the file name's extension, e.g. "a.png" gives
                // image/png; an unknown extension gives null, which is sent as
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(filename);
                multipart.addFormDataPart(fileNames.get(i)[0], filename, RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), files.get(i)));
            }
            body = multipart.build();
        }
        // params are passed along too, but OtherRequest uses the given body first, so they are not
        // sent twice.
        return new OtherRequest(body, null, "POST", url, tag, params, headers, id).build();
    }
}

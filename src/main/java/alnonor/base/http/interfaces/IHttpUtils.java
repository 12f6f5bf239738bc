/*
 * Declares the request runner that takes a ParamsUtils and reports through IBaseCallback, with get
 * and post plus a get overload taking a separate URL; timeout and debug setters come from
 * IHttpTime.
 */
package alnonor.base.http.interfaces;

import alnonor.base.http.model.ParamsUtils;

public interface IHttpUtils extends IHttpTime {
    /**
     * 获取请求
     */
    void get(final ParamsUtils params, final IBaseCallback callBack);

    /**
     * 获取请求
     */
    void get(final String url, final ParamsUtils params, final IBaseCallback callBack);


    /**
     * 提交请求
     */
    void post(final ParamsUtils params, final IBaseCallback callBack);
}

/*
 * Base callback for responses holding one object of type V. parse turns the response string into
 * ResponseData.Default with an untyped value, and initValue must then rebuild that value as V
 * before it is read. The subclass receives the result in onSuccess or an error in onFailure; the
 * other hooks do nothing by default.
 */
package alnonor.base.http.interfaces;

import com.alibaba.fastjson.JSON;

import alnonor.base.http.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;

public abstract class IHttpCallBack<V> {
    public int code;
    public String msg;

    public IHttpCallBack() {
    }

    /**
     * Reads V from the direct generic superclass, so it works only for a subclass naming a
     * concrete type, like new IHttpCallBack<Item>(){}; a raw subclass, a type variable or a deeper
     * subclass makes the cast throw.
     */
    public Class<V> getBaseClass() {
        return (Class<V>)
                ((ParameterizedType) getClass()
                        .getGenericSuperclass())
                        .getActualTypeArguments()[0];
    }

    public void onStart() {

    }

    public ResponseData<V> parse(String result) {
        return JsonUtils.getObject(result, ResponseData.Default.class);
    }

    /**
     * Serialises the value back to a JSON string and parses it as getBaseClass(): a JSON object
     * {"id":1} becomes a V with id 1. Results of an overridden parse that are not Default are left
     * untouched.
     */
    public void initValue(ResponseData<V> rdata) {
        if (rdata instanceof ResponseData.Default) {
            V item = JsonUtils.getObject(JSON.toJSONString(rdata.getValue()), getBaseClass());
            ((ResponseData.Default) rdata).setValue(item);
        }
    }


    public abstract void onSuccess(V result, boolean isFromeCache);

    public abstract void onFailure(int errorNo, String strMsg);

    public void onCancelled() {

    }

    public void onFinished() {

    }

    public void onProgress(float rate, long length) {

    }
}

/*
 * Thin wrappers over fastjson: getObject parses one JSON object into clazz, and getArray parses a
 * JSON array into a list of clazz.
 */
package alnonor.base.http.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {
    public static <T> T getObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}

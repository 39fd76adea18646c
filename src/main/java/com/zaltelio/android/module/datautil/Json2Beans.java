/*
 * Static helpers that parse JSON text with Gson into a class instance, a typed list, a list of
 * strings, a list of maps or an array. Each call makes its own Gson instance with default
 * settings, and none of the helpers catch parse errors.
 */
package com.zaltelio.android.module.datautil;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Json2Beans {

    // json 转 某个类
    public static <T> T getJson(String strJson, Class<T> t) {
        Gson gson = new Gson();
        return gson.fromJson(strJson, t);
    }

    // json 转 List
    @Deprecated
    public static <K extends Collection<T>, T> List<T> getJsonList(String strJson, TypeToken<K> tt) {
        Gson gson = new Gson();
        K k = gson.fromJson(strJson, tt.getType());
        // An unchecked cast: if the TypeToken names a Collection that is not a List, this throws
        // ClassCastException when the result is assigned.
        return (List<T>) k;
    }

    /**
     * 根据开发人员提供类的Class转换为List类型
     *
     * @param json  json字符串
     * @param clazz List中的元素类型
     * @return 返回泛型List
     */
    public static <T> List<T> fromJsonToArray(String json, Class<T> clazz) {
        //构造 List<clazz> 的参数化类型
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, clazz);
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    //json转LIST形式
    public static List<String> getList(String strJson) {
        Gson gson = new Gson();
        return gson.fromJson(strJson, new TypeToken<List<java.lang.String>>() {
        }.getType());
    }

    //json转List<Map>形式
    public static List<Map<String, Object>> getJsonMap(String strJson) {
        Gson gson = new Gson();
        // With Object as the value type, Gson reads JSON numbers as Double, so an id of 5 comes
        // back as 5.0.
        return gson.fromJson(strJson, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    //json转数组，返回值定义时注意一下
    public static <T> T[] getJsonToList(String list, Class<T[]> t) {
        Gson gson = new Gson();
        // t must be an array class such as Foo[].class, since Gson creates an array of that
        // element type.
        return gson.fromJson(list, t);
    }
}

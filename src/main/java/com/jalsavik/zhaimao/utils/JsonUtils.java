package com.jalsavik.zhaimao.utils;

import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    /**
     * Builds the runtime type GenericResponse<List<clazz>> so Gson fills data with real clazz objects
     * rather than maps.
     */
    public static <T> GenericResponse<List<T>> fromJsonToArray(String jsonStr, Class<T> clazz) {
        Type typeList = $Gson$Types.newParameterizedTypeWithOwner(null, List.class,  clazz);
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, GenericResponse.class, typeList);
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Same for GenericResponse<clazz>. A null or empty jsonStr yields null.
     */
    public static <T> GenericResponse<T> fromJsonToObject(String jsonStr, Class<T> clazz) {
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, GenericResponse.class, clazz);
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, type);
    }

    public static <T> T fromJsonToO(String jsonStr, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clazz);
    }

    public static String toJson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

}

/*
 * Gson factory that supplies a NullToEmptyStringAdapter for the String type and declines every
 * other type, leaving those to Gson's other factories.
 */
package com.jalsavik.zhaimao.find.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {

    public NullStringToEmptyAdapterFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            // Returning null tells Gson this factory does not handle the type.
            return null;
        } else {
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();
        }
    }
}

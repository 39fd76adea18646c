/*
 * Makes Gson use NullToEmptyStringAdapter for values whose raw type is exactly String; returning
 * null for any other type lets Gson try its other factories.
 */
package com.jalsavik.zhaimao.common.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.jalsavik.zhaimao.find.gson.NullToEmptyStringAdapter;

public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<T> rawType = (Class<T>) type.getRawType();
		if (rawType != String.class) {
			return null;
		}
		return (TypeAdapter<T>) new NullToEmptyStringAdapter();
	}
}

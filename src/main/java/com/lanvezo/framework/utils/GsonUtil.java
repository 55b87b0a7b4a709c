/*
 * Thin static wrapper over one Gson instance. Use the Type overload for generic targets, such as a
 * TypeToken's type, because a Class loses its type arguments to erasure.
 */
package com.lanvezo.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Json conversion through one shared Gson (thread-safe). Parse errors are thrown to the caller.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}

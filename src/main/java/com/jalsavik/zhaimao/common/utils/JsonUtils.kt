/*
 * Wraps one shared Gson instance for converting objects to and from JSON text. Each parse method
 * catches any exception, prints its stack trace and returns null, so callers must treat null as a
 * failed parse. The TypeToken overloads, parseList and parseStringList all pass a Type on to the
 * Type-based method.
 */
package com.jalsavik.zhaimao.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {

    private val gson: Gson = Gson()

    @JvmStatic
    fun <T> fromJson(value: String?, cls: Class<T>?): T? {
        return try {
            gson.fromJson(value, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** Parses to the given type (e.g. a TypeToken's type); null when the text does not parse. */
    @JvmStatic
    fun <T> fromJsonByType(value: String?, type: Type): T? {
        return try {
            gson.fromJson<T>(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonByType(value: String?, token: TypeToken<T>): T? = fromJsonByType(value, token.type)

    @JvmStatic
    fun <T> parseList(value: String?, token: TypeToken<T>): T? = fromJsonByType(value, token.type)

    /**
     * The anonymous TypeToken subclass keeps the List<String> element type, which a plain Class
     * object could not carry.
     */
    @JvmStatic
    fun parseStringList(value: String?): List<String>? = fromJsonByType(value, object : TypeToken<List<String>>() {}.type)
}

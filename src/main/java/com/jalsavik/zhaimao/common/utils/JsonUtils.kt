package com.jalsavik.zhaimao.common.utils

import com.google.gson.Gson

object JsonUtils {

    private val gson: Gson = Gson()

    @JvmStatic
    fun <T> fromJson(value: String?, cls: Class<T>?): T? {
        // Any parse failure is printed and mapped to null, so callers must null-check.
        return try {
            gson.fromJson(value, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

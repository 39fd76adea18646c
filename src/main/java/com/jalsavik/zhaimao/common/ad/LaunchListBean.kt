/*
 * Serializable launch-resource record parsed by Gson, carrying mutable md5 and path fields;
 * equality, hashing and toString use only id, source, webpageUrl and versionCode.
 */
package com.jalsavik.zhaimao.common.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LaunchListBean : Serializable {
    @SerializedName("id")
    val id = 0

    @SerializedName("source")
    val source: String? = null

    @SerializedName("webpageUrl")
    val webpageUrl: String? = null

    private var md5: String? = null

    @SerializedName("versionCode")
    val versionCode = 0

    /**
     * Excluded from equals, so a bean with a path set still equals one without.
     */
    var path: String? = null

    /**
     * md5 and path are ignored here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchListBean) return false
        return id == other.id &&
                source == other.source &&
                webpageUrl == other.webpageUrl &&
                versionCode == other.versionCode
    }

    /**
     * Same four fields as equals, keeping equal beans' hashes equal.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (webpageUrl?.hashCode() ?: 0)
        result = 31 * result + versionCode
        return result
    }

    override fun toString(): String {
        return "LaunchListBean(id=$id, source=$source, webpageUrl=$webpageUrl, versionCode=$versionCode)"
    }
}

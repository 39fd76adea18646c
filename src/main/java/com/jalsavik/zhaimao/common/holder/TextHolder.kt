/*
 * Mutable box for a nullable string, starting as null.
 */
package com.jalsavik.zhaimao.common.holder

class TextHolder {
    var text:String?=null
}

/*
 * Abstract application base on MultiDexApplication; onCreate only calls the superclass.
 */
package com.jalsavik.zhaimao.baselibrary.common

import androidx.multidex.MultiDexApplication

abstract class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
    }

}

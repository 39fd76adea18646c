/*
 * A deprecated base activity whose onCreate calls an empty initViewModel after BaseActivity setup,
 * so it adds no behavior.
 */
package com.jalsavik.zhaimao.baselibrary.ui.activity

import android.os.Bundle

@Deprecated(message = "结构不需要，采用dagger2架构")
abstract class VMBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
    }

}

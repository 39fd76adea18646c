/*
 * Fragment base that hands runtime permission results to a PermissionRequester, built lazily on
 * the host activity, and caches the InputMethodManager after its first lookup.
 */
package com.jalsavik.zhaimao.baselibrary.fragment

import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.jalsavik.zhaimao.baselibrary.permission.PermissionRequester

/**
 * Fragment 基类：转发权限请求结果，提供隐藏输入法
 */

abstract class BaseFragment : Fragment() {
    /**
     * Built on first use with requireActivity(), so first access must come while the fragment is
     * attached, or it throws IllegalStateException.
     */
    private val requester by lazy {
        PermissionRequester(requireActivity())
    }

    private var inputMethodManager: InputMethodManager? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results reach the requester after the superclass has handled them; the first call here
        // also creates the requester.
        requester.handlePermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * 隐藏输入法
     */
    protected open fun hideSoftKeyboard() {
        // Compares the whole softInputMode value, so only an exact hidden state skips the call.
        // Otherwise it hides the keyboard only when some view has focus, using that view's window
        // token.
        if (requireActivity().window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (requireActivity().currentFocus != null) {
                if (inputMethodManager == null) {
                    inputMethodManager =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                }
                inputMethodManager?.hideSoftInputFromWindow(
                    requireActivity().currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

}

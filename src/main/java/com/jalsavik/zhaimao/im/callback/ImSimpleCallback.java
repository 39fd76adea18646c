/*
 * Implements ImLoginCallback with an empty onResult, so success and failure codes are both
 * ignored.
 */
package com.jalsavik.zhaimao.im.callback;

/**
 * An IM login callback for callers that do not act on the result.
 */
public class ImSimpleCallback implements ImLoginCallback {

    @Override
    public void onResult(int code, String msg) {
    }
}

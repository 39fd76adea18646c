/*
 * Lets an implementer write only showError; onError passes both arguments to it unchanged.
 */
package com.jalsavik.zhaimao.find.mvp.view;

/**
 * A caller that only wants failures: onError goes to showError.
 */
public interface ErrorView extends ErrorHandler {

    void showError(int code, String msg);

    @Override
    default void onError(int code, String message) {
        showError(code, message);
    }
}

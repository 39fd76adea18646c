/*
 * Adds two success callbacks to DataListener, whose Object argument carries the signed-in user;
 * failures stay on onResult.
 */
package com.jalsavik.zhaimao.find.mvp.view;

/**
 * Sign-in results from AuthClient: the signed-in user arrives as a message (login by code, login
 * with the saved dynamic password) or as an event (register-or-login by code); failures arrive
 * as onResult(code, msg).
 */
public interface LoginListener extends DataListener {

    void onMessageReceived(Object msg);

    void onEventReceived(Object msg);
}

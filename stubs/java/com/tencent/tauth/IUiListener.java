/* Stand-in for Tencent QQ Connect's IUiListener (not served by any registry): the callbacks of a
 * QQ login or request. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

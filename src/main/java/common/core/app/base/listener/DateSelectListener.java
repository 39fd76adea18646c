/*
 * Two-way result callback: onSuccess with no value, or onFailure carrying a value of type T.
 */
package common.core.app.base.listener;

/**
 * The result of a runtime permission request (PermissionRequester): onSuccess when every
 * permission was granted, onFailure with the refused ones otherwise.
 */
public interface DateSelectListener<T> {

    void onSuccess();

    void onFailure(T denied);
}

/*
 * Base for HTTP result listeners; onResult does nothing unless a subclass overrides it.
 */
package app.pay.callback;

@Deprecated
public abstract class ResultCallback {
    public void onResult(int code, String msg){

    }
}

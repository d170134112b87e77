/*
 * Logs the outcome of an evaluated script as "kind: value" through Logger, so it shows only while
 * Logger is enabled.
 */
package app.webview;

import android.webkit.ValueCallback;

import log.Logger;

public final class JsCallback implements ValueCallback<String> {
    public final int kind;

    public JsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        Logger.e("JsCallback", kind + ": " + value);
    }
}

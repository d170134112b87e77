/*
 * On a long press, shows the current domain in a short toast; returning true consumes the press.
 */
package app.webview;

import android.view.View;
import android.widget.Toast;

import app.AppConfig;

public final class LongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        Toast.makeText(view.getContext(), AppConfig.currentDomain, Toast.LENGTH_SHORT).show();
        return true;
    }
}

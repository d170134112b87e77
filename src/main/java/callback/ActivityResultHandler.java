/*
 * Gets an activity result after it is routed by request code.
 */
package callback;

import android.content.Intent;

public interface ActivityResultHandler {
    void handleResult(int resultCode, Intent data);
}

// Stand-in for the LINE login SDK: its login intent carries the channel id; the login's result comes
// back as the "authentication_result" extra, a LineLoginResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent("com.linecorp.linesdk.LOGIN").putExtra("channelId", channelId);
    }
}

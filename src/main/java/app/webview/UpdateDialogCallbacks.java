package app.webview;

import com.melnovio.client.MainActivity;

public final class UpdateDialogCallbacks {
    public final MainActivity activity;

    public UpdateDialogCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

package app.webview;

public final class PostedRunnable implements Runnable {
    public final int kind;
    public final WebPageClient client;

    public PostedRunnable(int kind, WebPageClient webPageClient) {
        this.kind = kind;
        this.client = webPageClient;
    }

    @Override
    public final void run() {
        // Any other kind does nothing. GameTest shows kind 2 being posted for the game page's own
        // load error.
        if (kind == 2) {
            // the game page failed to load: close its window
            client.activity.finish();
        }
    }
}

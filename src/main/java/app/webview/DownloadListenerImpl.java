/*
 * Handles WebView download requests, with the behavior picked by the kind given at construction.
 * Kind 0 needs a MainActivity host: it first asks for storage permission, then either saves base64
 * PNG data URLs on a background thread through one shared, lazily created ImageSaver, or injects
 * script that reads a blob URL and hands its data back through the page's Android interface. Any
 * other kind gives the URL to the system as a view intent.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.melnovio.client.MainActivity;

import image.ImageSaver;
import permission.PermissionUtil;

public final class DownloadListenerImpl implements DownloadListener {
    public final Activity activity;
    public final int kind;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) activity;
                // Without write permission both storage permissions are requested under request
                // code 1001 and this download goes no further; nothing here retries it, so the
                // user must start it again once permission is granted.
                int permissionState = PermissionUtil.hasPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermissions(1001, mainActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                } else if (url.startsWith("data:image/png;base64,")) {
                    // Checked twice, once outside and once inside the lock, so that two downloads
                    // starting together cannot each create their own ImageSaver.
                    if (ImageSaver.instance == null) {
                        synchronized (ImageSaver.class) {
                            if (ImageSaver.instance == null) {
                                ImageSaver.instance = new ImageSaver();
                            }
                        }
                    }
                    ImageSaver imageSaver = ImageSaver.instance;
                    // Decoding and writing the image runs off the UI thread that delivered the
                    // download callback.
                    new Thread(() -> imageSaver.saveBase64PngImage(mainActivity, url)).start();
                } else {
                    try {
                        String javaScript;
                        javaScript = "javascript: ";
                        if (url.startsWith("blob")) {
                            // keep the URL inside the single-quoted script literal
                            String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
                            // The script fetches the blob, turns it into a data URL with
                            // FileReader, and passes it to getBase64FromBlobData on the object the
                            // page sees as Android; only a 200 status reaches that call.
                            javaScript = "javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '" + escapedUrl + "', true);xhr.setRequestHeader('Content-type','image/gif');xhr.responseType = 'blob';xhr.onload = function(e) {    if (this.status == 200) {        var blobFile = this.response;        var reader = new FileReader();        reader.readAsDataURL(blobFile);        reader.onloadend = function() {            base64data = reader.result;      " + "      Android.getBase64FromBlobData(base64data);        }    }};xhr.send();";
                        } else {
                            // A URL that is neither a PNG data URL nor a blob only logs a console
                            // message in the page; nothing is downloaded.
                            javaScript = javaScript + "console.log('It is not a Blob URL');";
                        }
                        mainActivity.webView.loadUrl(javaScript);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri downloadUrl = Uri.parse(url);
                intent.setData(downloadUrl);
                // Starts the viewer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);
                break;
            }
        }

    }

    public DownloadListenerImpl(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

/*
 * Failures of the file write are caught and reported in the toast rather than thrown.
 */
package image;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    public static ImageSaver instance;

    /** Writes the PNG of a Base64 data URL into the public Pictures folder, then tells the user. */
    public void saveBase64PngImage(Activity activity, String dataUrl) {
        // Everything after the first comma is decoded; with no comma, indexOf gives -1 and the
        // whole string is decoded.
        byte[] png = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        String message = "Image saved: " + file.getName();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        } catch (IOException e) {
            message = "Image not saved: " + e.getMessage();
        }
        String shown = message;
        // message is reassigned, so the lambda needs the final copy; the toast runs on the UI
        // thread because callers may be on another thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, shown, Toast.LENGTH_SHORT).show());
    }
}

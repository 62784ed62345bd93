/*
 * Static helpers that act on the Robolectric application, the main looper and the most recently
 * shown dialog, so each call affects whatever the activity under test showed last. Storage is a
 * granted permission on the shadow application, while the write-settings switch is an app-op mode
 * for this process's uid and package.
 */
package lorriro.com.allringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/**
 * What a user or the device does around the app in the tests: grants, dialogs, the clock.
 */
final class TestDevice {
    private TestDevice() {
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The modify-system-settings switch, as the user sets it on the write-settings screen. */
    static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED is the off state these tests use; setting MODE_ALLOWED turns the switch on.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Presses OK on the write-settings dialog, checks the screen that it opens (request 100), has
     * the user allow the app there and returns to the activity.
     */
    static void allowWriteSettingsThroughTheDialog(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, sent.intent.getAction());
        assertEquals(100, sent.requestCode);
        // The switch is turned on before the result arrives, so the activity's check on return
        // sees it allowed.
        allowWriteSettings(true);
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
    }

    /** The n-th audio media entry that the app inserts in a test. */
    static Uri audioMedia(int n) {
        // The tests rely on inserts being numbered from 1 within each test; the third insert, for
        // example, is the content URI followed by /3.
        return Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + n);
    }

    static byte[] raw(Context context, String name) throws IOException {
        try (InputStream in = context.getResources().openRawResource(
                context.getResources().getIdentifier(name, "raw", context.getPackageName()))) {
            // Reads the whole raw resource, found by name, for comparison with the bytes the app
            // wrote.
            return in.readAllBytes();
        }
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void idle() {
        // Runs everything due within the next 50 ms of clock time, which covers work posted with
        // short delays; longer waits call idleFor directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}

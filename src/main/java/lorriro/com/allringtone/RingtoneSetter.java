/*
 * The three public methods differ only in the RingtoneManager type, the MediaStore flag column and
 * the public directory they pass to setAsDefault. That method builds the media row and inserts it
 * into external audio media. It then streams the raw resource into the new entry and makes it the
 * system default only after the copy has finished. The class keeps nothing but the Context.
 */
package lorriro.com.allringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a tone's raw resource into the shared audio storage, registers it as audio media of one
 * type and makes it the default sound of that type. The name is the raw resource's name, as
 * RingtoneRepository gives it.
 */
public class RingtoneSetter {
    private final Context context;

    public RingtoneSetter(Context context) {
        this.context = context;
    }

    public void setAsRingtone(String name) {
        setAsDefault(name, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.AudioColumns.IS_RINGTONE,
                Environment.DIRECTORY_RINGTONES);
    }

    public void setAsNotification(String name) {
        setAsDefault(name, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
                Environment.DIRECTORY_NOTIFICATIONS);
    }

    public void setAsAlarm(String name) {
        setAsDefault(name, RingtoneManager.TYPE_ALARM, MediaStore.Audio.AudioColumns.IS_ALARM,
                Environment.DIRECTORY_ALARMS);
    }

    private void setAsDefault(String name, int type, String typeColumn, String directory) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp3");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(typeColumn, true);
        // From Android 10 the media store places the file by relative path; earlier versions take
        // the absolute path in the DATA column, so the public directory is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(directory);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name + ".mp3").getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The resource is found by name at run time, so the name must match a file under res/raw.
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[1024];
            int count;
            // read returns how many bytes it filled, so a short last chunk writes only those
            // bytes; -1 ends the copy.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Skipped when the copy throws, since the catch prints the trace and returns.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
    }
}

/*
 * Robolectric tests for PlayScreen, each started by start() with the repository's whole tone list
 * under data and a list position under id. They cover stepping between tracks, play and pause, the
 * seek bar, the repeat modes at completion, sharing, the set dialog with its permission paths and
 * download, and the ads. The shadow player gives every source DURATION ms, and complete() moves
 * the clock by exactly that much. player() reads the private field player by reflection, so its
 * name matters.
 */
package lorriro.com.allringtone;

import static lorriro.com.allringtone.TestDevice.allowWriteSettings;
import static lorriro.com.allringtone.TestDevice.allowWriteSettingsThroughTheDialog;
import static lorriro.com.allringtone.TestDevice.audioMedia;
import static lorriro.com.allringtone.TestDevice.grantStorage;
import static lorriro.com.allringtone.TestDevice.idle;
import static lorriro.com.allringtone.TestDevice.raw;
import static lorriro.com.allringtone.TestDevice.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.lorriro.kabir_ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.data.RingtoneRepository;
import app.ui.RingtoneItem;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
    private static final int DURATION = 60_000;
    private final ArrayList<RingtoneItem> tones = new RingtoneRepository().getAllRingtones();
    private PlayScreen screen;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    @Test
    public void playsFromIdAndStepsThroughTheList() {
        // Position 31 is the second to last, so two next presses reach the wrap: 31, 32, then 0.
        // Previous at 0 stays at 0, and next then previous returns there.
        start(31);
        assertTrack(31, true);
        assertEquals("\"Satguru Gyan Kabir\"", screen.getSupportActionBar().getTitle().toString());

        click(R.id.btn_next);
        assertTrack(32, true);
        click(R.id.btn_next);
        assertTrack(0, true);
        click(R.id.btn_previous);
        assertTrack(0, true);
        click(R.id.btn_next);
        click(R.id.btn_previous);
        assertTrack(0, true);

        click(R.id.btn_pause_play);
        assertFalse(player().isPlaying());
        assertIcon(R.id.btn_pause_play, R.drawable.pod_play);
        click(R.id.btn_pause_play);
        assertTrue(player().isPlaying());
        assertIcon(R.id.btn_pause_play, R.drawable.pod_pause);

        // After 3 s of playback the bar's maximum must equal the duration, and its progress must
        // stay within 1000 ms of the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SeekBar seekBar = screen.findViewById(R.id.seekbar);
        assertEquals(DURATION, seekBar.getMax());
        assertEquals(player().getCurrentPosition(), seekBar.getProgress(), 1000);
        // A right key press moves the bar by its key increment, and the player must seek to within
        // 500 ms of the new progress.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seekBar.getProgress(), player().getCurrentPosition(), 500);

        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void completionRepeatsOneAdvancesOrWrapsToTheFirstPaused() {
        start(32);
        // First tap: repeat one, so completion replays track 32 and keeps playing.
        click(R.id.float_repeat);
        assertIcon(R.id.float_repeat, R.drawable.ic_repeat_one_black_24dp);
        complete();
        assertTrack(32, true);

        // Second tap: the repeat icon. Completing the last track moves to track 0 paused, while
        // completing any other track, as 0 after play, moves on playing.
        click(R.id.float_repeat);
        assertIcon(R.id.float_repeat, R.drawable.ic_repeat_black_24dp);
        complete();
        assertTrack(0, false);
        assertIcon(R.id.btn_pause_play, R.drawable.pod_play);

        click(R.id.btn_pause_play);
        complete();
        assertTrack(1, true);
    }

    @Test
    public void shareCopiesTheToneAndOffersItThroughTheFileProvider() throws Exception {
        start(3);
        // With no activity handling an audio send, sharing only shows a toast.
        click(R.id.float_fav);
        assertEquals("No apps can perform this operation", ShadowToast.getTextOfLatestToast());

        ComponentName app = new ComponentName("com.example.share", "com.example.share.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("audio/*");
        // Registering an activity with an ACTION_SEND filter for audio gives the chooser something
        // to resolve.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(app, filter);
        click(R.id.float_fav);

        // Position 3's raw tone is copied into files/temp/tone.mp3, and the send intent's stream
        // is a FileProvider URI under the app's own authority.
        File copy = new File(screen.getFilesDir(), "temp/tone.mp3");
        assertArrayEquals(raw(screen, "devi_badi_kabir"), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorriro.kabir_ringtone.fileprovider", stream.getAuthority());
    }

    @Test
    public void setDialogSetsEachDefaultWithItsToastAndDownloadsTheTone() throws IOException {
        grantStorage();
        allowWriteSettings(true);
        start(5);
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        int[] toasts = {R.string.ringtone_set, R.string.notification_set, R.string.alarm_set};
        // Items 0 to 2 set ringtone, notification and alarm in turn; each sets the entry just
        // inserted, 1 to 3, and shows its own toast.
        for (int which = 0; which < 3; which++) {
            choose(which);
            assertEquals(audioMedia(which + 1), RingtoneManager.getActualDefaultRingtoneUri(screen, types[which]));
            assertEquals(screen.getString(toasts[which]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("Set \"KAAG MANDIR KABIR\" Sound As", title(ShadowDialog.getLatestDialog()));

        // Item 3 downloads: the raw bytes land in a ringtones folder inside a folder named after
        // the app in external storage, under a prefixed name with no extension.
        choose(3);
        File copy = new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.app_name) + "/ringtones/GaneshRingtones_kaag_mandir_kabir");
        assertArrayEquals(raw(screen, "kaag_mandir_kabir"), Files.readAllBytes(copy.toPath()));
        assertEquals("Download successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThatCannotBeWrittenIsNotReportedAsDone() throws IOException {
        grantStorage();
        start(5);
        // A file where the app's folder goes, so the ringtones folder can't be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).createNewFile());
        choose(3);
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsksForStorageThenWriteSettingsAndTheReturnAppliesThePick() {
        allowWriteSettings(false);
        start(0);
        // Storage is not granted, so set asks for it with request code 1 first.
        click(R.id.float_set);
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        grantStorage();
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // With storage granted but the settings switch off, the grant leads straight to the
        // write-settings dialog.
        assertEquals("Permission Required", title(ShadowDialog.getLatestDialog()));

        // A pick made from the list while the switch is still off shows the dialog again; the
        // return from settings then applies that alarm pick alone.
        choose(2);
        assertEquals("Permission Required", title(ShadowDialog.getLatestDialog()));
        allowWriteSettingsThroughTheDialog(screen);
        assertEquals(audioMedia(1), RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void bannerAndInterstitialLoadAndBackShowsTheInterstitial() {
        start(0);
        assertEquals("Ad", ((AdView) screen.findViewById(R.id.adView)).getText().toString());
        // After start-up the interstitial is held in a field; back shows it, clears the field and
        // finishes.
        assertNotNull(ReflectionHelpers.getField(screen, "interstitialAd"));

        screen.onBackPressed();
        assertNull(ReflectionHelpers.getField(screen, "interstitialAd"));
        assertTrue(screen.isFinishing());
    }

    private void start(int id) {
        // The list goes in whole and id selects the starting position; idling after setup lets
        // work posted during start-up run.
        Intent intent = new Intent().putExtra("data", tones).putExtra("id", id);
        screen = Robolectric.buildActivity(PlayScreen.class, intent).setup().get();
        idle();
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(screen, "player");
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void choose(int which) {
        // Opens the set dialog and picks by index: 0 ringtone, 1 notification, 2 alarm, 3
        // download.
        click(R.id.float_set);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    private void complete() {
        // Exactly one DURATION of clock time, so a track played from its start reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
    }

    private void assertTrack(int position, boolean playing) {
        // The expected source comes from the list item's resource name, so this checks which track
        // is loaded.
        Uri raw = Uri.parse("android.resource://" + screen.getPackageName() + "/raw/" + tones.get(position).getResourceName());
        assertEquals(DataSource.toDataSource(screen, raw), shadowOf(player()).getDataSource());
        assertEquals(playing, player().isPlaying());
    }

    private void assertIcon(int view, int drawable) {
        assertEquals(drawable, shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId());
    }
}

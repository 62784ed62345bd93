/*
 * Robolectric tests that drive HomeActivity through its views: the toolbar and tone list,
 * previews, the per-row options dialog, the permission paths, the drawer, the exit dialog and the
 * ads. setUp builds a fresh resumed activity for each test, with the shadow player giving every
 * source 60 s. Rows are reached through row(), which idles the looper first, and options are
 * picked by index through chooseOption.
 */
package lorriro.com.allringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static lorriro.com.allringtone.TestDevice.allowWriteSettings;
import static lorriro.com.allringtone.TestDevice.allowWriteSettingsThroughTheDialog;
import static lorriro.com.allringtone.TestDevice.audioMedia;
import static lorriro.com.allringtone.TestDevice.grantStorage;
import static lorriro.com.allringtone.TestDevice.idle;
import static lorriro.com.allringtone.TestDevice.raw;
import static lorriro.com.allringtone.TestDevice.title;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lorriro.kabir_ringtone.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.data.RingtoneRepository;
import app.ui.RingtoneItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        // MediaInfo takes the duration and the preparation delay in ms; a zero delay lets the
        // shadow player prepare at once, so a tap can start playback within one idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @Test
    public void listsTheToolbarTitleAndThe33TonesInOrder() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());

        ArrayList<RingtoneItem> tones = new RingtoneRepository().getAllRingtones();
        RecyclerView list = home.findViewById(R.id.partlistview);
        assertEquals(33, list.getAdapter().getItemCount());
        // Positions are scrolled into view one at a time because the RecyclerView binds only the
        // rows it has laid out.
        for (int i = 0; i < tones.size(); i++) {
            list.scrollToPosition(i);
            assertEquals(tones.get(i).getTitle(), ((TextView) row(i).findViewById(R.id.schedules)).getText().toString());
        }
    }

    @Test
    public void tappingRowsPlaysStopsAndSwitchesThePreview() {
        row(0).performClick();
        idle();
        // The private field mediaPlayer is read by reflection, so renaming it in HomeActivity
        // breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(home, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(home, rawUri("aisivanikabir")), shadowOf(player).getDataSource());
        assertPlaying(0, true);

        row(0).performClick();
        idle();
        assertFalse(player.isPlaying());
        assertPlaying(0, false);

        // Row 0 is started again before row 1 is tapped, so the switch happens from a playing row:
        // row 0's indicators must reset and the same player instance must take the new source.
        row(0).performClick();
        idle();
        row(1).performClick();
        idle();
        assertPlaying(0, false);
        assertPlaying(1, true);
        assertEquals(DataSource.toDataSource(home, rawUri("bheekh_kabir")), shadowOf(player).getDataSource());

        // Pausing the activity must stop the player, clear the field and reset the playing row's
        // indicators.
        controller.pause();
        idle();
        assertFalse(player.isPlaying());
        assertNull(ReflectionHelpers.getField(home, "mediaPlayer"));
        assertPlaying(1, false);
    }

    @Test
    public void moreButtonSetsEachDefaultAndPlayOpensThePlayer() throws IOException {
        grantStorage();
        allowWriteSettings(true);
        // The first audio entry inserted in this test; its output stream is captured so the
        // written bytes can be compared with the raw resource.
        Uri first = audioMedia(1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(first, written);

        // Row 2, item 0: the ringtone default goes to the first insert, and the options dialog
        // title quotes that row's title.
        chooseOption(2, 0);
        assertEquals("Set \"DAS KABIR\" Sound As", title(ShadowDialog.getLatestDialog()));
        assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE));
        assertArrayEquals(raw(home, "das_kabir"), written.toByteArray());
        // Each later choice inserts one more entry, so notification gets entry 2 and alarm entry
        // 3.
        chooseOption(3, 1);
        assertEquals(audioMedia(2), RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_NOTIFICATION));
        chooseOption(4, 2);
        assertEquals(audioMedia(3), RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_ALARM));

        // Item 3 opens PlayScreen with the row's position under id and the whole list of 33 under
        // data.
        chooseOption(1, 3);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayScreen.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("id", -1));
        assertEquals(33, ((ArrayList<?>) play.getSerializableExtra("data")).size());
    }

    @Test
    public void withoutWriteSettingsTheReturnAppliesThePendingChoice() {
        grantStorage();
        allowWriteSettings(false);
        // Row 0, alarm: with the settings switch off, nothing is set and a permission dialog is
        // shown instead.
        chooseOption(0, 2);
        assertEquals("Permission Required !", title(ShadowDialog.getLatestDialog()));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_ALARM));

        // After the user allows the switch and returns, the pending alarm choice is applied and
        // only that one, so the ringtone default stays unset.
        allowWriteSettingsThroughTheDialog(home);
        assertEquals(audioMedia(1), RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_ALARM));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withoutStoragePermissionItIsRequestedAndTheGrantReopensTheOptions() {
        // Storage is not granted, so the more button asks for it with request code 111 and opens
        // no dialog; the grant result then reopens the options for the same row 4.
        row(4).findViewById(R.id.moreImg).performClick();
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        grantStorage();
        home.onRequestPermissionsResult(111, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Set \"GARVNA KABIR\" Sound As", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void drawerItemsRunAndCloseTheDrawer() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);

        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_disclaimer, 0);
        assertClosed(drawer);
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.discl), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        // Rate us first starts the market URI. checkActivities then makes starts with no resolving
        // activity throw, and only the web URL is registered to resolve, so the second tap must
        // fall back to it.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(app).checkActivities(false);

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share wraps a text/plain send in a chooser; its text must end with the details query for
        // this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        // More apps starts nothing but still closes the drawer.
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_moreapps, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertClosed(drawer);
    }

    @Test
    public void backShowsTheExitDialogWhoseExitFinishesAndNoKeepsHome() {
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit " + home.getString(R.string.app_name), title(dialog));

        // No dismisses the dialog and leaves the activity running; the next back press must build
        // a new dialog, whose Yes finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog fresh = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, fresh);
        fresh.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsShowOnHomeAndInTheExitDialog() {
        // Both Home banners must be visible and hold the loaded ad; the exit dialog carries a
        // medium one of its own.
        for (int id : new int[] {R.id.adView, R.id.adViewTop}) {
            AdView banner = home.findViewById(id);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("Ad", banner.getText().toString());
        }
        home.onBackPressed();
        AdView medium = ShadowDialog.getLatestDialog().findViewById(R.id.adView_medium);
        assertEquals("Ad", medium.getText().toString());
    }

    /** Lets the close animation run out; computeScroll stands for the frame that a device draws. */
    private static void assertClosed(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private void chooseOption(int position, int which) {
        // which is both the list position and the item id; the tests use 0 ringtone, 1
        // notification, 2 alarm and 3 play.
        row(position).findViewById(R.id.moreImg).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, which, which);
        idle();
    }

    private View row(int position) {
        // Idling first lets pending layout run; findViewHolderForAdapterPosition gives null for
        // rows not laid out, so far rows must be scrolled to first.
        idle();
        RecyclerView list = home.findViewById(R.id.partlistview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertPlaying(int position, boolean playing) {
        // A playing row shows the pause icon and a visible, animating equalizer, and hides its
        // more button; a stopped row shows the reverse.
        View row = row(position);
        ImageView icon = row.findViewById(R.id.play);
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        EqualizerView equalizer = row.findViewById(R.id.equalizer_view);
        assertEquals(playing ? View.VISIBLE : View.GONE, equalizer.getVisibility());
        assertEquals(playing, equalizer.isAnimating());
        assertEquals(playing ? View.GONE : View.VISIBLE, row.findViewById(R.id.moreImg).getVisibility());
    }

    private Uri rawUri(String name) {
        // Built from the resource name and turned into a DataSource, so it can be compared with
        // the source the activity gave the player.
        return Uri.parse("android.resource://" + home.getPackageName() + "/raw/" + name);
    }
}


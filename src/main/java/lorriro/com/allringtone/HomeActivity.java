/*
 * Shows a list of bundled sounds on a drawer-based home screen, previews them with one shared
 * MediaPlayer, and lets the user set a chosen sound as ringtone, notification or alarm. Taps come
 * from the list adapter into itemListener. A preview tap toggles playback of a raw resource. A
 * main tap stops any preview, checks storage permission and opens the options dialog. Fields
 * selectedIndex and pendingChoice carry the user's pick across the permission request (code 111)
 * and the write-settings screen (code 100), whose callbacks resume the flow. The player is created
 * in onCreate, released in onPause while playing and in onDestroy otherwise, and recreated on the
 * next preview.
 */
package lorriro.com.allringtone;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorriro.kabir_ringtone.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;

import app.ui.DefaultRingtoneCatalog;
import app.ui.LayoutHelper;
import app.ui.RingtoneItem;
import app.ui.SlideActivity;

/**
 * Hosts the home list and the drawer menu, and acts as the navigation listener itself, so drawer
 * taps land in onNavigationItemSelected.
 */
public class HomeActivity extends SlideActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The exit confirmation, built ahead of time. It stays null until buildExitDialog runs and is
     * replaced by a new instance after each dismissal.
     */
    private AlertDialog dialog;
    private DrawerLayout drawerLayout;

    /**
     * Row last tapped. It is read again after the permission and write-settings callbacks to find
     * which sound to apply.
     */
    private int selectedIndex;
    /**
     * Row whose preview was last started, or -1 before any preview. It is used later to clear that
     * row's playing flag.
     */
    private int playingIndex = -1;
    /**
     * Option index saved while the write-settings screen is open, so onActivityResult can apply it
     * on return.
     */
    private int pendingChoice;
    private PlaylistAdapter adapter;
    private ArrayList<RingtoneItem> ringtones;
    /**
     * Shared preview player. It is null after onPause releases it or after onDestroy, so
     * onItemPreview recreates it before use.
     */
    private MediaPlayer mediaPlayer;

    private final ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemPreview(View view, int position)
        {
            // The playing flag marks the row being previewed. The old row is cleared before a new
            // one is flagged, so only one row ever shows as playing.
            if(playingIndex != -1 && playingIndex != position)
            {
                // Reset the previously playing item
                ringtones.get(playingIndex).setPlaying(false);
                // The old row can sit anywhere in the list, so the whole list is redrawn rather
                // than one position.
                adapter.notifyDataSetChanged();
            }

            playingIndex = position;

            RingtoneItem item = ringtones.get(position);

            // Needed because onPause sets the field to null after releasing a playing player.
            if(mediaPlayer == null)
                mediaPlayer = new MediaPlayer();

            // A tap on a row not flagged as playing starts it, and a tap on the flagged row stops
            // it, so one control toggles.
            if(!item.isPlaying())
            {
                item.setPlaying(true);

                // Stop and reset return the player to the idle state that setDataSource requires;
                // a player still holding another row's sound would reject the new source.
                mediaPlayer.stop();
                mediaPlayer.reset();

                // path of raw
                String path = "android.resource://" + getPackageName() + "/raw/" + item.getResourceName();
                // The URI names this app's raw resource by the item's resource name, and prepare
                // blocks until the sound is ready.
                try {
                    mediaPlayer.setDataSource(HomeActivity.this, Uri.parse(path));
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Stopping clears the flag first, so the prepared listener below will not start
                // sound for this row.
                item.setPlaying(false);

                // Stop and reset mediaPlayer
                if(mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }

            // Redraws only the tapped row so its playing indicator matches the flag just set.
            adapter.notifyItemChanged(position);

            // Playback starts only while the row is still flagged as playing, so a row toggled off
            // does not start sound once it is prepared.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                // play preview
                if(!item.isPlaying())
                    return;

                HomeActivity.this.mediaPlayer.start();
            });

            // On natural end, clears the flag and redraws the row held in playingIndex.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                item.setPlaying(false);
                adapter.notifyItemChanged(playingIndex);
            });
        }

        @Override
        public void onItemClick(View view, int position)
        {
            // Stored first so the permission callback can reopen the options for this row.
            selectedIndex = position;
            String packageName = getPackageName();

            // added for BabyMusic app
            if(packageName.equalsIgnoreCase("com.example.babymusic"))
            {
                // open Play Activity with Song Name
                Intent intent = new Intent(HomeActivity.this, PlayScreen.class);
                // Passes the full list and the tapped index rather than a single item.
                intent.putExtra("data", ringtones);
                intent.putExtra("id", selectedIndex);
                startActivity(intent);
                return;
            }

            // Cancel ringtone selected preview
            if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // Reset the playing item
                RingtoneItem item = ringtones.get(playingIndex);
                if(item.isPlaying())
                {
                    item.setPlaying(false);
                    adapter.notifyItemChanged(playingIndex);
                }
            }

            // If the permission is missing, either a request is made, whose result reaches
            // onRequestPermissionsResult with code 111 and reopens the options, or a dialog sends
            // the user to app settings.
            if(hasWritePermission())
                showRingtoneOptions(position);
            else
                requestStoragePermissionOrDialog();
        }

        @Override
        public void onItemLongClick(View view, int position)
        {}
    };

    /**
     * Same check as hasWritePermission; this one is used on the option path.
     */
    private boolean isStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the dialog without showing it. The medium ad view is inflated and loaded in every
     * case but is added to the dialog only when ads are enabled. Both buttons and any dismissal
     * lead back here, so each later back press shows a freshly built dialog.
     */
    private void buildExitDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        AdView adView = dialogLayout.findViewById(R.id.adView_medium);
        adView.loadAd(new AdRequest.Builder().build());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit " + getString(R.string.app_name));
        if (MyApplication.getInstance().isAdsEnabled()) {
            builder.setView(dialogLayout);
        }
        builder.setMessage("Are you sure, you want to exit ?");

        builder.setPositiveButton("EXIT", (dialog, which) -> onExitConfirmed(dialog, which));
        builder.setNegativeButton("No", (dialog, which) -> onExitCancelled(dialog, which));

        builder.setCancelable(true);
        builder.setOnDismissListener(dialog -> onExitDismissed(dialog));

        dialog = builder.create();
    }

    /**
     * Dismissing also fires the dismiss listener, which builds a new dialog just before the
     * activity finishes.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onExitCancelled(DialogInterface dialog, int which) {
        buildExitDialog();
    }

    private void onExitDismissed(DialogInterface dialog) {
        buildExitDialog();
    }

    /**
     * which is the tapped option. Option 3 opens the play screen, and any other index is saved and
     * then passed to setRingtone once permissions allow, which acts on 0 to 2 and ignores the
     * rest.
     */
    private void onRingtoneOptionSelected(RingtoneItem item, DialogInterface dialog, int which) {
        if(which == 3) {
            // open Play Activity with Song Name
            Intent intent = new Intent(HomeActivity.this, PlayScreen.class);
            intent.putExtra("data", ringtones);
            intent.putExtra("id", selectedIndex);
            startActivity(intent);
            return;
        }

        // Stored before the checks, so the return from the write-settings screen applies it.
        pendingChoice = which;

        // From Marshmallow on, both the storage permission and the modify-system-settings grant
        // are checked at run time. Older versions go straight to setRingtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isStoragePermissionGranted()) {
                if (Settings.System.canWrite(HomeActivity.this)) {
                    setRingtone(which, item.getResourceName());
                } else {
                    showWriteSettingsPermissionDialog();
                }
            } else {
                requestStoragePermissionWithToast();
            }
        } else {
            setRingtone(which, item.getResourceName());
        }
    }

    /**
     * Request code 100 ties the return to onActivityResult, which applies pendingChoice if the
     * grant was given.
     */
    private void openWriteSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 100);
    }

    /**
     * Opens this app's details page so the user can grant the storage permission by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Used on the option path. When a rationale should be shown, only a toast appears and no
     * request is made, so the user has to grant the permission in settings.
     */
    private void requestStoragePermissionWithToast() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do set ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
    }

    /**
     * Used on the row-tap path. It makes the same decision as the method above, but shows a dialog
     * that links to app settings instead of a toast.
     */
    private void requestStoragePermissionOrDialog() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStoragePermissionDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
    }

    /**
     * Maps the option index to the kind of sound: 0 ringtone, 1 notification, 2 alarm. Index 4
     * returns early, and any other index does nothing after building the setter.
     */
    private void setRingtone(int which, String resourceName) {
        if (which == 4)
            return;

        RingtoneSetter setter = new RingtoneSetter(this);

        if (which == 0) {
            setter.setAsRingtone(resourceName);
        } else if (which == 1) {
            setter.setAsNotification(resourceName);
        } else if (which == 2) {
            setter.setAsAlarm(resourceName);
        }
    }

    /**
     * Sends a plain-text share whose link is built from this package name. Any failure is only
     * logged.
     */
    private void shareApp() {
        try {
            String shareMessage = "Download " + this.getResources().getString(R.string.app_name) +
                    " for android phone  Free Download now !!! \nhttp://play.google.com/store/apps/details?id=" + this.getPackageName();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            this.startActivity(Intent.createChooser(sendIntent, "Share App"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dialog is null when onCreate skipped building it, and then a back press that reaches here
     * does nothing.
     */
    private void showExitDialog() {
        if (dialog != null)
            dialog.show();
    }

    private void showDisclaimer() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Disclaimer");
        // The disclaimer has an OK button with no listener, so tapping it only closes the dialog.
        alert.setMessage(this.getResources().getString(R.string.discl));

        alert.setPositiveButton("OK", null);

        alert.setIcon(R.mipmap.ic_launcher);
        alert.show();
    }

    private void showWriteSettingsPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Permission Required !");
        String msg = "Enable modify system settings permission  for \"" + this.getResources().getString(R.string.app_name) + "\" app.";
        builder.setMessage(msg);
        builder.setPositiveButton("OK", (dialog, which) -> openWriteSettings(dialog, which));
        builder.create().show();
    }

    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Permission Required");
        String msg = "Write External Storage permission required to do set ringtone.Please allow this permission in App Settings.";
        builder.setMessage(msg);
        builder.setPositiveButton("OK", (dialog, which) -> openAppSettings(dialog, which));
        builder.create().show();
    }

    /**
     * Handles a drawer tap, then always closes the drawer and reports the item as handled,
     * whichever id it was.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_disclaimer) {
            showDisclaimer();
        } else if (id == R.id.nav_moreapps) {
            animateForward();
        } else if (id == R.id.nav_rate_us) {
            // Tries the market URI first and falls back to the web URL if no activity can handle
            // it.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_share) {
            shareApp();
        }

        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    public void showRingtoneOptions(int position) {
        selectedIndex = position;
        RingtoneItem item = ringtones.get(position);

        // The title reads as three resource strings around the upper-cased, quoted sound title.
        String dialogTitleName = "\"" + item.getTitle().toUpperCase() + "\"";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.set) + " " +
                dialogTitleName + " " + getResources().getString(R.string.sound) +
                " " + getResources().getString(R.string.as));
        // The tapped row's item is captured here, so the choice applies to it even if
        // selectedIndex changes later.
        builder.setItems(R.array.array, (dialog, which) -> onRingtoneOptionSelected(item, dialog, which));
        builder.create().show();
    }

    /**
     * Both banners stay as laid out unless ads are enabled. When enabled, each banner is made
     * visible and given its own request.
     */
    public void loadAds() {
        if (MyApplication.getInstance().isAdsEnabled()) {
            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            AdView adViewTop = findViewById(R.id.adViewTop);
            adViewTop.setVisibility(View.VISIBLE);
            AdRequest adRequestTop = new AdRequest.Builder().build();
            adViewTop.loadAd(adRequestTop);
        }
    }

    /**
     * Runs after every launch through the startActivity override, so each new screen slides in
     * from the right.
     */
    protected void applyTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the return from the write-settings screen and applies the saved choice to
        // the row in selectedIndex. If the grant is still missing, nothing happens.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                String fileName = ringtones.get(selectedIndex).getResourceName();
                setRingtone(pendingChoice, fileName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, a back press only closes it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // A press that closes the drawer does nothing more.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        // For two package names the default back behaviour runs. All others show the exit dialog.
        String pkgName = getPackageName();
        if(pkgName.equalsIgnoreCase("com.example.balaji_ringtone") || pkgName.equalsIgnoreCase("com.example.shiv_ringtone")){
            super.onBackPressed();
        }else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.app_name));

        // The exit dialog is built here for all but one package name, and showExitDialog depends
        // on it.
        String pkgName = getPackageName();
        if(!pkgName.equalsIgnoreCase("com.example.shiv_ringtone"))
            buildExitDialog();

        // Banner ads are loaded for every package except these two.
        if(!pkgName.equalsIgnoreCase("com.example.balaji_ringtone") &&
                !pkgName.equalsIgnoreCase("com.example.shiv_ringtone"))
            loadAds();

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        RecyclerView recyclerView = findViewById(R.id.partlistview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shares this list object, so setPlaying changes on its items appear after the
        // notify calls.
        ringtones = new DefaultRingtoneCatalog().getAllRingtones();
        adapter = new PlaylistAdapter(ringtones, itemListener);

        recyclerView.setAdapter(adapter);

        RelativeLayout mainLayout = findViewById(R.id.main);
        LayoutHelper.apply(mainLayout);

        // For audio preview
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause releases only a playing player; this releases one left idle.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the player only while it is playing, and clears its row's flag first so the
        // list does not keep showing that row as playing.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            if(playingIndex != -1) {
                ringtones.get(playingIndex).setPlaying(false);
                adapter.notifyDataSetChanged();
            }

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // continue opening ringtone options
                showRingtoneOptions(selectedIndex);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        applyTransition();
    }

    /**
     * Callbacks the adapter calls with a row position. Here the long click is ignored.
     */
    public interface ItemClickListener{
        void onItemLongClick(View view, int position);
        void onItemPreview(View view, int position);
        void onItemClick(View view, int position);
    }
}

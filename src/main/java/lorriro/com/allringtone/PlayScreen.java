/*
 * Plays the raw-resource ringtones passed in the launching intent, one position at a time, and
 * lets the user share the current tone or set it as ringtone, notification or alarm. onCreate
 * reads the list and the start index, wires the buttons and seek bar, then preparePlayer builds a
 * MediaPlayer and playTrack loads the item at position. Completion, next and previous all change
 * position and call playTrack again. A Handler reposts updateSeekBar every second to mirror
 * playback progress. Setting a tone goes from showSetDialog to onSetChoice, which may detour
 * through storage permission or the write-settings screen before applyChoice runs with the stored
 * choice.
 */
package lorriro.com.allringtone;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorriro.kabir_ringtone.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.ui.LayoutHelper;
import app.ui.RingtoneItem;
import app.ui.SlideActivity;

/**
 * Acts as its own click and prepared listener; position indexes ringtones and is shared by
 * playback, sharing and the set dialog.
 */
public class PlayScreen extends SlideActivity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener  {
	/**
	 * When true, a finished track restarts instead of advancing; toggleRepeat flips it together
	 * with the repeat button icon.
	 */
	private boolean repeatOne = false;
	/**
	 * Held as one instance so that onDestroy can remove the exact callback that updateSeekBar
	 * keeps reposting.
	 */
	private final Runnable updateTask = this::updateSeekBar;


	private ImageView playPauseButton;
	private ImageView previousButton;

	private SeekBar seekBar;
	/**
	 * Index into ringtones of the current track; starts from the intent's id extra and wraps to 0
	 * past the last item on next or completion.
	 */
	private int position;
	private final Handler handler = new Handler();
	private String ringtonesDir = "";
	/**
	 * Last item index picked in the set dialog, kept so onActivityResult can apply it after the
	 * write-settings screen returns.
	 */
	private int choice;
	/**
	 * Deserialized from the data extra; onCreate, playTrack and shareTone index it directly, so it
	 * must hold at least the item at position.
	 */
	private ArrayList<RingtoneItem> ringtones;



	/**
	 * Null until a load succeeds, and cleared again on load failure or once the ad is shown, so a
	 * non-null value means one unused ad.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Recreated by preparePlayer and reused by playTrack, which resets it for each track.
	 */
	private MediaPlayer player;
	private FloatingActionButton repeatButton;



	private boolean canWriteStorage() {
		return ContextCompat.checkSelfPermission(this, android.Manifest.permission
				.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	private boolean isStorageGranted() {
		return ContextCompat.checkSelfPermission(this, android.Manifest.permission
				.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Copies a raw resource into ringtonesDir, for example "tone1" becomes
	 * "<ringtonesDir>/GaneshRingtones_tone1" with no extension added. An existing file is never
	 * overwritten. Returns false, after logging, when the copy fails.
	 */
	private boolean copyRawToRingtonesDir(String resourceName) {
		try {
			File dir = new File(ringtonesDir);
			dir.mkdirs();
			// getIdentifier returns 0 when no raw resource has that name; openRawResource then
			// throws, and the outer catch turns that into false.
			int resId = getResources().getIdentifier(resourceName, "raw", getPackageName());
			String outPath = ringtonesDir + File.separator + "GaneshRingtones_" + resourceName;
			File outFile = new File(outPath);
			if (!outFile.exists()) {
				try (InputStream in = getResources().openRawResource(resId);
					 OutputStream out = new FileOutputStream(outFile)) {
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Every share writes to the same files/temp/tone.mp3, replacing the previous copy. The
	 * authority "<package>.fileprovider" must match the provider declared in the manifest. A copy
	 * failure is thrown, and in is closed either way.
	 */
	private Uri writeTempToneUri(Context context, InputStream in) throws IOException {
		File dir = new File(context.getFilesDir(), "temp");
		// mkdir creates only the last level, which is enough because getFilesDir already exists;
		// if it fails, FileOutputStream throws an IOException to the caller.
		if (!dir.isDirectory()) dir.mkdir();
		File out = new File(dir.getAbsolutePath(), "tone.mp3");
		try (in; OutputStream o = new FileOutputStream(out)) {
			byte[] data = new byte[1024];
			int count;
			while ((count = in.read(data, 0, 1024)) != -1) o.write(data, 0, count);
		}
		return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", out);
	}


	/**
	 * On gives the repeat-one icon and off gives the plain repeat icon, so the button always shows
	 * the current mode.
	 */
	private void toggleRepeat() {
		if (repeatOne) {
			repeatOne = false;
			repeatButton.setImageResource(R.drawable.ic_repeat_black_24dp);
		} else {
			repeatOne = true;
			repeatButton.setImageResource(R.drawable.ic_repeat_one_black_24dp);
		}
	}


	/**
	 * Builds <external storage root>/<app name>/ringtones; only the path is computed here, and the
	 * folder is created on the first copy.
	 */
	private void initRingtonesDir() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		ringtonesDir = root + File.separator + getString(R.string.app_name)
				+ File.separator + "ringtones";
	}

	/**
	 * All three playback buttons share onClick, which tells them apart by view id.
	 */
	private void bindPlaybackButtons() {
		playPauseButton = findViewById(R.id.btn_pause_play);
		playPauseButton.setOnClickListener(this);
		previousButton = findViewById(R.id.btn_previous);
		previousButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}


	/**
	 * On M and later, both storage permission and system-settings write access are needed. The
	 * choice is recorded first, so that the return from the write-settings screen applies it; if
	 * either is missing, it asks for it and returns.
	 */
	private void onSetChoice(String resourceName, DialogInterface dialog, int which) {
		choice = which;
		// Android M (6.0) runtime permissions + system-settings write check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!canWriteStorage()) {
				requestStoragePermission();
				return;
			}
			if (!Settings.System.canWrite(this)) {
				showWriteSettingsDialog();
				return;
			}
		}
		applyChoice(which, resourceName);
	}

	private void onRepeatClick(View view) {
		toggleRepeat();
	}

	private void onShareClick(View view) {
		shareTone();
	}

	/**
	 * With permission granted the dialog opens at once; otherwise the grant result in
	 * onRequestPermissionsResult reopens it for the same position.
	 */
	private void onSetClick(View view) {
		if (isStorageGranted()) showSetDialog(position);
		else ensureStoragePermission();
	}

	/**
	 * Request code 100 is the one onActivityResult checks before applying the pending choice.
	 */
	private void openWriteSettings(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, 100);
	}

	/**
	 * Opens this app's system details page, where the user can grant storage permission by hand;
	 * no result is awaited.
	 */
	private void openAppSettings(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(intent);
	}

	/**
	 * Repeat-one replays the same position. Otherwise it advances and plays, but after the last
	 * item it wraps to 0 and only loads that track, so the list stops; for example, with 5 items,
	 * finishing position 4 loads position 0 paused.
	 */
	private void onTrackCompleted(MediaPlayer player) {
		if (repeatOne) {
			playTrack(true);
			return;
		}
		if (ringtones == null || ringtones.isEmpty() || position >= ringtones.size() - 1) {
			position = 0;
			playTrack(false);
		} else {
			position++;
			playTrack(true);
		}
	}


	/**
	 * Loads asynchronously; the callback stores or clears the ad, and showInterstitialThenFinish
	 * reads that field later.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.Interstitial_AD), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				interstitialAd = null;
			}
		});
	}

	/**
	 * Request code 1 matches onRequestPermissionsResult. When a rationale is due, it only shows a
	 * toast and does not ask again.
	 */
	private void requestStoragePermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			Toast.makeText(this, "Write External Storage permission allows us to do set " +
					"ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

	/**
	 * Makes the same request as requestStoragePermission, but when a rationale is due it shows a
	 * dialog that leads to the app settings page.
	 */
	private void ensureStoragePermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			showPermissionDialog();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		}
	}

	/**
	 * which follows the order of R.array.array1: 0 ringtone, 1 notification, 2 alarm, 3 copy to
	 * storage. Any other value does nothing and shows no toast.
	 */
	private void applyChoice(int which, String resourceName) {
		// The toast is built with empty text and filled in per branch, so each path shows at most
		// one message.
		Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		if (which == 3) {
			toast.setText(copyRawToRingtonesDir(resourceName) ? "Download successfully." : "Download failed.");
			toast.show();
			return;
		}

		// RingtoneSetter is constructed only for the three set choices, not for the copy.
		RingtoneSetter setter = new RingtoneSetter(this);
		if (which == 0) {
			setter.setAsRingtone(resourceName);
			toast.setText(R.string.ringtone_set);
		} else if (which == 1) {
			setter.setAsNotification(resourceName);
			toast.setText(R.string.notification_set);
		} else if (which == 2) {
			setter.setAsAlarm(resourceName);
			toast.setText(R.string.alarm_set);
		} else {
			return;
		}
		toast.show();
	}

	/**
	 * Copies the current raw tone into the shared temp file and offers it through a chooser titled
	 * with the track, together with a text message carrying the store link.
	 */
	private void shareTone() {
		InputStream in = getResources().openRawResource(getResources()
				.getIdentifier(ringtones.get(position).getResourceName(), "raw", getPackageName()));
		try {
			Uri temporaryUri = writeTempToneUri(this, in);
			String shareMessage = "Android App :" + getResources().getString(R.string.app_name) + " Simple to use and Easy to Navigate.\n"
					+ "Click on the following link to download this app\n https://play.google.com/store/apps/details?id=" +
					getPackageName();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, temporaryUri);
			intent.setType("audio/*");
			intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share via android " +
					getResources().getString(R.string.app_name) + "app.");
			// Make sure a target can handle the intent
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities
					(intent, 0);
			// An empty list means no activity can receive the intent and startActivity would throw
			// ActivityNotFoundException, so a toast is shown instead.
			boolean isIntentSafe = activities.size() > 0;
			// Start an activity if it's safe
			if (isIntentSafe) {
				startActivity(Intent.createChooser(intent, ringtones.get(position).getTitle()));
			} else {
				Toast.makeText(getApplicationContext(), "No apps can perform this operation",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A failed copy or URI lookup is only logged; the user sees nothing.
			e.printStackTrace();
		}
	}

	/**
	 * With a loaded ad, the activity finishes as soon as the ad shows, and dismissal finishes
	 * again and loads the next ad. Without an ad, it only starts a load and does not finish here.
	 */
	private void showInterstitialThenFinish() {
		if (interstitialAd != null) {
			interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					Log.d("TAG", "The ad was dismissed.");
					loadInterstitial();
					finish();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					Log.d("TAG", "The ad failed to show.");
				}

				@Override
				public void onAdShowedFullScreenContent() {
					interstitialAd = null;
					Log.d("TAG", "The ad was shown.");
					finish();
				}
			});
			interstitialAd.show(PlayScreen.this);
		} else {
			loadInterstitial();
		}
	}

	private void showWriteSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission Required");
		builder.setMessage("Enable modify system settings permission  for \"" +
				getResources().getString(R.string.app_name) + "\" app");
		builder.setPositiveButton("OK", this::openWriteSettings);
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission Required");
		builder.setMessage("Write External Storage permission required to do set " +
				"ringtone.Please allow this permission in App Settings.");
		builder.setPositiveButton("OK", this::openAppSettings);
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Releases any previous player before creating a new one, so at most one MediaPlayer is held.
	 * The previous button's enabled state follows whether the list has items, and the method ends
	 * by loading and starting the track at position.
	 */
	private void preparePlayer() {
		if (player != null) {
			if (player.isPlaying()) player.stop();
			player.reset();
			player.release();
			player = null;
		}

		player = new MediaPlayer();
		player.setOnPreparedListener(this);

		if (ringtones.size() == 0) {
			previousButton.setClickable(false);
			previousButton.setEnabled(false);
		} else {
			previousButton.setClickable(true);
			previousButton.setEnabled(true);
		}

		player.setOnCompletionListener(this::onTrackCompleted);

		playTrack(true);
	}


	/**
	 * The title reads as set, "TRACK", sound, as from three string resources; the items come from
	 * R.array.array1, and the tapped index is passed on as which.
	 */
	public void showSetDialog(int pos) {
		RingtoneItem item = ringtones.get(pos);
		String trackName = "\"" + item.getTitle().toUpperCase() + "\"";
		String resourceName = item.getResourceName();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String prefix = getResources().getString(R.string.set) + " " + trackName +
				" " + getResources().getString(R.string.sound) + " " + getResources()
				.getString(R.string.as);

		builder.setTitle(prefix);
		// resourceName is captured now, but onActivityResult later re-reads the name from
		// position.
		builder.setItems(R.array.array1, (dialog, which) -> onSetChoice(resourceName, dialog, which));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The banner is shown and loaded only when MyApplication reports ads enabled; otherwise it is
	 * INVISIBLE and still takes space. The interstitial is loaded either way.
	 */
	public void loadAds() {
		AdView mAdView = findViewById(R.id.adView);
		if (MyApplication.getInstance().isAdsEnabled()) {
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.INVISIBLE);
		}
		loadInterstitial();
	}


	/**
	 * Loads ringtones[position] through an android.resource URI and prepares it synchronously, so
	 * the duration is known before the seek bar max is set; for example, a 30 s tone gives max
	 * 30000, matching the millisecond positions updateSeekBar writes.
	 */
	public void playTrack(boolean playWhenReady) {
		RingtoneItem item = ringtones.get(position);
		ActionBar ab = getSupportActionBar();
		if (ab !=null){
			ab.setTitle(String.format("\"%s\"",  item.getTitle()));
		}
		String path = "android.resource://" + this.getPackageName() + "/raw/" + item.getResourceName();
		try {
			if (player == null) player = new MediaPlayer();
			player.stop();
			// reset returns the player to the idle state, the only state in which setDataSource is
			// accepted.
			player.reset();
			player.setDataSource(this, Uri.parse(path));
			player.prepare();
			seekBar.setProgress(0);
			seekBar.setMax(player.getDuration());
			if (playWhenReady) {
				player.start();
				playPauseButton.setImageResource(R.drawable.pod_pause);
			} else {
				playPauseButton.setImageResource(R.drawable.pod_play);
			}
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			// Errors are only logged; the play/pause icon keeps its previous state.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the write-settings screen uses code 100; coming back without the grant leaves the
		// choice unapplied.
		if (requestCode == 100) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !Settings.System.canWrite(this))
				return;
			// Takes the track at the current position when the user returns.
			String resourceName = ringtones.get(position).getResourceName();
			applyChoice(choice, resourceName);
		}
	}

	@Override
	public void onBackPressed() {
		// With an ad loaded, showInterstitialThenFinish finishes once the ad shows.
		if (interstitialAd == null) super.onBackPressed();
		showInterstitialThenFinish();
	}

	@Override
	public void onClick(View view) {
		// Previous stops at index 0 instead of wrapping, while next wraps from the last item to 0;
		// for example, with 3 items, next from 2 gives 0. Play/pause toggles the existing player,
		// or builds one through preparePlayer when there is none.
		switch (view.getId()) {
			case R.id.btn_previous: {
				if (position > 0) {
					--position;
					playTrack(true);
				}
				break;
			} case R.id.btn_next: {
				position = position < ringtones.size() - 1 ? position + 1 : 0;
				playTrack(true);
			}
			break;
			case R.id.btn_pause_play: {
				if (player != null) {
					if (!player.isPlaying()) {
						player.start();
						playPauseButton.setImageResource(R.drawable.pod_pause);
					} else {
						player.pause();
						playPauseButton.setImageResource(R.drawable.pod_play);
					}
				} else
					preparePlayer();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_screen);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}
		// The unchecked cast relies on the caller having put an ArrayList of RingtoneItem under
		// data.
		ringtones = (ArrayList<RingtoneItem>) getIntent().getSerializableExtra("data");
		position = getIntent().getIntExtra("id", 0);
		// Ads load unless the package name is one of the two listed here.
		if (!getPackageName().equalsIgnoreCase("com.example.balaji_ringtone") &&
				!getPackageName().equalsIgnoreCase("com.example.shiv_ringtone")) {
			loadAds();
		}
		TextView trackName = findViewById(R.id.tv_title);
		RingtoneItem item = ringtones.get(position);
		trackName.setText(MessageFormat.format("\"{0}\"", item.getTitle()));
		// The title TextView is filled but hidden; the action bar shows the title instead.
		trackName.setVisibility(View.GONE);
		if (ab!= null) {
			ab.setTitle(String.format("\"%s\"", item.getTitle()));
		}

		this.seekBar = findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek. The setProgress calls from updateSeekBar report fromUser
				// as false, so they do not feed back into the player.
				if (player != null && fromUser)
					player.seekTo(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		});

		this.repeatButton = findViewById(R.id.float_repeat);
		repeatButton.setOnClickListener(this::onRepeatClick);


		View bottomShareButton =  findViewById(R.id.float_fav);
		bottomShareButton.setOnClickListener(this::onShareClick);


		View setButton =  findViewById(R.id.float_set);
		setButton.setOnClickListener(this::onSetClick);


		// Under this package, the share and set buttons are hidden but still take layout space.
		if (getPackageName().equalsIgnoreCase("com.example.babymusic")) {
			bottomShareButton.setVisibility(View.INVISIBLE);
			setButton.setVisibility(View.INVISIBLE);
		}

		initRingtonesDir();
		bindPlaybackButtons();

		// Must come after bindPlaybackButtons and the seekBar lookup, because preparePlayer and
		// playTrack use previousButton, playPauseButton and seekBar.
		preparePlayer();
		LayoutHelper.apply(findViewById(R.id.main));
		// Starts the once-a-second polling loop, which keeps reposting itself until onDestroy
		// removes it.
		updateSeekBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The polling callback is removed inside this branch, which depends on preparePlayer in
		// onCreate having set player.
		if (this.player != null) {
			this.player.stop();
			this.player.release();
			handler.removeCallbacks(updateTask);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Pausing on leave keeps sound from continuing in the background; the icon switches to
		// play so the next tap resumes.
		if (this.player != null) {
			this.player.pause();
			this.playPauseButton.setImageResource(R.drawable.pod_play);
		}
		super.onPause();
	}

	/**
	 * Registered in preparePlayer, but playTrack prepares synchronously and starts playback
	 * itself, so nothing happens here.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
	}

	/**
	 * Handles request code 1 from both storage requests. On a grant on M or later, it reopens the
	 * set dialog if system-settings write is already allowed, or else asks for that; below M, a
	 * grant shows nothing further.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.e("value", "Permission Granted, Now you can save image .");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Settings.System.canWrite(this)) {
						showSetDialog(position);
					} else {
						showWriteSettingsDialog();
					}
				}
			} else {
				Toast.makeText(this, "Permission Denied, You cannot set ringtone.", Toast
						.LENGTH_SHORT).show();

			}
		}
	}


	/**
	 * Copies the player position in milliseconds into the seek bar and reschedules itself through
	 * updateTask one second later; the first call in onCreate starts the loop.
	 */
	public void updateSeekBar() {
		if (this.player != null) seekBar.setProgress(player.getCurrentPosition());
		handler.postDelayed(updateTask, 1000);
	}
}

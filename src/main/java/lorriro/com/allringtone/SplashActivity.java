package lorriro.com.allringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorriro.kabir_ringtone.R;

import app.ui.LayoutHelper;

/**
 * Shows the splash for 1500 ms, then opens HomeActivity and finishes, so Back never returns here.
 */
public final class SplashActivity extends AppCompatActivity {

    protected final void overrideEnterTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected final void overrideExitTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * overridePendingTransition must come right after finish or startActivity to affect that
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overrideExitTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Main looper, so openHome runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> SplashActivity.openHome(SplashActivity.this), 1500L);
        RelativeLayout mainLayout = findViewById(R.id.main);
        LayoutHelper.apply(mainLayout);
    }

    private static final void openHome(SplashActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overrideEnterTransition();
    }
}

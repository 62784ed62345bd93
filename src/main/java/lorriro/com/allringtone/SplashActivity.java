/*
 * Shows a splash layout for 1.5 seconds, then starts HomeActivity and finishes itself.
 * startActivity and finish are overridden to set the same slide transition right after the real
 * call, so both the start and the exit animate from the right.
 */
package lorriro.com.allringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorriro.kabir_ringtone.R;

import app.ui.LayoutHelper;

public final class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so that onDestroy can cancel the exact callback posted in onCreate.
     */
    private final Runnable openHomeTask = () -> SplashActivity.openHome(SplashActivity.this);

    protected final void overrideEnterTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected final void overrideExitTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        overrideExitTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        handler.postDelayed(openHomeTask, 1500L);
        RelativeLayout mainLayout = findViewById(R.id.main);
        LayoutHelper.apply(mainLayout);
    }

    /**
     * Leaving before the 1500 ms pass cancels the start of HomeActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(openHomeTask);
    }

    /**
     * Finishing after the start removes the splash from the back stack, so Back from the home
     * screen does not return to it.
     */
    private static final void openHome(SplashActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition must follow the start call to apply to that transition.
        super.startActivity(intent);
        overrideEnterTransition();
    }
}

/*
 * Subclasses get slide transitions: startActivity(Intent) slides forward and finish slides back.
 */
package app.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.lorriro.kabir_ringtone.R;

public class SlideActivity extends AppCompatActivity {
    protected final void animateForward() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected final void animateBack() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() because overridePendingTransition only affects the
        // transition already requested.
        animateBack();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateForward();
    }
}

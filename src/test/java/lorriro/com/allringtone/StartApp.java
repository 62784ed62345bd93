/*
 * Goes through the start-up path with no assertions. The package manager's launch intent selects
 * the first activity, and the looper advances past the hand-over delay. The activity then started
 * is built in turn through the same helper. Output is the toolbar title followed by each row's
 * title, indented by two spaces.
 */
package lorriro.com.allringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorriro.kabir_ringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): Robolectric, standing in for the device, launches the manifest's launcher
 * activity, lets the splash's 1500 ms pass and prints what Home then shows. Its name keeps it out
 * of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity home = launch(shadowOf(splash).getNextStartedActivity());

        System.out.println(((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = home.findViewById(R.id.partlistview);
        // Each row is scrolled to and the looper idled before its holder is read, since only
        // laid-out rows have one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.schedules);
            System.out.println("  " + title.getText());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}

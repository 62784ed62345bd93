/*
 * Sets a window-insets listener on the given view that overwrites all four of its padding values
 * with the system bars' insets. It returns the insets unconsumed, so they keep being dispatched to
 * the view's children.
 */
package app.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's content clear of the system bars.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * Pads the layout by the system bars' window insets each time they are applied.
     */
    public static void apply(View layout) {
        ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}

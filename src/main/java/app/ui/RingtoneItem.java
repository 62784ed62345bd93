package app.ui;

import java.io.Serializable;

/**
 * Serializable, so instances can be put into an Intent or Bundle as extras. title and resourceName
 * stay null, and playing stays false, until set.
 */
public final class RingtoneItem implements Serializable {
    private String title;

    public final String getResourceName() {
        return resourceName;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    private String resourceName;
    private boolean playing;
}

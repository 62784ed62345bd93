package app.ads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

/**
 * Banner size backed by an {@link AdSize}.
 */
@Deprecated
public final class AdBannerSize {
    /**
     * Full-width banner with automatic height.
     */
    @RecentlyNonNull
    public static final AdBannerSize FULL_WIDTH_BANNER = new AdBannerSize(-1, -2, "mb");

    /**
     * 320x50 banner.
     */
    @RecentlyNonNull
    public static final AdBannerSize BANNER = new AdBannerSize(320, 50, "mb");

    /**
     * 300x250 medium rectangle.
     */
    @RecentlyNonNull
    public static final AdBannerSize MEDIUM_RECTANGLE = new AdBannerSize(300, 250, "as");

    /**
     * 468x60 full-size banner.
     */
    @RecentlyNonNull
    public static final AdBannerSize FULL_BANNER = new AdBannerSize(468, 60, "as");

    /**
     * 728x90 leaderboard.
     */
    @RecentlyNonNull
    public static final AdBannerSize LEADERBOARD = new AdBannerSize(728, 90, "as");

    /**
     * 160x600 wide skyscraper.
     */
    @RecentlyNonNull
    public static final AdBannerSize WIDE_SKYSCRAPER = new AdBannerSize(160, 600, "as");

    private final AdSize adSize;

    // The type tag is accepted but not stored.
    private AdBannerSize(int width, int height, String type) {
        // Only width and height reach the AdSize, so the type tag plays no part in equality,
        // hashing or text.
        this(new AdSize(width, height));
    }

    /**
     * Represents an ad size defined by an {@link AdSize} object.
     */
    public AdBannerSize(@RecentlyNonNull AdSize adSize) {
        // Stored as given, with no copy and no null check.
        this.adSize = adSize;
    }

    /**
     * Returns the height of the wrapped ad size.
     */
    public int getHeight() {
        return adSize.getHeight();
    }

    /**
     * Returns the width of the wrapped ad size.
     */
    public int getWidth() {
        return adSize.getWidth();
    }

    /**
     * Equality and hash both delegate to the wrapped AdSize, so two instances wrapping equal sizes
     * match. A null or non-AdBannerSize argument returns false.
     */
    @Override
    public boolean equals(@RecentlyNonNull Object obj) {
        if (!(obj instanceof AdBannerSize)) {
            return false;
        }
        AdBannerSize adBannerSize = (AdBannerSize) obj;
        return adSize.equals(adBannerSize.adSize);
    }

    @Override
    public int hashCode() {
        return adSize.hashCode();
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        // The text comes from the wrapped AdSize alone, so it never includes the type tag.
        return adSize.toString();
    }
}

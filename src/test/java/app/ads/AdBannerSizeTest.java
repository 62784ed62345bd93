/*
 * Checks the reported width and height of several AdBannerSize constants, with the full-width
 * banner reporting -1 and -2. It also checks that equality, hash code and string form follow the
 * wrapped AdSize.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;

public class AdBannerSizeTest {
    @Test
    public void constantsReportTheirSizeAndEqualityFollowsTheWrappedAdSize() {
        assertEquals(320, AdBannerSize.BANNER.getWidth());
        assertEquals(50, AdBannerSize.BANNER.getHeight());
        assertEquals(-1, AdBannerSize.FULL_WIDTH_BANNER.getWidth());
        assertEquals(-2, AdBannerSize.FULL_WIDTH_BANNER.getHeight());
        assertEquals(600, AdBannerSize.WIDE_SKYSCRAPER.getHeight());

        AdBannerSize medium = new AdBannerSize(new AdSize(300, 250));
        assertEquals(AdBannerSize.MEDIUM_RECTANGLE, medium);
        assertEquals(AdBannerSize.MEDIUM_RECTANGLE.hashCode(), medium.hashCode());
        assertNotEquals(AdBannerSize.FULL_BANNER, medium);
        // Equality holds only between AdBannerSize objects: a bare AdSize of the same 300 by 250
        // compares unequal.
        assertFalse(medium.equals(new AdSize(300, 250)));
        assertEquals(new AdSize(300, 250).toString(), medium.toString());
    }
}

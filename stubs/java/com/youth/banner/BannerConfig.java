// Stand-in for com.youth.banner.BannerConfig (library not served by any registry): banner styles.
package com.youth.banner;

public final class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}

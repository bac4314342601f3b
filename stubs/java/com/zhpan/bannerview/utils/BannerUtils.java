// Stand-in for com.zhpan.bannerview.utils.BannerUtils (library not served by any registry): maps a looping page position to a list index.
package com.zhpan.bannerview.utils;

public final class BannerUtils {
    public static int getRealPosition(int position, int pageSize) { return pageSize == 0 ? 0 : position % pageSize; }
}

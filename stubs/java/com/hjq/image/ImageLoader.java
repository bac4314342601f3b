// Stand-in for com.hjq.image.ImageLoader (library not served by any registry): sets Glide up for the application.
package com.hjq.image;

import android.app.Application;
import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static void init(Application application) {
        Glide.tearDown();
        Glide.get(application);
    }
}

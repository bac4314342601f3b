// Stand-in for com.hjq.permissions.XXPermissions (library not served by any registry): asks Android for runtime permissions through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    public static final String TAG = "XXPermissions";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) { this.activity = activity; }

    public static XXPermissions with(Activity activity) { return new XXPermissions(activity); }

    public XXPermissions permission(String... p) {
        for (String s : p) if (!permissions.contains(s)) permissions.add(s);
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        // This stub calls checkSelfPermission on every Android version. The library instead treats
        // every permission as granted below Android 6.0.
        for (String p : permissions) if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) {
            callback.hasPermission(permissions, true);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.all = permissions;
        f.callback = callback;
        activity.getFragmentManager().beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        f.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class RequestFragment extends Fragment {
        List<String> all;
        OnPermission callback;

        public RequestFragment() { setRetainInstance(true); }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            Activity a = getActivity();
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            boolean quick = false;
            for (String p : all) {
                int i = Arrays.asList(permissions).indexOf(p);
                if (i >= 0 && i < results.length ? results[i] == PackageManager.PERMISSION_GRANTED
                        : a.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else {
                    denied.add(p);
                    quick |= !a.shouldShowRequestPermissionRationale(p);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) callback.hasPermission(granted, true);
            else {
                if (!granted.isEmpty()) callback.hasPermission(granted, false);
                callback.noPermission(denied, quick);
            }
        }
    }
}

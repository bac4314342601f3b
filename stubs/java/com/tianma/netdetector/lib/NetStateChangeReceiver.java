// Stand-in for com.tianma.netdetector.lib.NetStateChangeReceiver (library not served by any registry): relays connectivity broadcasts to observers.
package com.tianma.netdetector.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final List<NetStateChangeObserver> OBSERVERS = new ArrayList<>();
    private static Context registered;

    public static synchronized void registerReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (app == registered) return;
        registered = app;
        app.registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetStateChangeObserver o) {
        if (!OBSERVERS.contains(o)) OBSERVERS.add(o);
    }

    public static void unregisterObserver(NetStateChangeObserver o) { OBSERVERS.remove(o); }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean up = n != null && n.isConnected();
        NetworkType t = !up ? null : n.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI
                : n.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_UNKNOWN;
        for (NetStateChangeObserver o : new ArrayList<>(OBSERVERS)) {
            if (up) o.onNetConnected(t);
            else o.onNetDisconnected();
        }
    }
}

// Stand-in for com.tianma.netdetector.lib.NetStateChangeObserver (library not served by any registry): told when the network comes or goes.
package com.tianma.netdetector.lib;

public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}

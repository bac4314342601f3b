// Stand-in for com.tianma.netdetector.lib.NetworkType (library not served by any registry): kinds of active network.
package com.tianma.netdetector.lib;

public enum NetworkType { NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN }

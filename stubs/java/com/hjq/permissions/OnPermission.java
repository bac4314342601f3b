// Stand-in for com.hjq.permissions.OnPermission (library not served by any registry): the permission request callbacks.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}

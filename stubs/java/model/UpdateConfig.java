// Stand-in for UpdateAppUtils' model.UpdateConfig (library not served by any registry): what to download and the title shown.
package model;

public class UpdateConfig {
    public String apkUrl, updateTitle;
}

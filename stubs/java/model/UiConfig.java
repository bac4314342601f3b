// Stand-in for UpdateAppUtils' model.UiConfig (library not served by any registry): the update dialog's UI type and layout.
package model;

public class UiConfig {
    public String uiType;
    public int customLayoutId;

    public UiConfig(String uiType, int customLayoutId) {
        this.uiType = uiType;
        this.customLayoutId = customLayoutId;
    }
}

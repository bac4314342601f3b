// Stand-in for UpdateAppUtils' listener.OnInitUiListener (library not served by any registry): called with the inflated update dialog view.
package listener;

import android.view.View;
import model.UiConfig;
import model.UpdateConfig;

public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}

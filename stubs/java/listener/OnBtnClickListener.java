// Stand-in for UpdateAppUtils' listener.OnBtnClickListener (library not served by any registry): a dialog button hook; true means handled.
package listener;

public interface OnBtnClickListener {
    boolean onClick();
}

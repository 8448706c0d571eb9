// Plain stand-in for the XPopup library class of this name (not served by the registries this
// project reaches). Written from the app's calls: a popup is a view laid over the activity's
// content while shown.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}

/*
 * Holds the settings that one native ad load needs: a result callback, a type string, a height, a
 * parent LinearLayout and a placement string. These sit on top of whatever AdData carries, and the
 * class can be serialized.
 */
package com.vt.lib.adcenter.base;

import android.widget.LinearLayout;

import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.entity.AdData;

import java.io.Serializable;

public class BaseAdLoader extends AdData implements Serializable {
    private AdCenterManager.NativeAdCallback callback;
    private String type;
    private int height;
    /**
     * FacebookNativeAdLoader uses this as the inflation parent without attaching to it, and passes
     * it back through the callback's loadSuccess.
     */
    private LinearLayout layout;
    private String placement;

    public AdCenterManager.NativeAdCallback getCallback() {
        return callback;
    }

    public int getHeight() {
        return height;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public String getPlacement() {
        return placement;
    }

    public String getType() {
        return type;
    }

    public void setCallback(AdCenterManager.NativeAdCallback callback) {
        this.callback = callback;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Concrete BaseDialog subclass that adds no behaviour beyond its single Context constructor.
 */
package com.fentefen.common.dialog

import android.content.Context

class LoadingDialog : BaseDialog {
    constructor(context: Context) : super(context)
}

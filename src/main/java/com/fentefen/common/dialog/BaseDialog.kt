/*
 * Abstract Dialog base whose only constructor passes a Context up to Dialog.
 */
package com.fentefen.common.dialog

import android.app.Dialog
import android.content.Context

abstract class BaseDialog: Dialog {
    constructor(context: Context) : super(context)

}

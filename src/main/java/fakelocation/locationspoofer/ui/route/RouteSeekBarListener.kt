package fakelocation.locationspoofer.ui.route

import android.widget.SeekBar

/**
 * OnSeekBarChangeListener that passes the slider progress to the [RouteViewModel]'s counter.
 */
class RouteSeekBarListener(
    /**
     * The view model whose speed is updated when the slider moves.
     */
    val viewModel: RouteViewModel
) :
    SeekBar.OnSeekBarChangeListener {

    /**
     * Fired when the slider's value changes.
     * Action:
     * - Passes the progress value to the view model's speed.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is not checked, so programmatic progress changes also update speed.
        viewModel.counter.value = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}

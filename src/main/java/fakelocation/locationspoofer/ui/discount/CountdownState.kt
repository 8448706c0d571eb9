package fakelocation.locationspoofer.ui.discount

/** State of the 48 h VIP discount countdown as Home shows it. */
sealed class CountdownState {
    /** No countdown running. */
    object Idle : CountdownState()

    /** The countdown reached zero. */
    object Finished : CountdownState()

    /** Time left, split into hours, minutes and seconds. */
    class Ticking(val remainHour: Long, val remainMin: Long, val remainSec: Long) : CountdownState()
}

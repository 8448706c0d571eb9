package fakelocation.locationspoofer.ui.discount

/** State of the 48 h VIP discount countdown as Home shows it. */
sealed class CountdownState {
    /** No countdown running. */
    object Idle : CountdownState()

    /** The countdown reached zero. */
    object Finished : CountdownState()

    /** Time left, split into hours, minutes and seconds. */
    class Ticking(val remainHour: Long, val remainMin: Long, val remainSec: Long) : CountdownState()

    companion object {
        /** The state for the timer's remaining milliseconds: -1 before a start, 0 at the end. */
        fun of(remainingMillis: Long?): CountdownState = when {
            remainingMillis == null || remainingMillis < 0 -> Idle
            remainingMillis == 0L -> Finished
            else -> (remainingMillis / 1000).let { Ticking(it / 3600, it % 3600 / 60, it % 60) }
        }
    }
}

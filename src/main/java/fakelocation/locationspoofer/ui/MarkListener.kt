package fakelocation.locationspoofer.ui

/**
 * Holds the map activity; FavoriteRenamePop receives it as its listener.
 */
class MarkListener(@JvmField val activity: MockLocationActivity)

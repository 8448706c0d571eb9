/*
 * Empty placeholder class for layout resources; it declares no members.
 */
package fakelocation.locationspoofer;

public final class R$layout {
}

/*
 * Declares only a volatile static instance field, with no other members.
 */
package fakelocation.locationspoofer.ad.manager;

public class InterAdController {
    public volatile static InterAdController instance;

}

/*
 * Outcomes the ad loaders report to the callback given to show.
 */
package ad.result;

public enum AdResult {
    SUCC, CLOSE, ERROR, SHOW, CLICK
}

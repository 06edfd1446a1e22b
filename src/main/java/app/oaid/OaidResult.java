/*
 * Plain holder for one OAID lookup and its limit-tracking flag.
 */
package app.oaid;

public class OaidResult {
    public String oaid;

    public boolean limitTrackingEnabled;
}

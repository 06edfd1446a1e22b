// Stand-in for the report SDK's stored anti-fraud (ibu) config.
package analytics2;

public final class AntiFraudResult {
    public int result;
    public int iss;
}

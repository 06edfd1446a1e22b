// Stand-in for the report SDK's check result: 1 found, 2 not found, 0 unknown.
package check;

public final class CipherEngine {
    public final int result;
    public final int detail;

    public CipherEngine(int result, int detail) {
        this.result = result;
        this.detail = detail;
    }
}

// Stand-in for the Alibaba NUI SDK's AsrResult (the result JSON of one dialog).
package com.alibaba.idst.nui;

public class AsrResult {
    public final boolean finish;
    public final int resultCode;
    public final String asrResult;

    public AsrResult(boolean finish, int resultCode, String asrResult) {
        this.finish = finish;
        this.resultCode = resultCode;
        this.asrResult = asrResult;
    }
}

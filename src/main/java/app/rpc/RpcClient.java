/*
 * Builds two RPC service proxies that share one client configuration carrying the given session
 * id; both are created by a proxy factory bound to the supplied context.
 */
package app.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class RpcClient {
  public static RpcClient instance;
  public static DataReportResult lastResult;

  public BugTrackMessageService bugTrackService = null;
  public DataReportService dataReportService = null;

  public RpcClient(Context context, String sessionId) {
    aa rpcClientConfiguration = new aa();
    // The session id is set on the shared configuration before either proxy is created, so both
    // services are built with it.
    rpcClientConfiguration.a(sessionId);
    h rpcFactory = new h(context);
    bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcClientConfiguration);
    dataReportService = rpcFactory.a(DataReportService.class, rpcClientConfiguration);
  }
}

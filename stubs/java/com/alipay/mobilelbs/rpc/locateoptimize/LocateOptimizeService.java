/* Stand-in for the mPaaS LBS bundle's LocateOptimize RPC interface (an mPaaS server call; not served). */
package com.alipay.mobilelbs.rpc.locateoptimize;

import com.alipay.mobilelbs.rpc.locateoptimize.req.LocateOptimizeRequestPB;
import com.alipay.mobilelbs.rpc.locateoptimize.resp.LocateOptimizeResponsePB;

public interface LocateOptimizeService {
    LocateOptimizeResponsePB locate(LocateOptimizeRequestPB request);
}

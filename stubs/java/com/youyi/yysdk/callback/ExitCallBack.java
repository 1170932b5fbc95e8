// Stand-in for the YouYi SDK's ExitCallBack (sign-in, billing and ads; no registry serves the SDK).
package com.youyi.yysdk.callback;

public interface ExitCallBack {
    void exit();
}

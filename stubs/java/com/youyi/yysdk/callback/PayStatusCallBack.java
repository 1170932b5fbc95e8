// Stand-in for the YouYi SDK's PayStatusCallBack (sign-in, billing and ads; no registry serves the SDK).
package com.youyi.yysdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();
    void payFailed();
    void closePay();
}

// Stand-in for the YouYi SDK's YYSDKListener (sign-in, billing and ads; no registry serves the SDK).
package com.youyi.yysdk.listener;

public interface YYSDKListener {
    void AgreementCallBack(boolean isInit);
}

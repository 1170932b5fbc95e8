// Stand-in for the YouYi SDK's LoginCallBack (sign-in, billing and ads; no registry serves the SDK).
package com.youyi.yysdk.callback;

public interface LoginCallBack {
    void login(String token);
    void switchAccount();
}

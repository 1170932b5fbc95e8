// Stand-in for the YouYi SDK's ADCallBack (sign-in, billing and ads; no registry serves the SDK).
package com.youyi.yysdk.callback;

public interface ADCallBack {
    void onAdShow();
    void onVideoComplete();
    void onAdVideoBarClick();
    void onSkippedVideo();
    void onAdClose();
    void onError(String msg);
}

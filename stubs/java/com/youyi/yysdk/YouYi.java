// Stand-in for the YouYi SDK (sign-in, billing and ads), which no registry serves. It logs each
// call it gets under the tag "YouYi" and answers through the callbacks it is handed: a fresh
// token for each login, unpaid for each payment, and a shown, completed and closed reward video.
// Only a test's own call to setPayAnswer or setAdError changes those answers.
package com.youyi.yysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.youyi.yysdk.bean.ADDataBean;
import com.youyi.yysdk.callback.ADCallBack;
import com.youyi.yysdk.callback.ExitCallBack;
import com.youyi.yysdk.callback.LoginCallBack;
import com.youyi.yysdk.callback.PayStatusCallBack;
import com.youyi.yysdk.listener.YYSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YouYi {
    public static final String TAG = "YouYi";

    public enum PayAnswer { UNPAID, PAID, CLOSED }

    private static final YouYi instance = new YouYi();

    private final List<YYSDKListener> listeners = new ArrayList<>();
    private final String vestId = "1001";
    private LoginCallBack loginCallBack;
    private PayAnswer payAnswer = PayAnswer.UNPAID;
    private String adError;

    public static YouYi getInstance() {
        return instance;
    }

    private static void log(String call, Object... values) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i < values.length; i++) {
            line.append(i == 0 ? " " : ", ").append(values[i]);
        }
        Log.i(TAG, line.toString());
    }

    public void setPayAnswer(PayAnswer answer) {
        payAnswer = answer;
    }

    /** The next reward video reports this error instead of playing. */
    public void setAdError(String message) {
        adError = message;
    }

    public void addListener(YYSDKListener listener) {
        listeners.add(listener);
    }

    public void init(Activity activity, String gameId, String appKey, String gameVersion) {
        log("init", gameId, appKey, gameVersion);
        for (YYSDKListener listener : listeners) {
            listener.AgreementCallBack(true);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate");
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    public void login(Activity activity, LoginCallBack callBack) {
        loginCallBack = callBack;
        String token = UUID.randomUUID().toString();
        log("login", token);
        callBack.login(token);
    }

    public void switchAccountLogin() {
        log("switchAccountLogin");
        if (loginCallBack != null) {
            loginCallBack.switchAccount();
        }
    }

    public void pay(String cpOrderId, String amount, String goodsId, String goodsName, String roleId,
                    String roleName, String serverId, String serverName, int level,
                    String extendParams, PayStatusCallBack callBack) {
        log("pay", cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName,
                level, extendParams);
        switch (payAnswer) {
            case PAID:
                callBack.paySuccessful();
                break;
            case CLOSED:
                callBack.closePay();
                break;
            default:
                callBack.payFailed();
        }
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        log("creatingRole", roleId, roleName, serverId, serverName, level, spare);
    }

    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        log("loginRole", roleId, roleName, serverId, serverName, level, spare);
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        log("levelLog", roleId, roleName, serverId, serverName, level, spare);
    }

    public String getVestId() {
        log("getVestId", vestId);
        return vestId;
    }

    public void exit(ExitCallBack callBack) {
        log("exit");
        callBack.exit();
    }

    public void showRewardVideoAd(ADDataBean bean, ADCallBack callBack) {
        log("showRewardVideoAd", bean);
        String error = adError;
        adError = null;
        if (error != null) {
            callBack.onError(error);
            return;
        }
        callBack.onAdShow();
        callBack.onVideoComplete();
        callBack.onAdClose();
    }
}

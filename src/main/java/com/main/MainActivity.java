/*
 * Hosts the Unity player and connects it to the YouYi SDK singleton. Each Activity lifecycle
 * callback calls super and hands the same arguments to the SDK, so the SDK follows the Activity's
 * state. onCreate registers a listener and initializes the SDK with the static game values. Unity
 * sends commands to ReciveMessageFromUnity as an integer type and a JSON string; these are parsed
 * on the UI thread and passed to wrappers that read named fields and call the SDK's login,
 * payment, role-report, ad or exit methods. Results go back to the game through static methods on
 * Unity3DUtils.
 */
package com.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrinix.cqwzlx.Unity3DUtils;
import com.unity3d.player.UnityPlayerActivity;
import com.youyi.yysdk.YouYi;
import com.youyi.yysdk.bean.ADDataBean;
import com.youyi.yysdk.callback.ADCallBack;
import com.youyi.yysdk.callback.ExitCallBack;
import com.youyi.yysdk.callback.LoginCallBack;
import com.youyi.yysdk.callback.PayStatusCallBack;
import com.youyi.yysdk.listener.YYSDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private final String LOG = "YOUYI_SDK";
    /**
     * gameId, appKey and gameVersion are read only by the init call in onCreate, and they are
     * passed to it unchanged.
     */
    private static String gameId = "YOUR_GAME_ID";
    private static String appKey = "YOUR_APP_KEY";
    private static String gameVersion = "1.0.1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is added before the SDK's onCreate and init. Its agreement callback ignores
        // isInit, so nothing from it reaches Unity.
        YouYi.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean isInit) {

            }
        });
        // The SDK gets the Activity and any saved state first, and init passes the game values
        // afterwards.
        YouYi.getInstance().onCreate(this, savedInstanceState);
        YouYi.getInstance().init(this, gameId, appKey, gameVersion);
    }

    /**
     * This override and the lifecycle overrides after it each run the framework step first and
     * then pass the same call, with the same arguments, to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        YouYi.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouYi.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouYi.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YouYi.getInstance().onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YouYi.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YouYi.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YouYi.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YouYi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YouYi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YouYi.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YouYi.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here the order is reversed: the SDK hears about the change before super runs.
        YouYi.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sent for message type 1. A successful login passes the SDK's token to Unity3DUtils.OnLogin.
     * An account switch calls OnSwitchAccount with no token.
     */
    public void Login() {
        Log.e(LOG, "开始登陆");
        YouYi.getInstance().login(this, new LoginCallBack() {
            @Override
            public void login(String token) {
                Log.d(LOG, "登录成功");
                Unity3DUtils.OnLogin(token);
            }

            @Override
            public void switchAccount() {
                Unity3DUtils.OnSwitchAccount();
            }
        });
    }

    public void SwitchAccountLogin() {
        // Sent for message type 22. This call passes no callback of its own.
        YouYi.getInstance().switchAccountLogin();
    }

    // 充值
    public void Pay(String orderId, String amount, String goodsId, String goodsName, String roleId, String roleName, String serverId, String serverName, int level, String extendParams) {
        Log.d(LOG, "orderId:" + orderId + "amount:" + amount + "goodsId" + goodsId +
                "goodsName:" + goodsName + "roleId:" + roleId + "roleName:" + roleName +
                "serverId:" + serverId + "serverName:" + serverName + "level:" + level + "extendParams:" + extendParams);
        // Unity gets 0 on success and -1 on failure. When the pay screen is closed, the event is
        // only logged and nothing is sent to the game.
        YouYi.getInstance().pay(orderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level,extendParams, new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                Log.d(LOG, "支付成功");
                Unity3DUtils.OnPayResult(0);
            }

            @Override
            public void payFailed() {
                Log.d(LOG, "支付失败");
                Unity3DUtils.OnPayResult(-1);
            }

            @Override
            public void closePay() {
                Log.d(LOG, "支付关闭");
            }
        });
    }

    //创建角色
    public void CreatingRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        // CreatingRole, LoginRole and LevelLog pass their six arguments straight to the matching
        // SDK report, with spare unchanged.
        YouYi.getInstance().creatingRole(roleId, roleName, serverId, serverName, level, spare);
    }


    //登陆角色
    public void LoginRole(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        YouYi.getInstance().loginRole(roleId, roleName, serverId, serverName, level, spare);
    }

    //角色等级
    public void LevelLog(String roleId, String roleName, String serverId, String serverName, int level, String spare) {
        YouYi.getInstance().levelLog(roleId, roleName, serverId, serverName, level, spare);
    }

    // 获取马甲id
    public void GetVestId() {
        // The vest id is read synchronously and pushed to Unity through OnGetVestId. The method
        // returns nothing to its caller.
        Unity3DUtils.OnGetVestId(YouYi.getInstance().getVestId());
    }

    // 退出
    public void Exit() {
        // OnExit reaches the game only when the SDK calls the exit callback.
        YouYi.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                Unity3DUtils.OnExit();
            }
        });
    }

    /**
     * type chooses the command and msg carries its JSON payload. The work is posted with
     * runOnUiThread. Each message gets its own Runnable, so its sensordata field holds only that
     * message's parsed payload.
     */
    public void ReciveMessageFromUnity(final int type, final String msg) {
        Log.e(LOG, "ReciveMessageFromUnity" + type + "msg" + msg);
        runOnUiThread(new Runnable() {
            private JSONObject sensordata = null;

            @Override
            public void run() {
                // When msg is null or empty, parsing is skipped and sensordata stays null. Types
                // 1, 22, 4 and 42 never read the payload, so they work with an empty msg.
                // Malformed JSON is logged and returns before the switch, so no command runs.
                if (null != msg && !TextUtils.isEmpty(msg)) {
                    try {
                        sensordata = new JSONObject(msg);
                    } catch (JSONException e) {
                        Log.e(LOG, "JSONException");
                        e.printStackTrace();
                        return;
                    }
                    if (null == sensordata) {
                        Log.e(LOG, "jsonObj is null");
                        return;
                    }
                }
                // Example: type 2 with {"cpOrderId":"A1","amount":"6","level":3,...} goes to
                // UnityPay and then to Pay. A type with no case here, such as 7, is only logged.
                switch (type) {
                    case 1://登陆
                        Login();
                        break;
                    case 2:
                        UnityPay(sensordata);
                        break;
                    case 22:
                        SwitchAccountLogin();
                        break;
                    case 4:
                        Exit();
                        break;
                    case 5:
                        // Type 5 shows the same reward ad as type 43 and then writes the same log
                        // line as the default branch.
                        ShowRewardVideoAd(sensordata);
                        Log.d(LOG, "收到安卓无法理解的消息" + msg + "type" + type);
                        break;
                    case 39:
                    	UnityCreatingRole(sensordata);
                    	break;
                    case 40:
                        UnityLoginRole(sensordata);
                        break;
                    case 41:
                        UnityLevelLog(sensordata);
                        break;
                    case 42:
                        GetVestId();
                        break;
                    case 43:
                        ShowRewardVideoAd(sensordata);
                        // falls through to the log below
                    default:
                        Log.d(LOG, "收到安卓无法理解的消息" + msg + "type" + type);
                        break;
                }
            }
        });
    }

	/**
	 * getString and getInt throw JSONException when a key is missing. The catch prints the trace,
	 * so the report is skipped and no error goes back to Unity. getInt accepts a number or a
	 * numeric string such as "3".
	 */
	private void UnityCreatingRole(JSONObject sensordata){
		try {
			CreatingRole(sensordata.getString("roleId"),
					sensordata.getString("roleName"),
					sensordata.getString("serverId"),
					sensordata.getString("serverName"),
					sensordata.getInt("level"),
					sensordata.getString("spare"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Reads the same six keys as the role-creation wrapper and sends the role-login report.
     */
    private void UnityLoginRole(JSONObject sensordata){
        try {
            LoginRole(sensordata.getString("roleId"),
                    sensordata.getString("roleName"),
                    sensordata.getString("serverId"),
                    sensordata.getString("serverName"),
                    sensordata.getInt("level"),
                    sensordata.getString("spare"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent for types 5 and 43. Unlike the pay and role wrappers, this one expects snake_case keys
     * such as cp_order_id and role_id. A payload built with camelCase keys fails on the first
     * getString, and no ad is shown.
     */
    private void ShowRewardVideoAd(JSONObject sensordata){
        try {
            String cp_order_id = sensordata.getString("cp_order_id");
            String goods_id = sensordata.getString("goods_id");
            String goods_name = sensordata.getString("goods_name");
            String role_id = sensordata.getString("role_id");
            String role_name = sensordata.getString("role_name");
            String server_id = sensordata.getString("server_id");
            String server_name = sensordata.getString("server_name");
            String extendParams = sensordata.getString("extendParams");

            // The eight strings are copied into the bean one field at a time. The SDK receives
            // only this bean, not the raw JSON.
            ADDataBean adDataBean = new ADDataBean();
            adDataBean.setCp_order_id(cp_order_id);
            adDataBean.setGoods_id(goods_id);
            adDataBean.setGoods_name(goods_name);
            adDataBean.setRole_id(role_id);
            adDataBean.setRole_name(role_name);
            adDataBean.setServer_id(server_id);
            adDataBean.setServer_name(server_name);
            adDataBean.setExtendParams(extendParams);
            // Each ad event calls its own Unity3DUtils method, so the game can tell a full view
            // (onVideoComplete) from a skip or a close.
            YouYi.getInstance().showRewardVideoAd(adDataBean, new ADCallBack() {
                @Override
                public void onAdShow() {
                    // 广告显示成功
                    Unity3DUtils.OnAdShow();
                }

                @Override
                public void onVideoComplete() {
                    Unity3DUtils.VideoComplete();
                }

                @Override
                public void onAdVideoBarClick() {
                    // 广告被点击时调用
                    Unity3DUtils.OnAdVideoBarClick();
                }

                @Override
                public void onSkippedVideo() {
                    // 广告中途被跳过时调用
                    Unity3DUtils.OnSkipVideo();
                }

                @Override
                public void onAdClose() {
                    // 广告关闭时调用
                    Unity3DUtils.OnVideoClose();
                }

                // Only the error path passes the Activity to Unity3DUtils, together with the SDK's
                // message text.
                @Override
                public void onError(String msg){
                    // 广告出错时调用
                    Unity3DUtils.OnVideoError(msg, MainActivity.this);
                }
            });
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the same keys as the two role wrappers above. A missing key drops the level report.
     */
    private void UnityLevelLog(JSONObject sensordata){
        try {
         	LevelLog(sensordata.getString("roleId"),
                           sensordata.getString("roleName"),
                           sensordata.getString("serverId"),
                           sensordata.getString("serverName"),
                           sensordata.getInt("level"),
                           sensordata.getString("spare"));
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

    /**
     * The payload's cpOrderId becomes Pay's orderId. The amount stays a string, so a value like
     * "6.00" is passed through exactly as sent.
     */
    private void UnityPay(JSONObject sensordata){
        try {
            String cpOrderId = sensordata.getString("cpOrderId");
            String amount = sensordata.getString("amount");
            String goodsId = sensordata.getString("goodsId");
            String goodsName = sensordata.getString("goodsName");
            String roleId = sensordata.getString("roleId");
            String roleName = sensordata.getString("roleName");
            String serverId = sensordata.getString("serverId");
            String serverName = sensordata.getString("serverName");
            // level is the only numeric field, so it must be an integer or a numeric string.
            // Otherwise the catch below skips the payment.
            int level = sensordata.getInt("level");
            String extendParams = sensordata.getString("extendParams");
            Log.d(LOG, "cpOrderId" + cpOrderId + "amount" + amount + "goodsId" + goodsId + "goodsName"
                    + goodsName + "roleId" + roleId + "roleName" + roleName + "serverId" + serverId
                    + "serverName" + serverName + "leve" + level + "extendParams" + extendParams);

            // Pay is reached only after all ten fields are read. If any read fails, control jumps
            // to the catch, and the SDK is never asked to charge.
            Pay(cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName, level, extendParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

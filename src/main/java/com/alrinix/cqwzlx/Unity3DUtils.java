/*
 * Forwards Android-side events to the Unity game: login token, vest id, payment result, exit,
 * account switch and rewarded-video states. Each method builds a small JSON payload and passes it
 * with a type code to GetSendUnityStr. That method wraps the payload in an outer object with
 * "type" and "msg" keys. The result goes through UnityPlayer.UnitySendMessage to the
 * "recieveMessageFromAndroid" method of the "MarReceive" object. The only shared state is the
 * static strings naming the receiver and the type codes, and Unity must parse the outer JSON and
 * then parse "msg" again.
 */
package com.alrinix.cqwzlx;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Unity3DUtils {

    /**
     * Name of the Unity GameObject that every message is sent to, so it must match the object's
     * name in the scene or messages reach nothing.
     */
    private static String ReceiveName = "MarReceive";
    /**
     * Type codes are sent as strings, so the outer JSON carries "type":"2" rather than a number.
     */
    private static String LoginSuccessType = "2";
    private static String LOG = "Unity3DUtils";
    private static String PayResultSuccessType = "5";
    private static String GetVestId = "42";
    private static String Exit = "4";
    private static String onSwitchAccount = "10";
    /**
     * Shared by all rewarded-video callbacks, which tell their events apart only by the "result"
     * value in the payload.
     */
    private static String OnRewardShowResult = "14";

    //登录后返回
    public static void OnLogin(String token)
    {
        Log.d(LOG,"Unity3DUtils call login :" + token);
        JSONObject object = new JSONObject();
        try {
            object.put("getToken",token);
            // getUserID is always sent empty here.
            object.put("getUserID","");//默认空
            String s = GetSendUnityStr(LoginSuccessType,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            // If building the payload throws, nothing is sent to Unity and the caller is not told.
            e.printStackTrace();
        }
    }
    //返回vestId
    public static void OnGetVestId(String vestId)
    {
        Log.d(LOG,"OnGetVestId :" + vestId);
        JSONObject object = new JSONObject();
        try {
            object.put("vestid",vestId);
            String s = GetSendUnityStr(GetVestId,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //支付结果返回
    public static void OnPayResult(int payResult)
    {
        Log.d(LOG,"Unity3DUtils call OnPayResult :" + payResult);
        JSONObject object = new JSONObject();
        try {
            // The product and order ids are always empty, so only the numeric result carries
            // information.
            object.put("payResult",payResult);
            object.put("productId","");
            object.put("orderId","");
            String s = GetSendUnityStr(PayResultSuccessType,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //拼接Unity的string
    public static String GetSendUnityStr(String type, String msg)
    {
        JSONObject object = new JSONObject();
        try {
            // msg is stored as a string, not a nested object, so the payload is escaped inside the
            // outer JSON; for example OnPayResult(1) yields
            // {"type":"5","msg":"{\"payResult\":1,\"productId\":\"\",\"orderId\":\"\"}"}.
            object.put("type",type);
            object.put("msg",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the error is only printed and whatever was already added is still
        // returned.
        return object.toString();
    }

    //退出游戏
    public static void OnExit()
    {
        Log.d(LOG,"OnExit");
        JSONObject object = new JSONObject();
        // An empty payload gives msg "{}", so the message is {"type":"4","msg":"{}"}.
        String s = GetSendUnityStr(Exit,object.toString());
        UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
    }

    /**
     * 切换账号
     */
    public static void OnSwitchAccount()
    {
        JSONObject object = new JSONObject();
        // Unlike OnExit, no log line is written for an account switch.
        String s = GetSendUnityStr(onSwitchAccount,object.toString());
        UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
    }


    /**
     * result:0代表广告展示
     */
    public static void OnAdShow(){
        JSONObject object = new JSONObject();
        try {
            // Result codes under type 14 are 0 for shown, 1 for completed, 2 for bar clicked, 3
            // for skipped, and 4 for closed or failed.
            object.put("result",0);
            object.put("getUserID","");
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * result:1代表视频播放完成
     */
    public static void VideoComplete(){
        JSONObject object = new JSONObject();
        try {
            object.put("result",1);
            object.put("getUserID","");
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends result 2 when the video ad's bar is clicked.
     */
    public static void OnAdVideoBarClick(){
        JSONObject object = new JSONObject();
        try {
            object.put("result",2);
            object.put("getUserID","");
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends result 3 when the video is skipped.
     */
    public static void OnSkipVideo(){
        JSONObject object = new JSONObject();
        try {
            object.put("result",3);
            object.put("getUserID","");
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends result 4 when the video is closed.
     */
    public static void OnVideoClose(){
        JSONObject object = new JSONObject();
        try {
            object.put("result",4);
            object.put("getUserID","");
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports result 4 like OnVideoClose but adds an "error" field, so Unity tells a failure from
     * a normal close only by that field.
     */
    public static void OnVideoError(String error, Context context){
        // Toast.makeText needs a thread with a Looper, so this is meant to be called from the UI
        // thread.
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        JSONObject object = new JSONObject();
        try {
            object.put("result",4);
            object.put("getUserID","");
            object.put("error",error);
            String s = GetSendUnityStr(OnRewardShowResult,object.toString());
            UnityPlayer.UnitySendMessage(ReceiveName,"recieveMessageFromAndroid",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

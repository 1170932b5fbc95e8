/*
 * Drives MainActivity under Robolectric and checks, through the log, what it passes to the YouYi
 * SDK and what it sends back to Unity. Each test starts from a freshly set-up activity; send hands
 * it a message type and text as the Unity game would, and sdk() and unity() then read back the
 * YouYi calls and the "type msg" pairs Unity received. YouYi is one shared instance that keeps its
 * pay answer and login callback from test to test, so the @After hook puts the pay answer back to
 * UNPAID.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.youyi.yysdk.YouYi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The pay order uses camelCase keys and a numeric level. The expected pay log lists the values
     * in this same order.
     */
    private static final String PAY = "{\"cpOrderId\":\"o1\",\"amount\":\"6\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"level\":12,\"extendParams\":\"x\"}";
    /**
     * The reward video order uses snake_case keys. ADDataBean.toString lists them in this order,
     * which is what the showRewardVideoAd log line shows.
     */
    private static final String AD = "{\"cp_order_id\":\"a1\",\"goods_id\":\"g1\",\"goods_name\":\"Gems\",\"role_id\":\"r1\","
            + "\"role_name\":\"Hero\",\"server_id\":\"s1\",\"server_name\":\"S1\",\"extendParams\":\"x\"}";
    /**
     * The six role values. Renaming the last key, spare, must drop the whole report.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\","
            + "\"level\":12,\"spare\":\"p\"}";

    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void unpaid() {
        // Without this, the PAID or CLOSED answer set in payPassesOrderAndReportsResult would leak
        // into later pay tests. The ad error needs no reset because showRewardVideoAd clears it
        // when it uses it.
        YouYi.getInstance().setPayAnswer(YouYi.PayAnswer.UNPAID);
    }

    /** Hands the Unity game's message to the activity, runs the main thread, and clears the log first. */
    private void send(int type, String msg) {
        // The log is cleared first so that the checks see only what this one message caused.
        ShadowLog.clear();
        controller.get().ReciveMessageFromUnity(type, msg);
        // Running the looper lets anything posted to the main thread finish before the checks.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> sdk() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(YouYi.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** What Unity received, as "type msg". */
    private static List<String> unity() throws Exception {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // A limit of 3 keeps any spaces in the JSON inside parts[2]. Every line must name the
            // object MarReceive and the method recieveMessageFromAndroid.
            String[] parts = item.msg.split(" ", 3);
            assertEquals("MarReceive", parts[0]);
            assertEquals("recieveMessageFromAndroid", parts[1]);
            JSONObject json = new JSONObject(parts[2]);
            messages.add(json.getString("type") + " " + json.getString("msg"));
        }
        return messages;
    }

    @Test
    public void startPassesOnCreateThenInit() {
        List<String> calls = sdk();
        // Only the last four calls are compared, so earlier YouYi calls made during creation are
        // allowed. What must hold is that onCreate comes before init, and both come before onStart
        // and onResume.
        assertEquals(Arrays.asList("onCreate", "init YOUR_GAME_ID, YOUR_APP_KEY, 1.0.1", "onStart", "onResume"),
                calls.subList(calls.size() - 4, calls.size()));
    }

    @Test
    public void lifecycleReachesSdk() {
        Activity activity = controller.get();
        // This drops the calls made by setup, so the expected list starts at onNewIntent.
        ShadowLog.clear();
        Bundle state = new Bundle();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The expected log shows onConfigurationChanged with no teardown around it, so the
        // activity must handle the orientation change without being recreated.
        controller.newIntent(new Intent(Intent.ACTION_VIEW)).configurationChange(landscape);
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK), 7);
        // RESULT_OK is -1, so the call is logged as "onActivityResult 7, -1".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // After restart the expected order is onRestart, onStart, onRestoreInstanceState,
        // onResume, and then a second pause and stop before onDestroy.
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state)
                .resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onNewIntent", "onConfigurationChanged",
                "onActivityResult 7, -1", "onRequestPermissionsResult 3", "onPause", "onSaveInstanceState",
                "onStop", "onRestart", "onStart", "onRestoreInstanceState", "onResume", "onPause", "onStop",
                "onDestroy"), sdk());
    }

    @Test
    public void loginSendsTokenToUnity() throws Exception {
        send(1, null);
        // YouYi makes a new random token for each login, so the test reads it back from the log
        // line "login <token>".
        String token = sdk().get(0).substring("login ".length());
        assertEquals(Arrays.asList("2 {\"getToken\":\"" + token + "\",\"getUserID\":\"\"}"), unity());
    }

    @Test
    public void switchAccountAfterLoginSendsType10() throws Exception {
        // Logging in first stores the LoginCallBack. switchAccountLogin reaches switchAccount only
        // when a callback has been stored.
        send(1, "");
        send(22, null);
        assertEquals(Arrays.asList("switchAccountLogin"), sdk());
        assertEquals(Arrays.asList("10 {}"), unity());
    }

    @Test
    public void payPassesOrderAndReportsResult() throws Exception {
        // The default UNPAID answer calls payFailed, which must reach Unity as payResult -1.
        send(2, PAY);
        assertEquals(Arrays.asList("pay o1, 6, g1, Gems, r1, Hero, s1, S1, 12, x"), sdk());
        assertEquals(Arrays.asList("5 {\"payResult\":-1,\"productId\":\"\",\"orderId\":\"\"}"), unity());

        // PAID calls paySuccessful, which must reach Unity as payResult 0.
        YouYi.getInstance().setPayAnswer(YouYi.PayAnswer.PAID);
        send(2, PAY);
        assertEquals(Arrays.asList("5 {\"payResult\":0,\"productId\":\"\",\"orderId\":\"\"}"), unity());

        // CLOSED calls closePay. The pay call is still logged, but nothing may reach Unity.
        YouYi.getInstance().setPayAnswer(YouYi.PayAnswer.CLOSED);
        send(2, PAY);
        assertEquals(1, sdk().size());
        assertEquals(0, unity().size());
    }

    @Test
    public void payWithMissingKeyOrTextLevelStartsNoPayment() throws Exception {
        // With one key renamed, pay must not be called at all, so a partial order never starts.
        send(2, PAY.replace("\"goodsName\"", "\"goods_name\""));
        assertEquals(0, sdk().size());
        // Only the level holds 12, so this makes the level text. The text level must also stop the
        // payment, and nothing is reported to Unity.
        send(2, PAY.replace("12", "\"twelve\""));
        assertEquals(0, sdk().size());
        assertEquals(0, unity().size());
    }

    @Test
    public void rewardVideoPassesBeanAndReportsEachEvent() throws Exception {
        // Types 5 and 43 must both lead to the same ad request. YouYi calls onAdShow,
        // onVideoComplete and onAdClose in that order, and these must reach Unity as results 0, 1
        // and 4.
        for (int type : new int[] {5, 43}) {
            send(type, AD);
            assertEquals(Arrays.asList("showRewardVideoAd a1, g1, Gems, r1, Hero, s1, S1, x"), sdk());
            assertEquals(Arrays.asList("14 {\"result\":0,\"getUserID\":\"\"}", "14 {\"result\":1,\"getUserID\":\"\"}",
                    "14 {\"result\":4,\"getUserID\":\"\"}"), unity());
        }
    }

    @Test
    public void rewardVideoErrorShowsToastAndMissingKeyRequestsNoAd() throws Exception {
        // The error is used up by this one ad request. It must produce a toast and a single result
        // 4 that carries the error text.
        YouYi.getInstance().setAdError("no fill");
        send(5, AD);
        assertEquals("no fill", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("14 {\"result\":4,\"getUserID\":\"\",\"error\":\"no fill\"}"), unity());

        // With role_id in camelCase the order is incomplete, so no ad may be requested.
        send(43, AD.replace("\"role_id\"", "\"roleId\""));
        assertEquals(0, sdk().size());
        assertEquals(0, unity().size());
    }

    @Test
    public void roleReportsPassSixValuesAndDropMissingKey() throws Exception {
        // Types 39, 40 and 41 map in order to these three calls.
        String[] calls = {"creatingRole", "loginRole", "levelLog"};
        for (int i = 0; i < calls.length; i++) {
            send(39 + i, ROLE);
            assertEquals(Arrays.asList(calls[i] + " r1, Hero, s1, S1, 12, p"), sdk());
            send(39 + i, ROLE.replace("\"spare\"", "\"extra\""));
            assertEquals(0, sdk().size());
            assertEquals(0, unity().size());
        }
    }

    @Test
    public void vestIdReachesUnity() throws Exception {
        // The vest id is read back from the log line "getVestId <id>". It must reach Unity as type
        // 42 under the lowercase key vestid.
        send(42, null);
        String vestId = sdk().get(0).substring("getVestId ".length());
        assertEquals(Arrays.asList("42 {\"vestid\":\"" + vestId + "\"}"), unity());
    }

    @Test
    public void exitCallbackSendsType4() throws Exception {
        // YouYi calls ExitCallBack.exit at once. That must reach Unity as type 4 with an empty
        // object.
        send(4, null);
        assertEquals(Arrays.asList("exit"), sdk());
        assertEquals(Arrays.asList("4 {}"), unity());
    }

    @Test
    public void unknownTypeAndNonJsonAreDropped() throws Exception {
        // An unknown type, and text that is not JSON, must both be dropped quietly: no SDK call,
        // no message to Unity, no toast, and no exception out of ReciveMessageFromUnity.
        send(99, "{}");
        send(2, "not json");
        assertEquals(0, sdk().size());
        assertEquals(0, unity().size());
        assertNull(ShadowToast.getLatestToast());
    }
}

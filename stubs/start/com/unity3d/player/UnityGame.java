// The start: plays the Unity engine's part and no more. Under Robolectric it launches MainActivity
// from the manifest, hands it the Unity game's messages read from the file that -Dmessages names
// (one a line: the type, a space, then the msg JSON, which may be absent), and prints the log:
// each call the YouYi SDK stand-in gets (YouYi) and each message that Unity receives (UnityPlayer).
package com.unity3d.player;

import com.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UnityGame {
    @Test
    public void play() throws IOException {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            String message = line.trim();
            if (message.isEmpty()) {
                continue;
            }
            String[] parts = message.split(" ", 2);
            System.out.println("--- Unity sends " + message);
            controller.get().ReciveMessageFromUnity(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : null);
            ShadowLooper.idleMainLooper();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        controller.pause().stop().destroy();
    }
}

/*
 * Checks CikeActivity as the game's host: its application, its place as
 * UnityPlayer.currentActivity, its rewarded-ad events and its toasts. Results are read from the
 * log. UnityPlayer.UnitySendMessage writes each message as object.method("message") under tag
 * Unity, so REWARD is the line for object AppMain, method GetSdkEvent and message 2#. Ad loads are
 * posted to the main looper, so a test must idle the looper before a newly loaded ad can be shown.
 */
package com.lorvevia.cike.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;
import com.bz.simplesdk.realname.FakeApp;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CikeActivityTest {
    private static final String REWARD = "AppMain.GetSdkEvent(\"2#\")";
    private static final String NO_AD = "AppMain.GetSdkEvent(\"3#\")";

    private CikeActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CikeActivity.class).setup().get();
    }

    /** What the game received, read from the UnityPlayer stand-in's log lines. */
    private static List<String> gameMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only lines addressed to the AppMain object count as game messages.
            if (item.msg.startsWith("AppMain.")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void startRunsFakeAppWhoseRealNameCallbacksSeeTheActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FakeApp);
        // The first RealName line is expected to come from the creation of this activity, which
        // shows that the callbacks were registered before the activity was created.
        assertEquals("created " + CikeActivity.class.getName(), ShadowLog.getLogsForTag("RealName").get(0).msg);
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void adRequestShowsTheLoadedAdAndRewardsTheGame() {
        activity.GetGameEvent(1, "");
        assertEquals(Arrays.asList(REWARD), gameMessages());
    }

    @Test
    public void noValidAdGivesEvent3AndStartsANewLoad() {
        activity.GetGameEvent(1, "");
        activity.GetGameEvent(1, "");
        // Event 7 is expected to send the game nothing, because the final list holds only four
        // messages.
        activity.GetGameEvent(7, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The ad loaded by the idle above expires 30 minutes after loading, so moving the clock on
        // by 29 minutes 59 seconds leaves it one second. The test expects the next request to
        // treat that ad as no valid ad.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30).minusSeconds(1));
        activity.GetGameEvent(1, "");
        // This idle runs the load that the test expects to follow that refusal, so the last
        // request finds a fresh ad and gives REWARD.
        shadowOf(Looper.getMainLooper()).idle();
        activity.GetGameEvent(1, "");
        assertEquals(Arrays.asList(REWARD, NO_AD, NO_AD, REWARD), gameMessages());
    }

    @Test
    public void showMessageShowsALongToast() {
        activity.showMessage("Energy full");
        assertEquals("Energy full", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}

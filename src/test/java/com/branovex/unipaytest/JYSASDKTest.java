/*
 * Drives MainActivity under Robolectric against the dialog-based UCGameSdk, clicking dialog
 * buttons and checking the toasts, started activities, dialog messages and process kills that
 * follow. SDK events reach their receivers only through main-looper posts, so each action is
 * followed by idle() before asserting. Every test starts from the login dialog raised in onCreate.
 */
package com.branovex.unipaytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JYSASDKTest {

    private MainActivity activity;

    @Before
    public void start() {
        // onCreate initialises the SDK and requests login, and idling lets the posted init event
        // reach the receivers before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void startShowsLoginAndBillingAsksForThePriceInYuan() {
        AlertDialog login = dialog();
        assertTrue(login.isShowing());
        assertTrue(activity.findViewById(R.id.btnBilling).isShown());

        activity.findViewById(R.id.btnBilling).performClick();

        assertNotSame(login, dialog());
        assertTrue(dialog().isShowing());
        // MainActivity's price of 1999 is shown as 19.99, that is, divided by 100 with two
        // decimals.
        assertEquals("19.99", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void confirmedLoginHandsTheSessionToTheGame() {
        // Makes startActivityForResult fail unless the target activity resolves, so the
        // MainActivity asserted below must be registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JYSASDK.CALLBACK_MIANACTIVITY, result.requestCode);
        assertEquals(MainActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(JYSASDK.SDKCOMND_TYPE_LOGIN, result.intent.getIntExtra("type", 0));
        // The login confirm button sends a random UUID as the session, so only its presence can be
        // checked.
        assertFalse(TextUtils.isEmpty(result.intent.getStringExtra("ucgamesid")));
    }

    @Test
    public void cancelledLoginShowsFailure() {
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(" 登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithUnreadableOrderStillAsksAndAnswersUnpaid() {
        JYSASDK.getInstance().callSdkFunctionFromTs(JYSASDK.SDKCOMND_TYPE_PAY, "not json");
        assertEquals("0.00", shadowOf(dialog()).getMessage().toString());

        // Cancel posts event 8 with the unpaid text, and that event ends in the cancel toast.
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(" 支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSucceededShowsSuccessAndAnswersResult() throws Exception {
        Bundle bundle = new Bundle();
        // The pay dialog has no confirm button, so event 7 can be raised only by calling the
        // private post directly, and the receiver writes its answer into the passed bundle.
        Method post = UCGameSdk.class.getDeclaredMethod("post", int.class, Object.class);
        post.setAccessible(true);
        post.invoke(UCGameSdk.defaultSdk(), 7, bundle);
        idle();

        assertEquals(" 支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("00", bundle.getString("result"));
    }

    @Test
    public void confirmedExitEndsTheProcess() {
        activity.onBackPressed();
        // Confirm posts event 15, and Robolectric's ShadowProcess records the kill instead of
        // ending the test JVM.
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals(" 游戏即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelledExitGoesOn() {
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(" 继续游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}

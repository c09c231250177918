/*
 * Robolectric test of the exit flow and of activity events reaching the SDKs. Each BaseResult that
 * MiriMex reports is recorded in a list. Both a back press and DxGame.exit show the UC exit
 * dialog, and answerExitDialog presses one button and runs the looper until a result arrives. The
 * test then checks that an activity result brings a fresh init result. After destroy it checks
 * that a UC logout no longer reaches the listener.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.game.sdk.HuosdkInnerManager;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.MiriMex;
import com.mirimex.plugin.DxGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * Filled by the listener set in the test and cleared before each step, so index 0 is that
     * step's result.
     */
    private final List<BaseResult> results = new ArrayList<>();

    /** Presses a button of the UC exit dialog and gives the result that follows. */
    private BaseResult answerExitDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clearing first keeps an earlier result from satisfying the wait below.
        results.clear();
        dialog.getButton(button).performClick();
        Harness.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void backPressAsksTheUcSdkAndTheActivityEventsReachTheSdks() throws Exception {
        ActivityController<MainActivity> controller = Harness.start();
        MainActivity activity = controller.get();
        MiriMex.getInstance().setBaseResultListener(results::add);

        activity.onBackPressed();
        BaseResult cancelled = answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, cancelled.getType());
        // Code 6 is cancelled per BaseResult; the activity must not start finishing.
        assertEquals(6, cancelled.getCode());
        assertFalse(activity.isFinishing());

        DxGame.getInstance().exit();
        BaseResult confirmed = answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, confirmed.getPlug());
        assertEquals(3, confirmed.getType());
        // The confirmed exit reports code 0, success, on the same result type as the cancel.
        assertEquals(0, confirmed.getCode());

        // an activity result initialises the UC SDK again
        results.clear();
        Intent request = new Intent("pick");
        // Request code 7 only needs to match between the request and receiveResult below.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        Harness.waitFor(() -> !results.isEmpty());
        assertEquals(1, results.get(0).getType());
        // Per these asserts, the activity result yields type 1 with code 0.
        assertEquals(0, results.get(0).getCode());

        // Destroy runs pause and stop first, as the activity lifecycle requires.
        controller.pause().stop().destroy();
        assertNull(HuosdkInnerManager.getInstance().k());
        results.clear();
        UCGameSdk.defaultSdk().logout(activity, null);
        // One second of looper time with no result shows the logout callback no longer reaches
        // MiriMex's listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(results.isEmpty());
    }
}

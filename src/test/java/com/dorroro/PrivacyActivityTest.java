/*
 * Tests PrivacyActivity as the launcher entry. On a first start it shows a consent dialog. Agree
 * stores "k.ag.priv" in "global-conf", closes the dialog and opens the game's MainActivity, while
 * disagree only finishes. The policy link opens WebviewActivity on the policy URL. launch goes
 * through the package's launch intent, so it also checks that PrivacyActivity is the launcher, and
 * accepted reads the stored consent back.
 */
package com.dorroro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.dorroro.privacy.WebviewActivity;
import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import web.WebParams;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry names another activity.
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private boolean accepted() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("global-conf", Context.MODE_PRIVATE)
                .getBoolean("k.ag.priv", false);
    }

    @Test
    public void agreeOpensMainAndNextStartSkipsDialog() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, nothing else has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(accepted());
        assertTrue(activity.isFinishing());
        assertEquals("com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrivacyActivity again = launch();
        // Robolectric's list of shown dialogs still holds only the first one, so the second start
        // showed no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // With consent already stored, the second start finishes and goes straight to
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals("com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeLeavesWithoutOpeningMain() {
        PrivacyActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Disagreeing stores nothing, so the next start asks again.
        assertFalse(accepted());
    }

    @Test
    public void policyLinkOpensWebPage() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.privacy_policy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        // WebParams travels as a Serializable extra under "WEBKIT_PARAMS", the key WebviewActivity
        // reads.
        WebParams params = (WebParams) started.getSerializableExtra("WEBKIT_PARAMS");
        assertEquals(activity.getString(R.string.privacy_policy_url), params.url);
        // Opening the policy leaves both the dialog and the activity in place, so the choice is
        // still waiting on return.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Robolectric tests for the info screen. One checks that the about text starts with the app name
 * and ends with the version on its own line. The other presses the agreement and privacy buttons,
 * checks the intent each one fires, then starts the protocol screen with that intent and reads its
 * text.
 */
package org.vv.lanterns.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thjhsoft.protocal.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets a freshly set-up
     * activity.
     */
    InfoMenuActivity activity = Robolectric.buildActivity(InfoMenuActivity.class).setup().get();

    @Test
    public void showsAboutTextThenVersionOnItsOwnLine() {
        String text = ((TextView) activity.findViewById(R.id.tv_info)).getText().toString();
        assertTrue(text, text.startsWith("灯谜\n"));
        assertTrue(text, text.endsWith("\n版本\n1.54"));
    }

    /**
     * The fallback for the isAgreement extra is !isAgreement, so a missing extra makes the
     * equality check fail instead of passing by default.
     */
    String openProtocol(int button, boolean isAgreement) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(isAgreement, intent.getBooleanExtra("isAgreement", !isAgreement));
        Activity protocol = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        // The protocol screen's only content is one TextView, so the first child of the content
        // frame is that view.
        ViewGroup content = protocol.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void agreementAndPrivacyButtonsOpenTheirTexts() {
        assertTrue(openProtocol(R.id.btn_agree, true).startsWith("用户协议"));
        assertTrue(openProtocol(R.id.btn_safe, false).startsWith("隐私政策"));
    }
}

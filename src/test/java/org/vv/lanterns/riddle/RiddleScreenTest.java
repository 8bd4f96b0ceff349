/*
 * Robolectric tests for the riddle screen, each opening ContentActivity on one asset file. Small
 * helpers click a button and run the looper, read the text inside the fragment container and check
 * whether a button is enabled. The tests cover the first riddle and the limits of forward and
 * backward, random picks, a one-riddle file, answer and share, copy, and both ways back.
 */
package org.vv.lanterns.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RiddleScreenTest {
    ContentActivity activity;

    /**
     * The "file" extra names the asset file to load, the same extra the main screen sends.
     */
    void open(String file) {
        activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtra("file", file)).setup().get();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String shown() {
        // Searches inside the fragment container so the text comes from the displayed fragment's
        // view.
        return ((TextView) activity.findViewById(R.id.container).findViewById(R.id.tv_content)).getText().toString();
    }

    boolean enabled(int id) {
        return activity.findViewById(id).isEnabled();
    }

    @Test
    public void openShowsFirstRiddle() {
        open("1.txt");
        assertEquals("一口咬掉牛尾巴", shown());
        assertFalse(enabled(R.id.btn_backward));
        assertTrue(enabled(R.id.btn_forward));
    }

    @Test
    public void forwardAndBackwardStepInFileOrderAndStopAtTheEnds() {
        // 3.txt holds exactly three riddles, which the steps below walk through in file order.
        open("3.txt");
        click(R.id.btn_forward);
        assertEquals("胸怀祖国", shown());
        assertTrue(enabled(R.id.btn_backward));
        click(R.id.btn_forward);
        assertEquals("三个臭皮匠", shown());
        assertFalse(enabled(R.id.btn_forward));
        click(R.id.btn_backward);
        assertEquals("胸怀祖国", shown());
        assertTrue(enabled(R.id.btn_forward));
        click(R.id.btn_backward);
        assertEquals("严冬过后绽春蕾", shown());
        assertFalse(enabled(R.id.btn_backward));
    }

    @Test
    public void randomReachesEveryRiddleAndSetsBothButtons() {
        open("3.txt");
        List<String> questions = Arrays.asList("严冬过后绽春蕾", "胸怀祖国", "三个臭皮匠");
        Set<String> seen = new HashSet<>();
        // Sixty random picks over three riddles miss one of them with a chance of about 3 ×
        // (2/3)^60, under one in ten billion, so the set check is effectively stable.
        for (int i = 0; i < 60; i++) {
            click(R.id.btn_random);
            int position = questions.indexOf(shown());
            seen.add(shown());
            // Backward is enabled only past the first riddle, and forward only before the last,
            // index 2 of 0..2.
            assertEquals(position > 0, enabled(R.id.btn_backward));
            assertEquals(position < 2, enabled(R.id.btn_forward));
        }
        assertEquals(new HashSet<>(questions), seen);
    }

    @Test
    public void categoryOfOneRiddleKeepsBothButtonsOff() {
        // With one riddle both limits hold at once, so random must land on it and neither button
        // can be enabled.
        open("one.txt");
        assertFalse(enabled(R.id.btn_forward));
        click(R.id.btn_random);
        assertEquals("一口咬掉牛尾巴", shown());
        assertFalse(enabled(R.id.btn_backward));
        assertFalse(enabled(R.id.btn_forward));
    }

    @Test
    public void answerThenShareSendsTextOnScreen() {
        open("2.txt");
        click(R.id.btn_answer);
        // The answer view joins the question and the answer in one string, and share must send
        // exactly that on-screen text.
        assertEquals("最长的一天 \n 答案：度日如年", shown());
        click(R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(shown(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsQuestionOnClipboard() {
        open("4.txt");
        // Stepping forward first shows that copy takes the riddle currently shown, not the first
        // one.
        click(R.id.btn_forward);
        click(R.id.btn_copy);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndBackKeyFinishWithRightMovingAnimation() {
        open("5.txt");
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.view_move_right_show, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // The activity is opened again because the first instance is already finishing.
        open("5.txt");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        // The back key sets the exit animation, while the back button sets the enter animation
        // checked above.
        assertEquals(R.anim.view_move_right_hide, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}

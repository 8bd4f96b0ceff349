/*
 * Robolectric tests for the main screen. Each test sets up a fresh Main2Activity and drives its
 * six-page ViewPager through page(), which waits for the pager's fragments to attach. The tests
 * then check the page labels and fonts, the scaled background that pans as pages change, the
 * category launch, the toolbar link, the back-key exit dialog with its three buttons, and page
 * restoration after recreation.
 */
package org.vv.lanterns.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected label for each pager position, in order.
     */
    static final String[] NAMES = {"字谜", "成语", "人名", "动物", "日常", "中药"};

    ActivityController<Main2Activity> controller;
    Main2Activity activity;
    ViewPager viewPager;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views and pager
        // fragments exist before any test runs.
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
        viewPager = activity.findViewById(R.id.viewpager);
    }

    /**
     * Switches pages without a smooth scroll, then runs the main looper so pending fragment
     * transactions finish. Each page's fragment is then found under the tag that
     * FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>".
     */
    View page(int position) {
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    @Test
    public void startShowsSixPagesWithLogoNameAndFontOverScaledBackground() {
        assertEquals(6, viewPager.getAdapter().getCount());
        for (int i = 0; i < NAMES.length; i++) {
            View page = page(i);
            TextView tv = page.findViewById(R.id.tv);
            assertEquals(NAMES[i], tv.getText().toString());
            // A custom font must be set, so the typeface cannot be the default one.
            assertNotSame(Typeface.DEFAULT, tv.getTypeface());
            assertNotNull(((ImageView) page.findViewById(R.id.iv)).getDrawable());
        }
        ImageView ivBG = activity.findViewById(R.id.iv_bg);
        assertNotNull(ivBG.getDrawable());
        float[] values = new float[9];
        ivBG.getImageMatrix().getValues(values);
        // The background is scaled to fill the screen height: with 1600 screen pixels and a
        // drawable 800 high, MSCALE_X must be 2.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels
                / (float) ivBG.getDrawable().getIntrinsicHeight(), values[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void swipeMovesBackgroundOneStepAPage() {
        ImageView ivBG = activity.findViewById(R.id.iv_bg);
        float[] values = new float[9];
        page(1);
        ivBG.getImageMatrix().getValues(values);
        // The horizontal offset after moving one page is one step, and it must be negative, so the
        // background shifts left.
        float step = values[Matrix.MTRANS_X];
        assertTrue(step < 0);
        page(3);
        ivBG.getImageMatrix().getValues(values);
        // The offset grows in proportion to the page: at page 3 it is three steps, e.g. -120 when
        // one step is -40.
        assertEquals(3 * step, values[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void tapOnPageOpensItsCategory() {
        page(4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        // Position 4 maps to "5.txt", so file names are the position plus one.
        assertEquals("5.txt", intent.getStringExtra("file"));
        assertEquals(R.anim.view_move_left_show, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void toolbarNavigationOpensInfo() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation icon is the Toolbar's ImageButton child, so clicking each one
            // triggers it.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(InfoMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    void click(AlertDialog dialog, int button) {
        // Runs the looper after the click so that handlers the dialog posts, such as finish, take
        // effect before the asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog pressBack() {
        // onKeyDown must consume the back key, returning true, rather than pass it on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backKeyAsksBeforeExit() {
        AlertDialog dialog = pressBack();
        assertEquals(activity.getString(R.string.dlg_exit), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.dlg_exit_tip), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesDialogAndStays() {
        AlertDialog dialog = pressBack();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void supportOpensMarketAndIsQuietWithoutOne() {
        click(pressBack(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=org.vv.lanterns.riddle",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The asserts show that the screen absorbs this: nothing starts
        // and it does not finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(pressBack(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recreationBringsPagesBack() {
        // recreate() destroys the old instance, so the activity and pager references are fetched
        // again.
        controller.recreate();
        activity = controller.get();
        viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(NAMES[0], ((TextView) page(0).findViewById(R.id.tv)).getText().toString());
    }
}

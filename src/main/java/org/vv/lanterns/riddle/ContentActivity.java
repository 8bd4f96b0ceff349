/*
 * Shows one riddle at a time from the list that DataService returns for the "file" extra, and
 * swaps in a new ContentFragment for each entry. The fields currentPosition, map and fragment
 * together describe the entry on screen. Random, Backward, Forward and the first load in getRiddle
 * each update all three, and the Answer, Share and Copy buttons read them. Backward and Forward
 * are switched on and off so that the position stays within 0..count-1.
 */
package org.vv.lanterns.riddle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.vv.business.DataService;
import org.vv.business.GDTBanner;

public class ContentActivity extends FragmentActivity {
	Button btnRandom,btnAnswer,btnBack;
	Button btnBackward,btnForward;
	/**
	 * Index in list of the riddle on screen; it starts at 0, so the first load shows the first
	 * entry.
	 */
	int currentPosition=0;
	/**
	 * List size, cached once after loading; Forward is disabled when the position reaches count-1.
	 */
	int count;
	List<Map<String,String>> list;
	/**
	 * Entry currently shown; its "q" value is the question text and its "a" value is the answer.
	 */
	Map<String,String> map;
	ContentFragment fragment;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		btnRandom = findViewById(R.id.btn_random);
		btnBackward = findViewById(R.id.btn_backward);
		btnForward = findViewById(R.id.btn_forward);
		btnAnswer = findViewById(R.id.btn_answer);
		btnBack = findViewById(R.id.btn_back);

		btnRandom.setOnClickListener((v)->{
			// Picks any index; Backward and Forward follow the new position.
			currentPosition =new Random().nextInt(list.size());
			btnBackward.setEnabled(currentPosition > 0);
			btnForward.setEnabled(currentPosition < count-1);
			map = list.get(currentPosition);

			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.view_move_down_show,R.anim.view_move_up_hide);

			fragment=ContentFragment.newInstance(map.get("q"));
			ft.replace(R.id.container,fragment);
			// commitAllowingStateLoss still commits after the activity state has been saved, where
			// commit would throw.
			ft.commitAllowingStateLoss();
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});

		Button btnShare=findViewById(R.id.btn_share);
		// Share is hidden below Android O (API 26); INVISIBLE still keeps the button's space in
		// the layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			btnShare.setVisibility(View.INVISIBLE);
		} else {
			btnShare.setVisibility(View.VISIBLE);
		}
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to whichever fragment is current, so the riddle on screen is the one
				// shared.
				fragment.share();
			}
		});
		Button btnCopy=findViewById(R.id.btn_copy);
		btnCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取剪贴板管理器：
				String content=map.get("q");
				// Below Honeycomb (API 11) only the older android.text clipboard service exists,
				// so the text goes there instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// 创建普通字符型ClipData
					ClipData mClipData = ClipData.newPlainText("text label", content);
					// 将ClipData内容放到系统剪贴板里。
					cm.setPrimaryClip(mClipData);
				} else {
					android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(content);
				}

				Toast.makeText(ContentActivity.this,"已复制",Toast.LENGTH_SHORT).show();
			}
		});

		// The "file" extra comes from MainFragment's click handler and selects which riddle list
		// DataService loads.
		Bundle bundle=getIntent().getExtras();
		String file=bundle.getString("file");
		list=new DataService().getList(file);

		count = list.size();
		// With zero or one entry there is nothing to move forward to; for example, count 1 gives
		// count-1 = 0.
		if (count<2)
			btnForward.setEnabled(false);

		// The first entry is shown at start, so there is nothing before it.
		btnBackward.setEnabled(false);
		// getRiddle reads list.get(0), so the list needs at least one entry at this point.
		getRiddle();

		btnAnswer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the fragment's text with the question and the answer, joined by a line
				// break and the answer label.
				fragment.showAnswer(map.get("q")+" \n 答案："+map.get("a"));
			}
		});

		btnBackward.setOnClickListener(v -> {
            // Steps back one entry; reaching index 0 turns Backward off, and Forward is re-enabled
            // because a later entry now exists.
            currentPosition--;
            if(currentPosition<=0){
                btnBackward.setEnabled(false);
            }
            btnForward.setEnabled(true);
            map = list.get(currentPosition);


            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Uses right-moving animations so the earlier riddle appears to come in from the left.
            ft.setCustomAnimations(R.anim.view_move_right_show, R.anim.view_move_right_hide,R.anim.view_move_left_show, R.anim.view_move_left_hide);
            fragment = ContentFragment.newInstance(map.get("q"));
            ft.replace(R.id.container, fragment);
            ft.commitAllowingStateLoss();

        });

		btnForward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: with count 3 at index 1, this moves to 2, and 2 >= count-1 turns
				// Forward off.
				currentPosition++;
				if(currentPosition>=count-1){
					btnForward.setEnabled(false);
				}
				btnBackward.setEnabled(true);

				map=list.get(currentPosition);

				FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.view_move_left_show,R.anim.view_move_left_hide, R.anim.view_move_right_show, R.anim.view_move_right_hide);
				fragment=ContentFragment.newInstance(map.get("q"));
				ft.replace(R.id.container, fragment);
				ft.commitAllowingStateLoss();
			}
		});

		new GDTBanner(this);
	}

	/**
	 * Builds the fragment for currentPosition without touching the button states; onCreate sets
	 * those before calling it.
	 */
	private void getRiddle(){
		map = list.get(currentPosition);

        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.view_move_left_show,R.anim.view_move_left_hide,
				R.anim.view_move_right_show,R.anim.view_move_right_hide);

        fragment=ContentFragment.newInstance(map.get("q"));
        ft.replace(R.id.container,fragment);
        ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first Back press closes the screen, with the same slide as the Back button;
        // repeats from a held key go to the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
        }
        return super.onKeyDown( keyCode, event );

	}

}

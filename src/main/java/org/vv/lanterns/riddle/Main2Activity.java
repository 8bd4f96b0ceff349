/*
 * Hosts a six-page ViewPager of riddle categories whose wide background image scrolls more slowly
 * than the pages. loadBackImage scales the image to the screen height and splits its extra width
 * into a per-page offset. On every scroll event the page-scroll listener rebuilds the shared
 * matrix from scale, offset and offsetScale. Each page is a MainFragment built from the same index
 * in names, files and logoIds. The Back key opens an exit dialog instead of closing the activity
 * directly.
 */
package org.vv.lanterns.riddle;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import org.vv.business.GDTBanner;

public class Main2Activity extends AppCompatActivity
  {
    /**
     * Divisor for the background's extra width; it matches the six entries of the arrays below.
     */
    int count = 6;
    /**
     * Pixels of background shift per whole page, filled in by loadBackImage.
     */
    int offset = 0;
    /**
     * Background shift per pixel of swipe, equal to offset divided by the screen width.
     */
    float offsetScale = 0.0f;
    Matrix matrix = new Matrix();

    ViewPager viewPager;
    ImageView ivBG;
    float scale;
    /**
     * names, files and logoIds are parallel arrays read by the same index, so they must keep the
     * same length; getCount uses names.length.
     */
    String[] names = new String[] { "字谜", "成语", "人名" , "动物", "日常", "中药"};
    String[] files = new String[] { "1.txt","2.txt","3.txt","4.txt","5.txt","6.txt"};
    int[] logoIds= new int[] { R.drawable.logo0,R.drawable.logo7, R.drawable.logo2,R.drawable.logo3,R.drawable.logo4,R.drawable.logo8};

    @Override
    public void onCreate (Bundle savedInstanceState)
      {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens InfoMenuActivity.
        toolbar.setNavigationOnClickListener(view -> startActivity(new Intent(Main2Activity.this,InfoMenuActivity.class)));

        viewPager = findViewById(R.id.viewpager);
        viewPager.setClipChildren(false);
        viewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override public void onPageSelected(int position) { }
            // position is the page index and positionOffsetPixels the pixel offset into the swipe.
            // For example, with offset 120 and offsetScale 0.111, half a swipe of 540px from page 2
            // shifts the background by -(0.111*540) - 240 = -300.
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float translateOffsetX = - (offsetScale * positionOffsetPixels);
                // setScale resets the matrix, so the translation below never builds up across
                // scroll events.
                matrix.setScale(scale, scale, 0, 0);
                matrix.postTranslate(translateOffsetX - (offset * position), 0);
                ivBG.setImageMatrix(matrix);
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });
        ivBG= findViewById(R.id.iv_bg);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

       // Must run after ivBG is looked up, because it sets the bitmap and matrix on it.
       loadBackImage();

       new GDTBanner(this);

    }

    class ViewPagerFragmentAdapter extends FragmentPagerAdapter
    {
        public ViewPagerFragmentAdapter(FragmentManager fragmentManager) {
            super (fragmentManager);
        }

        @Override
        public Fragment getItem (int position) {
            // FragmentPagerAdapter calls this only when the fragment for a page does not exist
            // yet.
            return MainFragment.newInstance (logoIds[position], files[position], names[position]);
        }

        @Override
        public int getCount() {
            return names.length;
        }


    } // FragmentPagerAdapter

    /**
     * Example: a 900x960 bitmap on a 1080x1920 screen gives scale 2.0 and a scaled width of 1800.
     * That makes offset = (1800-1080)/6 = 120 and offsetScale = 120/1080 ≈ 0.111. On the last page
     * (position 5) the shift is -600, within the 720 pixels of extra width.
     */
    private void loadBackImage( )
      {
        DisplayMetrics dm  = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bg2);
        ivBG.setImageBitmap (bmp);
        int originalHeight = bmp.getHeight();
        int originalWidth = bmp.getWidth();


        scale = (float) screenHeight / originalHeight; // fit the image height to the screen height
        matrix.setScale (scale, scale, 0, 0);
        // Integer division, so any remainder of the extra width is dropped.
        offset = ((int) (scale * originalWidth) - screenWidth) / count;
        offsetScale = (float) offset / screenWidth;
        ivBG.setImageMatrix (matrix);
      }

    /**
     * 退出程序对话框
     */
    protected void dialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder (this);
        builder.setTitle (R.string.dlg_exit);
        builder.setMessage(R.string.dlg_exit_tip);

        builder.setPositiveButton (R.string.dlg_exit, new  DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNeutralButton (R.string.dlg_support,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent supportIntent = new Intent(Intent.ACTION_VIEW);
                supportIntent.setData(Uri.parse("market://details?id="+getPackageName()));
                try{
                    startActivity(supportIntent);
                }catch (ActivityNotFoundException e){
                    // 如果没有应用市场,就直接返回,不需要反馈
                }
            }
        });
        builder.setNegativeButton (R.string.dlg_cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press opens the dialog; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
  }

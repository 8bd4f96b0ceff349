/*
 * Shows an about text read from a raw resource, followed by the app's version name. Two buttons
 * open UserProtocolActivity, and the "isAgreement" extra tells it which of two documents to show.
 */
package org.vv.lanterns.riddle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.thjhsoft.protocal.UserProtocolActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class InfoMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_menu);
        String text=readAbout(R.raw.about);
        TextView tv = findViewById(R.id.tv_info);
        tv.setText(text);

        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InfoMenuActivity.this, UserProtocolActivity.class);
                // The agreement button passes true; the safe button below passes false.
                i.putExtra("isAgreement",true);
                InfoMenuActivity.this.startActivity(i);

            }
        });
        findViewById(R.id.btn_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InfoMenuActivity.this, UserProtocolActivity.class);
                i.putExtra("isAgreement",false);
                InfoMenuActivity.this.startActivity(i);
            }
        });

        // Overwrites the text set above and appends VERSION_NAME directly after the trailing line
        // separator of the about text.
        tv.setText(text+BuildConfig.VERSION_NAME);
    }

    /**
     * Reads the raw resource as UTF-8, line by line, and adds the platform line separator after
     * every line, the last one included. On an IOException it logs the error and returns whatever
     * was read so far, which can be an empty string.
     */
    private String readAbout(int id) {

        StringBuilder sb = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getResources().openRawResource(id),"utf-8"));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // in stays null if opening the resource failed, and close is skipped in that case.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}

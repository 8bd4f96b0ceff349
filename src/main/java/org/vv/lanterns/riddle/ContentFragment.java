/*
 * A fragment that shows one riddle's text in a single TextView. The text comes in through the
 * fragment's arguments, showAnswer later overwrites it in place, and share reads whatever the view
 * holds at that moment, so sharing after showAnswer sends the answer text.
 */
package org.vv.lanterns.riddle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows one riddle's text. showAnswer replaces it, and share sends whatever is on screen.
 */
public class ContentFragment extends Fragment {
    TextView tv;

    /**
     * The text goes into the arguments Bundle rather than a field, because the framework restores
     * a fragment's arguments when it recreates the fragment.
     */
    public static ContentFragment newInstance(String text) {
        ContentFragment cf = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        cf.setArguments(bundle);
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root view must itself be a TextView, or this cast fails.
        tv = (TextView) inflater.inflate(R.layout.fragment_content, container, false);
        tv.setText(getArguments().getString("text"));
        return tv;
    }

    /**
     * Works only after onCreateView has run, since tv is null before that.
     */
    public void showAnswer(String text) {
        tv.setText(text);
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());
        startActivity(Intent.createChooser(intent, "分享"));
    }
}

/*
 * One pager page that shows a category logo and name in a font loaded from assets; tapping the
 * page opens ContentActivity for that category's riddle file. newInstance stores logoId, file and
 * name in the arguments Bundle, and onCreate reads them back into fields. This way they survive
 * when the framework recreates the fragment through the empty constructor.
 */
package org.vv.lanterns.riddle;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {
    int logoId;
    String file;
    String name;

    private Typeface mFace;

    public static MainFragment newInstance(int logoId, String file, String name) {
        MainFragment mf = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("logoId", logoId);
        bundle.putString("file", file);
        bundle.putString("name", name);
        mf.setArguments(bundle);
        return mf;
    }

    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        logoId = argument.getInt("logoId");
        file = argument.getString("file");
        name = argument.getString("name");

        // The typeface is loaded once per fragment instance and applied to the name in
        // onCreateView.
        mFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/STXINGKA.TTF");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager adds the returned view to the container.
        View inflate = inflater.inflate(R.layout.fragment_main, null);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView tv = inflate.findViewById(R.id.tv);

        iv.setImageResource(logoId);
        tv.setText(name);
        tv.setTypeface(mFace);

        inflate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ContentActivity.class);

                Bundle bundle=new Bundle();
                // ContentActivity reads this "file" extra to choose which list to load.
                bundle.putString("file", file);
                intent.putExtras(bundle);

                getActivity().startActivity(intent);
                // Left-moving transition, the mirror of the right-moving one ContentActivity uses
                // when it closes.
                getActivity().overridePendingTransition( R.anim.view_move_left_show, R.anim.view_move_left_hide);

            }
        });
        return inflate;
    }
}

/*
 * Builds one page of the guide carousel: the "index" argument picks one of four frame drawables
 * for the background image, and only the last page shows the tip layout. The button on each page
 * opens the login screen and finishes the hosting activity, so the guide does not stay on the back
 * stack.
 */
package cn.selnolin.cloud.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends Fragment {
    List<Integer> img = new ArrayList<>();
    List<Integer> text  = new ArrayList<>();

    List<String> title1s  = new ArrayList<>();
    List<String> title2s  = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The lists are fields, so they are cleared before refilling. Without this a recreated
        // view would append four more frames, and the last-page check below would point past the
        // real last frame.
        img.clear();
        text.clear();
        img.add(R.drawable.frame0);
        img.add(R.drawable.frame1);
        img.add(R.drawable.frame2);
        img.add(R.drawable.frame3);

        View view = inflater.inflate(R.layout.fragment_content, null);
        RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.contentRLayout);
        ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        ImageView ll_bg = view.findViewById(R.id.ll_bg);
        LinearLayout ll_tip = view.findViewById(R.id.ll_tip);

        Button btn = view.findViewById(R.id.btn);
        // The argument must be 0 to 3, since only four frames are added; any other index makes get
        // throw.
        ll_bg.setImageDrawable(getContext().getDrawable(img.get(getArguments().getInt("index"))));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
        // With four frames the last index is 3, so only the page built with index 3 shows the tip.
        if(getArguments().getInt("index")==img.size()-1) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
        }

        return view;
    }
}

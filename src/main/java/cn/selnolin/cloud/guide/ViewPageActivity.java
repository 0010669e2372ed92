/*
 * Builds the first-start guide from two pieces that PAGE_COUNT keeps in step: a ViewPager whose
 * adapter makes a new ContentFragment for each position, and a row of plain dot views added to
 * binding.indicator. The dots get their colours only from setIndicator. It is called once for page
 * 0 and then from onPageSelected on every swipe, so the filled dot follows the visible page.
 */
package cn.selnolin.cloud.guide;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityViewPageBinding;

/**
 * Guide shown on the first start: the ContentFragment frames in a ViewPager with a dot per page.
 * The last frame's button goes on to login.
 */
public class ViewPageActivity extends BaseActivity {
    /**
     * Used for both the adapter's page count and the number of dots, so there is always one dot
     * per page.
     */
    private static final int PAGE_COUNT = 4;
    private ActivityViewPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state, and the pages beside it stop at started.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The position goes into the arguments bundle under "index", which the framework
                // restores when it recreates the fragment.
                ContentFragment fragment = new ContentFragment();
                Bundle args = new Bundle();
                args.putInt("index", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        // Dot side is 8 dp in pixels, and each dot gets half that as left and right margin, so
        // neighbours sit 8 dp apart (about 16 px with 8 px margins on a density 2 screen).
        int size = dip2px(this, 8);
        for (int i = 0; i < PAGE_COUNT; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            binding.indicator.addView(dot, params);
        }
        // New dots have no background until this runs, so page 0 must be painted here, before any
        // page change fires.
        setIndicator(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
    }

    /**
     * Gives each dot a new oval drawable, coloured R.color.main at the selected position and
     * R.color.hit elsewhere, so the previous selection is repainted too.
     */
    private void setIndicator(int position) {
        for (int i = 0; i < binding.indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == position ? R.color.main : R.color.hit));
            binding.indicator.getChildAt(i).setBackground(dot);
        }
    }
}

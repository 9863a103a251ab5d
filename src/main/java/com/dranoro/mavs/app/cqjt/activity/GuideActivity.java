/*
 * Shows a swipeable series of four full-screen guide images and, on first use, leads on to
 * MainActivity. createPages builds one LinearLayout per drawable in guideImages, and
 * GuidePagerAdapter serves those views to the ViewPager. PageChangeListener switches between the
 * over_next and go_next buttons as pages change. An int extra GuideType picks the mode. A value of
 * 0 is the first-run guide with buttons; any other value shows a titled header with back
 * navigation and no buttons. Either button clears the first-launch flag in UserSession and
 * replaces this screen with MainActivity.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.go_next)
    TextView go_next;
    @BindView(R.id.over_next)
    TextView over_next;
    @BindView(R.id.head_title_tv)
    TextView head_title_tv;
    @BindView(R.id.head)
    View head;
    /**
     * Index of the page last selected; only onPageSelected sets it.
     */
    private int currentPage;
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int tabWidth = GuideActivity.this.cursorOffset * 2 + GuideActivity.this.logoWidth;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
            // Stops parent views from taking over the touch stream while the pager scrolls, so
            // horizontal swipes stay with the pager.
            view_pager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // With four pages, selecting index 3 gives pageIndex 4, which equals pages.size(), so
            // go_next shows. Indexes 0 to 2 show over_next instead.
            int pageIndex = currentPage + 1;
            // Outside the first-run mode, neither button is shown on any page.
            if (guideType != 0) {
                go_next.setVisibility(View.GONE);
                over_next.setVisibility(View.GONE);
            } else if (pageIndex == pages.size()) {
                go_next.setVisibility(View.VISIBLE);
                over_next.setVisibility(View.GONE);
            } else {
                go_next.setVisibility(View.GONE);
                over_next.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick(R.id.header_left_ll)
    public void backClick(View v){
        this.finish();

    }
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as returned by instantiateItem, so an
            // identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view objects are reused. destroyItem must remove a view before it can be
            // added again, because a view can have only one parent.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }


    }
    @OnClick(R.id.go_next)
    public void go_nextClick(View v){
        //首次使用才显示指引图，所以加此标志控制
        UserSession.setFirstLaunch(context, false);
        // Finishing here keeps the guide off the back stack, so Back from MainActivity does not
        // return to it.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();

    }
    @OnClick(R.id.over_next)
    public void over_nextClick(View v){
        //首次使用才显示指引图，所以加此标志控制
        UserSession.setFirstLaunch(context, false);
        // Has the same effect as go_nextClick, but is offered on every page before the last, so
        // the guide can be skipped.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
    private int cursorOffset;
    private int logoWidth;
    private ImageView cursor;

    /**
     * The array order is the page order. Adding an entry adds a page and changes which index
     * counts as last.
     */
    int[] guideImages = {
            R.drawable.ico_guide_01,
            R.drawable.ico_guide_02,
            R.drawable.ico_guide_03,
            R.drawable.ico_guide_04,
    };
    List<View> pages = new ArrayList<View>();
    int guideType = 0;



    private void createPages() {
        // Replaces the list on every call, so a repeat call builds fresh views instead of
        // appending.
        pages = new ArrayList<View>();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < guideImages.length; i++) {
            LinearLayout pageView = new LinearLayout(context);
            pageView.setLayoutParams(layoutParams);
            pageView.setBackgroundResource(guideImages[i]);

            pages.add(pageView);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
        // createPages must run before initCursor, whose width split uses pages.size().
        createPages();
        initCursor();

        // Without extras, guideType stays 0, the first-run mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !bundle.isEmpty()) {
            guideType = bundle.getInt("GuideType");
        }

        view_pager.setAdapter(new GuidePagerAdapter());
        view_pager.setOnPageChangeListener(new PageChangeListener());

        // The initial button state is set by hand for page 0, since the listener is attached after
        // the adapter and is not told about the first page.
        head.setVisibility(View.GONE);
        go_next.setVisibility(View.GONE);
        over_next.setVisibility(View.GONE);
        if (guideType != 0) {
            head.setVisibility(View.VISIBLE);
            go_next.setVisibility(View.GONE);
            over_next.setVisibility(View.GONE);
            head_title_tv.setText(getString(R.string.bbsm));
        } else {
            over_next.setVisibility(View.VISIBLE);
        }


    }
    public void initCursor() {
        // Falls back to 1, so the division below never divides by zero.
        int imageCount = pages.size() == 0 ? 1 : pages.size();
        cursor = (ImageView) findViewById(R.id.cursor);

        // The bitmap is decoded only to read its width.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_logo_qq);
        logoWidth = bitmap.getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenW = screenWidth / imageCount;

        // Centres the logo in one page-wide slot. With a 1080-pixel screen and four pages, each
        // slot is 270 pixels, and a 90-pixel logo gives an offset of (270 - 90) / 2 = 90.
        cursorOffset = (screenW - logoWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);
    }
}

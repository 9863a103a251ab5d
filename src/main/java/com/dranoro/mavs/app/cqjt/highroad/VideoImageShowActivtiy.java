/*
 * Swipeable image viewer for one point whose id arrives as the "coid" extra. onCreate starts
 * GetVideoPointDetailAsyncTask, which reads "picPath" and "shortName" from each result map into
 * imageInfo and address, then posts message 2. mHandler builds one ImageView per path, loads each
 * through ImageLoader and installs MyAdapter. Swipes and the up/next buttons change current, and
 * message 1 then refreshes the "n/count" counter and the address caption.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 视频图片数据展示
 */
public class VideoImageShowActivtiy extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private String mCoid, mAddress;
    private TextView mContent, tv_address;
    private ImageView imgNext, imgUp;
    private ImageView[] mImageView;
    /**
     * count is the number of pages and current is the zero-based selected page; the counter shows
     * current + 1.
     */
    private int count, current;
    private String[] imageInfo;
    private String[] address;
    /**
     * Created while the activity is constructed, so messages are handled on that thread. Message 1
     * refreshes the captions, and message 2 builds the pages once data has arrived.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For example, current 2 with count 5 shows "3/5".
                    mContent.setText((current + 1) + "" + "/" + "" + count);
                    // Guards the index in case the address array is missing or shorter than the
                    // page position.
                    if (address != null && address.length > current) {
                        tv_address.setText("" + address[current]);
                    }
                    break;
                case 2:
                    if (imageInfo != null) {
                        // Both ImageLoader caches are emptied before loading, so images are
                        // fetched again each time this runs.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiscCache();
                        count = imageInfo.length;
                        if (address != null && address.length > 0) {
                            tv_address.setText("" + address[0]);
                        }
                        mContent.setText((current + 1) + "" + "/" + "" + count);
                        mImageView = new ImageView[imageInfo.length];
                        count = mImageView.length;
                        LayoutInflater mInflater = LayoutInflater.from(VideoImageShowActivtiy.this);
                        for (int i = 0; i < imageInfo.length; i++) {
                            // Inflated with no parent; the item layout's root must be an ImageView
                            // for this cast to work.
                            ImageView photo_get = (ImageView) mInflater.inflate(R.layout.video_viewpage_item, null);
                            mImageView[i] = photo_get;
                            ImageLoader.getInstance().displayImage(imageInfo[i], mImageView[i]);
                        }
                    }
                    // MyAdapter sizes itself from mImageView, so the pager shows zero pages if no
                    // views were built.
                    mPager.setAdapter(new MyAdapter(count));
                    // The listener is registered only after the pages exist, so onPageSelected
                    // cannot index into an empty pager.
                    mPager.setOnPageChangeListener(VideoImageShowActivtiy.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_video_image_info);
        initView();
        initListener();
        if (getIntent() != null) {
            mCoid = getIntent().getStringExtra("coid");
            mAddress = getIntent().getStringExtra("address");
        }
        // Without a coid no request is made, and the counter stays at "0/0".
        if (mCoid != null) {
            new GetVideoPointDetailAsyncTask().execute(this, null, new Object[0]);
        }
        mContent.setText("0/0");
        // The literal text "null" is treated like a missing address and shows an empty caption.
        if (!isEmpty(mAddress) && !mAddress.equals("null")) {
            tv_address.setText("" + mAddress);
        } else {
            tv_address.setText("");
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        super.initView();
        setTitle("视频截图");
        mContent = (TextView) findViewById(R.id.tv_content);
        imgNext = (ImageView) findViewById(R.id.img_next);
        imgUp = (ImageView) findViewById(R.id.img_up);
        mPager = (ViewPager) findViewById(R.id.vp_image_show);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    /**
     * 初始化点击事件
     */
    public void initListener() {
        super.initListener();
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgUp.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up:
                if (mPager != null) {
                    // Stays on the first page instead of going below index 0; onPageSelected then
                    // sets current to the same value.
                    if ((current - 1) >= 0) {
                        current--;
                        mPager.setCurrentItem(current);
                    }
                }
                break;
            case R.id.img_next:
                if (mImageView != null) {
                    if (mPager != null) {
                        // Does nothing until the images are built, and never moves past the last
                        // page.
                        if ((current + 1) < mImageView.length) {
                            current++;
                            mPager.setCurrentItem(current);
                        }
                    }
                }
                break;
            case R.id.title_bar_left_button:
                finish();
                break;
            case R.id.title_bar_right_button:
                backToHome_(this);
                break;
        }
    }

    class GetVideoPointDetailAsyncTask extends SimpleAsyncTask<Void, List<Map<String, Object>>> {

        public GetVideoPointDetailAsyncTask() {
            this.showProgressDialog = true;
        }

        @Override
        protected List<Map<String, Object>> doTaskInBackground(Object... arg0) {
            List<Map<String, Object>> mList = WebService2.getInstance().getVideoPointDetail(mCoid);
            return mList;
        }

        @Override
        protected void onTaskPostExecute(List<Map<String, Object>> result) {
            // An empty result sends no message, so the pager stays empty and the counter reads
            // "0/0".
            if (result.size() > 0) {
                imageInfo = new String[result.size()];
                address = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    // A null entry leaves null slots at the same index in both arrays.
                    if (result.get(i) != null) {
                        imageInfo[i] = result.get(i).get("picPath").toString();
                        address[i] = result.get(i).get("shortName").toString();
                    }
                }
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    public class MyAdapter extends PagerAdapter {

        int pageCount;

        public MyAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            // The count comes from mImageView's length, not from the pageCount passed to the
            // constructor.
            return mImageView != null ? mImageView.length : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is identified by its own ImageView, which instantiateItem returns as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mImageView[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImageView[position]);
            // Views are built once per index and re-added or removed by position; they are never
            // recreated here.
            return mImageView[position];
        }
    }

    /**
     * Returns true for null, a blank or whitespace-only string, or an empty List or Map. For
     * example, "  " is empty, while any other object type is not.
     */
    public boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            return String.valueOf(obj).trim().length() == 0;
        } else if (obj instanceof List) {
            return ((List) obj).isEmpty();
        } else if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps current in step with swipes so the up/next buttons move from the shown page, then
        // posts the caption refresh.
        current = arg0;
        mHandler.sendEmptyMessage(1);
    }
}

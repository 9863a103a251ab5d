/*
 * Cycles traffic notices as pages of a flip view, advancing one page every five seconds by posting
 * itself as a Runnable. Items come from a static list shared by all instances and refetched with
 * GetTrafficAsyncTask when the list reports a timeout; the adapter then shows them, with a
 * placeholder page when there are none. onResume and onPause start and stop the cycle, and
 * detaching from the window also stops it.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aphidmobile.flip.FlipViewController;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.util.ArrayListWithTime;

import java.util.List;

public class TrafficInfoBar1 extends FlipViewController implements Runnable, ITrafficInfoBar {

    static final int TRAFFIC_UPDATE_PERIOD = 5000;
    /**
     * Created with 1000*60*3 = 180000 ms; its isTimeout result decides whether the list is
     * refetched.
     */
    static ArrayListWithTime<TrafficInfo> trafficInfoList = new ArrayListWithTime<TrafficInfo>().init(1000 * 60 * 3);

    public TrafficInfoBar1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TrafficInfoBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrafficInfoBar1(Context context, int flipOrientation) {
        super(context, flipOrientation);
        init(context);
    }

    public TrafficInfoBar1(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context ctx) {
        // Touch flipping is off, so pages change only through the timer.
        setFlipByTouchEnabled(false);
        setAdapter(new TrafficFlipViewAdapter2(ctx));
    }

    @Override
    public void initTrafficInfoFlipView() {
    	initTrafficInfoFlipView( trafficInfoList );
    }

    protected void initTrafficInfoFlipView(final ArrayListWithTime<TrafficInfo> infoList) {
        final Context ctx = getContext();
        if (infoList.isTimeout()) {
            GetTrafficAsyncTask task = new GetTrafficAsyncTask() {
                @Override
                protected void onTrafficInfoUpdate(List<TrafficInfo> result) {
                    // Stamps the fetch time, then replaces the shared list's contents in place so
                    // other instances see the new items.
                    infoList.setTime(System.currentTimeMillis());
                    infoList.clear();
                    infoList.addAll(result);
                    setTrafficInfoList(infoList);
                    startFlip();
                }
            };
            task.execute(ctx, null, new Object[0]);
        } else {
            setTrafficInfoList(infoList);
            startFlip();
        }
    }

    @Override
    public void setOnTrafficInfoItemClickListener( TrafficInfoItemClickListener listener ) {
    	TrafficFlipViewAdapter2 adapter = (TrafficFlipViewAdapter2) super.getAdapter();
    	adapter.setTrafficInfoItemClickListener( listener );
    }

    public void setTrafficInfoList(List<TrafficInfo> newList) {
        Context ctx = getContext();
        TrafficFlipViewAdapter2 adapter = (TrafficFlipViewAdapter2) super.getAdapter();
        // Empty PlaceHolder
        if (newList.size() == 0) {
            TrafficInfo trafficInfo = new TrafficInfo();
            trafficInfo.subject = ctx.getString(R.string.TRTrafficSmooth);
            trafficInfo.content = ctx.getString(R.string.TRTrafficSmooth);
            // The placeholder is added to the passed list itself, so a shared cached list keeps it
            // until its contents are replaced.
            newList.add(trafficInfo);
        }
        adapter.updateList(newList);
    }
    public void startFlip() {
        // Clearing first keeps only one flip pending.
        removeCallbacks( this );
        postDelayed(this, TRAFFIC_UPDATE_PERIOD);
    }
    public void stopFlip() {
        removeCallbacks( this );
    }	
    
    @Override
    public void onPause() {
        stopFlip();
    }
    
    @Override
    public void onResume() {
    	startFlip();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts before detaching so no flip runs on a detached view.
        stopFlip();
        super.onDetachedFromWindow();
    }

	@Override
	public void run() {
		doTrafficInfoPageFlip();
		postDelayed( this, TRAFFIC_UPDATE_PERIOD );
	}
    public void doTrafficInfoPageFlip() {
        int pageCount = getAdapter().getCount();
        int currentPage = getSelectedItemPosition();
        if (pageCount > 0) {
        	// Wraps around: with 3 pages and page 2 selected, nextPage is 0, so it jumps back with
        	// setSelection instead of an animated flip; with zero pages nothing happens.
        	int nextPage = ((currentPage + 1) % pageCount);
        	if( nextPage == 0 ) { // 回到第一页
        		setSelection( nextPage );
        		this.invalidate();
        	} else {
        		autoFlip(); // 翻到下一页
        	}
        }
    }
}

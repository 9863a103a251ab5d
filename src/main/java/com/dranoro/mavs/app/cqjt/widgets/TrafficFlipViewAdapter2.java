/*
 * Binds traffic items to flip pages, showing each item's content text and forwarding page clicks
 * to an optional listener.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

class TrafficFlipViewAdapter2 extends SimpleObjectAdapter<TrafficInfo> {
    ITrafficInfoBar.TrafficInfoItemClickListener listener;

    public TrafficFlipViewAdapter2(Context context) {
        super(context, R.layout.traffic_info_item);
    }

    public void setTrafficInfoItemClickListener(ITrafficInfoBar.TrafficInfoItemClickListener l) {
        listener = l;
    }

    @Override
    public void mappingData(View v, final TrafficInfo item, final int position, ViewGroup parent, Object preparedObject) {
        setText(v, R.id.txt_news, item.content);
        v.setTag(position);
        // The local name shadows the field, hence the qualified reference; the field is read at
        // click time, so a listener set after binding still receives clicks with the adapter's
        // list, the item and its position.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TrafficFlipViewAdapter2.this.listener != null) {
                    TrafficFlipViewAdapter2.this.listener.onTrafficInfoItemClick(list, item, position);
                }
            }
        };
        v.setOnClickListener(listener);
    }
}

/*
 * Shows a list of tip names in a popup, posts the Tip the user picks on the default EventBus, then
 * closes. setTips replaces both the Tip list and the adapter's names in the same order, so a
 * clicked position maps to its Tip.
 */
package com.dranoro.mavs.app.cqjt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A drop-down list of input tips; the tip picked is posted on the default EventBus.
 */
public class TipPopupWindow extends PopupWindow {
    private List<Tip> tips = new ArrayList<Tip>();
    private ArrayAdapter<String> adapter;

    public TipPopupWindow(Context context, int width) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes tips directly, which works because setTips adds the names
                // in the list's order.
                EventBus.getDefault().post(tips.get(position));
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable can close the window when the
        // user touches outside it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setTips(List<Tip> tips) {
        // The list is kept by reference, so later changes to the caller's list change what a click
        // posts.
        this.tips = tips;
        adapter.clear();
        for (Tip tip : tips) {
            adapter.add(tip.getName());
        }
    }
}

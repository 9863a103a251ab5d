/*
 * Sets a ListView's layout height from its row count each time its adapter reports a change,
 * measuring the first row once and reusing that height for every row.
 */
package com.dranoro.mavs.app.cqjt.setting;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

 class ListViewHeightDataSetObserver extends DataSetObserver {
    int itemHeight = -1;
    ListView listView;

    public ListViewHeightDataSetObserver(ListView lv) {
        listView = lv;
    }

    @Override
    public void onChanged() {
        int cnt = listView.getAdapter().getCount();
        if (cnt != 0) {
            // -1 means "not measured yet"; the height is taken on the first change that has at
            // least one row and then kept, so later rows of other heights never change it.
            if (-1 == itemHeight) {
                itemHeight = getItemHeight(listView);
            }

            updateListViewHeight();
        }
    }

    /**
     * 获取第一个列表项的高度并加上分隔线的高度作为列表项的真实高度
     */
    protected int getItemHeight(ListView lv) {
        View itemView = lv.getAdapter().getView(0, null, lv);
        // Zero for both specs is MeasureSpec.UNSPECIFIED, so the row takes its natural size
        // whatever the list's width.
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight() + lv.getDividerHeight();

        return itemHeight;
    }

    /**
     * 根据列表项的高度及列表项的数量，更新列表的高度
     */
    protected void updateListViewHeight() {
        int cnt = listView.getAdapter().getCount();
        // One extra row is added: 3 rows of 48 px give 48 × 4 = 192 px.
        int h = itemHeight * (cnt + 1);

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = h;

        listView.setLayoutParams(lp);
    }
}

/*
 * Home-entry settings screen listing every module, with visible modules first and invisible ones
 * after, and a per-row button that moves a module between the two groups. allList holds the
 * combined list and is the same object the adapter reads. A click moves the module through
 * ModuleInfoManager, saves, then empties and rebuilds allList in place and refreshes the adapter.
 * This screen's own module is moved to the end of allList, and the adapter's count leaves out the
 * last item so it stays off screen.
 */
package com.dranoro.mavs.app.cqjt.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷入口设置画面
 *
 */
public class SettingInfoActivity extends BaseSherlockActivity {
    /**
     * Visible modules; getView checks membership here to pick the shown or hidden button image.
     */
    private List<ModuleInfo> mList = new ArrayList<ModuleInfo>();
    /**
     * Combined list shared with mAdapter; it is only cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    private List<ModuleInfo> allList = new ArrayList<ModuleInfo>();
    private List<ModuleInfo> invisibleList = new ArrayList<ModuleInfo>();
    private ListView mListView;
    private MyModuleItemAdapter mAdapter;

    public SettingInfoActivity() {
        config.titleTextId = R.string.MMLobbyFunctionTitle;
        config.contentViewId = R.layout.setting_info_my;
        config.BTN_HOME = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initList();

        mListView = (ListView) findViewById(R.id.list_display);
        mAdapter = new MyModuleItemAdapter(allList);
        mListView.setAdapter(mAdapter);
    }

    public void initList() {
        mList = ModuleInfoManager.getInstance(this).getVisibleModuleInfoList();
        // Visible modules are added first, so they appear at the top.
        allList.addAll(mList);

        invisibleList = ModuleInfoManager.getInstance(this).getInvisibleModuleInfoList();
        allList.addAll(invisibleList);

        // 把本设置画面的模块移到列表末尾，适配器不显示最后一项
        for (int i = 0; i < allList.size(); i++) {
            // Matches on the class name, and only the first match is moved; break ends the scan
            // right after the move, since the item now sits at the last index where the loop would
            // reach it again.
            if (allList.get(i).getClassName().contains("SettingInfoActivity")) {
                ModuleInfo mm = allList.get(i);
                allList.remove(i);
                allList.add(mm);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Writes the manager's module state each time the screen leaves the foreground.
        saveModuleInfo();
    }

    /**
     * 保存模块信息
     */
    private void saveModuleInfo() {
        ModuleInfoManager.getInstance(this).save();
    }

    /**
     * 初始化列表视图
     */
    private DragSortListView initListView(int listViewId, List<ModuleInfo> list) {
        // listViewId must name a DragSortListView in the layout, or the cast fails.
        DragSortListView listView = (DragSortListView) findViewById(listViewId);
        ModuleItemArrayAdapter adapter = new ModuleItemArrayAdapter(this, list, listView);

        // ----- 拖放列表 -----
        DragSortController ctrl = new DragSortController(listView);
        // Drags start only from the row's list_row view.
        ctrl.setDragHandleId(R.id.list_row);
        ctrl.setRemoveEnabled(true);
        ctrl.setSortEnabled(true);
        ctrl.setDragInitMode(0);
        ctrl.setRemoveMode(1);

        listView.setFloatViewManager(ctrl);
        listView.setOnTouchListener(ctrl);
        listView.setDragEnabled(true);

        // ----- 拖放列表 -----
        listView.setAdapter(adapter);
        // The adapter is both remove and drop listener, so gestures go straight to
        // ModuleInfoManager through it.
        listView.setRemoveListener(adapter);
        listView.setDropListener(adapter);

        return listView;
    }

    /**
     * 初始化监听类
     */
    private void initListViewObserver(DragSortListView lv1, DragSortListView lv2) {
        // getInputAdapter returns the adapter given to setAdapter, so both lists must come from
        // initListView for these casts to hold.
        ModuleItemArrayAdapter a1 = (ModuleItemArrayAdapter) lv1.getInputAdapter();
        ModuleItemArrayAdapter a2 = (ModuleItemArrayAdapter) lv2.getInputAdapter();

        a1.registerDataSetObserver(new ListViewHeightDataSetObserver(lv1));
        a2.registerDataSetObserver(new ListViewHeightDataSetObserver(lv2));
        // The adapters are linked both ways, so a removal from either list also refreshes the list
        // that receives the module.
        a1.setAnotherAdpter(a2);
        a2.setAnotherAdpter(a1);

        // These first notifications fire each ListViewHeightDataSetObserver once, giving both
        // lists their starting heights.
        a1.notifyDataSetChanged();
        a2.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ===== 功能设置触发事件 =====//
    class ViewHoder {
        /**
         * Keeps a row's child views in the row's tag, so recycled rows skip findViewById.
         */
        ImageView img_icon;
        TextView txt_title;
        ImageView img_checkbox;
    }

    /**
     * 自定义适配器，用于把本地数据绑定到listview
     */
    class MyModuleItemAdapter extends BaseAdapter {

        private List<ModuleInfo> mLists;
        private LayoutInflater mInflater;

        public MyModuleItemAdapter(List<ModuleInfo> lists) {
            this.mLists = lists;
            mInflater = LayoutInflater.from(SettingInfoActivity.this);
        }

        public int getCount() {
            if (mLists != null) {
                // One less than the list size, so the last entry, this screen's own module placed
                // there by initList, is never shown; with 5 entries the list shows 4.
                return mLists.size() - 1;
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            return mLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder;
            if (convertView == null) {
                hoder = new ViewHoder();
                // A new holder is made only for a fresh row; a recycled row reuses the holder
                // stored in its tag.
                convertView = mInflater.inflate(R.layout.menu_list_item, null);
                hoder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                hoder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                hoder.img_checkbox = (ImageView) convertView.findViewById(R.id.img_checkbox);

                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }

            hoder.img_icon.setImageResource(mLists.get(position).getIconResourceId());
            hoder.txt_title.setText("" + ModuleInfo.getName(SettingInfoActivity.this, mLists.get(position)));
            // Entries found in mList get the shown image and all others get the hidden one.
            if (mList.contains(mLists.get(position))) {
                hoder.img_checkbox.setBackgroundResource(R.drawable.set_btn_show);
            } else {
                hoder.img_checkbox.setBackgroundResource(R.drawable.set_btn_unshow);
            }
            // A new listener is set on every bind, so a recycled row acts on the position it now
            // shows, not the one it was first made for.
            hoder.img_checkbox.setOnClickListener(new MyItemClick(position));
            return convertView;
        }

    }

    /**
     * 列表项按鈕单击事件
     */
    class MyItemClick implements View.OnClickListener {
        /**
         * Index into allList taken when the row was bound.
         */
        int position;

        public MyItemClick(int posi) {
            this.position = posi;
        }

        @Override
        public void onClick(View v) {
            // position indexes allList directly because the adapter's list is allList itself.
            moveToAnotherModuleInfoList(allList.get(position));

            ModuleInfoManager.getInstance(SettingInfoActivity.this).save();
            // initList only appends, so allList must be emptied first or every module would appear
            // twice.
            allList.clear();
            initList();
            mAdapter.notifyDataSetChanged();
        }

        /**
         * 把模型信息从当前列表移动到另一个列表中
         */
        protected void moveToAnotherModuleInfoList(ModuleInfo mi) {
            ModuleInfoManager mm = ModuleInfoManager.getInstance(SettingInfoActivity.this);

            mm.moveToAnotherModuleInfoList(mi);
        }
    }


}

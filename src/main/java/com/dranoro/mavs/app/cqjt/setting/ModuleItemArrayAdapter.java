/*
 * Backs a drag-sort list of ModuleInfo entries, binding each entry's name, icon and add-in marker
 * into a row. It turns the list's remove and drop gestures into calls on ModuleInfoManager. A
 * partner adapter can be linked so that a removal, which moves the entry to the manager's other
 * list, refreshes both lists at once. Drops only reorder, so they refresh just this one.
 */
package com.dranoro.mavs.app.cqjt.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

 class ModuleItemArrayAdapter extends SimpleObjectAdapter<ModuleInfo> implements DragSortListView.RemoveListener, DragSortListView.DropListener {

    /**
     * Optional partner; it stays null until setAnotherAdpter is called, and while null, remove
     * refreshes only this adapter.
     */
    BaseAdapter anotherAdpter;

     public ModuleItemArrayAdapter(Context context, List<ModuleInfo> data, ListView listView) {
        super(context, data, R.layout.menu_list_item);
    }

    /**
     * 把模型信息从当前列表移动到另一个列表中
     */
    protected void moveToAnotherModuleInfoList(ModuleInfo mi) {
        ModuleInfoManager mm = ModuleInfoManager.getInstance(context);

        mm.moveToAnotherModuleInfoList(mi);
    }

    /**
     * 改变模型信息顺序
     */
    protected void changeModuleInfoSecquence(ModuleInfo mi, int from, int to) {
        ModuleInfoManager mm = ModuleInfoManager.getInstance(context);

        mm.changeModuleInfoSecquence(mi, from, to);
    }

    /**
     * 设置另外一个列表
     */
    public void setAnotherAdpter(BaseAdapter anotherAdpter) {
        this.anotherAdpter = anotherAdpter;
    }

    /**
     * 格式化列表数据
     */
    @Override
    public void mappingData(View v, ModuleInfo item, int position, ViewGroup parent, Object preparedObject) {
        // The context comes from the row view rather than from the adapter's own field.
        Context ctx = v.getContext();

        // bind values...
        setText(v, R.id.txt_title, ModuleInfo.getName(ctx, item));
        setImage(v, R.id.img_icon, ModuleInfo.getIconDrawable(ctx, item));
        // text2 is shown only for add-in modules.
        setViewVisible(v, R.id.text2, item.isAddIn());
    }

    @Override
    public void remove(int which) {
        // The entry is read before the manager moves it, so which must still index the current
        // list.
        ModuleInfo mi = list.get(which);
        moveToAnotherModuleInfoList(mi);

        notifyDataSetChanged();

        if (null != anotherAdpter) {
            anotherAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void drop(int from, int to) {
        // A drop back onto the same position leaves the order as it is and skips the refresh.
        if (from != to) {
            ModuleInfo mi = list.get(from);
            changeModuleInfoSecquence(mi, from, to);

            notifyDataSetChanged();
        }
    }
}

/*
 * Shows the user's saved flight favorites and lets them open a flight's details or cancel a
 * favorite. onViewCreated attaches an adapter with an empty list, then asks FlightHelper to
 * refresh the favorites. When that refresh reports back, and again on every onResume,
 * updateListData reloads the rows from FlightHelper.getFavoriteList and shows the empty-state text
 * when there are none. Row buttons reach this fragment through the adapter's
 * ItemActionButtonClickListener: cancel asks for confirmation before calling
 * FlightHelper.cancelFavorite and reloads only on success, while both info actions go through
 * toFlightInfoActivity.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightFavoriteFragment extends BaseSherlockFragment {

    /**
     * Assigned only in onViewCreated and null until then, which updateListData checks for.
     */
    FlightFavoriteListAdapter adapter;

    public FlightFavoriteFragment() {
        config.titleTextId = R.string.MyFavorite;
        config.contentViewId = R.layout.flight_favorite;
        config.BTN_BACK = true;
        config.BTN_HOME = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flight-info area and the show-info button both lead to the same availability check
        // in toFlightInfoActivity.
        FlightFavoriteListAdapter.ItemActionButtonClickListener actionListener = new FlightFavoriteListAdapter.ItemActionButtonClickListener() {
            @Override
            public void onActionCancelClick(SimpleObjectAdapter<?> adapter, FlightFavorite ff) {
                onItemActionCancelClick(adapter, ff);
            }

            @Override
            public void onActionFlightInfoClick(FlightFavorite ff) {
                toFlightInfoActivity(ff);
            }

            @Override
            public void onActionShowInfoInfoClick(FlightFavorite ff) {
                toFlightInfoActivity(ff);
            }
        };

        Context ctx = getActivity();
        // Starts empty; rows appear only after updateListData swaps in the stored favorites.
        List<FlightFavorite> list = new ArrayList<FlightFavorite>();
        adapter = new FlightFavoriteListAdapter(getActivity(), list, R.layout.flight_favorite_list_item_1, actionListener, this);
        ListView listView = (ListView) findViewById(R.id.list_favorite_info);
        listView.setAdapter(adapter);
        bindItemClickListener(R.id.list_favorite_info);

        FlightHelper.FavoriteFlightTimeInfoListener listener = new FlightHelper.FavoriteFlightTimeInfoListener() {
            @Override
            public void onFavoriteAdded(FlightFavorite ff, boolean succeed) {
            }

            @Override
            public void onFavoriteCanceled(FlightFavorite ff, boolean succeed) {
            }

            // Only the update callback acts here; it ignores its list argument and re-reads the
            // data through getFavoriteList.
            @Override
            public void onFavoriteUpdated(List<FlightFavorite> ff, boolean succeed) {
                updateListData();
            }
        };
        FlightHelper.updateFlightFavorite(ctx, listener);
    }

    /**
     * Reads the current favorites from FlightHelper instead of keeping a copy, so it can be called
     * after any change; the text1 view is visible only while the list is empty.
     */
    private void updateListData() {
        if(adapter != null) {
            List<FlightFavorite> list = FlightHelper.getFavoriteList(getActivity());
            adapter.updateList(list);

            setViewVisible(R.id.text1, list.size() == 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made while the fragment was not showing.
        updateListData();
    }

    /**
     * The annotation names the same list id that bindItemClickListener registers in onViewCreated.
     */
    @OnItemClick(R.id.list_favorite_info)
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleObjectAdapter<?> listAdapter = (SimpleObjectAdapter<?>) parent.getAdapter();
        FlightFavorite item = (FlightFavorite) listAdapter.getItem(position);
    }

    /**
     * Cancelling takes two steps: a confirm dialog, then FlightHelper.cancelFavorite. The list is
     * reloaded and a success message shown only when the callback reports success; otherwise a
     * failure alert appears and the rows stay as they were.
     */
    public void onItemActionCancelClick(final SimpleObjectAdapter<?> adapter, final FlightFavorite ff) {
        final FlightHelper.FavoriteFlightTimeInfoListener ffListener = new FlightHelper.FavoriteFlightTimeInfoListener() {
            @Override
            public void onFavoriteAdded(FlightFavorite ff, boolean succeed) {
            }

            @Override
            public void onFavoriteCanceled(FlightFavorite ff, boolean succeed) {
                if (succeed) {
                    updateListData();
                    AlertUtil.getInstance().showAlert(R.string.FlightFavoriteCancelSus);
                } else {
                    AlertUtil.getInstance().showAlert("取消失败，请稍后再试");
                }
            }

            @Override
            public void onFavoriteUpdated(List<FlightFavorite> ff, boolean succeed) {
            }
        };

        // Passed together with the Delete label, this listener performs the cancellation; l2 only
        // closes the dialog.
        DialogInterface.OnClickListener l1 = new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Context ctx = getActivity();

                        FlightHelper.cancelFavorite(ctx, ff, ffListener);
                    }
                };

        DialogInterface.OnClickListener l2 = new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

        AlertUtil.getInstance().showConfirm(
                R.string.FlightFavoriteCancelConfirm,
                R.string.Delete,
                l1,
                l2);
    }

    /**
     * Details open for a flight FlightHelper reports as available, or for one whose state is "到达"
     * even when it is not available; any other flight gets an error alert instead.
     */
    private void toFlightInfoActivity(FlightFavorite ff) {
        boolean isAvailable = FlightHelper.isAvailable(ff);

        if (isAvailable || "到达".equals(ff.getStates())) {
            FlightTimeInfo info = FlightHelper.flightFavoriteToFlightTimeinfo(ff);
            FlightInfoActivity.switchTo(this, info);
        } else {
            AlertUtil.getInstance().showAlert(R.string.FlightFavoriteShowInfoErr);
        }
    }

}

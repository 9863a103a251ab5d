/*
 * Binds each saved flight favorite to a row on the favorites screen. For every row,
 * prepareMappingData asks FlightHelper whether the flight is available, picks the matching row
 * layout and returns that flag, which mappingData casts back before filling the row. The row shows
 * the date, flight number, airline, scheduled times as hour and minute or "--", places, a state
 * icon and an airline icon. Unavailable flights get a grayscale copy of their state icon. Clicks
 * on the cancel button, the show-info button and the flight-info area go through one
 * TheActionButtonClickListener per row to the listener the fragment supplies.
 */
package com.dranoro.mavs.app.cqjt.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightFavorite;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

class FlightFavoriteListAdapter extends SimpleObjectAdapter<FlightFavorite> {
    FlightFavoriteFragment fragment;
    ItemActionButtonClickListener listener;
    /**
     * Built once in the constructor and reused for every airline icon load.
     */
    DisplayImageOptions displayImageOptions;

    public FlightFavoriteListAdapter(Context context, List<FlightFavorite> data,
            int resource, ItemActionButtonClickListener listener,
            FlightFavoriteFragment fragment) {
        super(context, data, resource);
        this.fragment = fragment;
        this.listener = listener;

        initDisplayImageOptions();
    }

    protected void initDisplayImageOptions() {
        // The airplane drawable is shown both when the URL is empty and when loading fails; loaded
        // images are cached in memory and on disk.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_down_airplane_2)
                .showImageOnFail(R.drawable.icon_down_airplane_2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * The returned Boolean arrives in mappingData as preparedObject, so availability is computed
     * once per row; changing the return type would break the cast there.
     */
    @Override
    protected Object prepareMappingData(View v, FlightFavorite item,
            int position, ViewGroup parent) {
        boolean isAvailable = FlightHelper.isAvailable(item);
        // Writes the inherited resourceItemLayout field, so the layout choice follows the item
        // most recently prepared.
        this.resourceItemLayout = isAvailable ? R.layout.flight_favorite_list_item_1
                : R.layout.flight_favorite_list_item_2;

        return isAvailable;
    }

    @Override
    public void mappingData(View v, FlightFavorite item, int position,
            ViewGroup parent, Object preparedObject) {
        boolean isAvailable = (Boolean) preparedObject;

        setStateIcon(v, item, isAvailable);

        // One listener per row, holding that row's favorite, serves all three clickable views and
        // tells them apart by view id.
        View.OnClickListener clickListener = new TheActionButtonClickListener(item,
                this, listener);
        setOnClickListener(v, R.id.btn_show_info, clickListener);
        setOnClickListener(v, R.id.btn_cancel, clickListener);
        setOnClickListener(v, R.id.ll_flight_info, clickListener);

        setText(v, R.id.txt_flightDate,
                DateUtil.toDateString(item.getDepartureDate()));
        setText(v, R.id.txt_flightNumber, item.getFlightNumber());
        setText(v, R.id.txt_company, item.getAirline());

        setText(v, R.id.txt_scheduled_departure_time,
                toTimeString(item.getScheduledDepartureTime()));
        setText(v, R.id.txt_departure, item.getDeparturePlace());

        setText(v, R.id.txt_scheduled_destination_time,
                toTimeString(item.getScheduledArrivedTime()));
        setText(v, R.id.txt_destination, item.getArrivedPlace());

        ImageView imageFlightIcon = (ImageView) v.findViewById(R.id.image_flight_icon);
        // A literal "null" string counts as a missing URL, so the row gets the default airplane
        // drawable without starting a load.
        if (Global.isEmpty(item.getIconUrl()) || item.getIconUrl().equals("null")) {
            imageFlightIcon.setImageResource(R.drawable.icon_down_airplane_2);
        } else {
            ImageLoader.getInstance().displayImage(item.getIconUrl(),
                    imageFlightIcon, displayImageOptions);
        }
    }

    /**
     * Falls back to "--" when formatting yields null, an empty string or only whitespace.
     */
    private String toTimeString(Date time) {
        String timeString = DateUtil.toTimeHourMinuteString(time);
        if (timeString == null || timeString.trim().length() == 0) {
            timeString = "--";
        }
        return timeString;
    }

    private void setStateIcon(View v, FlightFavorite ff, boolean isAvailable) {
        int icon_status_id = getStatusIconId(ff);

        if(isAvailable) {
            setImage(v, R.id.image_states, icon_status_id);
        } else {
            // unavailable flights show a grayscale state icon
            Drawable icon_status_draw = context.getResources().getDrawable(icon_status_id);
            Bitmap icon_status_bmp = ((BitmapDrawable) icon_status_draw).getBitmap();

            Bitmap icon_status_gray = ImageUtil.toGrayscale(icon_status_bmp);
            setImage(v, R.id.image_states, icon_status_gray);
        }
    }

    /**
     * Looks the state up in a fixed table, and the first exact match wins. For example, "延误" gives
     * icon_status_05, while any state not listed, including an empty one, keeps the default
     * icon_status_01.
     */
    private int getStatusIconId(FlightFavorite item) {
        Object[][] arr = new Object[][] {
            {"起飞", R.drawable.icon_status_02},
            {"到达", R.drawable.icon_status_03},
            {"前方起飞", R.drawable.icon_status_04},
            {"延误", R.drawable.icon_status_05},
            {"正在办票", R.drawable.icon_status_06},
            {"办票截止", R.drawable.icon_status_07},
            {"登机", R.drawable.icon_status_08},
            {"登机结束", R.drawable.icon_status_09},
            {"催促登机", R.drawable.icon_status_10},
            {"过站登机", R.drawable.icon_status_11}
        };

        int icon_status_id = R.drawable.icon_status_01;

        String state = item.getStates();
        for(Object[] obj: arr) {
            String s = (String) obj[0];
            int id = (Integer) obj[1];

            // equals is called on the state itself, so a favorite's state must not be null.
            if(state.equals(s)) {
                icon_status_id = id;
                break;
            }
        }

        return icon_status_id;
    }

    public interface ItemActionButtonClickListener {
        public void onActionCancelClick(SimpleObjectAdapter<?> adapter,
                FlightFavorite ff);

        public void onActionFlightInfoClick(FlightFavorite ff);

        public void onActionShowInfoInfoClick(FlightFavorite ff);
    }

    /**
     * Static, so it holds only what the constructor passes: the favorite, the adapter handed on
     * with cancel clicks, and the fragment's listener.
     */
    static class TheActionButtonClickListener implements View.OnClickListener {
        FlightFavorite ff;
        ItemActionButtonClickListener listener;
        SimpleObjectAdapter<?> adapter;

        public TheActionButtonClickListener(FlightFavorite ff,
                SimpleObjectAdapter<?> adapter,
                ItemActionButtonClickListener listener) {
            this.ff = ff;
            this.listener = listener;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // With a null listener every click is ignored; a view id other than the three bound
            // ones also does nothing.
            if (listener != null) {
                if (id == R.id.btn_cancel) {
                    listener.onActionCancelClick(adapter, ff);
                } else if (id == R.id.btn_show_info) {
                    listener.onActionShowInfoInfoClick(ff);
                } else if (id == R.id.ll_flight_info) {
                    listener.onActionFlightInfoClick(ff);
                }
            }
        }
    }

}

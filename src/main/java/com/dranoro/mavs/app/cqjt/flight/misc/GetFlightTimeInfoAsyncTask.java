/*
 * Fetches flight timetable entries from a web service on a background thread, sorts them by
 * scheduled time and passes the list to the host. The parameters are positional: type, start time
 * string, end time string, city, company and one flight number. An "arrive" type sorts by
 * scheduled arrival; any other type sorts by departure. In develop mode each entry is stamped with
 * its sorted index before the host, which must implement the callback interface, receives the
 * list.
 */
package com.dranoro.mavs.app.cqjt.flight.misc;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GetFlightTimeInfoAsyncTask
        extends
        SimpleAsyncTask<GetFlightTimeInfoAsyncTask.IGetFlightTimeInfoAsyncTask, List<FlightTimeInfo>> {

    public interface IGetFlightTimeInfoAsyncTask {
        public void onGetFlightTimeInfoResult(List<FlightTimeInfo> result);
    }

    @Override
    protected List<FlightTimeInfo> doTaskInBackground(Object... params) {
        String type = (String) params[0];
        Date startTime = DateUtil.parseDate((String) params[1]);
        Date endTime = DateUtil.parseDate((String) params[2]);
        String city = (String) params[3];
        String company = (String) params[4];
        String flightNumber = (String) params[5];
        // The service accepts an array of flight numbers, but this task always sends exactly one.
        String[] flightNumbers = new String[]{flightNumber};
        List<FlightTimeInfo> list = WebService2.getInstance().getFlightTimeInfoList(type, city,
                company, startTime, endTime, flightNumbers);

        Collections.sort(list, new FlightTimeInfoComparator(type));

        return list;
    }

    static class FlightTimeInfoComparator implements Comparator<FlightTimeInfo> {

        public FlightTimeInfoComparator(String type) {
            this.type = type;
        }

        String type;

        @Override
        public int compare(FlightTimeInfo ft1, FlightTimeInfo ft2) {
            // Sets the type on every entry it compares, as a side effect. A list with fewer than
            // two entries is never compared, so those entries keep their previous type.
            ft1.setType(type);
            ft2.setType(type);
            // Any type other than "arrive", including null, sorts by departure time.
            boolean flag = "arrive".equals(type);
            Date t1 = flag ? ft1.getScheduledArrivedTime() : ft1.getScheduledDepartureTime();
            Date t2 = flag ? ft2.getScheduledArrivedTime() : ft2.getScheduledDepartureTime();
            // Both times must be non-null. They are compared by value, so any gap keeps its sign.
            int r = t1.compareTo(t2);
            return r;
        }
    }

    @Override
    protected void onTaskPostExecute(List<FlightTimeInfo> result) {
        if (DevelopeConfig.isDevelopMode) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                FlightTimeInfo info = result.get(i);
                // After sorting, DEBUG_COUNT is the entry's rank, so the earliest scheduled entry
                // gets 0.
                info.DEBUG_COUNT = i;
            }
        }
        ((IGetFlightTimeInfoAsyncTask) getHost()).onGetFlightTimeInfoResult(result);
    }

}

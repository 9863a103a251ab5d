/*
 * Gives activities a Handler that takes an INPUT_DATA and a RETURN_DATA object from each message's
 * data bundle and passes them to onResultReceived. That hook does nothing unless a subclass
 * overrides it.
 */
package com.welmedor.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.base.app.data.InputData;
import com.base.app.data.ReturnData;

public class ActivityBase extends Activity {

    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A missing key yields null, which is passed on as is.
            InputData input = (InputData) msg.getData().getSerializable("INPUT_DATA");
            ReturnData returnData = (ReturnData) msg.getData().getSerializable("RETURN_DATA");

            onResultReceived(input, returnData);
        }
    };

    public void onResultReceived(InputData input, ReturnData returnData) {

    }

}

/*
 * Gives fragments the same hook as the activity version. messageHandler reads INPUT_DATA and
 * RETURN_DATA from each message's data bundle and hands them to onResultReceived, an empty method
 * for subclasses to override.
 */
package com.welmedor.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.base.app.data.InputData;
import com.base.app.data.ReturnData;

public class FragmentBase extends Fragment {

    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = (Bundle) msg.obj;

            // The values come from getData(), not from msg.obj; missing keys arrive as null
            // arguments.
            InputData input = (InputData) msg.getData().getSerializable("INPUT_DATA");
            ReturnData returnData = (ReturnData) msg.getData().getSerializable("RETURN_DATA");

            onResultReceived(input, returnData);
        }
    };

    public void onResultReceived(InputData input, ReturnData returnData) {
    }

}

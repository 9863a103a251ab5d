/*
 * Supplies shared plumbing for the app's fragments: a loading dialog that sendPacket can show and
 * that a handler message or a network-error event closes, plus logging, toasts, a notice dialog
 * and EventBus registration tied to the lifecycle. onAttach stores the host activity as context
 * and onCreate builds the loading dialog, so helpers that use either field need those callbacks to
 * have run first.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.socket.NetworkErrorEvent;
import com.dranoro.mavs.app.cqjt.socket.SocketManager;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.util.LoadingDialog;
import com.dranoro.mavs.app.cqjt.util.ToastUtil;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalDb;

public class BaseFragment extends Fragment implements FinalDb.DbUpdateListener {

    private static final String TAG = BaseFragment.class.getName();

    protected LoadingDialog loadingDialog;

    protected String getLogTag() {
        return TAG;
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            String body = String.valueOf(msg.obj);
            int MESSAGE_TYPE = msg.arg1;
            int COMMAND_TYPE = msg.what;

            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    };

    protected void sendPacket(int c, byte[] b, boolean dialog, String tip) {
        this.sendPacket(c, b, dialog, tip, 30000);
    }

    protected void sendPacket(int c, byte[] b, boolean dialog, String tip,
                              int timeoutMills) {

        // The tip is only used for logging and must be non-null, since equals is called on it; an
        // empty tip skips the log line.
        SocketManager.getInstance().send(c, b, timeoutMills);

        if (!tip.equals(""))
            AppLog.printPacket(c, tip);

        // With dialog true the loading dialog stays up until the handler or a NetworkErrorEvent
        // closes it.
        if (dialog)
            loadingDialog.show();
    }

    /**
     * Required by FinalDb.DbUpdateListener; no migration is done on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    protected void log(String text) {
        AppLog.print(getLogTag(), text);
    }

    protected void showToast(String text, int duration) {
        Toast.makeText(getActivity(), text, duration).show();
    }

    /**
     * Builds the dialog from the context set in onAttach. Type 1 gives one confirm button that
     * only closes it, type 2 gives confirm wired to button_listener plus a closing cancel, and any
     * other type shows the message with no buttons.
     */
    protected void showDialog(String text, int type, OnClickListener button_listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dlg_title_notify);
        builder.setMessage(text);

        if (type == 1) {
            builder.setPositiveButton(R.string.btn_txt_confirm, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (type == 2) {
            builder.setPositiveButton(R.string.btn_txt_confirm, button_listener);

            builder.setNegativeButton(R.string.btn_txt_cancel, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showShortToast(String text) {
        this.showToast(text, Toast.LENGTH_SHORT);
    }

    public void showAlert(String text) {
        this.showDialog(text, 1, null);
    }

    protected Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Balanced by unregister in onDestroy; without registration the onEventMainThread handlers
        // never fire.
        EventBus.getDefault().register(this);

        loadingDialog = LoadingDialog.create(getActivity(), -861274108);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Keeps the host window's screen on; no view is returned, so a subclass that shows UI must
        // override this and return its own.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return null;
    }

    @Override
    public void onDestroy() {
        log("--->onDestroy()...");

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * EventBus calls this on the main thread for each NetworkErrorEvent, showing a failure toast
     * and closing any loading dialog left open by sendPacket.
     */
    public void onEventMainThread(NetworkErrorEvent event) {

        ToastUtil.show(context, "网络连接失败");

        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Empty here; subclasses override it to receive socket packets on the main thread.
     */
    public void onEventMainThread(SocketAppPacket packet) {

    }
}

/*
 * Shows the traffic broadcast screen as two lists built from TTSHelper's shared interaction list:
 * items whose infoType parses to 1 go to the chat list, and all others go to the official list.
 * onViewCreated builds both adapters and registers this fragment with the hosting TrafficActivity.
 * reloadInteractInfo later re-splits the current list into those same adapters, so it needs
 * onViewCreated to have run first. The road-report icon and each chat item's push button lead to
 * RoadShareActivity when the user is logged in. Otherwise they show a dialog that offers
 * LoginActivity.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.highroad.adapter.OfficialBroadcastAdater;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.model.DirectionInfo;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficBroadcastFragment extends
BaseSherlockFragment {
		ChatListAdapter adapter;//对话消息适配器
		OfficialBroadcastAdater adapter1;//官方语音适配器
		/**
		 * Checkbox whose checked state is passed inverted to TrafficActivity.updateVoiceEnable, so
		 * a ticked box turns voice off.
		 */
		CheckBox chk1;
		List<DirectionInfo> ls;//车流方向信息
		
		protected boolean isVoiceOn = false;
		
		

		/**
		 * The layout set here must contain road_push, listViewofficial, list_chat and chk1,
		 * because onViewCreated looks each of them up by id.
		 */
		public TrafficBroadcastFragment() {
			config.initFragmentActionBar = false;
			config.contentViewId = R.layout.traffic_broadcast_fragment;
			config.autoBindListener = true;
		}

		/**
		 * 界面初始化操作
		 */
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			// The host must be a TrafficActivity, or the cast on the next statement throws
			// ClassCastException.
			super.onViewCreated(view, savedInstanceState);
			((TrafficActivity) getActivity())
					.setTrafficBroadcastFragment(this);
			// This is TTSHelper's own allInteractInfos list, not a copy; the code below only reads
			// it while sorting items into two new lists.
			List<InteractInfo> list = TTSHelper.getInstance(getActivity()).allInteractInfos ;
			// Chat items send image clicks to the picture preview, voice clicks to playback and
			// push clicks to the login-gated report flow.
			ChatListAdapter.ChatListItemListener listener = new ChatListAdapter.ChatListItemListener() {
				@Override
				public void onBtnImageClick(View view, InteractInfo item) {
					TrafficBroadcastFragment.this.onItemBtnImageClick(view, item);
				}
				@Override
				public void onBtnVoiceClick(View view, InteractInfo item) {
					TrafficBroadcastFragment.this.onItemBtnVoiceClick(view, item);
				}
				@Override
				public void onBtnPushClick(View v, InteractInfo item) {
					TrafficBroadcastFragment.this.onBtnPushClick(v,item);
					
				}
				
			};
			
			// Official items share the chat items' image preview handler.
			OfficialBroadcastAdater.OfficialListItemListener officlistener = new OfficialBroadcastAdater.OfficialListItemListener(){

				@Override
				public void onBtnImageClick(View view, InteractInfo item) {
					TrafficBroadcastFragment.this.onItemBtnImageClick(view, item);
					
				}

				@Override
				public void onBtnVoiceClick(View view, InteractInfo item) {
					
				}

				@Override
				public void onBtnPushClick(View view, InteractInfo item) {
					
				}
				
			};
			
			List<InteractInfo> officialList = new ArrayList<InteractInfo>();
			List<InteractInfo> chatList = new ArrayList<InteractInfo>();
			// Split rule, for example: infoType "1" goes to chat, while "4", null or "  " go to
			// official because isEmpty treats blank strings as empty. A non-blank value that is
			// not an integer string makes Integer.valueOf throw NumberFormatException.
			for(int i = 0;i<list.size();i++)
			{
				if(!isEmpty(list.get(i).infoType)&&Integer.valueOf(list.get(i).infoType).intValue()==1)
				{
					//如果是1，就是对话消息
					chatList.add(list.get(i));
				}
				else
				{
					officialList.add(list.get(i));//否则就是官方消息
				}
			}
			// Both adapters are kept in fields because reloadInteractInfo replaces their contents
			// through updateList instead of creating new adapters.
			adapter1 = new OfficialBroadcastAdater(getActivity(), officialList, officlistener);
			 adapter = new ChatListAdapter(getActivity(),
					chatList,listener);
			
			ImageView push = (ImageView) view.findViewById(R.id.road_push);
			ListView listView1 = (ListView) view.findViewById(R.id.listViewofficial);
			listView1.setAdapter(adapter1);
			ListView listView = (ListView) view.findViewById(R.id.list_chat);
			listView.setAdapter(adapter);
			// The header icon starts the same login-gated flow that onBtnPushClick uses for list
			// items.
			push.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					roadPushClick();
				}
				
			});

			chk1 = (CheckBox)findViewById(R.id.chk1);
			chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					((TrafficActivity) getActivity()).updateVoiceEnable(!isChecked);
				}
			});
		}
		
		/**
		 * 路况上报按钮
		 */
		public void roadPushClick() {
			// Login state alone picks the path: report screen if logged in, reminder dialog if
			// not.
			boolean isRegistered = UserProfile.getInstance(getActivity())
					.isLogged();
			if (isRegistered) {
				// Speech playback is paused before switching to RoadShareActivity.
				TTSHelper.getInstance(getSherlockActivity()).pause();
				switchToActivity(RoadShareActivity.class);
			} else {
				// The positive "OK" button has a null listener, so it only dismisses the dialog;
				// the negative "登录" button opens LoginActivity.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchToActivity(LoginActivity.class);
					}
				};
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getSherlockActivity());
				alertDialog.setTitle(R.string.GentleReminder);
				alertDialog
						.setMessage(R.string.TRCompleteRegistration);
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog.setPositiveButton(R.string.OK,
						null);
				alertDialog.setNegativeButton("登录", listener);
				alertDialog.show();
			}
		}
		
		/**
		 * Shows item.picture in an ImagePreviewDialogFragment using this fragment's
		 * FragmentManager.
		 */
		private void onItemBtnImageClick(View view, InteractInfo item) {
			ImagePreviewDialogFragment.showDialog(
					getFragmentManager(), item.picture);
		}
		
		/**
		 * Same login check, dialog and destination as roadPushClick; the clicked item does not
		 * change where the user is sent.
		 */
		private void onBtnPushClick(View v, InteractInfo item) {
			ImageView view2=(ImageView)v;
			boolean isRegistered = UserProfile.getInstance(getActivity())
					.isLogged();
			if (isRegistered) {
				TTSHelper.getInstance(getSherlockActivity()).pause();
				switchToActivity(RoadShareActivity.class);
			} else {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchToActivity(LoginActivity.class);
					}
				};
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getSherlockActivity());
				alertDialog.setTitle(R.string.GentleReminder);
				alertDialog
						.setMessage(R.string.TRCompleteRegistration);
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog.setPositiveButton(R.string.OK,
						null);
				alertDialog.setNegativeButton("登录", listener);
				alertDialog.show();
			}
		}

		/**
		 * The clicked view must be a CheckBox. Playback starts only when the click leaves it
		 * checked, and the box is passed along to TrafficHelper.playMessage.
		 */
		private void onItemBtnVoiceClick(View view, InteractInfo item) {
			CheckBox c = (CheckBox)view;
			if(c.isChecked()){
			TrafficHelper.playMessage(getActivity(), item, c);
			}
		}
		
		/**
		 * 界面刷新数据
		 */
		public void reloadInteractInfo() {
			// adapter and adapter1 are created in onViewCreated, so calling this earlier throws
			// NullPointerException. Both lists are rebuilt from the current TTSHelper list with
			// the same infoType rule.
			List<InteractInfo> list = TTSHelper.getInstance(getActivity()).allInteractInfos ;
			List<InteractInfo> officialList = new ArrayList<InteractInfo>();
			List<InteractInfo> chatList = new ArrayList<InteractInfo>();
			for(int i = 0;i<list.size();i++)
			{
				if(!isEmpty(list.get(i).infoType)&&Integer.valueOf(list.get(i).infoType).intValue()==1)
				{
					chatList.add(list.get(i));
				}
				else
				{
					officialList.add(list.get(i));
				}
			}
			adapter.updateList(chatList);
			adapter1.updateList(officialList);
			
		}

		/**
		 * Null, blank or whitespace-only strings, and empty Lists or Maps, count as empty, so
		 * isEmpty("  ") is true. Any other type, such as an Integer, is never empty.
		 */
		public boolean isEmpty(Object o) {
			if (o == null)
				return true;
			if (o instanceof String) {
				return String.valueOf(o).trim().length() == 0;
			} else if (o instanceof List<?>) {
				return ((List<?>) o).isEmpty();
			} else if (o instanceof Map<?, ?>) {
				return ((Map<?, ?>) o).isEmpty();
			}else{
				return false;
			}
		}

		private void initValue(List<InteractInfo> mList) {
			if (mList.size() == 0) {
				InteractInfo info = new InteractInfo();
				info.content = "#高速路况发布#"
						+ " 该事故处置完毕，通行恢复正常。"
						+ ":#高速路况发布#"
						+ "G5001绕城高速外线青木关至曾家（K156+600）处因交通事故占用右侧车道，请过往车辆减速慢行，注意避让。";
				info.type = "4";
				info.publishDate = "2015-01-08 22:02:15";
				info.publisher = "jiaowei";
				info.account = "jiaowei";
				info.nickname = "jiaowei";
				mList.add(info);

				InteractInfo mInfo = new InteractInfo();
				mInfo.title = "从业人员来电-->路况上报";
				mInfo.content = " 目前路况拥堵";
				mInfo.type = "2";
				mInfo.latitude = "22.614503";
				mInfo.longitude = "114.040536";
				mInfo.picture = AppConfig.serverUrl("http://203.0.113.51/image/01fbcd4785474503842e8ae762fad16c.jpg");
				mInfo.video = AppConfig.serverUrl("http://203.0.113.51/image/16e500e557846c85433b604ce7e17840.m4a");
				mInfo.publishDate = "2015-01-12 17:32:07";
				mInfo.publisher = "1032";
				mInfo.publisherType = "";
				mInfo.account = "1032";
				mInfo.infoType = "1";

				mList.add(mInfo);

				InteractInfo mInfo2 = new InteractInfo();
				mInfo2.title = "G65包茂高速(草坝场主线收费站至草坝场主线收费站出城方向)";
				mInfo2.content = "1月12日9时59分，G65包茂高速渝湘段黑水至洪安K1953处的事故，目前正线及沿线收费站管制解除，占用右侧车道，左侧车道可以通行。";
				mInfo2.type = "2";
				mInfo2.latitude = "22.614503";
				mInfo2.longitude = "114.040536";
				mInfo2.picture = "";
				mInfo2.video = "";
				mInfo2.publishDate = "2015-01-12 18:08:07";
				mInfo2.publisher = "1032";
				mInfo2.publisherType = "";
				mInfo2.account = "1032";
				mInfo2.infoType = "1";

				mList.add(mInfo2);

			}
		}

}

/*
 * Publishes a road message in the background and passes the Response to the RoadShareActivity
 * host. Arguments arrive as a positional array: token, content, image file, udid, then the
 * location at index 5 and an optional attachment list at index 6. With
 * DEBUG_ENABLE_PUBLISH_TO_SERVER off, it waits one second and returns a code 0 "Debug" response
 * without a network call. Traffic messages go through publishRoadNews with attachments numbered
 * from 1; other messages go through publishExchange. Any exception is turned into a code 1
 * response carrying its message.
 */
package com.dranoro.mavs.app.cqjt.traffic.misc;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.traffic.BaseTrafficTextMessageUploadFragment;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity.LocationInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoadUploadMessageTask extends AbstractUploadMessageTask<RoadShareActivity, Object> {

	MessageType messageType;
	boolean hasNoLocation = false;

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Dismisses the progress dialog when the task is cancelled, so it does not stay on screen.
		closeProgressDialog();
	}

	public RoadUploadMessageTask(MessageType msgType) {
		messageType = msgType;
	}

	/**
	 * Chooses which server call doTaskInBackground makes.
	 */
	public enum MessageType {
		TrafficMessage, ComunicationMessage
	}

	@Override
	protected Object doTaskInBackground(Object... params) {
		Response response;
		if (!BaseTrafficTextMessageUploadFragment.DEBUG_ENABLE_PUBLISH_TO_SERVER) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			response = new Response(0, "Debug");
		} else {
			try {
				// Index 4 is not read here.
				String token = (String) params[0];
				String content = (String) params[1];
				File imgFile = (File) params[2];
				String udid = (String) params[3];
				LocationInfo li = null;
				// The location is used only if index 5 is non-null and its text form is non-empty;
				// otherwise li stays null and the helpers send empty location fields.
				if (params[5] != null && params[5].toString().length() > 0) {
					li = (LocationInfo) params[5];
				}

				if (messageType == MessageType.TrafficMessage) {
					// Exactly seven arguments means index 6 holds the attachment list, and the
					// single file at index 2 is then ignored.
					if (params.length == 7) {
						List<Service96096Classes.Attachment> fileDataList = (List<Service96096Classes.Attachment>) params[6];
						response = uploadToServerNew(li, content, fileDataList);
					} else {
						response = uploadToServerNew(li, content, imgFile);
					}
				} else {
					response = uploadToServer2(li, content, imgFile, udid, token);
				}
			} catch (Exception e) {
				response = new Response(1, e.getMessage());
				e.printStackTrace();
			}
		}
		return response;
	}

	@Override
	protected void closeProgressDialog() {
		super.closeProgressDialog();
	}

	public void closeDialog() {
		closeProgressDialog();

	}

	@Override
	protected void onTaskPostExecute(Object result) {
		getHost().onUploadMessageTaskResult((Response) result);
	}

	public static void uploadToWeibo(Context ctx, String content, File imgFile,
			LocationInfo li) {
	}

	/**
	 * Wraps the one image in an attachment and publishes it under the profile's telephone with "4"
	 * as the second argument. One file gives a single entry (file, 1, image type code); a null
	 * file fails the instanceof test and sends no attachments.
	 */
	private Response uploadToServerNew(LocationInfo li, String content,
			File imgFile) throws Exception {
		String locationDes = "";
		String latitude = "";
		String longitude = "";

		if (li != null) {
			locationDes = li.getLocationDescription();
			latitude = li.getLatitude();
			longitude = li.getLongitude();
		}

		// The location description can be null even when li is present.
		if (locationDes == null)
			locationDes = "";

		WebService webService = new WebService();
		UserProfile up = UserProfile.getInstance(context);

		List<Service96096Classes.Attachment> list = new ArrayList<Service96096Classes.Attachment>();
		Service96096Classes.Attachment attachment = new Service96096Classes.Attachment();

		attachment.setAttachment(imgFile);
		attachment.setType(Service96096Classes.AttachmentType.Image);

		list.add(attachment);

		List<CompoundData3<File, Integer, Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
		int file_id = 0;
		// Ids are given in order only to entries that hold a File, so [File, null, File] gets ids
		// 1 and 2.
		for (Service96096Classes.Attachment att : list) {
			if (att != null && att.getAttachment() instanceof File) {
				file_id++;
				File file = (File) att.getAttachment();
				att.setId(file_id);
				int id = att.getId();
				int type = att.getType().getCode();
				CompoundData3<File, Integer, Integer> fileData = new CompoundData3<File, Integer, Integer>(
						file, id, type);
				fileDataList.add(fileData);
			}
		}
		Response response;
		response = webService.publishRoadNews(
				"" + up.getUserInfo().getTelephone(), "4", content,
					locationDes, fileDataList, latitude, longitude);
		return response;
	}

	private Response uploadToServerNew(LocationInfo li, String content,
			List<Service96096Classes.Attachment> list) throws Exception {
		String locationDes = "";
		String latitude = "";
		String longitude = "";

		if (li != null) {
			locationDes = li.getLocationDescription();
			latitude = li.getLatitude();
			longitude = li.getLongitude();
		}

		if (locationDes == null)
			locationDes = "";

		WebService webService = new WebService();
		UserProfile up = UserProfile.getInstance(context);

		List<CompoundData3<File, Integer, Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
		int file_id = 0;
		for (Service96096Classes.Attachment att : list) {
			if (att != null && att.getAttachment() instanceof File) {
				file_id++;
				File file = (File) att.getAttachment();
				att.setId(file_id);
				int id = att.getId();
				int type = att.getType().getCode();
				CompoundData3<File, Integer, Integer> fileData = new CompoundData3<File, Integer, Integer>(
						file, id, type);
				fileDataList.add(fileData);
			}
		}
		Response response;

		// The profile's telephone is used only if the profile and user info exist and the number
		// is not blank according to isEmpty.
		if (up!= null && up.getUserInfo() != null && !isEmpty(up.getUserInfo().getTelephone())) {
			response = webService.publishRoadNews(
					"" + up.getUserInfo().getTelephone(), "4", content,
					locationDes, fileDataList, latitude, longitude);
		} else {
			// No usable telephone in the profile: publish under a default number
			response = webService.publishRoadNews(
					"13599999999", "4", content,
					locationDes, fileDataList, latitude, longitude);
		}
		return response;
	}

	/**
	 * Returns true for null, for a String that is blank after trim (so "  " counts as empty), and
	 * for an empty List or Map. Any other object counts as non-empty; for example, Integer 0
	 * returns false.
	 */
	public static boolean isEmpty(Object obj)
	{
		boolean empty= true;
		if (obj != null)
		{
			if (obj instanceof java.lang.String)
			{
				empty= String.valueOf(obj).trim().length() == 0;
			}
			else if (obj instanceof List<?>)
			{
				empty= ((List<?>) obj).isEmpty();
			}
			else if (obj instanceof Map<?, ?>)
			{
				empty= ((Map<?, ?>) obj).isEmpty();
			}
			else
			{
				empty= false;
			}
		}
		return empty;
	}

	/* 交流讨论 */
	private Response uploadToServer2(LocationInfo li, String content, File imgFile, String udid, String token)
			throws Exception
	{
		// Sends a discussion post through publishExchange with the token, udid and single image;
		// the location fields stay empty when li is null.
		String location= "";
		String latitude= "";
		String longtitude= "";
		if (li != null)
		{
			location= li.getLocationDescription();
			latitude= li.getLatitude();
			longtitude= li.getLongitude();
		}

		if (location == null)
		{
			location= "";
		}

		WebService webService= new WebService();
		// Turns the text into bytes in the platform default charset and decodes them as UTF-8;
		// where the default is UTF-8, as on Android, the text passes through unchanged.
		Response response= webService.publishExchange(token, new String(content.getBytes(), "UTF-8"), new String(
				location.getBytes(), "UTF-8"), imgFile, latitude, longtitude, udid, null);
		return response;
	}

}

/*
 * Publishes a message in the background and passes the Response to the
 * BaseTrafficTextMessageUploadFragment host. It reads the same positional arguments as the road
 * variant: token, content, image file, udid and the location at index 5. A disabled
 * DEBUG_ENABLE_PUBLISH_TO_SERVER flag gives a code 0 "Debug" response after one second. Traffic
 * messages publish the single image through publishRoadNews, and the other type goes through
 * publishExchange. Any exception becomes a code 1 response.
 */
package com.dranoro.mavs.app.cqjt.traffic.misc;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.traffic.BaseTrafficTextMessageUploadFragment;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadMessageTask extends AbstractUploadMessageTask<BaseTrafficTextMessageUploadFragment, Object>
{

	MessageType messageType;
	boolean hasNoLocation= false;

	public UploadMessageTask(MessageType msgType)
	{
		this.messageType= msgType;
	}
	
	public enum MessageType{
		TrafficMessage,ComunicationMessage
	}

	@Override
	protected Object doTaskInBackground(Object... params)
	{
		Response response;
		if (!BaseTrafficTextMessageUploadFragment.DEBUG_ENABLE_PUBLISH_TO_SERVER)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception e)
			{
			}
			response= new Response(0, "Debug");
		}
		else
		{
			try
			{
				String token= (String) params[0];
				String content= (String) params[1];
				File imgFile= (File) params[2];
				String udid= (String) params[3];
				// The location is cast without any emptiness check, and both helpers read it
				// directly. A null location therefore throws inside them, and the catch below
				// turns that into a code 1 response.
				LocationInfo li= (LocationInfo) params[5];
				
				if(messageType==MessageType.TrafficMessage){
					// Traffic messages here always send the single file from index 2; there is no
					// attachment-list path.
					response= uploadToServerNew(li, content, imgFile);
				}else{
					response= uploadToServer2(li, content, imgFile, udid, token);
				}
			}
			catch (Exception e)
			{
				// The response text is whatever message the exception carries.
				response= new Response(1, e.getMessage());
				e.printStackTrace();
			}
		}

		return response;
	}

	@Override
	protected void onTaskPostExecute(Object result)
	{
		getHost().onUploadMessageTaskResult((Response) result);
	}

	private Response uploadToServer1(LocationInfo li, String content, File imgFile, String udid, String token)
			throws Exception
	{
		String location= li.getLocationDescription();
		String latitude= li.getLatitude();
		String longtitude= li.getLongitude();

		if (location == null)
		{
			location= "";
		}

		WebService webService= new WebService();
		Response response= webService.publishRoadNews(token, new String(content.getBytes(), "UTF-8"), new String(
				location.getBytes(), "UTF-8"), imgFile, latitude, longtitude, udid, null);
		return response;
	}

	private Response uploadToServerNew(LocationInfo li, String content, File imgFile) throws Exception
	{
		// li must be non-null here; there is no fallback to empty location fields.
		String locationDes= li.getLocationDescription();
		String latitude= li.getLatitude();
		String longitude= li.getLongitude();

		if (locationDes == null)
			locationDes= "";

		WebService webService= new WebService();
		UserProfile up= UserProfile.getInstance(context);
		List<Attachment> list= new ArrayList<Attachment>();
		Attachment attachment= new Attachment();
		attachment.setAttachment(imgFile);
		attachment.setType(AttachmentType.Image);
		list.add(attachment);
		List<CompoundData3<File, Integer, Integer>> fileDataList= new ArrayList<CompoundData3<File, Integer, Integer>>();
		int file_id= 0;
		for (Attachment att : list)
		{
			if (att != null)
			{
				Object obj= att.getAttachment();
				// Only an attachment that holds a File becomes an upload entry; the single image
				// gets id 1.
				if (obj instanceof File)
				{
					file_id++;
					File file= (File) obj;
					att.setId(file_id);
					int id= att.getId();
					int type= att.getType().getCode();
					CompoundData3<File, Integer, Integer> fileData= new CompoundData3<File, Integer, Integer>(file,
							id, type);
					fileDataList.add(fileData);
				}
			}
		}
		// The telephone comes straight from the profile with no default number, so a missing
		// profile or user info throws and becomes a code 1 response.
		Response response= webService.publishRoadNews("" + up.getUserInfo().getTelephone(), "4", content, locationDes,
				fileDataList, latitude, longitude);

		return response;
	}

	private Response uploadToServer2(LocationInfo li, String content, File imgFile, String udid, String token)
			throws Exception
	{
		String location= li.getLocationDescription();
		String latitude= li.getLatitude();
		String longtitude= li.getLongitude();

		if (location == null)
		{
			location= "";
		}

		WebService webService= new WebService();
		// The default-charset bytes are decoded as UTF-8, which leaves the text unchanged where
		// the default charset is UTF-8.
		Response response= webService.publishExchange(token, new String(content.getBytes(), "UTF-8"), new String(
				location.getBytes(), "UTF-8"), imgFile, latitude, longtitude, udid, null);
		return response;
	}

	public static void uploadToWeibo(Context ctx, String content, File imgFile, LocationInfo li)
	{
	}

}

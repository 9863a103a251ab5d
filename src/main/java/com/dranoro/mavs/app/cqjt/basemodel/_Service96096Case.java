/*
 * Maps a 96096 service case from JSON onto this entity, which must be a Service96096Case, then
 * derives views from the stored strings. The derived views are the finished state, the rating from
 * "pfz" as a Comment, and up to nine Attachment objects built from parallel url, type and
 * verify-state fields. Codes are turned into enum values by comparing the string form of each
 * constant's code. Dates are tried in a numeric pattern first, then in a month-name pattern held
 * in one lazily built static formatter.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.model.Service96096CaseDao;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentVerifyState;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Comment;
import com.dranoro.mavs.app.cqjt.util.JsonUtil;
import com.dranoro.mavs.app.cqjt.util.JsonUtil.JSONObjectWrapper;

import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class _Service96096Case extends BaseEntity {
	/**
	 * Built on first use by getDateFormat and then shared by every instance of the class.
	 */
	private static SimpleDateFormat df = null;

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		Service96096Case data = (Service96096Case) this;
		PropertyValue[] propValueList = { new PropertyValue(
				Service96096CaseDao.Properties.Myid, data.getMyid()) };
		return propValueList;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		Service96096Case data = (Service96096Case) this;
		// Reads go through JsonUtil's wrapper rather than the raw JSONObject.
		JSONObjectWrapper obj = JsonUtil.createJSONObjectWrapper(dataSource);
		data.setMyid(obj.optString("myid"));
		String callDate = obj.optString("callDate");
		// callDate goes through mParseDate, so a string that fits neither pattern leaves the call
		// time null.
		data.setCallTime(mParseDate(callDate));
		data.setOwnerName(obj.optString("ownerName"));
		data.setMainPhone(obj.optString("mainPhone"));
		data.setCallReason(obj.optString("callReason"));
		data.setContent(obj.optString("content"));
		// 含“处理中”的结果统一显示为“受理中”
		String dealResult = obj.optString("dealResult");
		// Any result text containing "处理中" is stored as "受理中"; other text is kept unchanged, so
		// later checks such as isFinished compare against the rewritten value.
		if (dealResult.contains("处理中")) {
			data.setDealResult("受理中");
		} else {
			data.setDealResult(dealResult);
		}
		data.setAcceptUnit(obj.optString("acceptUnit"));
		data.setDealContent(obj.optString("dealContent"));
		data.setPfz(obj.optString("pfz"));
		data.setPlnr(obj.optString("plnr"));
		data.setBlnr(obj.optString("blnr"));
		data.setBlsj(obj.optString("blsj"));
		data.setAtt1(obj.optString("att1"));
		data.setAtt2(obj.optString("att2"));
		data.setAtt3(obj.optString("att3"));
		data.setAtt4(obj.optString("att4"));
		data.setAtt5(obj.optString("att5"));
		data.setAtt6(obj.optString("att6"));
		data.setAtt7(obj.optString("att7"));
		data.setAtt8(obj.optString("att8"));
		data.setAtt9(obj.optString("att9"));
		data.setOpts(obj.optString("opts"));
		data.setAtt1_type(obj.optString("fjlx1"));
		data.setAtt2_type(obj.optString("fjlx2"));
		data.setAtt3_type(obj.optString("fjlx3"));
		data.setAtt4_type(obj.optString("fjlx4"));
		data.setAtt5_type(obj.optString("fjlx5"));
		data.setAtt6_type(obj.optString("fjlx6"));
		data.setAtt7_type(obj.optString("fjlx7"));
		data.setAtt8_type(obj.optString("fjlx8"));
		data.setAtt9_type(obj.optString("fjlx9"));
		data.setAtt1_verify(obj.optString("fjshzt1"));
		data.setAtt2_verify(obj.optString("fjshzt2"));
		data.setAtt3_verify(obj.optString("fjshzt3"));
		data.setAtt4_verify(obj.optString("fjshzt4"));
		data.setAtt5_verify(obj.optString("fjshzt5"));
		data.setAtt6_verify(obj.optString("fjshzt6"));
		data.setAtt7_verify(obj.optString("fjshzt7"));
		data.setAtt8_verify(obj.optString("fjshzt8"));
		data.setAtt9_verify(obj.optString("fjshzt9"));
	}

	/**
	 * Finished only when the stored deal result is exactly "完结"; a null result gives false.
	 */
	public boolean isFinished() {
		Service96096Case data = (Service96096Case) this;
		return "完结".equals(data.getDealResult());
	}

 
	/**
	 * A re-complaint is a case whose rating maps to Comment.Bad.
	 */
	public boolean isRecomplaints() {
		Comment c = getComment();
		return (c == Comment.Bad) ;
	}

	/**
	 * Returns true for any rating other than None and NoComment; a Bad rating therefore counts as
	 * having a comment.
	 */
	public boolean hasComment() {
		Comment c = getComment();
		boolean hasComment = hasComment(c);
		if (hasComment && isRecomplaints()) {
			if (c == Comment.Bad) {
				hasComment = true;
			}
		}
		return hasComment;
	}

	private boolean hasComment(Comment c) {
		boolean hasComment = (c != Comment.None && c != Comment.NoComment);
		return hasComment;
	}

	/**
	 * Turns the "pfz" string into an int. A value hasValue rejects stays 0. A non-numeric value
	 * such as "x" prints the stack trace and also gives 0, so callers cannot tell a bad value from
	 * zero.
	 */
	private int getCommentValue() {
		int n = 0;
		try {
			Service96096Case data = (Service96096Case) this;
			String value = data.getPfz();
			if (hasValue(value)) {
				n = Integer.parseInt(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Picks the first Comment constant whose code equals the parsed value. If none matches, for
	 * example when the value is 0 and no constant has code 0, the result is Comment.None.
	 */
	public Comment getComment() {
		Comment comment = Comment.None;
		int n = getCommentValue();

		for (Comment c : Comment.values()) {
			if (n == c.getCode()) {
				comment = c;
				break;
			}
		}
		return comment;
	}

	/**
	 * Each row holds slot number 1–9, url, type code and verify code. Slots whose url fails
	 * hasValue are skipped, so the list holds 0 to 9 items in slot order. A url that new URL
	 * rejects still yields an Attachment, with a null URL.
	 */
	public List<Attachment> getAttachmentList() {
		Service96096Case data = (Service96096Case) this;
		Object[][] arr = {//
		{ 1, data.getAtt1(), data.getAtt1_type(), data.getAtt1_verify() }, //
				{ 2, data.getAtt2(), data.getAtt2_type(), data.getAtt2_verify() }, //
				{ 3, data.getAtt3(), data.getAtt3_type(), data.getAtt3_verify() }, //
				{ 4, data.getAtt4(), data.getAtt4_type(), data.getAtt4_verify() }, //
				{ 5, data.getAtt5(), data.getAtt5_type(), data.getAtt5_verify() }, //
				{ 6, data.getAtt6(), data.getAtt6_type(), data.getAtt6_verify() }, //
				{ 7, data.getAtt7(), data.getAtt7_type(), data.getAtt7_verify() }, //
				{ 8, data.getAtt8(), data.getAtt8_type(), data.getAtt8_verify() }, //
				{ 9, data.getAtt9(), data.getAtt9_type(), data.getAtt9_verify() }, //
		};
		List<Attachment> list = new ArrayList<Attachment>();
		for (Object[] obj : arr) {
			Integer id = (Integer) obj[0];
			String url = (String) obj[1];
			AttachmentType type = getAttachmentType((String) obj[2]);
			AttachmentVerifyState vState = getAttachmentVerifyState((String) obj[3]);
			if (hasValue(url)) {
				URL u = null;
				try {
					u = new URL(url);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				Attachment att = new Attachment(id, u, type, vState);
				list.add(att);
			}

		}
		return list;
	}

	/**
	 * Matches the code text against String.valueOf of each constant's code, so "2" matches code 2
	 * but " 2" does not. A null or unmatched code falls back to None, so the result is never null.
	 */
	private AttachmentVerifyState getAttachmentVerifyState(String stateCode) {
		AttachmentVerifyState state = null;
		for (AttachmentVerifyState o : AttachmentVerifyState.values()) {
			if (String.valueOf(o.getCode()).equals(stateCode)) {
				state = o;
				break;
			}
		}
		if (state == null) {
			state = AttachmentVerifyState.None;
		}
		return state;
	}

	/**
	 * Same lookup as for verify states: exact string match on the code, with AttachmentType.None
	 * when nothing matches.
	 */
	private AttachmentType getAttachmentType(String typeCode) {
		AttachmentType type = null;
		for (AttachmentType t : AttachmentType.values()) {
			if (String.valueOf(t.getCode()).equals(typeCode)) {
				type = t;
				break;
			}
		}
		if (type == null) {
			type = AttachmentType.None;
		}
		return type;
	}

	/**
	 * Reports a change only when both cases have the same non-empty myid and both deal results are
	 * present and differ. A missing value on either side gives false.
	 */
	public boolean checkStateChanged(Service96096Case other) {
		Service96096Case self = (Service96096Case) this;
		String id1 = self.getMyid();
		String id2 = other.getMyid();
		boolean hasChanged = false;
		if (hasValue(id1) && hasValue(id2) && id1.equals(id2)) {
			String s1 = self.getDealResult();
			String s2 = other.getDealResult();
			if (hasValue(s1) && hasValue(s2)) {
				if (!s1.equals(s2)) {
					hasChanged = true;
				}
			}
		}
		return hasChanged;
	}

	/**
	 * The exception from the inherited parser is swallowed so that the month-name pattern gets a
	 * chance. If both fail, the result is null.
	 */
	@Override
	protected Date parseDate(String szDate) {
		Date d = null;
		try {
			d = super.parseDate(szDate);
		} catch (Exception ex) {
		}
		if (d == null) {
			try {
				d = getDateFormat().parse(szDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * Tries "yyyy-MM-dd HH:mm" first, then the shared month-name format. A null input makes both
	 * parses throw, so the result is null.
	 */
	protected Date mParseDate(String szDate) {
		Date d = null;
		try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            d = sdf.parse(szDate);
		} catch (Exception e) {
		}
		if (d == null) {
			try {
				d = getDateFormat().parse(szDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * Synchronized and static so the shared formatter is created only once. It uses Chinese locale
	 * symbols with the months replaced by the twelve names below, so "MMM d,yyyy" expects text
	 * such as a month name followed by day and year.
	 */
	private synchronized static SimpleDateFormat getDateFormat() {
		if (df == null) {
			DateFormatSymbols sy = new DateFormatSymbols(Locale.CHINA);
			String[] months = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
					"九月", "十月", "十一月", "十二月" };
			sy.setMonths(months);
			df = new SimpleDateFormat("MMM d,yyyy", sy);
		}
		return df;
	}
}

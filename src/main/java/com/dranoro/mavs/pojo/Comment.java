/*
 * Serializable comment record whose three attachment fields can be collected into a list, plus a
 * general emptiness check.
 */
package com.dranoro.mavs.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String phone;// 发布评论的人ID
	public String createTime;// 时间戳
	public String content;// 评论内容
	public String passerPublishId;// 路人发布的ID

	public String att1;
	public String att2;
	public String att3;

	private List<String> atts;

	public List<String> getAtts() {
		// Rebuilt on every call from att1 to att3, skipping null or blank entries, so a list given
		// to setAtts is replaced here; e.g. att1 "a", att2 "  ", att3 "b" gives [a, b].
		atts = new ArrayList<String>();
		if (!isEmpty(att1)) {
			atts.add(att1);
		}
		if (!isEmpty(att2)) {
			atts.add(att2);
		}
		if (!isEmpty(att3)) {
			atts.add(att3);
		}
		return atts;
	}

	public void setAtts(List<String> atts) {
		this.atts = atts;
	}

	/**
	 * True for null, whitespace-only strings and empty lists or maps; any other object counts as
	 * non-empty.
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}

		if (o instanceof String) {
			return String.valueOf(o).trim().length() == 0;
		}

		if (o instanceof List) {
			return ((List<?>) o).isEmpty();
		}

		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}

		return false;
	}
}

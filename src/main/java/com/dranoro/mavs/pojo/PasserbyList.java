/*
 * Serializable record of one published post, holding its text, timestamps, poster phone, nine
 * attachment slots each paired as fjlx and att fields, counters kept as strings, and its Comment
 * list, whose elements are themselves Serializable.
 */
package com.dranoro.mavs.pojo;

import java.io.Serializable;
import java.util.List;

public class PasserbyList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String id;// id
	public String createTime;// 创建时间（内容在评论表）
	public String content;// 内容
	public String updateTime;

	public String phone;// 手机号
	// 附件1
	public String fjlx1;
	public String att1;
	// 附件2
	public String fjlx2;
	public String att2;
	// 附件3
	public String fjlx3;
	public String att3;
	// 附件4
	public String fjlx4;
	public String att4;
	// 附件5
	public String fjlx5;
	public String att5;
	// 附件6
	public String fjlx6;
	public String att6;
	//附件7
	public String fjlx7;
	public String att7;
	//附件8
	public String fjlx8;
	public String att8;
	//附件9
	public String fjlx9;
	public String att9;
	
	// 状态（去查看表）
	public String attention;
	// 总的评论数
	public String comment;
	// 是否被关注（-1，0，1）
	public String isattention;
	// 评论的列表
	public List<Comment> comments;

}

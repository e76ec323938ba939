/*
 * String keys for a notice's fields, such as id, sender, send time and open state; they are
 * instance fields, so reading them needs an instance.
 */
package com.telbevex.carmodel.model;

public final class NoticeKeys
{
	public String noticeId = "notice_id";
	public String type = "type";
	public String senderId = "sender_id";
	public String senderName = "sender_name";
	public String senderPic = "sender_pic";
	public String title = "title";
	public String content = "content";
	public String sendTime = "send_time";
	public String isOpen = "is_open";
	public String sortType = "sort_type";
}

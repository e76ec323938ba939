package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * One checkable line inside a chat row: a title, its content and whether it is ticked.
 */
public final class ChatSubItem implements Serializable {

	public String title = "";
	public String content = "";
	public boolean checked;
}

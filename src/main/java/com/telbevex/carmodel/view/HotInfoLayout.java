/*
 * A LinearLayout that lists hot voice commands, starting from the list cached by VoiceApplication.
 * refresh shows that list at once, or, when it is null or empty, shows a non-cancelable loading
 * dialog and starts HotCommandFetchThread with this layout. fetchCommands downloads an XML command
 * list over HTTP and parses it with parseCommands. refresh starts nothing while loading is true,
 * and dismissProgress closes the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.view.adapter.AlternatingTextAdapter;
import com.britezo.VoiceApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class HotInfoLayout extends LinearLayout {
	
	private LayoutInflater inflater;
	
	private View rootView;
	
    public boolean refreshEnabled = true;
    
    Handler handler = null;
    
    int selectedIndex = 0;
    
    private Context context = null;
	
	private LoadingDialog progressDialog;
	
	ListView listView = null;
	
	ArrayList hotCommands = null;
	
	private boolean loading = false;
	
	/**
	 * Passes a null AttributeSet to the XML constructor, then stores the handler.
	 */
	public HotInfoLayout(Context context, Handler handler) {
		this(context, (AttributeSet) null);
		this.handler = handler;
	}

	public HotInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_hot_info, null);
		listView = (ListView) rootView.findViewById(R.id.hotInfoList);
		hotCommands = VoiceApplication.getInstance().getHotCommands();
		addView(rootView);
	}
	
	/**
	 * Collects the text of every command element in document order and ignores all other tags. For
	 * example, two command elements holding a and b give the list [a, b]. On a parse or read error
	 * the commands gathered so far are returned, so the result may be partial or empty but is
	 * never null.
	 */
	private static ArrayList parseCommands(InputStream resultStream) {
		ArrayList commands = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(resultStream, "UTF-8"); // 设置输入流 并指明编码方式

			String command = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("command".equals(parser.getName())) {
						// nextText reads the element's text and moves to its end tag, so the
						// following next call continues after it.
						command = parser.nextText();
						commands.add(command);
					}

					break;

				case XmlPullParser.END_TAG:

					break;
				}
				eventType = parser.next();
			}
			return commands;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commands;
	}
	
	/**
	 * Opens an HTTP connection with 5-second connect and read timeouts and parses the response
	 * body. Any failure gives an empty list rather than null, and the stream is closed in finally.
	 */
	ArrayList fetchCommands(String urlStr) {

		InputStream in = null;
		ArrayList commands = new ArrayList();
		try {
			loading = true;
			
            URL url = new URL(urlStr);  
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
            conn.setDoInput(true);  
            conn.setConnectTimeout(5 * 1000);  
            conn.setReadTimeout(5 * 1000);  
            
            in = conn.getInputStream();  
            if (in != null) {  
            	commands = parseCommands(in);
            } 

		} catch (Exception e) {
			loading = false;
		} finally {
			loading = false;
			if(in != null)
				try {
					in.close();
				} catch (IOException e) {
					
				}
		}

		return commands;
	}
	
	public final void refresh() {
		// For example, an empty cache with no load running shows the dialog and starts the fetch,
		// and a non-empty cache is shown at once. While loading is true, neither happens.
		boolean needReload = hotCommands == null || hotCommands.size() == 0;
		if(needReload && !loading) {
			loading = true;
			
			progressDialog = LoadingDialog.create(context);
			progressDialog.setMessage(context.getString(R.string.progress_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
    		new HotCommandFetchThread(this).start();
		} else if(!needReload && !loading) {
			showCommands();
		}
	}
	
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	
	/**
	 * Builds a fresh AlternatingTextAdapter over hotCommands on each call and attaches the item
	 * click listener.
	 */
	public final void showCommands() {
		AlternatingTextAdapter adapter = new AlternatingTextAdapter(context);
		adapter.setItems(hotCommands);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HotCommandItemClickListener(this));
	}
	
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}

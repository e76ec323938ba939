/*
 * Friends list screen. onCreate points friends at ConfigState's items list, builds the list with
 * FriendsAdapter and an empty-state view, shows a loading dialog and starts FriendsLoadThread.
 * Static helpers let other classes act on an instance. updateTitle re-reads the list and switches
 * the title and extend button, startFriendsTask launches a FriendsTaskThread, and refreshList
 * flips between list and empty view and dismisses the dialog. Two further helpers parse an XML
 * string for item values and pick one at random. One returns the pick; the other treats it as an
 * image URL to cache on external storage.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.ConfigState;
import com.telbevex.carmodel.model.IdNamePair;
import com.telbevex.carmodel.response.XmlTextHandler;

public class FriendsActivity extends Activity {
	ListView listView = null;
	TextView titleView = null;
	TextView emptyView = null;
	
	FriendsAdapter adapter = null;

	Context context;

	boolean loading = true;
	String userType = null;

	List<IdNamePair> friends;
	List<IdNamePair> pendingItems;
	
	LoadingDialog progressDialog;
	
	Activity hostActivity;

	Handler handler = new FriendsHandler(this);
	
	static void updateTitle(FriendsActivity activity) {
		// The reference is re-read from ConfigState on each call, so a list replaced there is
		// picked up here.
		activity.friends = ConfigState.getInstance().items;

		if (!activity.friends.isEmpty()) {
			activity.titleView.setText(activity.getText(R.string.new_friends_ask_to_be_my_friends));
			activity.titleView.setOnClickListener(new FriendsTitleClickListener(activity));

			// The extend button becomes visible only when there are entries. Otherwise it stays
			// hidden, as onCreate left it.
			MMImageButton extendButton = (MMImageButton) activity.findViewById(R.id.main_title_extend_button);
			extendButton.setVisibility(View.VISIBLE);
			extendButton.setText(2131493854);
			extendButton.setOnClickListener(new FriendsExtendClickListener(activity));
		} else {
			activity.titleView.setText(activity.getText(2131493628));
			activity.titleView.setOnClickListener(new FriendsEmptyTitleClickListener(activity));
		}
	}

	static void startFriendsTask(FriendsActivity activity, String value) {
		new FriendsTaskThread(activity, value).start();
	}

	static void refreshList(FriendsActivity activity) {
		// Both branches set visibilities explicitly, even though setEmptyView in onCreate also
		// toggles them from the adapter's count.
		if (activity.friends.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}

		// Nulling the dialog after dismissing it makes a later refresh skip the dismiss.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		activity.adapter.notifyDataSetChanged();
	}

	static String pickRandomItem(String xml) {
		String picked = "";

		try {
			// External general and parameter entities are switched off, so parsing the string does
			// not pull in outside resources.
			SAXParser p = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = p.getXMLReader();
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XmlTextHandler xth = new XmlTextHandler("item");
			xr.setContentHandler(xth);

			xr.parse(new InputSource(new StringReader(xml)));

			// The values XmlTextHandler collects for the tag name "item" are the candidates for
			// the random pick.
			ArrayList<String> items = xth.getValues();

			if (items.size() > 0) {
				// nextInt(size) yields 0 to size-1. With three values, a draw of 2 returns the
				// third.
				picked = items.get(new Random().nextInt(items.size()));
			} else {
				picked = "";
			}
		} catch (Exception e) {

		}

		// Parse errors are swallowed, so malformed XML returns "" just as an empty list does.
		return picked;
	}

	static String cacheShareImage(String xml) {
		
		String localPath = "";
		
		try {
			SAXParser p = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = p.getXMLReader();
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			XmlTextHandler xth = new XmlTextHandler("item");
			xr.setContentHandler(xth);

			xr.parse(new InputSource(new StringReader(xml)));

			ArrayList<String> items = xth.getValues();

			// A URL is drawn at random before the cache check, but it is only used when the cached
			// file is absent.
			if (items != null && items.size() > 0) {
				String url = items.get(new Random().nextInt(items.size()));

				File imageFile = new File(Environment.getExternalStorageDirectory() + "/TelbeVex/cache/share_image2.png");
				// An existing cached file is returned as is, so no download happens while that
				// file exists.
				if(imageFile.exists())
				{
					localPath = imageFile.getAbsolutePath();
				}
				else
				{
					File cache = new File(Environment.getExternalStorageDirectory() + "/TelbeVex/cache/");
					
					if(!cache.exists())
					{
						// mkdirs also creates any missing parent folders.
						cache.mkdirs();
					}
					
					InputStream is = null;
					
					if(!TextUtils.isEmpty(url))
					{
					    URL uri = new URL(url);
					    // Only a 200 response supplies a stream. Any other code, or an empty URL,
					    // leaves is null.
					    HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
					    // setConnectTimeout limits only the connect phase, to 5000 ms. No read
					    // timeout is set here.
					    conn.setConnectTimeout(5000);
					    conn.setRequestMethod("GET");
					    if (conn.getResponseCode() == 200) 
					    {
					        is = conn.getInputStream();
					    }
					}
					
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					
					String filePath = imageFile.getAbsolutePath();
					
					if(null != bitmap)
					{
						File file = new File(filePath);
						
						BufferedOutputStream bos = null;
						
						try 
						{
							bos = new BufferedOutputStream(new FileOutputStream(file));
							// The bitmap is written into the cache path as JPEG at quality 80.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
							bos.flush();
						} 
						catch (Exception e) 
						{
						}
						finally
						{
							// Closing in finally releases the file handle even if compress or
							// flush throws. Errors on close are ignored.
							try 
							{
								if (bos != null) 
								{
									bos.close();
								}
							}
							catch (IOException e)
							{

							}
						}
					}
					
					// The path is returned whether or not a bitmap was decoded and written, so a
					// caller cannot assume the file exists.
					localPath = imageFile.getAbsolutePath();
				}
			}
			else
			{
				localPath = "";
			}
		} catch (Exception e) {

		}

		return localPath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.friends_activity_layout);

		context = this;
		
		hostActivity = this;

		Intent startIntent = getIntent();
		// getStringExtra gives null when the "utype" extra is absent.
		userType = startIntent.getStringExtra("utype");
		
		// friends refers to the same list object that ConfigState holds, not a copy.
		friends = ConfigState.getInstance().items;

		pendingItems = new ArrayList();

		ImageView backButton = (ImageView) this.findViewById(R.id.back_button);
		MMImageButton addFriendButton = (MMImageButton)this.findViewById(R.id.main_title_extend_button);
		TextView title = (TextView) this.findViewById(R.id.main_title_textview);
		
		addFriendButton.setVisibility(View.GONE);
		this.findViewById(R.id.main_title_image).setVisibility(View.GONE);
		
		backButton.setVisibility(View.VISIBLE);
		title.setText(R.string.title_activity_friends);

		backButton.setOnClickListener(new FinishClickListener(this));

		listView = (ListView) this.findViewById(android.R.id.list);
		
		emptyView = (TextView)this.findViewById(R.id.empty_view);
		emptyView.setVisibility((friends.size() == 0) ? View.VISIBLE : View.GONE);

		adapter = new FriendsAdapter(this);

		listView.setAdapter(adapter);

		// setEmptyView makes the ListView itself switch between the list and emptyView according
		// to the adapter's count.
		listView.setEmptyView(emptyView);

		titleView = (TextView) this.findViewById(R.id.avatars_title);
		titleView.setText(R.string.new_friends_ask_to_be_my_friends);
		
		// The dialog stays up until refreshList dismisses it.
		progressDialog = LoadingDialog.create(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.show();
			
		// Loading runs on its own thread, so onCreate returns while that thread works.
		new FriendsLoadThread(this).start();
	}
}

/*
 * HTTP callback for ApkDetailActivity2. On success it hides the loading indicators and SAX-parses
 * the response body with an ItemXmlParser built from the activity's apkName. It then stores the
 * parsed item on the activity, shows it and calls the base onSuccess. On failure it sets the
 * progress dialog's button to a NetworkErrorDialogListener, then calls the base onFailure.
 */
package com.telbevex.carmodel.view;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.dialog.LoadingDialogManager;
import com.telbevex.carmodel.net.HttpCallback;
import com.telbevex.carmodel.response.ItemXmlParser;

final class XmlParseCallback extends HttpCallback {
	
	final ApkDetailActivity2 activity;
	
	XmlParseCallback(ApkDetailActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String arg0)
    {
        try
        {
            // Loading is hidden before parsing, so the indicators close even when the parse then
            // fails.
            activity.hideLoading();
            LoadingDialogManager.getInstance().getDialog(activity);
            LoadingDialog.dismissLoading();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Element names are read as local names, as Android's parser gives them by default.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            ItemXmlParser myReader = new ItemXmlParser(activity.apkName);
            xr.setContentHandler(myReader);
            // The whole body is already a string and is read through a StringReader.
            xr.parse(new InputSource(new StringReader(arg0)));
            // Taken from the parser after parse returns; the activity then shows this item.
            activity.item = myReader.getItem();
            
            activity.showApk(activity.item);
        }
        catch (Exception e)
        {
            // A parse error leaves item unchanged and skips refreshing the views.
            e.printStackTrace();
        }
        // Called after the try block, so the base class gets the success call even when parsing
        // failed.
        super.onSuccess(arg0);
    }
    
	@Override
    public void onFailure(Throwable arg0, String arg1)
    {
    	// The button label means "OK"; its listener is given this callback.
    	activity.progressDialog.setButton("确定", new NetworkErrorDialogListener(this));
        super.onFailure(arg0, arg1);
    }

}

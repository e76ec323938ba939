/*
 * Carries a text value, given directly or built from a throwable's stack traces. It copies that
 * value to and from a JSON object under the "context" key, along with inherited "date" and "time"
 * values.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends n implements g {

	 public String a; 
	 private final String b = "context";

	 public d() {}
	 

	 public d(String content) {
		 this.a = content;
	 }
	 
	 public d(Throwable th) {
		 this.a = a(th);
	 }
	 
	 
	 /**
	  * Prints the trace of the throwable and then of each cause in turn into one string. A null
	  * throwable or a writer failure returns null.
	  */
	 private String a(Throwable th) {
		  String trace = null;
		  if (th != null) {
			  try {
				  Writer writer = new StringWriter();
				  PrintWriter printWriter = new PrintWriter(writer);
		      Throwable thr = th;
		      do {
		        thr.printStackTrace(printWriter);
		        thr = thr.getCause();		        
		      } while (thr != null);
		      trace = writer.toString();
		      printWriter.close();
		      writer.close();
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
	     }
	     return trace;
	 }

	 @Override
	 public void a(JSONObject localJSONObject) {
		 if (localJSONObject != null) {
			 // Keys are read in order, so a missing "time" key throws after date was already set,
			 // and the catch keeps that partial state.
			 try {
				 this.g_3 = localJSONObject.getString("date");
				 this.h = localJSONObject.getString("time");				 
				 this.a = localJSONObject.getString(b);
			 } catch (Exception localException) {
				 localException.printStackTrace();
			 }
		 }
	     
	 }

	 @Override
	 public boolean a() {
		 // Validation fails while the text is null; otherwise the inherited check decides.
		 if (this.a == null) { 
			 Log.b("MobclickAgent", "mContent is not initialized");
			 return false;
		 } 
		 return super.a();
	 }

	 @Override
	 public void b(JSONObject jsonObject) throws JSONException {
		 jsonObject.put("date", this.g_3);
		 jsonObject.put("time", this.h);
		 jsonObject.put(b, this.a);
	 }
}

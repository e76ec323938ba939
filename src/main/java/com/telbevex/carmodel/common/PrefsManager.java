/*
 * Wraps one SharedPreferences file as a lazily created singleton. Typed getters read the file
 * directly. Each setter writes through a single shared Editor and commits at once, so every change
 * is written before the setter returns.
 */
package com.telbevex.carmodel.common;

import android.content.SharedPreferences;

import com.britezo.VoiceApplication;

public final class PrefsManager
{
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  private static PrefsManager instance = null;
  
  private PrefsManager()
  {
    // The file is opened from the application context, so the instance does not hold on to any
    // activity.
    this.prefs = VoiceApplication.getInstance().getApplicationContext().getSharedPreferences("com.telbevex.voicesearch", 4);
    

    // One Editor is created here and reused by every setter and by clear.
    this.editor = this.prefs.edit();
  }
  
  public static PrefsManager getInstance()
  {
    // Created on first call; later calls return the same object.
    if (instance == null) {
      instance = new PrefsManager();
    }
    return instance;
  }
  
  public final void setInt(String paramString, int paramInt)
  {
    this.editor.putInt(paramString, paramInt);
    // commit writes synchronously, so a burst of setters means one write per call.
    this.editor.commit();
  }
  
  /** setInt under the name some callers use. */
  public final void putInt(String paramString, int paramInt)
  {
    setInt(paramString, paramInt);
  }

  public final void setString(String paramString1, String paramString2)
  {
    this.editor.putString(paramString1, paramString2);
    this.editor.commit();
  }
  
  public final void setBoolean(String paramString, boolean paramBoolean)
  {
    this.editor.putBoolean(paramString, paramBoolean);
    this.editor.commit();
  }
  
  public final int getInt(String paramString, int paramInt)
  {
    // The second argument is the value returned when the key is absent.
    return this.prefs.getInt(paramString, paramInt);
  }
  
  public final String getString(String paramString1, String paramString2)
  {
    return this.prefs.getString(paramString1, paramString2);
  }
  
  public final boolean getBoolean(String paramString, boolean paramBoolean)
  {
    return this.prefs.getBoolean(paramString, paramBoolean);
  }
  
  public final void clear()
  {
    // Removes every key in this preferences file, not only keys this class wrote.
    this.editor.clear();
    this.editor.commit();
  }
}

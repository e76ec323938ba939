/*
 * List adapter that renders the settings screen as numbered toggle rows, reading every on/off
 * state from one preferences file each time a row is drawn. getView reuses a tagged ViewHolder
 * when it can. It fills the title, index and description text, and picks one of two background
 * drawables depending on whether the matching stored value equals 1. Each row gets a
 * ToggleSettingClickListener built on this adapter, which can reach the same preferences through
 * getPreferences. Because states are reread on every getView call, redrawing the list shows any
 * values changed since.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

public final class SettingsListAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  /**
   * Opened under AppConstants.settingsKey in the constructor; every toggle state shown by this
   * adapter comes from here.
   */
  private SharedPreferences prefs;
  private Context context;

  public SettingsListAdapter(Context context)
  {
    // The inflater is fetched once from the system service so getView can inflate rows without a
    // lookup on each call.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.prefs = context.getSharedPreferences(AppConstants.settingsKey, 0);
    this.context = context;
  }

  /**
   * Returns the same instance this adapter reads, so whatever writes through it changes what the
   * next getView call draws.
   */
  public final SharedPreferences getPreferences()
  {
    return this.prefs;
  }

  /**
   * Build.VERSION.SDK is a string and is parsed here, so a non-numeric value would throw
   * NumberFormatException.
   */
  @Override
  public final int getCount()
  {
    // SDK levels above 8 report 10 rows, older ones 11, yet getView fills only positions 0 to 8;
    // any remaining rows show the row layout's own content.
    return new Integer(Build.VERSION.SDK).intValue() > 8 ? 10 : 11;
  }

  /**
   * Rows carry no data object or stable id, because each row's content comes from its position
   * alone; callers get null here and 0 from getItemId.
   */
  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A recycled view is reused only for positions 0 to 8 and when its id matches the row layout,
    // so other rows and views of any other layout are inflated anew.
    if ((convertView != null) && (position <= 8) && (convertView.getId() == 2131230784))
    {
      // A reused view was created by the inflate branch below, which set its tag, so this cast
      // yields a filled holder.
      holder = (ViewHolder)convertView.getTag();
    }
    else
    {
      holder = new ViewHolder();
      // Inflating with attachToRoot false leaves adding the row to the list. The four child views
      // are looked up once and cached in the tag, so later reuse skips findViewById.
      convertView = this.inflater.inflate(2130903309, parent, false);
      holder.titleView = ((TextView)convertView.findViewById(2131231339));
      holder.numberView = ((TextView)convertView.findViewById(2131231726));
      holder.descriptionView = ((TextView)convertView.findViewById(2131231340));
      holder.container = ((LinearLayout)convertView.findViewById(2131231725));
      convertView.setTag(holder);
    }
    // Defaults differ: the voice tip and auto-dial toggles count as on (1) when never saved, and
    // all others count as off (0). Any stored value other than 1 draws as off.
    int voiceTip = this.prefs.getInt(AppConstants.voiceTipOpenKey, 1);
    int voiceSms = this.prefs.getInt(AppConstants.voiceSmsOpenKey, 0);
    int voiceCall = this.prefs.getInt(AppConstants.voiceCallOpenKey, 0);
    int bluetoothVoice = this.prefs.getInt(AppConstants.bluetoothVoiceOpenKey, 0);
    int autoConnect = this.prefs.getInt(AppConstants.autoConnectKey, 0);
    int autoReco = this.prefs.getInt(AppConstants.autoRecoKey, 0);
    int shake = this.prefs.getInt(AppConstants.shakeKey, 0);
    this.prefs.getInt(AppConstants.shakeKey, 0);
    int silent = this.prefs.getInt(AppConstants.silentKey, 0);
    int autoDial = this.prefs.getInt(AppConstants.autoDialKey, 1);
    // A fresh listener is attached on every call, replacing the one a reused view already had.
    convertView.setOnClickListener(new ToggleSettingClickListener(this));
    // Positions map to preferences in an order unlike the reads above; for example, position 1
    // shows voiceCall and 2 shows voiceSms. The number text is the position itself, so the first
    // row reads 0.
    switch (position)
    {
    case 0:
      // Example: with nothing saved, voiceTip defaults to 1, so row 0 takes the first background
      // resource; once the key holds 0 it takes the second.
      if (voiceTip == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493156);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493189);
      break;
    case 1:
      if (voiceCall == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493171);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493193);
      break;
    case 2:
      if (voiceSms == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493158);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493190);
      break;
    case 3:
      if (autoReco == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493187);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493188);
      break;
    case 4:
      if (autoDial == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493176);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493197);
      break;
    case 5:
      if (shake == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493173);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493194);
      break;
    case 6:
      if (silent == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493175);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493196);
      break;
    case 7:
      if (bluetoothVoice == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493172);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493179);
      break;
    case 8:
      if (autoConnect == 1)
        holder.container.setBackgroundResource(2130837606);
      else
        holder.container.setBackgroundResource(2130837605);
      holder.titleView.setText(2131493180);
      holder.numberView.setText(new Integer(position).toString());
      holder.descriptionView.setText(2131493186);
      break;
    default:
      break;
    }
    return convertView;
  }
}

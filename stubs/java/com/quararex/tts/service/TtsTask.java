package com.quararex.tts.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the external TTS app's speak request, sent to its service through a_2.a(TtsTask).
 */
public class TtsTask implements Parcelable
{
	/** The text to speak. */
	public String a;
	/** The caller's tag. */
	public String b;

	public static final Parcelable.Creator<TtsTask> CREATOR = new Parcelable.Creator<TtsTask>()
	{
		@Override
		public TtsTask createFromParcel(Parcel in)
		{
			TtsTask task = new TtsTask();
			task.a = in.readString();
			task.b = in.readString();
			return task;
		}

		@Override
		public TtsTask[] newArray(int size)
		{
			return new TtsTask[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(a);
		dest.writeString(b);
	}
}

/*
 * Parcelable creator for SettingsParcel whose untyped createFromParcel and newArray forward to the
 * typed createSettings and createSettingsArray helpers.
 */
package net.bradelor;

import android.os.Parcel;
import android.os.Parcelable;

class SettingsParcelCreator implements Parcelable.Creator
{
  public SettingsParcel createSettings(Parcel in)
  {
    return new SettingsParcel(in);
  }
  
  public SettingsParcel[] createSettingsArray(int size)
  {
    // Returns an array of nulls for the caller to fill.
    return new SettingsParcel[size];
  }

  @Override
  public Object createFromParcel(Parcel source)
  {
    return createSettings(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return createSettingsArray(size);
  }
}

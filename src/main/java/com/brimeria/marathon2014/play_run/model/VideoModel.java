package com.brimeria.marathon2014.play_run.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and duration are written to and read back from a Parcel, so instances can be passed in an
 * Intent or Bundle.
 */
public class VideoModel implements Parcelable {

    public String title;
    public int duration;

    public VideoModel(String title, int duration) {
        this.title=title;
        this.duration=duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest .writeString(title);
        dest .writeInt(duration);
    }

    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>()
    {
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: title, then duration. Changing one order
     * without the other mixes up the values.
     */
    private VideoModel(Parcel parcel)
    {
        title = parcel.readString();
        duration = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

package com.brimeria.marathon2014.play_run.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title, duration and frame image are written to and read back from a Parcel, so instances can be
 * passed in an Intent or Bundle.
 */
public class VideoModel implements Parcelable {

    public String title;
    public int duration;
    /** Drawable id of the frame picture. */
    public int image;

    public VideoModel(String title, int duration) {
        this.title=title;
        this.duration=duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest .writeString(title);
        dest .writeInt(duration);
        dest .writeInt(image);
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
     * Reads in the same order writeToParcel writes: title, duration, then image. Changing one order
     * without the other mixes up the values.
     */
    private VideoModel(Parcel parcel)
    {
        title = parcel.readString();
        duration = parcel.readInt();
        image = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

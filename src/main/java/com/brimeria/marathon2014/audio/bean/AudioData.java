/*
 * An immutable title-and-id pair that Android can pass between components as a Parcelable.
 * Equality, hashing and toString all use both fields. Writing to a parcel and reading back use the
 * same order: the title string first, then the int id.
 */
package com.brimeria.marathon2014.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AudioData implements Parcelable {

    public final String audioTitle;
    public final int audioId;

    /**
     * The creator Android's Parcel looks up to rebuild instances; it must read fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new AudioDataCreator();

    public static final class AudioDataCreator implements Parcelable.Creator {

        public Object createFromParcel(Parcel parcel) {
            // A null string read from the parcel makes the constructor throw rather than produce
            // an object.
            return new AudioData(parcel.readString(), parcel.readInt());
        }

        public Object[] newArray(int i) {
            return new AudioData[i];
        }
    }

    /**
     * Same reference is equal at once; otherwise both the title (compared null-safely) and the id
     * must match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AudioData) {
                AudioData audioData = (AudioData) obj;
                if (Intrinsics.areEqual(this.audioTitle, audioData.audioTitle)) {
                    if (this.audioId == audioData.audioId) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.audioTitle;
        // Combines with multiplier 31; e.g. a title hash of 10 and id 3 give 313.
        return ((str != null ? str.hashCode() : 0) * 31) + this.audioId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("AudioData(audioTitle=");
        builder.append(this.audioTitle);
        builder.append(", audioId=");
        builder.append(this.audioId);
        builder.append(")");
        return builder.toString();
    }

    public AudioData(String audioTitle, int audioId) {
        Intrinsics.checkParameterIsNotNull(audioTitle, "audioTitle");
        this.audioTitle = audioTitle;
        this.audioId = audioId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Field order here must stay in step with createFromParcel.
        parcel.writeString(this.audioTitle);
        parcel.writeInt(this.audioId);
    }
}

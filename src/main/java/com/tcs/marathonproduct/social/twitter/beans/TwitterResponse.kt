/*
 * Holds the fields of one tweet and lets Android pass it between components as a Parcel. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, so the two must
 * always be edited together. Nullable id and user are each preceded by an int flag. Entities is
 * nested through its own writeToParcel and CREATOR, and createdat travels as a Serializable.
 */
package com.tcs.marathonproduct.social.twitter.beans

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TwitterResponse(
    var isRetweeted: Boolean = false,
    var screen_name: String? = null,
    var createdAt: String? = null,
    var text: String? = null,
    var entities: Entities,
    var retweet_count: String? = null,
    var favorite_count: String? = null,
    var profileImageUrl: String? = null,
    var profileImageUrlHttps: String? = null,
    var url: String? = null,
    var inReplyToScreenName: String? = null,
    var name: String? = null,
    var inScreenName: String? = null,
    var createdat: Date? = null,
    var image_Url: String? = null,
    var id: Long? = null,
    var id_str: String? = null,
    var retweeted_text: String? = null,
    var retweet_screen_name: String? = null,
    var user: User? = null
) : Parcelable {
    /**
     * Reads are positional, so one field added, removed or reordered here without the same change
     * in writeToParcel shifts every later read onto the wrong bytes; for example, a flag of 0
     * before user yields null without reading any User data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Entities.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRetweeted) 1 else 0)
        parcel.writeString(screen_name)
        parcel.writeString(createdAt)
        parcel.writeString(text)
        // entities is non-null, so it is written with no presence flag, and Entities.CREATOR reads
        // it back at the same position.
        entities.writeToParcel(parcel, 0)
        parcel.writeString(retweet_count)
        parcel.writeString(favorite_count)
        parcel.writeString(profileImageUrl)
        parcel.writeString(profileImageUrlHttps)
        parcel.writeString(url)
        parcel.writeString(inReplyToScreenName)
        parcel.writeString(name)
        parcel.writeString(inScreenName)
        // The Date goes as a Serializable, which also carries null, and the constructor casts it
        // back to Date?.
        parcel.writeSerializable(createdat)
        parcel.writeString(image_Url)
        // Parcel cannot write a nullable Long, so a 1 or 0 flag marks presence; on 0 the reader
        // skips readLong and id becomes null.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id_str)
        parcel.writeString(retweeted_text)
        parcel.writeString(retweet_screen_name)
        // Same flag scheme as id, so a null user costs one int and the reader creates no User.
        if (user != null) {
            parcel.writeInt(1)
            user!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Android finds the creator through the static field named CREATOR, so this companion must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<TwitterResponse> {
        override fun createFromParcel(parcel: Parcel): TwitterResponse {
            return TwitterResponse(parcel)
        }

        override fun newArray(size: Int): Array<TwitterResponse?> {
            return arrayOfNulls(size)
        }
    }
}

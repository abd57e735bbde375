/*
 * Carries a user's name and screen name, written and read as two strings in that fixed order, and
 * nested inside a TwitterResponse parcel after its presence flag.
 */
package com.tcs.marathonproduct.social.twitter.beans

import android.os.Parcel
import android.os.Parcelable

data class User(
    var name: String, var screen_name: String
) : Parcelable {
    /**
     * The !! means a null string in the parcel throws NullPointerException instead of producing a
     * User.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(screen_name)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

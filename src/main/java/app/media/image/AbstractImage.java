/*
 * Abstract base that extends android.media.Image and adds no members.
 */
package app.media.image;

import android.media.Image;

public abstract class AbstractImage extends Image {
}

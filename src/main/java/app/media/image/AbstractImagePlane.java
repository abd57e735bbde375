/*
 * Abstract base that extends Image.Plane and adds no members.
 */
package app.media.image;

import android.media.Image;

public abstract class AbstractImagePlane extends Image.Plane {
}

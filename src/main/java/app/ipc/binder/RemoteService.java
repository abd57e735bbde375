/*
 * Marker for Binder interfaces that adds no methods to IInterface.
 */
package app.ipc.binder;

import android.os.IInterface;

public interface RemoteService extends IInterface {

}

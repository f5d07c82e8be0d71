/*
 * Keeps the ControllerManager of a service; connect adds the controller's ControllerInfo to it, so
 * controllerManager and the controller's info must both be set before connect is called.
 */
package session;

import android.os.RemoteException;

import androidx.emoji2.text.ControllerManager;

/** The service side of a session, with the controllers connected to it. */
public final class ServiceStub {
    public ControllerManager controllerManager;

    public void connect(int seq, SessionController controller) throws RemoteException {
        controllerManager.addController(controller.getInfo());
    }
}

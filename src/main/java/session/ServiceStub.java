package session;

import android.os.RemoteException;

import androidx.emoji2.text.x_2;

/** The service side of a session, with the controllers connected to it. */
public final class ServiceStub {
    public x_2 controllerManager;

    public void connect(int seq, SessionController controller) throws RemoteException {
        controllerManager.l(controller.getInfo());
    }
}

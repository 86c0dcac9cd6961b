/*
 * Receives Binder transactions for the Room multi-instance invalidation interface and unpacks each
 * parcel into a call on the service's inner binder class. Code 1 registers a callback under a name
 * and replies with an int id. Code 2 unregisters a callback and drops its client id. Code 3 passes
 * an int and an array of table names.
 */
package app.tasks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class MultiInstanceInvalidationStub extends Binder implements IInterface {

    public MultiInstanceInvalidationStub() {
        // Attaching the descriptor lets queryLocalInterface return this object directly to callers
        // in the same process.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    // This value is Binder's interface transaction code, answered by writing the
                    // descriptor string; any code not handled here falls through to Binder's
                    // default handling.
                    if (code != 1598968902) {
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                    return true;
                }
                // Code 3 writes nothing into the reply parcel, not even writeNoException.
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int readInt = parcel.readInt();
                String[] tables = parcel.createStringArray();
                ((MultiInstanceInvalidationService$b) this).b(readInt, tables);
                return true;
            }
            parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            InvalidationCallback callback = InvalidationCallback.Stub.asInterface(parcel.readStrongBinder());
            int clientId = parcel.readInt();
            MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b) this;
            // Holding the lock on c keeps the callback unregistration and the client-id removal
            // together, so other code locking c never sees one step without the other.
            synchronized (service.this$0.c) {
                service.this$0.c.unregister(callback);
                // Boxing the id makes this call the remove(Object) overload.
                service.this$0.b.remove(Integer.valueOf(clientId));
            }
            reply.writeNoException();
            return true;
        }
        parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
        InvalidationCallback callback = InvalidationCallback.Stub.asInterface(parcel.readStrongBinder());
        String readString = parcel.readString();
        int registeredId = ((MultiInstanceInvalidationService$b) this).c(callback, readString);
        reply.writeNoException();
        reply.writeInt(registeredId);
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

/*
 * Carries a music change callback with two int arguments, ordinal and position, across a Binder
 * connection. Proxy writes the interface token and both ints in that order and transacts. Stub's
 * onTransact checks the token, reads the ints back in the same order and calls onMusicChange.
 * asInterface hands back the local object when the binder is in the same process and a Proxy
 * otherwise, and one static default implementation may be registered for Proxy to use when the
 * call is not handled.
 */
package com.zenbefen.android.lib_hogeview.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnMusicChangeListener extends IInterface {

  void onMusicChange(int ordinal, int position) throws
      RemoteException;

  abstract class Stub extends Binder implements IOnMusicChangeListener {

    private static final String DESCRIPTOR = "com.zenbefen.android.lib_hogeview.listener.IOnMusicChangeListener";

    static final int TRANSACTION_onMusicChange = IBinder.FIRST_CALL_TRANSACTION + 0;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder; a same-process object is used directly, so no parcels are
     * built.
     */
    public static IOnMusicChangeListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IOnMusicChangeListener) {
        return (IOnMusicChangeListener) iin;
      }
      return new Proxy(obj);
    }

    /**
     * Stores the first non-null implementation; any later call throws, and a null argument returns
     * false.
     */
    public static boolean setDefaultImpl(IOnMusicChangeListener impl) {
      if (Stub.Proxy.defaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Stub.Proxy.defaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IOnMusicChangeListener getDefaultImpl() {
      return Stub.Proxy.defaultImpl;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
        int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onMusicChange: {
          data.enforceInterface(DESCRIPTOR);
          int ordinal;
          // The reads must follow the write order in Proxy, ordinal first and then position;
          // swapping either side would deliver the values to the wrong parameters.
          ordinal = data.readInt();
          int position;
          position = data.readInt();
          this.onMusicChange(ordinal, position);
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder.
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy implements IOnMusicChangeListener {

      public static IOnMusicChangeListener defaultImpl;

      public IBinder binder;

      public Proxy(IBinder binder) {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder() {
        return binder;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onMusicChange(int ordinal, int position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(ordinal);
          data.writeInt(position);
          boolean _status = binder.transact(Stub.TRANSACTION_onMusicChange, data, reply, 0);
          // Falls back to the registered default only when transact reports the code unhandled;
          // otherwise readException surfaces any remote exception.
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onMusicChange(ordinal, position);
            return;
          }
          reply.readException();
        } finally {
          // Recycled in finally so both parcels go back to the pool on every path.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  class Default implements IOnMusicChangeListener {

    @Override
    public void onMusicChange(int ordinal, int position) throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}

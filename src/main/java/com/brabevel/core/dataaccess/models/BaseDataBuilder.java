/*
 * Collects an object and a list of error strings, then build() reports success, success with
 * errors, or failure to each registered ConfigurationCallback. Callers set objectToBeBuilt
 * (directly, through deserializeObject or through a subclass's jsonObject), add errors and add
 * listeners, then call build. The CopyOnWriteArraySet drops duplicate listeners and lets the
 * notify loops iterate over a snapshot.
 */
package com.brabevel.core.dataaccess.models;

import com.brabevel.ConfigurationCallback;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseDataBuilder<T> {

  public T objectToBeBuilt = null;
  public List<String> errorList = new ArrayList<>();
  public Set<ConfigurationCallback> listeners = new CopyOnWriteArraySet<>();

  /**
   * Static, so every builder shares it, and it holds the simple class name of whichever builder
   * was constructed most recently.
   */
  public static String TAG;

  public BaseDataBuilder() {
    TAG = getClass().getSimpleName();
  }

  private synchronized void notifyFailure() {

    for (ConfigurationCallback callback : listeners) {
      callback.onFailure(errorList);
    }
  }

  private synchronized void notifySuccess(T result) {

    for (ConfigurationCallback callback : listeners) {
      callback.onSuccess(result);
    }

  }

  private synchronized void notifySuccessWithErrors(T callback) {

    if(listeners == null){
      Plog.w("No registered listeners. Notification will be unsuccessful. You'll have no idea i");
    }
    for (ConfigurationCallback lis : listeners) {
      lis.onSuccessWithErrors(callback, errorList);
    }
  }

  private boolean validator(String s) {

    return !DataErrors.isCritical(s);
  }

  public synchronized BaseDataBuilder addListener(ConfigurationCallback listener) {
    listeners.add(listener);
    return this;
  }

  public synchronized BaseDataBuilder addListenerSet(Set<ConfigurationCallback> listenr) {
    for(ConfigurationCallback callback:listenr){
      listeners.add(callback);
    }
    return this;
  }

  public synchronized BaseDataBuilder removeListener(ConfigurationCallback listener) {
    listeners.remove(listener);
    return this;
  }


  public synchronized Set<ConfigurationCallback> getListeners() {
    return listeners;
  }


  /**
   * With no errors and a non-null object, listeners get onSuccess. Otherwise, non-critical errors
   * alone plus a non-null object give onSuccessWithErrors, while any critical error or a null
   * object gives onFailure. Example: an empty error list with a null object reaches onFailure with
   * an empty list. An object that is a List is still reported to listeners, but the method returns
   * null for it.
   */
  public <T extends BaseDataModel> T build() {

    boolean buildSuccess = false;

    if (errorList == null) {
      Plog.w("Error List is not initialized");
      return null;
    }

    if (errorList.size() <= 0 && objectToBeBuilt != null) {
      buildSuccess = true;
      notifySuccess(objectToBeBuilt);
      if(objectToBeBuilt instanceof  List){
         return null;
      } else {
        return (T)objectToBeBuilt;
      }
    } else {
      buildSuccess = true;
      for (String errorString : errorList) {
        if (validator(errorString) == false) {
          buildSuccess = false;
        }
      }
    }
    if (objectToBeBuilt == null) {
      buildSuccess = false;
    }

    if (buildSuccess == true) {
      notifySuccessWithErrors(objectToBeBuilt);

      if(objectToBeBuilt instanceof  List){
        return null;
      } else {
        return (T)objectToBeBuilt;
      }
    } else {
      notifyFailure();
    }
    return null;
  }

  public BaseDataBuilder jsonObject(String objToBeBuilt) {
    Plog.e("This method should be overridden by the object if the parsing is not done by C++");
    return null;
  }

  /**
   * Reads one Java-serialized object into objectToBeBuilt. On a read or class error it only logs,
   * leaving the previous object in place. It returns this so calls can chain.
   */
  public BaseDataBuilder deserializeObject(byte[] byteArray) {
    try {
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(byteArray));
      this.objectToBeBuilt = (T) ois.readObject();

      ois.close();

    } catch (ClassNotFoundException e) {
      Plog.e("class not found error :" + e);
    } catch (IOException e) {
      Plog.e("io error :" + e);
    }

    return this;
  }
}

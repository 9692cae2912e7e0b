/*
 * Self-typed base for Serializable models. It turns an instance into Java-serialized bytes and
 * back, and into JSON through Gson with a shared boolean adapter.
 */
package com.brabevel.core.dataaccess.models;

import com.google.gson.GsonBuilder;

import android.os.Parcel;

import com.brabevel.GsonAdapters;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseDataModel<T extends BaseDataModel<T>> implements Serializable{

  public static String TAG;

  public BaseDataModel() {
  }

  public BaseDataModel(Parcel parcel) {
  }

  /**
   * Ignores this instance's state and returns a new object read from the bytes. It returns null
   * after logging if reading fails or the class is unknown.
   */
  public T deserializeObject(byte[] byteArray) {
    try {
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(byteArray));
      BaseDataModel model = (BaseDataModel) ois.readObject();
      ois.close();
      return (T) model;
    } catch (ClassNotFoundException e) {
      Plog.e("class not found error : " + e);
    } catch (IOException e) {
      Plog.e("io error :" + e);
    }
    return null;
  }

  /**
   * Writes this object and everything it references, so any non-serializable field makes
   * writeObject throw, and the method then returns null.
   */
  public byte[] serializeObject() {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
     ObjectOutput out =null;
    try {

      out = new ObjectOutputStream(bos);
      out.writeObject(this);

      out.close();

    }  catch (IOException e) {
      Plog.e("error :" + e);
      return null;
    }
    return bos.toByteArray();
  }

    public String toJsonString(){

      GsonBuilder gson = new GsonBuilder();
      gson.registerTypeAdapter(Boolean.class, GsonAdapters.booleanAdapter);
      gson.registerTypeAdapter(boolean.class, GsonAdapters.booleanAdapter);
      // Passing getClass() makes Gson use the runtime subclass, so subclass fields are written as
      // well.
      return gson.create().toJson(this, getClass());
    }
}

/*
 * Keeps serializable objects in a private SharedPreferences file by turning each one into a
 * Java-serialized, Base64-encoded string. It is a singleton whose init must get a Context first;
 * until then validate finds no preferences, every call does nothing and getValue returns null. The
 * preferences are fetched lazily on the first call after init and then reused.
 */
package com.garlevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GlobalStorage {

	private static GlobalStorage instance;

	private Context context;
	private SharedPreferences sharedPreferences;
	private GlobalStorage(){
		
	}
	public void init(Context context) {
		this.context = context;
	}
	public static synchronized  GlobalStorage getInstance()
	{
		if(instance == null)
		{
			instance = new GlobalStorage();
		}
		
		return instance;
	}
	
	public void addValue(String key,Object values)
	{
		if(validate())
		{
			if(sharedPreferences.contains(key))
			{
				// An existing key is removed in its own commit before the new value is written.
				remove(key);
			}
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// If serialization fails, seralize returns null and that null is what gets stored.
			editor.putString(key,seralize(values));
			editor.commit();
		}
	}
	
	public void clear()
	{
		if(validate())
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}
	
	public void remove(String key)
	{
		if(validate())
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(key);
			editor.commit();
		}
	}
	
	public Object getValue(String key)
	{
		Object result = null;
		
		if(validate() && sharedPreferences.contains(key))
		{
			// The "NULL" default is not reached, since contains was checked just above.
			String value =  sharedPreferences.getString(key,"NULL");
			result = deseralize(value);
		}
		
		return result;
	}
	
	//validate to check if prefereneces object is available, if available then find it.
	private boolean validate()
	{
		if(context != null && sharedPreferences==null)
		{
			// Once fetched, the preferences are kept; a later init with another Context does not
			// replace them.
			sharedPreferences = context.getSharedPreferences("GlobalStorage",Context.MODE_PRIVATE);
		}
		return sharedPreferences != null;
	}
	//serailize the given object using Base64 encoding.
	private String seralize(Object obj)
	{
		String value = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			// Throws for objects that are not Serializable; the catch then prints an error and
			// null is returned.
			os.writeObject(obj);
			os.flush();
			byte[] array = bos.toByteArray();
			os.close();
			bos.close();
			value  = new String(Base64.encode(array, Base64.DEFAULT));
		} catch (Exception e) {
			System.out.print("GlobalStorage:error while seralizing the object");
		}
		
		return value;
		
	}
	// deserialize the given Base64 string back into an object
	private Object deseralize(String encoded)
	{
		Object object = null;
		try
		{
			byte data[] =  Base64.decode(encoded.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bis);
			// Any failure, such as a string that is not valid Base64 or a class that cannot be
			// found, yields null.
			object = ois.readObject();
			bis.close();
			ois.close();
		}
		catch (Exception e) {
			System.out.print("GlobalStorage:error while deseralizing the object");
		}
		return object;
	}
}

/*
 * Subclass of s holding a string d, a JSONObject e and a string f. f is passed to the superclass
 * constructor and returned from b, a returns e, and c returns the inherited field a.
 */
package com.umeng.fb.a;

import com.umeng.common.net.s;

import org.json.JSONObject;

public class c_2 extends s{
	public String d;
	public JSONObject e;
	public String f; 
	
	/**
	 * This form leaves d and e null, so a then returns null.
	 */
	public c_2(String f){
		super(f);
		this.f = f;
	}
	
	public c_2(String d, JSONObject e, String f){
		super(f);
		this.d = d;
		this.e = e;
		this.f = f;
	}
	
	@Override
	public String c() {
		return a;
	}

	@Override
	public String b() {
		return f;
	}

	@Override
	public JSONObject a() {
		return e;
	}

}

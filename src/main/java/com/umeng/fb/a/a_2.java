/*
 * Subclass of s that keeps its constructor argument in d and returns it from b. c returns the
 * inherited field b, and a returns null.
 */
package com.umeng.fb.a;

import com.umeng.common.net.s;

import org.json.JSONObject;

public class a_2 extends s{
	public String d; 
	
	public a_2(String d){
		super(d);
		this.d = d;
	}
	
	@Override
	public String c() {
		return b;
	}

	@Override
	public String b() {
		return d;
	}

	@Override
	public JSONObject a() {
		return null;
	}
}

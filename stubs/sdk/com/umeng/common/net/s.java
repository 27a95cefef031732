/*
 * Stand-in for the outside analytics SDK's request base class, which can't be had in this build.
 * It holds only the members that com.umeng.fb.a.a_2 and c_2 use.
 */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class s {
	public String a;
	public String b;

	public s(String a) {
		this.a = a;
	}

	public abstract JSONObject a();

	public abstract String b();

	public abstract String c();
}

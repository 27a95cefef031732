/*
 * Name and code pair for one station; the empty constructor leaves both null until the setters
 * run.
 */
package app.model;

/**
 * 车站对象
 */
public final class ChezhanInfo 
{
	public ChezhanInfo()
	{}
	public ChezhanInfo(String name,String code)
	{
		this.name=name;
		this.code=code;
	}
	/**
	 * 车站名称
	 */
   private String name;
  
   /**
    * 车站编号
    */
   private String code;
public final String getName() {
	return name;
}
public final void setName(String name) {
	this.name = name;
}
public final String getCode() {
	return code;
}
public final void setCode(String code) {
	this.code = code;
}
      
}

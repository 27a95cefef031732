/*
 * One station's entry in a route: its name, the line number it stands for, a display label and its
 * index in the station sequence.
 */
package app.model;

/**
 * 车次和车站及车号记录
 */
public final class StationRecord 
{
	
	/**
	 * 	车站名称
	 */
	private String name;

	/**
	 *车站所代表的车次(上车或下车)
	 */
	private String lineNumber; 

	/**
	 * 车站显示编号
	 */
	private String remark ;
	
	/**
	 * 车站在实际车站串中的位置
	 */
	private int position;
	public final void setName(String name) {
		this.name = name;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final String getName() {
		return name;
	}

	
	public final void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}

	public final String getLineNumber() {
		return lineNumber;
	}

	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Returns 0 until setPosition has been called.
	 */
	public final int getPosition() {
		return position;
	}

	public final String getRemark() {
		return remark;
	}

}

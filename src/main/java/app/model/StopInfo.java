/*
 * One stop on a line: its order number, stop name and code, and the line's name and code. The
 * fields are package-private, so app.model classes can use them directly, and sequence stays 0
 * until it is set.
 */
package app.model;

/**
 * 车站信息类
 */
public final class StopInfo {

	/**
	 *车站顺序
	 */
	int sequence;
	/**
	 *车站名称
	 */
	String stopName;
	/**
	 *车站编号
	 */
	String stopCode;
	/**
	 *线路名称
	 */
	String lineName;
	/**
	 *线路编号
	 */
	String lineCode;
	public final int getSequence() {
		return sequence;
	}
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public final void setStopName(String stopName) {
		this.stopName = stopName;
	}
	public final String getLineName() {
		return lineName;
	}
	public final void setStopCode(String stopCode) {
		this.stopCode = stopCode;
	}
	public final String getLineCode() {
		return lineCode;
	}
	public final void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public final void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

}

/*
 * Mutable record of one route: its name, start and end stations, departure and return times, and
 * ticket price. Every value, including the times and the price, is kept as a string exactly as
 * set, with no parsing or checks. The fields are package-private, so other app.model classes can
 * read and write them without the accessors.
 */
package app.model;

/**
 * 路线信息
 */
public final class RouteInfo {
	/**
	 *路线名称
	 */
	String routeName;
	/**
	 * 起始站名称
	 */
	String startStation;
	/**
	 *目标站名称
	 */
	String endStation;
	/**
	 * 出发时间
	 */
	String departureTime;
	/**
	 *返回时间
	 */
	String returnTime;
	/**
	 *票价
	 */
	String ticketPrice;
	public final String getRouteName() {
		return routeName;
	}
	public final void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public final String getStartStation() {
		return startStation;
	}
	public final void setStartStation(String startStation) {
		this.startStation = startStation;
	}
	public final String getEndStation() {
		return endStation;
	}
	public final void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	public final String getDepartureTime() {
		return departureTime;
	}
	public final void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	public final String getReturnTime() {
		return returnTime;
	}
	public final void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}
	public final String getTicketPrice() {
		return ticketPrice;
	}
	public final void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}	
	
	
	
}

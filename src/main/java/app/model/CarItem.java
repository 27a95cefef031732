/*
 * Holds one row of the car list as built by the list parser; the list adapter reads each row's
 * title, subtitle and image name.
 */
package app.model;

/**
 * 汽车列表
 */
public final class CarItem 
{
	
	private String imageName;
	private String title;
	private String location;
	   private String subtitle;
	   private  String kind;
	   private  int carId;
	   private  int rank;
	   private int level;
	   private String detailUrl;

	public final String getLocation() {
		return location;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setLocation(String location) {
		this.location = location;
	}
	public final String getDetailUrl() {
		return detailUrl;
	}
	public final void setCarId(int carId) {
		this.carId = carId;
	}
	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public final int getCarId() {
		return carId;
	}
	public final void setRank(int rank) {
		this.rank = rank;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getSubtitle() {
		return subtitle;
	}
	public final void setSubtitle(String value) {
		this.subtitle = value;
	}
	/**
	 * The image name is appended both to the image directory, to find a local copy, and to the
	 * remote 160x120 image path, to download one. Names that resolve outside the directory are
	 * refused by the adapter.
	 */
	public final String getImageName() {
		return imageName;
	}
	public final void setImageName(String value) {
		this.imageName = value;
	}
	public final void setKind(String kind) {
		this.kind = kind;
	}

}

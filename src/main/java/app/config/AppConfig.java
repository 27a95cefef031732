/*
 * Mutable static settings read across the app: the disk-cache and network switches, the cache and
 * image directory prefixes that callers join directly to file names, and fixed option lists.
 */
package app.config;

/**
 * 应用配置
 */
public final class AppConfig {

	/**
	 * 是否使用缓存
	 */
	public static boolean cacheToDisk = true;

	/**
	 * 程序缓存目录
	 */
	public static String cacheRootDir = "";

	/**
	 * 图片存放目录
	 */
	public static String imageDir = "";

	public static boolean networkEnabled = true;
	public static String[] names = { "赵甲", "钱乙", "孙丙", "周丁", "店内指定" };
	public static String[] engineVersions = { "1.4", "1.6", "1.8", "2.0",
			"3.0", "3.2", "3.6", "4.2", "6.0" };
	public static String[] modelYears = { "2005", "2006", "2007", "2008",
			"2009", "2010", "2011" };
}

package app.net;

import android.content.Context;

import app.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件读写
 *
 */
public final class DiskCache 
{
	private Context context;
	public DiskCache(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 打开一个本地存储
	 * @param fileName  文件名称
	 * @return	文件流
	 */
	public static InputStream openCacheStream(String fileName)
	{
		InputStream is = null;
       
        // The name is appended directly to cacheRootDir, so that directory must end with a
        // separator.
        String fullPath = AppConfig.cacheRootDir + fileName;
        File desfile = new File(fullPath);
       
        try 
        {  
            is = new BufferedInputStream(new FileInputStream(desfile));
            
        } 
        catch (FileNotFoundException e) 
        {
            e.printStackTrace();
        }  
		// Returns null when the file cannot be opened. The caller owns a returned stream and must
		// close it.
		return is;
	}
	
	/**
	 * 保存一个内容流到本地存储中
	 * @param fileName 文件名称
	 * @param is 数据流
	 */
	public static void saveCache(String fileName, InputStream is)
	{
		// With disk caching off, the given stream is neither read nor closed here.
		if(!AppConfig.cacheToDisk) {
			return;
		}
		
		byte []buf = new byte[1024];
		int n = 0;
         
        String fullPath = AppConfig.cacheRootDir + fileName;
        // The copy goes to a temporary file beside the cache and replaces it only when it is
        // complete, so a failed save leaves the earlier file as it was.
        File tmp = new File(fullPath + ".tmp");
        
        try(InputStream bis = new BufferedInputStream(is); FileOutputStream fos = new FileOutputStream(tmp))
        {
        	for(;;) 
        	{
        		n = bis.read(buf);
        		if(n == -1) 
        		{
        			break;
        		}
        		fos.write(buf,0,n);
        	}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	tmp.delete();
        	return;
        }
        tmp.renameTo(new File(fullPath));
	}
}

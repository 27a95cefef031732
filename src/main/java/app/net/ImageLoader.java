/*
 * Loads images by URL, with a memory cache of soft references and a pool of five download threads.
 * On a cache hit the drawable is returned at once. Otherwise a DownloadTask is queued, the caller
 * gets null, and the image reaches its callback later through the handler.
 */
package app.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载器
 *
 */
public final class ImageLoader 
{  
	
    public Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();  
    private ExecutorService executor = Executors.newFixedThreadPool(5); 
    /**
     * Bound to the looper of the thread that constructs the loader, so callbacks posted here run
     * on that thread.
     */
    final Handler handler = new Handler();
    
    /**
     * 
     * @return 图片
     */
    protected static Drawable downloadDrawable(String imageUrl)    
    { 
        try 
        {
            InputStream is = new URL(imageUrl).openStream();
            try
            {
                return Drawable.createFromStream(is, "image.png");  
            }
            finally
            {
                is.close();
            }
        }    
        catch (Exception e)
        {
            throw new RuntimeException(e);    
        }     
    }   
    
    public final Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) 
    {
        if (drawableCache.containsKey(imageUrl))
        {  
            SoftReference<Drawable> softReference = drawableCache.get(imageUrl);  
            // An entry whose reference has been cleared by the collector falls through, and the
            // image is downloaded again.
            if (softReference.get() != null)
            {  
                return softReference.get(); 
            }
        }  
        executor.submit(new DownloadTask(this,imageUrl, imageCallback));
        return null;
    }
  
}

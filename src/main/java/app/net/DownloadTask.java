/*
 * Background job that downloads one image URL, stores the result in the loader's soft-reference
 * cache, and posts a NotifyTask so the callback runs on the loader's handler thread.
 */
package app.net;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * 下载任务
 *   
 *
 */
final class DownloadTask implements Runnable  
{  
    private final String url;
    final ImageLoader loader;
    private final ImageCallback callback;  
      
    DownloadTask(ImageLoader loader, String url, ImageCallback callback)
    {  
        this.loader = loader;
        this.url = url;  
        this.callback = callback;  
    }

    @Override
    public final void run() 
    {
        try
        {  
            Drawable drawable = ImageLoader.downloadDrawable(url);    
            // The image is cached before the callback is posted, so a later loadDrawable for the
            // same URL returns it without starting another download.
            loader.drawableCache.put(url, new SoftReference<Drawable>(drawable));  
            loader.handler.post(new NotifyTask(this,callback, drawable));//执行主线程更新UI  
        }  
        catch (Exception e) 
        {  
            throw new RuntimeException(e);
        }  
    }  
}

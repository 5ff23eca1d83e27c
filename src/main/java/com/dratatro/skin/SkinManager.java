/*
 * Loads a skin from an APK file on disk into a separate Resources object and answers color,
 * color-list and drawable lookups from it, falling back to the host app's own resources. apply
 * reads the archive on a background thread, then on the main thread stores the result, notifies
 * every live observer and finally the caller's listener. Lookups turn a host resource ID into its
 * entry name and resolve that name in the skin package, so skin resources must reuse the host's
 * names. Observers are held by weak references and pruned whenever the list is walked.
 */
package com.dratatro.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class SkinManager {
    
    /**
     * Lazily created, one per process. The context, observers and enabled fields are public and
     * are not set here, so init must run before addObserver or apply is used.
     */
    private static SkinManager instance;
    
    //skin resource
    Resources resources;
    //skin package name
    String packageName;
    /**
     * Set to the requested path as soon as apply starts and again on a successful load, so it
     * holds the last requested path even when that load failed.
     */
    String skinPath;
    
    public Context context;
    
    public List<WeakReference<SkinObserver>> observers;

    //marked to activate the skin
    public boolean enabled;
    //for load failed
    boolean loadFailed;
    
    
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * 初始化：保存应用上下文，建立观察者列表。须在 apply、addObserver 和各取值方法之前调用一次。
     */
    public final void init(Context context) {
        this.context = context;
        // A new list on each call, so calling init again drops every previously registered
        // observer.
        this.observers = new ArrayList<WeakReference<SkinObserver>>();
    }

    /**
     * 换肤页面（SkinActivity 等）登记自己，每次皮肤加载后收到 refreshSkin。
     */
    public static void register(SkinSupportable supportable) {
        addObserver(supportable);
    }

    public static void unregister(SkinSupportable supportable) {
        removeObserver(supportable);
    }
    
    public static void addObserver(SkinObserver observer) {
        final SkinManager skinManager = getInstance();
        // Duplicates are not checked, so adding the same observer twice makes it notified twice
        // per load.
        skinManager.observers.add(new WeakReference<SkinObserver>(observer));
    }
    
    public static void removeObserver(SkinObserver observer) {
        final SkinManager skinManager = getInstance();
        // Removes every reference to this observer, compared by identity, and drops cleared
        // references along the way.
        for (Iterator<WeakReference<SkinObserver>> iterator = skinManager.observers.iterator(); iterator.hasNext(); ) {
            WeakReference<SkinObserver> reference = iterator.next();
            if (reference == null || reference.get() == null) {
                iterator.remove();
            } else if (reference.get() == observer) {
                iterator.remove();
            }
        }
    }
    
    public interface SkinLoadListener {
        
        default void onLoaded(){
        	
        }
    	
    }
    
	/**
	 * @param path
	 * @param listener 监听器
	 */
    public final void apply(String path, SkinLoadListener listener) {
    	//三个泛型类型分别代表“启动任务执行的输入参数”、“后台任务执行的进度”、“后台计算结果的类型”。
        skinPath = path;
        final SkinLoadListener callback;

        // A null listener is swapped for a no-op so onPostExecute can call it unconditionally.
        if (listener == null) {
            callback = new SkinLoadListener() {

                @Override
                public void onLoaded() {

                }
            };
        } else {
            callback = listener;
        }

		new AsyncTask<String, Integer, Resources>() {

        	
        	
        	
        	//从AsyncTask的定义中可以看出，所谓异步任务，总是在某个线程中首先执行AsyncTask的onPreExecute()方法
        	@Override
        	protected void onPreExecute() {
        		super.onPreExecute();
        	}
        	
        	@Override
			protected Resources doInBackground(String... params) {
				// Runs off the main thread, so only file and resource loading happen here and no
				// observer is called.
				return loadResources(params);
			}
			
			@Override
			protected void onPostExecute(Resources appResources) {

				// Runs on the main thread after loading; a failed load replaces any earlier skin
				// with null, so lookups return host values until a later load succeeds.
				resources = appResources;
				if (resources == null) {
					loadFailed = true;
				}
				for (Iterator<WeakReference<SkinObserver>> iterator = observers.iterator(); iterator.hasNext(); ) {
					WeakReference<SkinObserver> reference = iterator.next();
					if (reference == null || reference.get() == null) {
						iterator.remove();
					} else {
						//reference.get()是相当于一个SkinObserver实现类，再调用它的onSkinChanged()
						reference.get().onSkinChanged();
					}
				}
				// The listener fires only after all live observers have been refreshed.
				callback.onLoaded();
			}
			
			
			//定义在Android手机应用加载皮肤文件，实则调用AssetManager的addAssetPath方法。
			private Resources loadResources(String... params) {
				// Any other argument count, a null path, a missing file or any exception yields
				// null, which onPostExecute records as a failed load.
				if (params.length == 1 && params[0] != null) {
					try {
						String skinPath = params[0];
						Log.i("loadSkin", skinPath);
						//might be skin file not copied to sdcard, can't find it
						File file = new File(skinPath);
						if (!file.exists())
							return null;

						//skinpkgInfo
						//packages ,can't be found by       getPackageManager.getPackageInfo
						PackageInfo skinpkgInfo = context.getPackageManager().getPackageArchiveInfo(skinPath,
								PackageManager.GET_ACTIVITIES);
						// getPackageArchiveInfo returns null for a file it cannot parse; the
						// exception this line then throws is caught below, giving null.
						packageName = skinpkgInfo.packageName;
						//创建一个AssetManager对象
						AssetManager assetManager = AssetManager.class.newInstance();
						//Method获取方法Class.getMethod(methodName,parameterTypes)
						//addAssetPath方法表示为资源添加一条路径
						Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
						//setAccessible跳过访问检查
						addAssetPath.setAccessible(true);
						//invoke方法调用AssetManager类中的addAssetPath(skinPath)
						addAssetPath.invoke(assetManager, skinPath);

						//Resources用于在使用the other activity/external resources
						//DisplayMetrics类包含屏幕的一般信息，例如屏幕尺寸和分辨率。
						Resources superRes = context.getResources();
						// Reusing the host's display metrics and configuration makes the skin's
						// density and locale qualifiers resolve the same way as the host's.
						Resources skinResource = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());

						//加载成功，记录皮肤路径
						SkinManager.this.skinPath = skinPath;
						loadFailed = false;
						
						return skinResource;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.execute(path);
    }
 
    

    /**
     * 开屏页的叫法，同 apply。
     */
    public final void load(String path, SkinLoadListener listener) {
        apply(path, listener);
    }

    /**
     * 应用版本适配，获取色值
     */
    public final int getColor(int originId) {
        // Resolved first so every fallback path can return it; an ID absent from the host throws
        // here, uncaught.
        int originColor = context.getResources().getColor(originId);
       
        if (resources == null || loadFailed) {
            return originColor;
        }
        
        try {
        	//获取一个数据指定ID的项目名称
            String resName = context.getResources().getResourceEntryName(originId);
            // Example: host entry "title_text" is looked up as color/title_text in the skin
            // package; if absent, getIdentifier gives 0, getColor(0) throws NotFoundException and
            // the host color is returned.
            int trueId = resources.getIdentifier(resName, "color", packageName);
            return resources.getColor(trueId);
        } catch (Resources.NotFoundException ignored) {

        }
        return originColor;
    }
    
    /**
     *  颜色列表的资源ID
     */
    @SuppressLint({ "NewApi", "ResourceType" })
    public final ColorStateList getColorStateList(int originId) {
        ColorStateList originColor = context.getResources().getColorStateList(originId);
        if (resources  == null || loadFailed) {
            return originColor;
        }
        
        
        try {
        	//获取一个数据指定ID的项目名称
        	String resName = context.getResources().getResourceEntryName(originId);
        	// The lookup is under type "color", falling back to "drawable", so a skin color state
        	// list may sit in either type.
        	int trueId = resources.getIdentifier(resName, "color", packageName);
        	if (trueId == 0) {
        		trueId = resources.getIdentifier(resName, "drawable", packageName);
        	}
			// API 22 and below use the one-argument call; newer levels pass a null theme to the
			// two-argument overload.
			if (Build.VERSION.SDK_INT <= 22) {
				return resources.getColorStateList(trueId);
			} else {
				return resources.getColorStateList(trueId, null);
			}
        } catch (Resources.NotFoundException e) {

        }
        return originColor;
    }
    
    /**
     * drawable资源
     */
    @SuppressLint("ResourceType")
    public final Drawable getDrawable(int originId) {
    	Drawable originDraw = context.getResources().getDrawable(originId);
    
        if (resources  == null || loadFailed) {
            return originDraw;
        }

        // Starts as the host drawable so a lookup that throws still returns it.
        Drawable newdraw = originDraw;
    	String resName = context.getResources().getResourceEntryName(originId);
        int trueId = resources.getIdentifier(resName, "drawable", packageName);
        
        try {
        	// Below API 22 the one-argument call is used, and from 22 on the overload with a null
        	// theme; a missing skin drawable gives ID 0 and throws.
        	if (Build.VERSION.SDK_INT < 22) {
        		newdraw = resources.getDrawable(trueId);
        	} else {
        		newdraw = resources.getDrawable(trueId, null);
        	}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
         return newdraw;
    }

	
	
	
	
}

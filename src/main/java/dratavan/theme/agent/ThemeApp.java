/*
 * Sets up process-wide state when the application starts: it registers a framework instance built
 * from a one-kit array, picks an image cache folder, replaces the default typefaces, starts a
 * wallpaper manifest download, opens the icon database when offline, configures the shared image
 * loader once and launches the icon task. The static appContext, assigned partway through
 * onCreate, is read by fetchWallpaperManifest, getDatabase and getAppContext, so those calls
 * depend on onCreate having run. The downloaded manifest is written into the static WallpaperStore
 * fields, and the icon task is published through IconRegistry before it executes.
 */
package dratavan.theme.agent;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import b.a.a.a.a.b.o;
import b.a.a.a.a.c.k;
import b.a.a.a.c;
import b.a.a.a.f;
import b.a.a.a.i;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.c.e;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import dratavan.theme.agent.adapter.StringPair;
import dratavan.theme.agent.core.icon.IconDatabase;
import dratavan.theme.agent.core.icon.IconRegistry;
import dratavan.theme.agent.core.icon.IconTask;
import dratavan.theme.agent.core.wallpaper.WallpaperParser;
import dratavan.theme.agent.core.wallpaper.WallpaperStore;
import dratavan.theme.agent.util.ConnectivityUtil;
import dratavan.theme.agent.util.FontOverride;

public class ThemeApp extends MultiDexApplication {

  /**
   * Set once in onCreate from getApplicationContext and null until then; static so the static
   * helpers below can reach resources and the database without an instance.
   */
  private static Context appContext;
  private final String logTag = ThemeApp.class.getSimpleName();
  /**
   * Folder chosen in onCreate; it becomes the root of the image loader's unlimited disk cache.
   */
  private File cacheDir;
  /**
   * Obtained from d_2.a() when the class loads; onCreate configures it only while its b field is
   * still null.
   */
  protected static d_2 imageLoader = d_2.a();

  public ThemeApp() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Fabric setup with the crash reporting kit
    c.a_2 builder1 = new c.a_2(this);
    i[] kits = new i[1];
    kits[0] = new com.a.a.a_2();

    // The kits may be set only once on this builder; a second assignment throws instead of
    // replacing them.
    if (builder1.b != null)
      throw new IllegalStateException("Kits already set.");

    builder1.b = kits;
    builder1.f = false;

    // Each remaining builder field is filled only if it is still null, so any value already on the
    // builder takes precedence over these defaults.
    if (builder1.c == null)
      builder1.c = k.a();

    if (builder1.d == null)
      builder1.d = new Handler(Looper.getMainLooper());

    if (builder1.e == null) {
      // f was set to false just above, so the else branch with the byte argument is the one taken
      // here.
      if (builder1.f) {
        builder1.e = new b.a.a.a.b_2();
      }
      else {
        builder1.e = new b.a.a.a.b_2((byte) 0);
      }
    }

    if (builder1.h == null)
      builder1.h = builder1.a.getPackageName();

    if (builder1.i == null)
      builder1.i = f.d;

    Map map;
    // b was just set to a one-element array, so this path builds the map from the kit list, and
    // its values are passed to o below.
    if (builder1.b == null) {
      map = new HashMap();
    }
    else {
      map = c.a(Arrays.asList(builder1.b));
    }
    o idManager = new o(builder1.a, builder1.h, builder1.g, map.values());
    // The instance is registered before appContext is assigned, so nothing up to here can use the
    // static context.
    c.a(new c(builder1.a, map, builder1.c, builder1.d, builder1.e, builder1.f, builder1.i, idManager));
    appContext = getApplicationContext();
    Context context = ThemeApp.appContext;
    // Relative path made of three string resources joined with slashes and placed under the
    // external storage root.
    String s = ThemeApp.appContext.getResources().getString(R.string.main_external_storage_folder) + "/"
        + ThemeApp.appContext.getResources().getString(R.string.theme_external_storage_folder) + "/"
        + ThemeApp.appContext.getResources().getString(R.string.cache_external_storage_folder);
    File cacheFolder = null;
    // Any other state keeps cacheFolder null and falls through to the internal cache.
    boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    // External storage is chosen only when it is mounted and e.a(context) also returns true.
    if (mounted && e.a(context)) {
      cacheFolder = new File(Environment.getExternalStorageDirectory(), s);
    }
    // fall back to the internal cache when external storage can't be used
    if (cacheFolder == null || !cacheFolder.exists() && !cacheFolder.mkdirs())
      cacheFolder = context.getCacheDir();

    cacheDir = cacheFolder;
    // Replaces the platform's named typefaces with bundled fonts: DEFAULT_BOLD gets Roboto
    // Regular, the other four get Roboto Light.
    FontOverride.overrideTypeface(this, "DEFAULT", "Roboto-Light.ttf");
    FontOverride.overrideTypeface(this, "DEFAULT_BOLD", "Roboto-Regular.ttf");
    FontOverride.overrideTypeface(this, "MONOSPACE", "Roboto-Light.ttf");
    FontOverride.overrideTypeface(this, "SANS_SERIF", "Roboto-Light.ttf");
    FontOverride.overrideTypeface(this, "SERIF", "Roboto-Light.ttf");
    AgentInitializer.initialize(this);
    // Must come after appContext is set, because the manifest URL is read from its resources; the
    // request is queued and the results arrive later.
    fetchWallpaperManifest();
    // When offline, the icon database is opened right away; when online this step is skipped.
    if (!ConnectivityUtil.isOnline(ThemeApp.appContext)) {
      getDatabase();
    }
    Context applicationContext = getApplicationContext();
    // Guard so the loader is configured at most once, even if onCreate runs again in the same
    // process.
    if (imageLoader.b == null) {
      // display options for wallpaper images
      c_2.a_2 options = new c_2.a_2();
      options.g = true;
      options.h = true;
      options.i = true;
      options.j = ImageScaleType.NONE;
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      if (config == null) {
        throw new IllegalArgumentException("bitmapConfig can't be null");
      }
      options.k.inPreferredConfig = config;
      options.b = R.drawable.app_ic_wallpaper_placeholder;
      options.c = R.drawable.app_ic_wallpaper_placeholder;
      // image loader configuration
      e_2.a_2 configBuilder = new e_2.a_2(applicationContext);
      if (configBuilder.c != null || configBuilder.d != null) {
        L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
      }
      // Pool size (g_3) and thread priority (h) are both 3; they reach
      // DefaultConfigurationFactory.createExecutor further down together with the FIFO order.
      configBuilder.g_3 = 3;
      if (configBuilder.c != null || configBuilder.d != null) {
        L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
      }
      configBuilder.h = 3;
      UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
      if (configBuilder.l > 0L || configBuilder.m > 0)
        L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");

      if (configBuilder.p != null)
        L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");

      // An unlimited disk cache rooted at cacheDir; because o is now set, the default disk cache
      // branch further down is skipped.
      configBuilder.o = diskCache;
      Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
      if (configBuilder.o != null)
        L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");

      // Disk cache file names become MD5 hashes of the image keys; the HashCode generator below
      // applies only when no disk cache was given.
      configBuilder.p = fileNameGenerator;
      QueueProcessingType processingOrder = QueueProcessingType.FIFO;
      if (configBuilder.c != null || configBuilder.d != null) {
        L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
      }
      configBuilder.j = processingOrder;
      configBuilder.t = true;
      // The built display options become the loader defaults, so the null check for s further down
      // keeps them.
      configBuilder.s = options.a();
      d_2 loader = d_2.a();
      // fill the fields that were not set with defaults
      if (configBuilder.c == null) {
        configBuilder.c = DefaultConfigurationFactory.createExecutor(configBuilder.g_3, configBuilder.h, configBuilder.j);
      }
      else {
        configBuilder.e = true;
      }
      if (configBuilder.d == null) {
        configBuilder.d = DefaultConfigurationFactory.createExecutor(configBuilder.g_3, configBuilder.h, configBuilder.j);
      }
      else {
        configBuilder.f = true;
      }
      if (configBuilder.o == null) {
        if (configBuilder.p == null) {
          configBuilder.p = new HashCodeFileNameGenerator();
        }
        configBuilder.o = DefaultConfigurationFactory.createDiskCache(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
      }
      if (configBuilder.n == null) {
        Context memoryContext = configBuilder.b;
        int memoryCacheSize = configBuilder.k;
        if (memoryCacheSize == 0) {
          // an eighth of the heap available to the app, large heap if requested
          ActivityManager activityManager = (ActivityManager) memoryContext.getSystemService(Context.ACTIVITY_SERVICE);
          int memoryClass = activityManager.getMemoryClass();
          // For a memory class of 64 this gives 64 * 1048576 / 8 = 8388608 bytes; apps that request
          // a large heap size from the large memory class instead.
          memoryCacheSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
              && (memoryContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
              ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
        }
        configBuilder.n = new LruMemoryCache(memoryCacheSize);
      }
      // When i is set, the LRU cache is wrapped with the library's fuzzy key comparator from
      // MemoryCacheUtils.
      if (configBuilder.i) {
        configBuilder.n = new FuzzyKeyMemoryCache(configBuilder.n, MemoryCacheUtils.createFuzzyKeyComparator());
      }
      if (configBuilder.q == null) {
        configBuilder.q = new BaseImageDownloader(configBuilder.b);
      }
      if (configBuilder.r == null) {
        // The decoder receives t, which was set to true above.
        configBuilder.r = new BaseImageDecoder(configBuilder.t);
      }
      if (configBuilder.s == null) {
        configBuilder.s = new c_2.a_2().a();
      }
      // Hands the finished configuration to the loader fetched just above.
      loader.a(new e_2(configBuilder, (byte) 0));
    }
    // The task is stored in IconRegistry and given appContext before execute is called, so both
    // are in place when it starts.
    IconTask iconTask = new IconTask();
    IconRegistry.iconTask = iconTask;
    IconRegistry.iconTask.context = appContext;
    IconRegistry.iconTask.execute();
  }

  /**
   * Queues an HTTP GET for the wallpaper manifest and returns without waiting; appContext must
   * already be set, since the URL comes from its resources.
   */
  public static void fetchWallpaperManifest() {
    String s = appContext.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
    com.b.a.a.a_2 client = new com.b.a.a.a_2();
    com.b.a.a.k responseHandler = new com.b.a.a.f() {

      @Override
      public final void a(JSONObject jsonobj)
      {
        // Replaces the stored list and rebuilds pairs from scratch, one per wallpaper in parse
        // order: its name plus the URL of its first variant. Every wallpaper therefore needs at
        // least one variant, or get(0) throws.
        WallpaperStore.wallpapers = WallpaperParser.parse(jsonobj);
        WallpaperStore.pairs = new ArrayList();
        for (int i = 0; i < WallpaperStore.wallpapers.size(); i++)
        {
          StringPair pair = new StringPair(WallpaperStore.wallpapers.get(i).name, WallpaperStore.wallpapers.get(i).variants.get(0).url);
          WallpaperStore.pairs.add(pair);
        }

      }

      // A failed request leaves WallpaperStore holding whatever it had before.
      @Override
      public final void a(Throwable throwable)
      {
      }

      @Override
      public final void a(int i)
      {
      }

    };
    // send the GET request on the client's thread pool
    a.a.a.a.i.b.k httpClient = client.b;
    a.a.a.a.n.e httpContext = client.c_3;
    a.a.a.a.b.c.i request = new com.b.a.a.e(com.b.a.a.a_2.a(client.e_3, s));
    if (responseHandler.a() && !responseHandler.b()) {
      throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
    }
    responseHandler.a(request.e());
    responseHandler.a(request.j());
    com.b.a.a.b_2 asyncRequest = new com.b.a.a.b_2(httpClient, httpContext, request, responseHandler);
    // The request runs on the client's executor, so this method returns at once and the handler
    // receives the response later.
    client.d.submit(asyncRequest);
    new com.b.a.a.j(asyncRequest);
  }

  /**
   * Opens the icon database through IconDatabase.getInstance with appContext, so it is usable only
   * after onCreate has assigned that context.
   */
  public static SQLiteDatabase getDatabase()
  {
    return IconDatabase.getInstance(appContext).getReadableDatabase();
  }

  /**
   * Returns null if called before onCreate has run.
   */
  public static Context getAppContext()
  {
    return appContext;
  }
}

/*
 * Download screen that lists map packages for one product, checks free space for the checked ones
 * and fetches each selected package's atlas.mf, per-map map.mf and pack files into basePath. The
 * constructor starts a DownloadStartJob in the background; addMapItems adds one entry per matching
 * package, and downloadMaps later walks the same maps array by index, reading checkBoxes[i] for
 * maps[i]. Progress is kept per package in downloadedBytes against bytesPerStep and written to
 * progressBars[currentIndex]. A map's map.mf appears only after its temp file is renamed, and a
 * package's atlas.mf is deleted on cancel or failure so a later run retries it.
 */
package app.map;

import java.util.Hashtable;

public class MapDownloadTask extends DownloadScreen implements wmdev.storage.ProgressListener
{
	private long totalBytes;
	/**
	 * Bytes per one percent of the current package; downloadedBytes divided by this gives a 0 to
	 * 100 progress value.
	 */
	long bytesPerStep;
	long downloadedBytes;
	private int progress;
	/**
	 * Index into maps and progressBars of the package being downloaded.
	 */
	private int currentIndex;
	
    MapPackage[] maps;
    /**
     * If non-null once the download loop ends, downloadMaps cancels and rethrows it.
     */
    Exception error;

    String basePath;
    String rootPath;
    /**
     * Directory of the package being downloaded; cancel treats a non-null value as a sign that a
     * download has begun.
     */
    String mapPath;
    
	public MapDownloadTask()
	{
		super(wmdev.lang.Texts.downloadScreenTitle, true);
		init();
	}

    private void init()
    {
		// Without a running app, neither the header is set nor the download job started.
		if (wmdev.apps.ui.App.isRunning())
		{
	        // init gui
	        setHeader(new javax.microedition.nqy2.hc6m(wmdev.lang.Texts.loading + "..."));
	        
			// start download immediately
			wmdev.util.Background.execute(new DownloadStartJob(this));
		}
    }

    /**
     * Creates the buffer on first use and puts a newline only between lines, so callers may pass
     * null and keep the returned buffer; null, then "a", then "b" gives "a\nb".
     */
    private static StringBuffer appendLine(StringBuffer text, String line)
    {
        if (text == null)
            text = new StringBuffer();
        if (text.length() > 0)
            text.append("\n");
        text.append(line);
        return text;
    }

    /**
     * Returns null when the package lists no product ids. Otherwise the no-license warning applies
     * unless some listed product has a license, and the limited-version warning is added on its
     * own line when the FULL feature is not licensed; an empty result also becomes null.
     */
    private String getProductWarning(MapPackage mapPack)
    {
    	boolean hasLicense = false;
    	
    	final String[] productIds = mapPack.getProductIds();
    	if (productIds != null)
    	{
	    	for (int i = 0; i < productIds.length; i++)
	    	{
	    		final String productId = productIds[i];
	            final wmdev.license.store.Product product = wmdev.license.store.ProductCatalog.getInstance().find(productId);
	            if (product != null) {
	                if (product.license != null) {
	                    hasLicense = true;
	                    // One licensed product is enough, so the rest are not looked up.
	                    break;
	                }
	            } else {
	                // An unknown product id is only logged and counts as unlicensed.
	                wmdev.util.Log.warn("#Product not found for productId \"" + productId + "\"!");
	            }
	    	}
    	
	    	String warning = hasLicense ? "" : wmdev.lang.Texts.noLicenseWarning;

	        if (!wmdev.license.LicenseManager.getInstance().isLicensed(wmdev.license.Feature.FULL)) {
	            if (warning.length() > 0)
	                warning += "\n";
	            warning += wmdev.lang.Texts.limitedVersionWarning;
	        }
	        return (warning.length() > 0) ? warning : null;
    	}
    	return null;
    }

    /**
     * Lists only packages whose products contain productId. Each entry gets the maps index i, so
     * checkBoxes[i] and progressBars[i] line up with maps[i] in hasEnoughSpace and downloadMaps.
     */
    void addMapItems(final String rootPath, final String productId)
    {
    	// several map packages can share one language, so each language item is added only once
    	final Hashtable langsUsed = new Hashtable();
    	
        for (int i = 0; i < maps.length; i++) {
            if (maps[i] != null && maps[i].products.contains(productId)) {
            	
                // check if already downloaded
                boolean mapDownloaded = wmdev.storage.FileUtil.exists(basePath + maps[i].directory + "/atlas.mf");

                // A package directory that exists without atlas.mf marks the package as free.
                boolean freeMap = !mapDownloaded && wmdev.storage.FileUtil.dirExists(basePath + maps[i].directory);

                // the first map package of a language adds the language item
                if (maps[i].languageId != null && langsUsed.get(maps[i].languageId) == null)
                {
                    final javax.microedition.nqy2.iob5 lang = new javax.microedition.nqy2.iob5(0, 0);
                    lang.ges8(MapPackage.getLanguageName(maps[i].languageId));
                    addItem(lang);
                    langsUsed.put(maps[i].languageId, maps[i].languageId);
                }
                
                // Stored so hasEnoughSpace leaves free packages out of the size total.
                maps[i].free = freeMap;
                
                final String mapSize = formatSize(maps[i].size);
                StringBuffer helpText = null;

                if (freeMap)
                    helpText = appendLine(helpText, wmdev.lang.Texts.freeMapHint);

                // The low-space hint only shows for a package not yet downloaded whose size
                // exceeds freeSpace.
                if (freeSpace < maps[i].size && !mapDownloaded)
                    helpText = appendLine(helpText, wmdev.lang.Texts.lowSpaceHint);
                
                final String productWarning = getProductWarning(maps[i]);
                if (productWarning != null)
                    helpText = appendLine(helpText, productWarning);

                // The label is the package name followed by its formatted size in parentheses; the
                // help text is null when no hint applied.
                addEntry(i, maps[i].name + "(" + mapSize + ")", maps[i].getIcon(false), 100, mapDownloaded, freeMap || !mapDownloaded, (helpText != null) ? helpText.toString() : null);
            }
        }
    }

    @Override
    public void setProgress(int p)
    {
    	// The bar is only written when the value changes, so repeated calls with the same percent
    	// do nothing.
    	if (p != progress)
		{
			progressBars[currentIndex].setValue(p);
			progress = p;
		}
    }
    
    /**
     * Any 2xx status returns; 503 throws the service-unavailable text, anything else throws the
     * HTTP error text followed by the code, so 404 gives httpError + "404". The throw before
     * rethrow only ends the path for the compiler.
     */
    static void checkHttpStatus(int status)
    {
        if (status >= 200 && status <= 299)
            return;
        else if (status == 503)
            throw rethrow(new Exception(wmdev.lang.Texts.serviceUnavailable));
        else
            throw rethrow(new Exception(wmdev.lang.Texts.httpError + status));
    }
    
    /**
     * Creates the parent directory, runs the download, takes the byte count back through the
     * one-element array and adds it to downloadedBytes; the result is false when the screen has
     * been cancelled.
     */
    private boolean downloadFile(String url, String path) throws Exception
    {
        wmdev.storage.FileUtil.mkdirs(wmdev.storage.FileUtil.getParent(path));

        final long[] bytes = new long[1];
        final FileDownload download = new FileDownload(this, url, path, true, bytes);
        download.execute();

        downloadedBytes += bytes[0];
        return (!cancelled);
    }

	
    @Override
    public void downloadMaps()
    {
        // Remote files sit under rootPath + "data/" with the same relative layout as the local
        // files under basePath.
        String rootUrl = rootPath + "data/";

		// stays true if no map had to be downloaded
		boolean failed = true;
        // Cancelling stops the loop before the next package starts.
        for (int i = 0; i < maps.length && !cancelled; i++) {
            if (checkBoxes[i] != null && checkBoxes[i].isSelected(0)) {
                final MapInfo[] mapInfos = maps[i].getMaps();
                final String dir = maps[i].directory;

                final String atlasFileName = basePath + dir + "/atlas.mf";
                                
                // A package with an atlas.mf is skipped; since atlas.mf is removed on cancel or
                // failure, its presence means a finished package.
                if (!wmdev.storage.FileUtil.exists(atlasFileName)) {

                	// set current values
        			currentIndex = i;
        			downloadedBytes = 0;
                    // Example: size 5 gives totalBytes 5,000,000 and bytesPerStep 50,000, so
                    // 2,500,000 downloaded bytes show 50. Totals of 100 or less use 1, which keeps
                    // the division from being by zero.
                    this.totalBytes = maps[i].size * 1000000L;
                    this.bytesPerStep = (totalBytes > 100L) ? (totalBytes / 100L) : 1L;
                    this.mapPath = basePath + dir;
                    
                    failed = false;
                    try
                    {
                        // The result is not checked here; cancellation is caught at the top of the
                        // map loop below.
                        downloadFile(rootUrl + dir + "/atlas.mf", atlasFileName);
                        
                    	for (int j = 0; j < mapInfos.length; j++)
                        {
                    		final String subDir = dir + "/" + mapInfos[j].name;
                    		final String packFile = "/" + mapInfos[j].name + ".pk";
                    		final String mapLocalFile = basePath + subDir + "/map.mf";
                    		final String mapLocalFileTmp = mapLocalFile + ".tmp";

                            if (cancelled)
                            	break;
                    		
                    		// only download missing maps (check for map.mf to be safe)
                    		if (!wmdev.storage.FileUtil.exists(mapLocalFile))
                    		{
                        		// check if previous map files exist which must be deleted first
                        		if (wmdev.storage.FileUtil.exists(mapLocalFileTmp))
                        			wmdev.storage.FileUtil.delete(mapLocalFileTmp);
                        		
	                    		// A false result means the screen was cancelled, so the package is
	                    		// marked failed and the finally block deletes its atlas.mf.
	                    		if (downloadFile(rootUrl + subDir + "/map.mf", mapLocalFileTmp))
	                    		{
	                                boolean downloadedAll = true;
	                                final wmdev.util.PropertyMap mapProps = new wmdev.util.PropertyMap();
	                                final MapPropertiesReader mapPropertiesReader =
	                                	new MapPropertiesReader(this, mapLocalFileTmp, mapProps);
	                    			mapPropertiesReader.read();
	
	                                // Maps with the Virtual property have no pack file, so only
	                                // map.mf is kept for them.
	                                if (!mapProps.getBoolean("Virtual")) {
	                                    downloadedAll = downloadFile(rootUrl + subDir + packFile, basePath + subDir + packFile);
	                                }
	                                if (downloadedAll)
	                                	wmdev.storage.FileUtil.rename(mapLocalFileTmp, "map.mf");
	                    		}
	                    		else
	                    		{
	                    			failed = true;
	                    		}
                    		}
                    		else
                            {
            					// Maps already on disk add their pack size so the progress value
            					// still covers them.
            					downloadedBytes += wmdev.storage.FileUtil.size(basePath + subDir + packFile);
            					
	                            setProgress((int)(downloadedBytes / bytesPerStep));
                            }
                        }
                    }
                    catch (Exception ex) 
                    {
                    	failed = true;
                    	// The finally block below still runs and deletes atlas.mf before the
                    	// exception leaves the method.
                    	throw rethrow(ex);
                    }
                    finally
                    {
                    	if (cancelled || failed)
                    	{
                    		wmdev.storage.FileUtil.delete(basePath + dir + "/atlas.mf");
                    	}
                    }
                    // Cleared after each package so the checks after the loop see the last package
                    // as done.
                    failed = false;
                }
            }
        }
        
        // A stored error takes precedence over both the failed and the cancelled outcome.
        if (error != null)
        {
            // throw exception to show error
            cancel();
            throw rethrow(error);
        }
        else if (failed)
        {
            wmdev.gui.Dialogs.showInfo(wmdev.lang.Texts.downloadTitle, wmdev.lang.Texts.downloadFailed);
        }
        else if (!cancelled)
        {
			// reload maps
            StringBuffer errors = new StringBuffer();
            try {
                // errors collects load problems and is only logged; a reload failure still reports
                // the download as complete.
                final MapEntry[] list = MapPackage.loadAll(7, errors);
            	// The registry is refreshed from the new index before the current map is matched.
            	MapRegistry.setMaps(MapPackage.getIndex().getEntries());
                if (wmdev.apps.ui.App.getInstance().getMapHolder() != null) {
                    final MapEntry item = wmdev.apps.ui.App.getInstance().getMapHolder().getCurrentMap();
                    if (item != null) {
                        // The holder's current map is updated in place from the matching reloaded
                        // entry and its id saved as "last map", so it stays selected.
                        final MapEntry newItem = MapPackage.findMatching(list, item);
                        if (newItem != null) { 
                            item.update(newItem);
        					wmdev.util.Settings.getInstance().put("last map", item.getId());
                        }
                    }
                }
            } catch (Exception ex) {
        		wmdev.util.Log.error("#Reloading Maps after download failed. \"" + errors + "\"", ex);
            }
        	
            wmdev.gui.Dialogs.showInfo(wmdev.lang.Texts.downloadTitle, wmdev.lang.Texts.downloadComplete);
        }
    }

	/**
	 * Sums the sizes of packages that are checked, enabled and not free, and needs freeSpace
	 * strictly above that sum: with freeSpace 100 and a sum of 100 the message is shown and false
	 * returned. With maps or checkBoxes null it returns false with no message.
	 */
	@Override
	public boolean hasEnoughSpace()
    {
		boolean hasEnoughSpace = false;
		
        if (maps != null && checkBoxes != null)
        {
            int downloadSize = 0;
        	for (int i = 0; i < maps.length; i++) {
				if (maps[i] != null && checkBoxes[i] != null && checkBoxes[i].isSelected(0) && checkBoxes[i].isEnabled() && !maps[i].free)
                    downloadSize += maps[i].size;
	        }
	        // check free size
	        if (freeSpace > downloadSize) {
	        	hasEnoughSpace = true;
	        } else {
	            wmdev.gui.Dialogs.showMessage(wmdev.lang.Texts.downloadTitle, wmdev.lang.Texts.notEnoughSpace, false);
	        }
		}
        return hasEnoughSpace;
    }

    @Override
    public void cancel()
    {
        // Once a package download has begun, cancelling needs confirmation through
        // CancelDownloadListener; before that the screen just hides.
        if (mapPath != null) {
            wmdev.gui.Dialogs.confirm(wmdev.lang.Texts.cancelTitle, wmdev.lang.Texts.cancelQuestion,
            			new CancelDownloadListener(this));
        } else 
        {
        	hide();
        }
    }
    
    final String getMapsUrl()
    {
    	return wmdev.apps.ui.App.getInstance().getUrl("maps");
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to the inferred T lets a checked exception pass through a method that declares
        // none; the RuntimeException return type is never produced, it only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}

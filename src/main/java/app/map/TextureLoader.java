/*
 * Loads map tile textures on a background runnable from a queue of TileRequest objects. request
 * enqueues a tile, putting level-3 requests first and raising a priority flag, and starts the
 * runnable. run decodes queued tiles in two passes while keeping at most four loaded but
 * uncollected images. takeLoaded hands a finished request to the caller, while cancel, stop and
 * stopAndClear release the images of dropped requests. Queue access is guarded by the loader's own
 * monitor.
 */
package app.map;

import javax.microedition.nqy2.vylo;

import onyx.graphics.display.TextureCache;
import wmdev.apps.platform.AppState;
import wmdev.apps.platform.DeviceInfo;
import wmdev.geom.Vec3;
import wmdev.storage.CacheState;
import wmdev.storage.StorageException;
import wmdev.gui.ScreenManager;
import wmdev.util.Log;
import wmdev.util.ObjectList;
import wmdev.util.TaskRunner;

public class TextureLoader implements Runnable {

	private ObjectList queue = new ObjectList();
	private GeoMap[] maps;
	private int cacheLimit;
	private int sampleScale;
	private boolean stopped;
	private boolean priority = false;

	public TextureLoader(MapCollection m) {
		setMaps(m);
	}

	public void setMaps(MapCollection overview) {
		maps = new GeoMap[overview.size()];
		if (maps.length > 0) {
			for (int i = 0; i < maps.length; i++)
				{
				maps[i] = overview.getMap(i);
			}
			maps[0].setActive(true);
			cacheLimit = maps[0].isHighResolution() ? 2 : 16;
		}
		
		
		int memory=DeviceInfo.getMemory();
		// The maximum frequency is divided by 1000; if that gives 0 the current frequency is used
		// unscaled.
		float freq=DeviceInfo.getMaxCpuFrequency()/1000f;
		if(freq==0f)
			freq=DeviceInfo.getCpuFrequency();
		int maxTextureSize=ScreenManager.renderer.getMaxTextureWidth();
		int maxTextureHeight=ScreenManager.renderer.getMaxTextureHeight();
		if(maxTextureSize<=maxTextureHeight)
			maxTextureSize=maxTextureHeight;
		// Memory under 240000 gives 4; otherwise a frequency of at least 799 with textures above
		// 512 gives 1, at least 299 with textures above 256 gives 2, and anything else gives 4.
		if(memory<240000)
			sampleScale = 4;
		else
		if (freq >= 799 && maxTextureSize>512)
			sampleScale = 1;
		else
		if (freq >= 299 && maxTextureSize>256)
			sampleScale = 2;
		else
			sampleScale = 4;
		
		int tileWidth=maps.length > 0 ? maps[0].getLayout().tileWidth : 0;
		// Small tiles halve the scale, e.g. 4 becomes 2 and 2 becomes 1; with no maps tileWidth is
		// 0 and also halves it.
		if(tileWidth<=256)
			{
			if(sampleScale>1)
				sampleScale=sampleScale>>1;
		}
		Log.info("CPU-MAXFREQU:"+freq+" MEM:"+memory+" TEX:"+tileWidth+" SAMP: "+sampleScale);
	}

	public int countLoaded() {
		Object[] imgs = queue.toArray();
		int size = queue.size();
		int loaded = 0;
		for (int i = 0; i < size; i++)
			{
			TileRequest request = (TileRequest) imgs[i];
			loaded += request == null || request.image == null ? 0 : 1;
		}
		return loaded;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		TileRequest request = null;
		int pos = 0;
		int size = queue.size();
		try {
			// first pass loads with priority, the second one in the background
			while (pos < size) {
				int next;
				synchronized (this) {
					int loaded = countLoaded();
					size = queue.size();
					// With work left and fewer than four images waiting to be collected, take the
					// request at pos; a raised priority flag restarts at index 0, where request
					// inserted the level-3 tile. An exhausted queue moves on to the background
					// pass, and four waiting images make the loop wait 100 ms, releasing the lock,
					// until takeLoaded removes one.
					if (size > pos && loaded < 4)
						{
						request = (TileRequest) queue.get(pos);
						if(priority)
							{
							priority = false;
							next = 0;
						}
						else
							{
							next = pos + 1;
						}
					}
					else if (loaded < 4)
						{
						break;
					}
					else
						{
						wait(100);
						continue;
					}
				}
				// Decoding runs outside the lock, so request, cancel and takeLoaded are not
				// blocked meanwhile.
				if (request.image == null) {
					loadTexture(request, true);
				}
				synchronized (this) {
					// The request was cancelled during loading. Nobody will collect it, so its
					// image is released here; a taken request belongs to its taker.
					if (!queue.contains(request) && !request.taken) {
						request.release();
					}
				}
				pos = next;
			}
			int i = 0;
			while (i < size) {
				// A stop request ends the background pass and resets the flag for the next run.
				if (stopped) {
					stopped = false;
					return;
				}
				int next;
				synchronized (this) {
					int loaded = countLoaded();
					size = queue.size();
					if (size > i && loaded < 4)
						{
						request = (TileRequest) queue.get(i);
						if(priority)
							{
							priority = false;
							next = 0;
						}
						else
							{
							next = i + 1;
						}
					}
					else if (loaded >= 4)
						{
						wait(100);
						continue;
					}
					else
						{
						return;
					}
				}
				if (request.image == null) {
					loadTexture(request, false);
				}
				synchronized (this) {
					if (!queue.contains(request) && !request.taken) {
						request.release();
					}
				}
				i = next;
			}
		}
		catch (InterruptedException e) {
			stop();
		}
		catch (Exception e) {
			// Any other failure drops and releases the request being processed before logging.
			synchronized (this) {
				if (request != null)
					{
					TileRequest removed = (TileRequest) queue.take(request);
					if (removed != null) {
						removed.release();
					}
				}
			}
			Log.error("Laden fehlgeschlagen:", e);
		}
	}

	private void loadTexture(TileRequest request, boolean priority) {
		
		int index=request.mapIndex;
		if (maps == null || index < 0 || index >= maps.length)
			{
			return;
		}
		
		
		
		GeoMap map = maps[index];
		TileLayout desc = map.getLayout();
		// Pixel coordinates become tile indices, e.g. x 700 with 256-pixel tiles gives column 2.
		int mapx = request.x / desc.tileWidth;
		int mapy = request.y / desc.tileHeight;
		TileReader reader = new TileReader(map, mapx, mapy);
	
		
		try	{
			reader.load(null,priority);
		}catch(StorageException e){
			AppState.getInstance().setStorageError(true);
		}
		
		
		vylo img = null;
		try {
			if (reader.isLoaded()) {
				
				try{
			
				img =reader.createImage(sampleScale);
				
				if (!(img==null)){
				TextureCache.register(img);				
				request.image = img;
				}
				}catch(Exception e){Log.error("load Image Error TextureMap: "+reader, e);}
				
				}
			}catch (Exception e) {
				Log.error("load Image Err", e);
				throw e;
			}finally {
			reader.close();
		}
		
	}

	public void request(int x, int y, int level) {
		TileRequest request = new TileRequest(x, y, level, this);
		synchronized (this) {
			// contains decides whether an equal request is already queued; a duplicate is dropped,
			// but the runner is still started.
			if (!queue.contains(request)) {
				if(level==3)
					{
					queue.insert(request, 0);
					priority=true;
				}
				else
					{
					queue.add(request);
				}
			}
		}
		TaskRunner.start(this, 19, 0, false, 1000);
	}

	public Vec3 sampleTexture(int x, int y, int scale) {
		
		return scale< maps.length ? maps[scale].toCoordinate(x, y) : null;
	}

	public int[] project(float x, float y, int scale) {
		return scale< maps.length ? (maps[scale].toPixel(new Vec3(x, y, 0))) : null;
	}

	/**
	 * Scans from the back for a request with an image and marks it taken so run will not release
	 * it. If none has one, the request last examined, the first in the queue, is returned with a
	 * null image and stays queued; only an empty queue returns null.
	 */
	public synchronized TileRequest takeLoaded() {
		TileRequest request=null;
		int size = queue.size();
		if (size > 0) {
			for (int i = size - 1; i >= 0; i--)
				{
				request = (TileRequest) queue.get(i);
				if (request.image != null)
					{
					break;
				}
			}
			if (request.image != null)
				{
				queue.remove(request);
				request.taken = true;
			}
		}
		return request;
	}

	public synchronized void stop() {
		stopAndClear(false);
	}

	/**
	 * Setting stopped makes a running background pass return; clear additionally marks the cache
	 * state dirty.
	 */
	public synchronized void stopAndClear(boolean clear) {
		stopped = true;
		int size = queue.size();
		for (int i = 0; i < size; i++)
			{
			TileRequest request = (TileRequest) queue.get(i);
			if (request != null) {
				request.release();
			}
		}
		queue.clear();
		if (clear)
			{
			CacheState.dirty = true;
		}
	}

	public synchronized void cancel(int x, int y, int level) {
		// A probe built without the loader argument finds the queued equal request, which take
		// returns for release.
		TileRequest request = new TileRequest(x, y, level);
		if (queue.contains(request)) {

			request = (TileRequest) queue.take(request);
			if (request != null) {
				request.release();
			}
		}
	}
}

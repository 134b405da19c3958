package app.map;

class MapEntryTask extends wmdev.util.BackgroundTask
{
	final MapManager owner;
	final MapEntry mapEntry;
	
	MapEntryTask(MapManager owner, MapEntry mapEntry)
	{
		this.owner = owner;
		this.mapEntry = mapEntry;
	}
	
	@Override
	public void doWork()
	{
		String newMapPath = mapEntry.getPath(false);
		
		// the base path is the map path up to and including the last '/'
		int idx = newMapPath.lastIndexOf('/');
		// A path without '/' does nothing and reports no error.
		if (idx != -1)
		{
	        final StringBuffer errors = new StringBuffer();
			// Base directory, loaded list and map items change together under owner.lock.
			synchronized (owner.lock)
			{
				wmdev.storage.FileUtil.setBaseDirectory(newMapPath.substring(0, idx + 1), true);
				
	            final MapEntry[] list = MapPackage.loadAll(7, errors);
	            
	            owner.maps = list;
	            wmdev.util.Settings.getInstance().put("maps_hash", "" + MapPackage.getHash());
	            
	            owner.addMapItems(owner.maps);
			}
	        // Any text in errors means some packages failed to load; the error is shown in onDone.
	        if (errors.length() > 0)
	        {
	        	error = new Exception(wmdev.lang.Texts.mapLoadError + " " + errors.toString());
	        }
		}
	}
	
	@Override
	public void onDone()
	{
		if (error != null)
		{
			wmdev.util.Log.showError(wmdev.lang.Texts.mapLoadErrorTitle, error);
		}
	}
}

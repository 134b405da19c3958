/*
 * Offers the map's four menu commands and switches the host controller between views through
 * setMode calls. The map, menu and route views set mode 1 to 0 and then mode 1000 to 0, 1 or 2;
 * showInfo sets mode 1 to 2 instead. Only the route view uses the helper, resetting and restarting
 * it; every other view clears it if it exists.
 */
package app.map;

class MapMenu implements CommandProvider
{
	MapController host;
	MapView view;
	wmdev.apps.ui.MenuCommand menu;

	private wmdev.gui.view.ViewHelper helper = null;
	
	private wmdev.apps.ui.MenuCommand panCommand = new PanCommand(this, wmdev.apps.ui.CommandIds.PAN, wmdev.apps.ui.CommandType.NORMAL);
	private wmdev.apps.ui.MenuCommand zoomCommand = new ZoomCommand(this, wmdev.apps.ui.CommandIds.ZOOM, wmdev.apps.ui.CommandType.NORMAL);
    private wmdev.apps.ui.MenuCommand followCommand = new FollowCommand(this, wmdev.apps.ui.CommandIds.FOLLOW, wmdev.apps.ui.CommandType.NORMAL);
    private wmdev.apps.ui.MenuCommand centerCommand = new CenterCommand(this, wmdev.apps.ui.CommandIds.CENTER, wmdev.apps.ui.CommandType.NORMAL);

	public MapMenu(MapController host)
	{
		this.host = host;
	}
	
	@Override
	public wmdev.apps.ui.MenuItem[] getCommands()
	{
		return new wmdev.apps.ui.MenuItem[] { panCommand, zoomCommand, followCommand, centerCommand };
	}
	
	
	public void showMapView()
    {
		clearHelper();

		host.setMode(1, 0);
        host.setMode(1000, 0);
    }

    public void showMapMenu()
    {
		clearHelper();

		host.setMode(1, 0);
        host.setMode(1000, 1);
    }

    public void showRouteView()
    {
		resetHelper();
		
		host.setMode(1, 0);
        host.setMode(1000, 2);
    }

    public void showInfo()
    {
		clearHelper();
		host.setMode(1, 2);
    }
    
    /**
     * Returns the helper, creating it on first use.
     */
    private wmdev.gui.view.ViewHelper getHelper()
    {
       	// if helper is null, create a new one.
        if (helper == null)
        {
            // Created once on first use; later calls reuse the same helper.
            helper = new MapViewHelper(this);
        }
        
        return helper;
    }
    
    /**
     * Resets the helper and starts it again.
     */
    private void resetHelper()
    {
        // Both calls go through getHelper, so the helper exists before reset and start.
        getHelper().reset();
        getHelper().start();
    }
    
    /**
     * Clears the helper if one exists.
     */
    private void clearHelper()
    {
    	if (helper != null)
    	    helper.clear();
    }
}

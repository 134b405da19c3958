/*
 * Touch handler for MapScreen: zoom and distance calls pass straight to the map view, gesture type
 * 5 recenters on the location source while following is enabled, and a rotate change also updates
 * the action bar state.
 */
package app.map;

class MapInputHandler extends GestureHandler
{
	final MapScreen owner;
	
	MapInputHandler(MapScreen owner, int fingers, int time)
	{
		super(fingers, time);
		this.owner = owner;
	}
	
	/**
	 * Touch gestures on the map; returns 1 if handled, 2 otherwise.
	 */
	@Override
	public int onGesture(Gesture gesture)
	{
		boolean handled = true;

		switch (gesture.type)
		{
		// Types 2, 3 and 6 return 1; every other type returns 2.
		case 2:
		case 3:
		case 6:
			break;
		case 5:
            if (owner.locationSource != null && owner.followEnabled)
            {
                owner.centerOn(owner.locationSource.getPosition());
	            // Type 5 returns 2 even after recentering.
	            handled = false;
            }
            break;
        default:
            handled = false;
            break;
		}
		
		return handled ? 1 : 2;
	}
	
	@Override
	public void onZoom(wmdev.gui.Zoom zoom)
	{
		owner.mapView.zoom(zoom);
	}

	@Override
	public void setDistance(int distancePx)
	{
		owner.mapView.setDistance(distancePx);
	}

	@Override
	public int getDistance()
	{
		return owner.mapView.getDistance();
	}
	
	@Override
	public void setRotating(boolean rotate)
	{
		super.setRotating(rotate);
		
		// refresh actionbar
	    final onyx.view.ui.ActionBar actionBar = wmdev.gui.ScreenManager.getInstance().getActionBar();
		if (actionBar != null)
		{
			// The action bar gets this handler plus the new rotate flag, so its state follows
			// rotation.
			actionBar.setState(this, new Boolean(rotate));
		}
	}
}

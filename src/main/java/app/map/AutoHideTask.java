/*
 * Scheduled task that, when its timer fires, hides the owning MapScreen's main and context menus
 * if either is showing, repaints, then always stops itself.
 */
package app.map;

class AutoHideTask extends wmdev.core.ScheduledTask
{
	final MapScreen owner;
	
	AutoHideTask(MapScreen owner, int time)
	{
		super(time);
		this.owner = owner;
	}
	
	@Override
	public void onTimer()
	{
		if (owner.mainMenu.isVisible() || owner.contextMenu.isVisible())
		{
			// hide any menu
			owner.contextMenu.setVisible(false);
			owner.mainMenu.setVisible(false);
			owner.repaintScreen();
		}
		stop();
	}

	@Override
	public String toString()
	{
		return "autoHide - " + super.toString();
	}
}

package app.map;

// runs every 16 ms and starts the receiver when it is enabled but not running
class MapTickTask extends wmdev.core.ScheduledTask
{
	final Receiver owner;
	
	public MapTickTask(Receiver owner)
	{
		super(16);
		this.owner = owner;
	}
	
	@Override
	protected void onTimer()
	{
		if (!owner.isRunning())
		{
			if (owner.isEnabled())
			{
				// On a failed start, stop() and schedule(16) are skipped.
				if (!owner.start())
					return;
				
				owner.setRunning(true);
			}
		}
		stop();
		schedule(16);
	}
}

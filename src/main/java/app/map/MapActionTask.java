/*
 * Action that puts a map item into an item model, appending it when index is negative and
 * inserting it at that index otherwise, then refreshes the manager's list and repaints its screen.
 */
package app.map;

class MapActionTask implements wmdev.util.Action
{
	private MapManager owner;
	private wmdev.data.ItemModel mapModel;
	private wmdev.data.ModelItem mapItem;
	private int index;
	
	public MapActionTask(MapManager owner, wmdev.data.ItemModel mapModel, wmdev.data.ModelItem mapItem, int index)
	{
		this.owner = owner;
		this.mapModel = mapModel;
		this.mapItem = mapItem;
		this.index = index;
	}
	
	@Override
	public void perform()
	{
		if (index < 0)
		    mapModel.add(mapItem);
		else
		    mapModel.insert(mapItem, index);
		owner.refreshList();
		owner.screen.repaint();
	}
}

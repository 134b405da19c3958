/*
 * Abstract list screen for picking a map entry, either from maps filtered by a location or from a
 * list whose first element is used as the location. setItems or setItemsFromList loads the entries
 * (showItems does it through a background ShowItemsJob), then refreshItems fills and shows the
 * list, or picks directly when one entry is left. Every path ends in onItemChosen, which
 * subclasses implement.
 */
package app.map;

public abstract class MapListScreen extends javax.microedition.lcdui.List implements javax.microedition.lcdui.CommandListener
{
    private static final javax.microedition.lcdui.Command backCommand = wmdev.gui.ScreenManager.backCommand;
    /**
     * Command type 4 is OK, with priority 2.
     */
    private static final javax.microedition.lcdui.Command selectCommand = new javax.microedition.lcdui.Command(wmdev.lang.Texts.selectLabel, 4, 2);
    
    MapEntry[] items;
	wmdev.geom.Vec3 location;
	MapEntry selectedItem;
    
    public MapListScreen()
    {
    	// List type 3 is IMPLICIT, so choosing a row fires the command listener.
    	super(wmdev.lang.Texts.mapListTitle, 3);
        
        addCommand(backCommand);
        addCommand(selectCommand);
        
        setCommandListener(this);
    }
    
    public void setItems(wmdev.geom.Vec3 location, MapEntry sel)
    {
        selectedItem = sel;
        this.location = location;
        items = MapPackage.filterByLocation(MapPackage.listMaps(3), location);
    }

    public void setItemsFromList(wmdev.util.ObjectList maps, MapEntry sel)
    {
        selectedItem = sel;
        // An empty list leaves location null.
        location = (maps.size() > 0) ? (wmdev.geom.Vec3)maps.get(0) : null;
        items = MapPackage.filterByList(MapPackage.listMaps(3), maps);
    }

    private void selectItem(int index, MapEntry item)
    {
        onItemChosen(index, item);
    }

    public abstract void onItemChosen(int index, MapEntry item);
	
    public void showItems(final wmdev.util.ObjectList maps, final MapEntry selected)
    {
        wmdev.util.Background.execute(new ShowItemsJob(this, maps, selected));
    }

    public void refreshItems()
    {
        if (items != null) {
        	
            // the selected map replaces the whole list if its count for the location is below two
            for (int i = 0; i < items.length; i++) {
                MapPackage selectedPackage;
                // The cast assumes the selected entry is a MapPackage; with no selection this
                // check is skipped for every item.
                if ((selectedPackage = (MapPackage)selectedItem) != null &&
                    items[i].equals(selectedPackage)) {
                    // Example: when the selected package holds one map at this location, items
                    // shrinks to that single entry and the loop ends.
                    if (selectedPackage.countMaps(location) < 2) {
                        items = new MapEntry[]{ selectedItem };
                        break;
                    }
                }
            }
            
            if (items.length > 1) {
                // this requires a list of maps
                int index = -1;
                for (int i = 0; i < items.length; i++)
                {
                	final MapEntry item = items[i];
                    boolean selected = item.equals(selectedItem);

                    // Network maps (flag 8) get a "net." prefix and 3D maps a "3d." prefix; a map
                    // that is both gets only "net.".
                    final String name =
                    	(item.flags & 8) != 0 ?
                    			"net." + item.name : (item.is3d() ?
                    					"3d." + item.name : item.name);
                    
                    append(name, wmdev.util.Icons.getCheckBox(false, true, selected));
                    if (selected)
                        index = i;
                }
                // The list's selection is set only when the selected entry is among the items.
                if (index >= 0)
                    setSelectedIndex(index, true);
                wmdev.gui.ScreenManager.getInstance().show(this);
            }
            else if (items.length == 1)
            {
                // A single entry is chosen at once, without showing the list.
                selectItem(0, items[0]);
            }
            else
            {
                // no maps to choose from
            	append(wmdev.lang.Texts.noMaps, null);
                wmdev.gui.ScreenManager.getInstance().show(this);
            }
            
        } else {
            // no maps to choose from
			append(wmdev.lang.Texts.noMaps, null);
            wmdev.gui.ScreenManager.getInstance().show(this);
        }
    }

    // interface CommandListener
    @Override
    public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d)
    {
        int index = getSelectedIndex();
        
        // Any command other than OK (4) or SCREEN (1), or an empty list, reports index -1 and a
        // null entry.
        if (items == null || items.length == 0 || !(c.getCommandType() == 4 || 
        		c.getCommandType() == 1))
        {
            selectItem(-1, null);
        }
        else
        {
            // With no row selected the index is -1 and the entry null.
            MapEntry selection = (index >= 0) ? items[index] : null;
            selectItem(index, selection);
        }
    }
}

package app.map;

import wmdev.location.GeoLocation;

/**
 * Projects a location at an angle and object position, returning an image.
 */
public interface MapProjector
{
    public javax.microedition.lcdui.Image project(GeoLocation location, float angle,
    	int objX, int objY, javax.microedition.lcdui.Image c);
}

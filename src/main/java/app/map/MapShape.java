package app.map;

import javax.microedition.lcdui.Image;

import wmdev.util.MathUtil;

/**
 * Draws a rotated marker from point pairs around (x, y), with an optional shadow image that the
 * constructor builds once from offset.
 */
public class MapShape {
	private int[] points;
	public Image shadowImage;
	private int offset;
	
    MapShape(int[] points, int offset) {
        this.points = points;
        shadowImage = MapCanvas.makeShadow(offset * 2, 0xA0FFFFFF, 0xDDDDDD);
        this.offset = offset;
    }

	public void draw(javax.microedition.lcdui.Graphics g,
				int x, int y, double angle, boolean shadow, int color)
	{
		wmdev.gui.GraphicsUtil.begin(g, x, y);
        wmdev.gui.GraphicsUtil.setAntiAlias(g, true);
        
        float[] pts = new float[points.length];
        float[] rotated = new float[points.length];
        
        int originalColor = g.getColor();
		
		// Points are relative, so each pair is shifted by (x, y) before rotating.
		for (int i = 0; i < points.length; i += 2) {
		    pts[i] = points[i] + x;
		    pts[i + 1] = points[i + 1] + y;
		}
        
		// The shared MapCanvas matrix rotates by angle degrees about (x, y), so the marker turns
		// around its anchor.
		MapCanvas.matrix.setRotation((float)Math.toRadians(angle), x, y);
        MapCanvas.matrix.transform(pts, 0, rotated, 0, points.length / 2);
        
        // Only a ten-value array, five points, is drawn; any other length draws nothing. Point 0
        // joins points 1, 2 and 3 in two colored triangles, and point 4 is the shadow anchor and
        // the apex of two grey shading triangles.
        if (points.length == 10) {
            final int x0 = MathUtil.round(rotated[0]);
            final int y0 = MathUtil.round(rotated[1]);
        	final int x1 = MathUtil.round(rotated[2]);
        	final int y1 = MathUtil.round(rotated[3]);
        	final int x2 = MathUtil.round(rotated[4]);
        	final int y2 = MathUtil.round(rotated[5]);
        	final int x3 = MathUtil.round(rotated[6]);
        	final int y3 = MathUtil.round(rotated[7]);
        	final int xs = MathUtil.round(rotated[8]);
        	final int ys = MathUtil.round(rotated[9]);

        	// shadow (anchor top | left)
            if (shadow)
            	g.drawImage(shadowImage, xs - offset, ys - offset, 20);

        	// outline
            g.setColor(0xa0a0a0);
        	g.drawLine(x0, y0, x2, y2);
        	g.drawLine(x0, y0, x3, y3);
            // fill
            g.setColor(color);
        	g.fillTriangle(x0, y0, x1, y1, x2, y2);
        	g.fillTriangle(x0, y0, x1, y1, x3, y3);
            // shading
            g.setColor(0xa0a0a0);
        	g.fillTriangle(xs, ys, x1, y1, x2, y2);
        	g.fillTriangle(xs, ys, x1, y1, x3, y3);
        }

        // The caller's color is restored, then anti-aliasing is switched off after drawing ends.
        g.setColor(originalColor);        
        wmdev.gui.GraphicsUtil.end(g);
        wmdev.gui.GraphicsUtil.setAntiAlias(g, false);
	}
}
